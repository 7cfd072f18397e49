/*
 * Lists the pictures that one publisher posted for an institution in a grid, under a header with
 * the publisher's image, name and school taken from the launching intent. onCreate reads the
 * extras and binds the header, then selectAcadmic posts a page query; its reply handler fills
 * arrayList with Picture2_two rows and attaches a new MyListAdapter. In each row, tapping the
 * image opens ShowImageActivity2 at that index, and tapping the like icon calls adddz or deldz
 * depending on the row's flag. Those reply handlers update that row's flag and count in arrayList
 * and refresh the adapter. The field pos carries the tapped index from the row listeners into
 * go_pic, adddz and deldz.
 */
package com.zennemex.myapplication.school.details.picture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.school.pojo.Picture2_two;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.ShowImageActivity2;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicDetails extends AppCompatActivity implements View.OnClickListener{

    private ImageView hisdet_close;
    private GridView hisdet_imglist;
    private MyListAdapter myListAdapter;
    /**
     * Each like or unlike call creates and shows a new dialog in progressDialog3, and the reply
     * handler cancels whatever dialog the field holds when the reply arrives.
     */
    private CustomProgressDialog progressDialog,progressDialog3;
    /**
     * Grid rows in server order; selectAcadmic only appends to it, the adapter reads it by
     * position, and go_pic passes the whole list to the preview screen.
     */
    private ArrayList<Picture2_two> arrayList = new ArrayList<>();
    private String skill="on";
    /**
     * user_id comes from the "user_id" extra and is sent as publishAccountId, so it picks whose
     * pictures are listed, while accountId in requests is always the signed-in user from GetCzz;
     * insId comes from the lower-case "insid" extra.
     */
    private String user_id = "",insId = "";
    /**
     * Header values from the "dj_tx", "dj_name" and "dj_xx" extras; getStringExtra gives null for
     * any that are absent.
     */
    private String user_tx = "",u_name = "",u_sch = "";
    private CircleImageView i_logo;
    private TextView user_name,user_school;
    private TextView dynamic_text;
    private String sid;
    /**
     * Index of the last tapped row, or -1 before any tap. The like and unlike requests keep the
     * row they were sent for, so a later tap does not redirect their update.
     */
    private int pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_details);
        progressDialog = new CustomProgressDialog(
                PicDetails.this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        Intent intent = getIntent();
        insId = intent.getStringExtra("insid");
        user_id = intent.getStringExtra("user_id");
        user_tx = intent.getStringExtra("dj_tx");
        u_name = intent.getStringExtra("dj_name");
        u_sch = intent.getStringExtra("dj_xx");
        // initView must run before selectAcadmic because the reply handler writes to dynamic_text
        // and hisdet_imglist, which initView looks up.
        initView();
        selectAcadmic();
    }

    private void initView() {
        hisdet_close = findViewById(R.id.hisdet_close);
        hisdet_close.setOnClickListener(this);
        hisdet_imglist = findViewById(R.id.hisdet_imglist);

        i_logo = findViewById(R.id.i_logo);
        user_name = findViewById(R.id.user_name);
        user_school = findViewById(R.id.user_school);
        // The header image path is appended to the file host; if the load fails, Glide shows
        // i_zwtp instead.
        Glide.with(PicDetails.this).load("https://files.example/" + user_tx).error(R.drawable.i_zwtp).into(i_logo);
        user_name.setText(u_name);
        user_school.setText(u_sch);

        dynamic_text = findViewById(R.id.dynamic_text);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the close button is registered with this listener, so any other id is ignored.
        if (i == R.id.hisdet_close) {
            finish();
        }
    }

    //查询列表
    public void selectAcadmic() {
        try {
            // The request wrapper holds a "params" object, which the next lines fill with the
            // viewer, the institution and the publisher.
            JSONObject itemJsonObject = _F.createRequestJsonObj("/edu/edustudentpicture/queryPageList", "2");
            JSONObject souceJson = itemJsonObject.getJSONObject("params");
            souceJson.put("accountId", GetCzz.getUserId(PicDetails.this));
            souceJson.put("insId", insId);
            souceJson.put("publishAccountId", user_id);
            // A Handler built with no arguments on the main thread delivers on the main thread, so
            // handleMessage can touch views directly.
            final Handler addCollection = new Handler() {

                public void handleMessage(Message msg) {
                    try {
                        // msg.obj holds the reply text; the shared wrapper parser exposes its code
                        // and its data object.
                        _M npmsg = _F.createResponseJsonObj(msg.obj.toString());
                        if (npmsg.getRescode() == 200) {
                            JSONArray itemJSONArray = (JSONArray) npmsg.getData().get("dataList");
                            for (int j = 0; j < itemJSONArray.length(); j++) {
                                JSONObject jsonObject = (JSONObject) itemJSONArray.get(j);
                                Picture2_two picture = new Picture2_two();
                                // Each field is copied only when its text is neither empty nor
                                // "null", the text org.json gives for a JSON null; otherwise the
                                // Picture2_two default stays. getString throws for a missing key,
                                // which the catch below turns into the end of the loop, keeping
                                // the rows already added and setting no adapter.
                                if (!jsonObject.getString("likeFlag").equals("") &&!jsonObject.getString("likeFlag").equals("null")) {
                                    picture.setIs_dz(jsonObject.getString("likeFlag"));
                                }
                                if (!jsonObject.getString("likeNum").equals("") &&!jsonObject.getString("likeNum").equals("null")) {
                                    picture.setNum(jsonObject.getString("likeNum"));
                                }
                                if (!jsonObject.getString("addTime").equals("") &&!jsonObject.getString("addTime").equals("null")) {
                                    picture.setTime(jsonObject.getString("addTime"));
                                }
                                if (!jsonObject.getString("picUrl").equals("") &&!jsonObject.getString("picUrl").equals("null")) {
                                    picture.setImg1(jsonObject.getString("picUrl"));
                                }
                                if (!jsonObject.getString("picName").equals("") &&!jsonObject.getString("picName").equals("null")) {
                                    picture.setTp_name(jsonObject.getString("picName"));
                                }
                                if (!jsonObject.getString("id").equals("") &&!jsonObject.getString("id").equals("null")) {
                                    picture.setTp_id(jsonObject.getString("id"));
                                }
                                // A row is added even when every field was skipped.
                                arrayList.add(picture);
                            }
                            // An empty result shows dynamic_text in place of the grid, for example
                            // dataList of length 0.
                            if (arrayList.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                hisdet_imglist.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                hisdet_imglist.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is made on every successful reply rather than
                            // refreshing an old one.
                            myListAdapter = new MyListAdapter();
                            hisdet_imglist.setAdapter(myListAdapter);
                        } else {
                            // On any code other than 200 only a toast is shown, and the grid and
                            // empty text keep their layout visibility.
                            Toast.makeText(PicDetails.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                };
            };
            AnsmipHttpConnection addPhotos = new AnsmipHttpConnection(PicDetails.this, addCollection, new AnsmipWaitingTools(PicDetails.this));
            // The reply arrives later through the handler above, not as a return value.
            addPhotos.postJson(itemJsonObject);
        } catch (Exception e) {
        }
    }

    //跳转图片预览
    private void go_pic() {
        // Relies on pos already holding the tapped index; the image listener sets it just before
        // calling here.
        Intent intent = new Intent(PicDetails.this, ShowImageActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", pos);
        bundle.putSerializable("list", arrayList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //添加点赞
    public void adddz(String sj_id) {
        progressDialog3 = new CustomProgressDialog(
                PicDetails.this, R.style.progressDialog);
        progressDialog3.setCanceledOnTouchOutside(false);
        progressDialog3.show();
        final String[] is_success = {"false"};
        final int likedPos = pos;
        try {
            // Like and unlike post to different endpoints but send the same three params: the
            // picture id, the signed-in account and the subject type.
            JSONObject itemJsonObject = _F.createRequestJsonObj("/edu/eduuserlikes/add", "2");
            JSONObject souceJson = itemJsonObject.getJSONObject("params");
            souceJson.put("subjectId", sj_id);
            souceJson.put("accountId", GetCzz.getUserId(PicDetails.this));
            souceJson.put("subjectFirstType", 2);

            final Handler addCollection = new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        // This reply is parsed as plain JSON and judged by its "result" field, not
                        // by the wrapper code used in selectAcadmic.
                        JSONObject npmsg = new JSONObject(msg.obj.toString());
                        // A reply without "result" changes no row but still refreshes the grid and
                        // closes the dialog.
                        if (npmsg.has("result")) {
                            if (npmsg.getString("result").equals("ok")) {
                                Toast.makeText(PicDetails.this, "点赞成功",Toast.LENGTH_LONG).show();
                                arrayList.get(likedPos).setIs_dz("true");
                                // The count text is parsed and raised by one, so "4" becomes "5";
                                // non-numeric text such as a skipped likeNum throws here, after
                                // the flag is already set, and the refresh below is skipped.
                                Integer integer = Integer.valueOf(arrayList.get(likedPos).getNum());
                                arrayList.get(likedPos).setNum(""+(integer+1));
                                is_success[0] = "true";
                            } else {
                                Toast.makeText(PicDetails.this, "服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                is_success[0] = "false";
                            }
                        }
                        myListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog3.cancel();
                    } finally {
                        // The finally block closes the dialog on success, on a server error and on
                        // a thrown exception.
                        progressDialog3.cancel();
                    }
                };
            };
            AnsmipHttpConnection addPhotos = new AnsmipHttpConnection(PicDetails.this, addCollection, new AnsmipWaitingTools(PicDetails.this));
            addPhotos.postJson(itemJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消点赞
    public void deldz(String sj_id) {
        progressDialog3 = new CustomProgressDialog(
                PicDetails.this, R.style.progressDialog);
        progressDialog3.setCanceledOnTouchOutside(false);
        progressDialog3.show();
        final String[] is_success = {"false"};
        final int likedPos = pos;
        try {
            // Same params as adddz, so the server finds the like to remove by picture and account.
            JSONObject itemJsonObject = _F.createRequestJsonObj("/edu/eduuserlikes/delUserLikesByCondition", "2");
            JSONObject souceJson = itemJsonObject.getJSONObject("params");
            souceJson.put("subjectId", sj_id);
            souceJson.put("accountId", GetCzz.getUserId(PicDetails.this));
            souceJson.put("subjectFirstType", 2);

            final Handler addCollection = new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        JSONObject npmsg = new JSONObject(msg.obj.toString());
                        if (npmsg.has("result")) {
                            if (npmsg.getString("result").equals("ok")) {
                                Toast.makeText(PicDetails.this, "取消点赞成功",Toast.LENGTH_LONG).show();
                                arrayList.get(likedPos).setIs_dz("false");
                                Integer integer = Integer.valueOf(arrayList.get(likedPos).getNum());
                                // The count drops by one but never below zero: "3" becomes "2",
                                // "1" becomes "0", and "0" is left unchanged.
                                if (integer==1) {
                                    arrayList.get(likedPos).setNum("0");
                                } else if (integer>1) {
                                    arrayList.get(likedPos).setNum(""+(integer-1));
                                }
                                is_success[0] = "true";
                            } else {
                                Toast.makeText(PicDetails.this, "服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                is_success[0] = "false";
                            }
                            is_success[0] = npmsg.getString("result");
                        }
                        myListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog3.cancel();
                    } finally {
                        progressDialog3.cancel();
                    }
                };
            };
            AnsmipHttpConnection addPhotos = new AnsmipHttpConnection(PicDetails.this, addCollection, new AnsmipWaitingTools(PicDetails.this));
            addPhotos.postJson(itemJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds grid cells straight from arrayList; getItem returns the position itself, not the row.
     */
    class MyListAdapter extends BaseAdapter {
        private String nis = "";

        @Override
        public int getCount() {
            return arrayList == null ? 0 : arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View v;
            ViewHolder vh;
            // Recycled cells reuse the ViewHolder stored in their tag, so findViewById runs only
            // once per inflated cell.
            if (view == null) {
                v = LayoutInflater.from(PicDetails.this).inflate(R.layout.pic_item, viewGroup, false);
                vh = new ViewHolder(v);
                v.setTag(vh);
            }else {
                v = view;
                vh = (ViewHolder) v.getTag();
            }
            vh.txt_dzsl.setText(arrayList.get(i).getNum());
            // The like icon shows liked_img2 only for the exact text "true"; any other value shows
            // liked_img1.
            if (arrayList.get(i).getIs_dz().equals("true")) {
                vh.i_dz.setImageResource(R.drawable.liked_img2);
            } else {
                vh.i_dz.setImageResource(R.drawable.liked_img1);
            }
            vh.txt_ms.setText(arrayList.get(i).getTp_name());
            // The picture path is appended to the file host, the same way as the header image.
            Glide.with(PicDetails.this).load("https://files.example/"+arrayList.get(i).getImg1()).into(vh.img);
            //分享
            vh.fx.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Sharing uses the screen's insId and a fixed tag, so every row shares the
                    // same target.
                    GetCzz.share_video(PicDetails.this,insId,"xssj1");
                }
            });
            //查看大图
            vh.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // i is the position this cell was last bound to, since the listener is
                    // replaced on each bind.
                    pos = i;
                    go_pic();
                }
            });
            //点赞取消点赞
            vh.i_dz.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    String userId = GetCzz.getUserId(PicDetails.this);
                    // Liking needs a non-empty user id and a non-empty user source; without an id
                    // a login prompt opens, and without a source a permission toast is shown.
                    if (userId != null && !userId.equals("")){
                        String user_source = GetCzz.getUserSource(PicDetails.this);
                        if (user_source != null && !user_source.equals("")) {
                            //已点赞则取消点赞，否则点赞
                            pos = i;
                            if (arrayList.get(i).getIs_dz().equals("true")) {
                                deldz(arrayList.get(i).getTp_id());
                            } else {
                                adddz(arrayList.get(i).getTp_id());
                            }
                        }else {
                            Toast.makeText(PicDetails.this,"您无权限点赞",Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        //登录
                        CategoryMap.showLogin(PicDetails.this, "您未登录，无法点赞，是否登录");
                    }
                }
            });
            return v;
        }

        /**
         * Holds the five child views of one pic_item cell, looked up once when the cell is
         * inflated.
         */
        class ViewHolder {
            private ImageView img,i_dz,fx;
            private TextView txt_dzsl,txt_ms;
            public ViewHolder(View convertView) {
                img = convertView.findViewById(R.id.img);
                fx = convertView.findViewById(R.id.fx);
                i_dz = convertView.findViewById(R.id.i_dz);
                txt_dzsl = convertView.findViewById(R.id.txt_dzsl);
                txt_ms = convertView.findViewById(R.id.txt_ms);
            }
        }
    }

}
