/*
 * Shows one album (its title, description, cover and a grid of its photos) and lets the user view,
 * add and delete photos. onCreate reads the album bean from the intent and starts two queries: the
 * album info, which saveText renders, and the photo page, which fills arrayList and builds the
 * grid adapter. Tapping a photo opens a viewer in normal mode ("on") or toggles its check in
 * selection mode ("off"), where isCheck and imgList hold the picks that the delete button sends
 * one request each for. Picked images come back through onActivityResult and are recompressed,
 * uploaded one by one and then added to the album, with photoCount and selectCount deciding when
 * the progress dialog closes.
 */
package com.zennemex.Me.mecard.historicalmoment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.Me.mecard.examinationresults.ExamImg;
import com.zennemex.bean.HistorImgBean;
import com.zennemex.bean.HistoricalBean;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.core.MyGridView;
import com.zennemex.community.util.ShowImageActivity;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.photo.activity.FolderListActivity;
import com.zennemex.photo.bean.ImageFolderBean;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the buttons registered in initView, dispatched by view id
 * in onClick.
 */
public class HistoricalDetails extends AppCompatActivity implements View.OnClickListener{

    /**
     * 返回按钮
     */
    private Button hisdet_close;
    private TextView havechosen;
    /**
     * 编辑按钮
     */
    private TextView hisdet_edit;
    /**
     * 标题
     */
    private TextView hisdet_title;
    /**
     * 描述
     */
    private TextView hisdet_describe;
    /**
     * 照片数量
     */
    private TextView hisdet_num;
    /**
     * 封面图
     */
    private ImageView hisdet_cover;
    /**
     * 图片列表
     */
    private MyGridView hisdet_imglist;
    /**
     * 添加图片按钮
     */
    private CircleImageView hisdet_add;
    /**
     * 照片列表
     */
    private ArrayList<HistorImgBean> arrayList = new ArrayList<>();
    /**
     * Replaced with a new instance each time selectAcadmic handles a photo reply, so it stays null
     * until the first reply arrives.
     */
    private MyListAdapter myListAdapter;

    /**
     * Holds the launching intent's extras. The grid's tap handler reuses this same bundle to pass
     * the index and photo list to the viewer, so the album bean travels along too.
     */
    private Bundle bundle;
    /**
     * 判断点击状态
     */
    private String skill = "on";
    private ImageView image1;
    /**
     * isCheck的数组存储状态
     */
    private boolean[] isCheck;
    /**
     * 集合存放选中状态的ID
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * 进入选择状态
     */
    private TextView choice;
    /**
     * 关闭选择状态
     */
    private TextView open;
    /**
     * 删除图片
     */
    private Button delete;

    /**
     * The album info from the latest info reply, handed to saveText.
     */
    private JSONObject jo;
    /**
     * 上一个界面传过来的相册
     */
    private HistoricalBean historicalBean;
    private String id;

    /**
     * Raw coverUrl value from the album info, passed to the cover viewer. It is empty when the
     * reply's coverUrl is empty, and null before the info arrives or when the reply has no
     * coverUrl key.
     */
    private String coverUrl_id;
    /**
     * 删除确认对话框
     */
    private Dialog_normal_notitle dialog_normal;
    /**
     * 显示有没有照片
     */
    private TextView dynamic_text;

    /**
     * Filled from the "type2" intent extra. Any non-null value puts the screen in view-only mode
     * in initView.
     */
    private String type1 = "";

    /**
     * Upload replies handled so far in the current batch, counted on success and on failure. It is
     * reset to 0 when a new pick result arrives.
     */
    private int photoCount = 0 ;
    /**
     * Number of picked images expected to produce a reply: the pick count minus those whose media
     * Uri could not be found. When photoCount reaches it, the progress dialog closes.
     */
    private int selectCount = 0 ;

    /**
     * Shared by uploads and deletes. It is shown before each request and cancelled only when the
     * last reply of a batch is counted.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Delete responses counted in the current batch, and whether any of them failed.
     */
    private int deleteCount = 0;
    private boolean deleteFailed = false;
    /**
     * Album id taken from the bean in onCreate. It is used for the info query, reloads and new
     * photo records.
     */
    private String sid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_details);
        progressDialog=new CustomProgressDialog(this,R.style.progressDialog);
        //点击对话框外部时不取消
        progressDialog.setCanceledOnTouchOutside(false);
        // The extras and their "historicalBean" entry are required. With no extras, or with no
        // such entry, reading the id throws.
        bundle = getIntent().getExtras();
        historicalBean = (HistoricalBean) bundle.getSerializable("historicalBean");
        sid = historicalBean.getId();
        type1 = getIntent().getStringExtra("type2");
        //查询相册信息
        selectPhoto();

        //查询相册图片
        selectAcadmic(historicalBean.getId());

        // Bound after both queries are sent. The reply handlers set text and visibility on these
        // views and build the adapter.
        initView();
    }

    private void initView() {
        hisdet_close = (Button)findViewById(R.id.hisdet_close);
        hisdet_close.setOnClickListener(this);
        havechosen = (TextView)findViewById(R.id.havechosen);
        hisdet_edit = (TextView)findViewById(R.id.hisdet_edit);
        hisdet_edit.setOnClickListener(this);
        hisdet_title = (TextView)findViewById(R.id.hisdet_title);
        hisdet_describe = (TextView)findViewById(R.id.hisdet_describe);
        hisdet_num = (TextView)findViewById(R.id.hisdet_num);
        hisdet_cover = (ImageView)findViewById(R.id.hisdet_cover);
        hisdet_cover.setOnClickListener(this);
        hisdet_imglist = (MyGridView)findViewById(R.id.hisdet_imglist);
        hisdet_add = (CircleImageView)findViewById(R.id.hisdet_add);
        hisdet_add.setOnClickListener(this);

        // In normal mode a tap opens the full-screen viewer at that index; in selection mode it
        // toggles the check for that cell. Any other skill value ignores the tap.
        hisdet_imglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(skill.equals("on")){
                    //点击后放大
                    Intent intent = new Intent(HistoricalDetails.this, ShowImageActivity.class);
                    // Written into the launching intent's bundle, so the viewer receives the album
                    // bean as well as the start index and the whole list.
                    bundle.putInt("id",i);
                    bundle.putSerializable("list",arrayList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(skill.equals("off")){
                    // Relies on isCheck having been sized when selection mode was entered.
                    myListAdapter.choiceState(i);
                }
            }
        });
        choice = (TextView)findViewById(R.id.choice);
        choice.setOnClickListener(this);
        open = (TextView)findViewById(R.id.open);
        open.setOnClickListener(this);
        delete = (Button)findViewById(R.id.delete);
        delete.setOnClickListener(this);
        dynamic_text = (TextView)findViewById(R.id.dynamic_text);

        // Any non-null extra, even an empty string, takes this view-only branch. The else branch
        // runs only when the extra is absent.
        if(type1 != null){
            hisdet_edit.setVisibility(View.GONE);
            choice.setVisibility(View.GONE);
            hisdet_add.setVisibility(View.GONE);
        }else if (type1 == null || type1.equals("")){
            hisdet_edit.setVisibility(View.VISIBLE);
            choice.setVisibility(View.VISIBLE);
            hisdet_add.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choice:
                //进入选择状态
                open.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                hisdet_add.setVisibility(View.GONE);

                skill = "off";
                if (arrayList != null) {
                    // Rebuilt for the current list size, one flag per grid position, so the
                    // overlays start unchecked. imgList itself is not touched on entry.
                    isCheck = new boolean[arrayList.size()];
                    for (int i = 0; i < arrayList.size(); i++) {
                        isCheck[i] = false;
                    }
                }

                // "1" makes getView draw the selection overlay, and notifyDataSetInvalidated then
                // redraws every cell.
                myListAdapter.getNis("1");
                myListAdapter.notifyDataSetInvalidated();
                break;
            case R.id.open:
                //关闭选择状态
                open.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                hisdet_add.setVisibility(View.VISIBLE);

                // Leaving selection mode drops all picked ids, so re-entering starts with nothing
                // picked.
                skill = "on";
                myListAdapter.getNis("2");
                myListAdapter.notifyDataSetInvalidated();
                //清空imgList
                imgList.clear();
                break;
            case R.id.delete:
                // With nothing picked, only a toast is shown and no dialog opens.
                if (imgList.size() == 0){
                    Toast.makeText(HistoricalDetails.this,"请选择要删除的照片",Toast.LENGTH_SHORT).show();
                }else {
                    // A new dialog is built on each press; its "no" button only dismisses it.
                    dialog_normal = new Dialog_normal_notitle(this,R.style.MyDialogStyle);
                    dialog_normal.setInfo("确定这几张图片吗?");
                    dialog_normal.setListenerNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            // One delete request is sent per selected id, each with its own index
                            // and the last index. Once all responses have arrived, the grid
                            // refreshes and selection mode ends.
                            for (int i=0;i<imgList.size();i++){
                                deleteExtracu(imgList.get(i),i,imgList.size()-1);
                            }

                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.show();
                }

                break;
            case R.id.hisdet_cover:
                //放大封面
                Intent intent = new Intent(HistoricalDetails.this, ExamImg.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("str",coverUrl_id);
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
            case R.id.hisdet_edit:
                // Opened for result with request code 1. onActivityResult reloads the screen when
                // a result code of 1 comes back.
                Intent intent1 = new Intent(HistoricalDetails.this,HistoricalEdit.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("historicalBean",historicalBean);
                intent1.putExtras(mBundle);
                startActivityForResult(intent1,1);
                break;
            case R.id.hisdet_add:
                // The picked images come back through onActivityResult.
                FolderListActivity.startFolderListActivity(this, 1, null,9);
                break;
            case R.id.hisdet_close:
                finish();
                break;
        }
    }


    /**
     * 查询相册信息
     */
    public void selectPhoto(){


        JSONObject jsonObject;
        try {
            // The album id goes in the query string of the info request.
            jsonObject = _F.createRequestJsonObj("cuser/eduusercalbum/query?id="+ sid, "2" );
            new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message msg){
                    _M res = _F.createResponseJsonObj(msg.obj.toString());
                    // A missing reply, or one without data, stops here with a toast and leaves the
                    // header as it was.
                    if (res == null || res.getData() == null) {
                        Toast.makeText(HistoricalDetails.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    jo = res.getData();
                    saveText(jo);
                }
            }, new AnsmipWaitingTools(this)).postJson(jsonObject);
        } catch (Exception e) {
        }
    }

    public void saveText(JSONObject jo){
        try {
            // Each text field is applied only when its key is present, its value is not empty and
            // its value is not equal to its own key name. Otherwise the view keeps its current
            // text.
            if(jo.has("albumName")){
                if(!jo.get("albumName").toString().equals("albumName") && !jo.get("albumName").toString().equals("")){
                    hisdet_title.setText(jo.getString("albumName"));
                }
            }
            if(jo.has("albumDesc")){
                if(!jo.get("albumDesc").toString().equals("albumDesc") && !jo.get("albumDesc").toString().equals("")){
                    hisdet_describe.setText(jo.getString("albumDesc"));
                }
            }
            // For the cover, a present key with an empty or key-named value shows the placeholder
            // and clears coverUrl_id. An absent key changes nothing.
            if(jo.has("coverUrl")){
                if(!jo.get("coverUrl").toString().equals("coverUrl") && !jo.get("coverUrl").toString().equals("")){
                    // The image is loaded from a fixed host prefix joined to the relative path, so
                    // a value of "a/b.jpg" loads that prefix followed by "a/b.jpg".
                    Glide.with(this)
                            .load("https://filebrowse.example/" + jo.getString("coverUrl"))
                            .into(hisdet_cover);

                    coverUrl_id = jo.getString("coverUrl");
                }else {
                    hisdet_cover.setImageResource(R.drawable.i_zwtp);
                    coverUrl_id = "";
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据相册ID获取图片
     */
    public void selectAcadmic(final String id){

        try {
            // The page query sends the current user's account id and the album id. The reply's
            // dataList entries are appended, so callers clear arrayList first to avoid duplicates.
            JSONObject jsonObject = _F.createRequestJsonObj("cuser/eduusercphoto/queryPageList", "2");
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("albumId",id);
            new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message msg){
                        try {
                            _M res = _F.createResponseJsonObj(msg.obj.toString());
                            JSONArray jsonArray = (JSONArray) res.getData().get("dataList");
                            JSONObject jsonObject1 = new JSONObject(res.getData().toString());
                            // totalCount from the reply drives the count label, separate from how
                            // many entries dataList holds. For example, "12" shows as "12张照片".
                            String n = jsonObject1.getString("totalCount");
                            hisdet_num.setText(n + "张照片");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry must have all six keys. getString throws on a missing
                                // one, and the catch then skips the rest of the page, the
                                // visibility update and the adapter.
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                String id = json.getString("id");
                                String albumId = json.getString("albumId");
                                String photoName = json.getString("photoName");
                                String photoUrl = json.getString("photoUrl");
                                String photoDesc = json.getString("photoDesc");
                                String photoFileName = json.getString("photoFileName");

                                HistorImgBean historImgBean = new HistorImgBean();
                                historImgBean.setId(id);
                                historImgBean.setAlbumId(albumId);
                                historImgBean.setPhotoDesc(photoDesc);
                                historImgBean.setPhotoFileName(photoFileName);
                                historImgBean.setPhotoUrl(photoUrl);
                                historImgBean.setPhotoName(photoName);
                                arrayList.add(historImgBean);
                            }

                            // An empty list shows the empty text and hides both the grid and the
                            // select button.
                            if (arrayList.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                hisdet_imglist.setVisibility(View.GONE);
                                choice.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                hisdet_imglist.setVisibility(View.VISIBLE);
                                choice.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is attached on every reply, and it reads arrayList
                            // directly.
                            myListAdapter = new MyListAdapter();
                            hisdet_imglist.setAdapter(myListAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }, new AnsmipWaitingTools(this)).postJson(jsonObject);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 reloads both the album info and the photos. The list is cleared first
        // because the photo query appends.
        if (resultCode==1){
            //更新当前界面
            selectPhoto();
            arrayList.clear();
            //查询相册图片
            selectAcadmic(sid);
        }
        // RESULT_OK with request code 1 or 2 carries the picked images as a serializable "list"
        // extra.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                    case 2:
                        //选择照片后返回，逐张上传
                        photoCount = 0;
                        List<ImageFolderBean>filenames = (List<ImageFolderBean>) data.getSerializableExtra("list");
                        if(filenames == null){
                            return;
                        }
                        // selectCount starts at the number picked and drops by one for each image
                        // with no media Uri. For example, 4 picked with 1 unresolved gives 3
                        // expected replies.
                        selectCount = filenames.size();
                        for(int i=0;i<filenames.size();i++){
                            System.out.println(filenames.get(i).path);
                            //根据文件路径查询媒体库Uri
                            Uri uri = getMediaUriFromPath(this,filenames.get(i).path);
                            if (uri == null) {
                                selectCount = selectCount - 1;
                                continue;
                            }
                            Log.e("uri",uri.toString());
                            ContentResolver cr = this.getContentResolver();
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
                                // The decoded bitmap is written at JPEG quality 40 to a file named
                                // by the current time in milliseconds, inside a coffee folder
                                // under the public external storage root.
                                File  file  = new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/"+System.currentTimeMillis()+".jpg");
                                // Creates the coffee folder if needed before the output stream
                                // opens.
                                file.getParentFile().mkdirs();
                                BufferedOutputStream bos= new BufferedOutputStream(new FileOutputStream(file));
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                                bos.close();
                                // Only the file's name goes into the request. The uploaded content
                                // is the same bitmap, encoded separately by bitmapToString.
                                uploadImag(file,bitmapToString(bitmap),i,filenames.size()-1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                break;
        }
    }

    //上传图片
    public void uploadImag(File file, final String picName, final int i, final int laese){
        try {
            // The dialog is shown for each image, and only the last counted reply cancels it.
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/commonUpload/uploadPic", "2");
            jsonObject.getJSONObject("params").put("fileName", file.getName());
            // The Base64 text is sent as a JPEG data URI: "data:image/jpeg;base64," followed by
            // the encoded bytes.
            jsonObject.getJSONObject("params").put("fileString", "data:image/jpeg;base64," + picName);
            new AnsmipHttpConnection(this,new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M res = _F.createResponseJsonObj(msg.obj.toString());
                        // A reply without data still counts toward photoCount, as does a non-200
                        // code below, so the dialog can close once the rest finish.
                        if(res == null || res.getData() == null){
                            Toast.makeText(HistoricalDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                            countFailedUpload();
                            return;
                        }
                        if(res.getRescode()==200){
                            JSONObject jsonObject = res.getData();
                            String img_path= jsonObject.getString("filePath");
                            // The returned filePath becomes the photo record's URL, with "img_all"
                            // as its file name. That reply is then counted in addImg.
                            addImg(sid,img_path,"img_all",i,laese);
                        }else {
                            countFailedUpload();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },new AnsmipWaitingTools(this)).postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts one finished upload that produced no photo. For example, with selectCount 3 and two
     * replies already counted, this third count closes the dialog.
     */
    private void countFailedUpload(){
        photoCount = photoCount + 1;
        if (photoCount == selectCount){
            progressDialog.cancel();
        }
    }

    //添加图片
    public void addImg(String albumId,String photoUrl,String photoFileName ,int i,int lease){

        try {
            // Creates the photo record with an empty id, description and name. The fields shown
            // afterwards are read back from the reply.
            JSONObject jsonObject = _F.createRequestJsonObj( "cuser/eduusercphoto/add", "2");
            jsonObject.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("albumId",albumId);
            jsonObject.getJSONObject("params").put("id","");
            jsonObject.getJSONObject("params").put("photoDesc","");
            jsonObject.getJSONObject("params").put("photoFileName",photoFileName);
            jsonObject.getJSONObject("params").put("photoName","");
            jsonObject.getJSONObject("params").put("photoUrl",photoUrl);


            new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                            try {
                                _M res = _F.createResponseJsonObj(msg.obj.toString());
                                // On 200 the returned record is appended and the grid is redrawn
                                // at once, so photos appear one by one.
                                if(res.getRescode()==200){
                                    JSONObject jsonObject = res.getData();
                                    String id1 = jsonObject.getString("id");
                                    String albumId1 = jsonObject.getString("albumId");
                                    String photoName1 = jsonObject.getString("photoName");
                                    String photoUrl1 = jsonObject.getString("photoUrl");
                                    String photoDesc1 = jsonObject.getString("photoDesc");
                                    String photoFileName1 = jsonObject.getString("photoFileName");

                                    HistorImgBean historImgBean = new HistorImgBean();
                                    historImgBean.setId(id1);
                                    historImgBean.setAlbumId(albumId1);
                                    historImgBean.setPhotoDesc(photoDesc1);
                                    historImgBean.setPhotoFileName(photoFileName1);
                                    historImgBean.setPhotoUrl(photoUrl1);
                                    historImgBean.setPhotoName(photoName1);
                                    arrayList.add(historImgBean);
                                    myListAdapter.notifyDataSetInvalidated();

                                    // When this is the batch's last reply, the grid and select
                                    // button are shown, since the album may have been empty
                                    // before, and the dialog closes with a success toast.
                                    photoCount = photoCount + 1;
                                    if (photoCount == selectCount){
                                        dynamic_text.setVisibility(View.GONE);
                                        hisdet_imglist.setVisibility(View.VISIBLE);
                                        choice.setVisibility(View.VISIBLE);
                                        progressDialog.cancel();
                                        Toast.makeText(HistoricalDetails.this,"图片上传成功",Toast.LENGTH_LONG).show();
                                    }
                                }else {
                                    // A failed add still counts, so the dialog closes after the
                                    // last reply.
                                    photoCount = photoCount + 1;
                                    if (photoCount == selectCount){
                                        progressDialog.cancel();
                                    }
                                    Toast.makeText(HistoricalDetails.this,"图片上传失败",Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                }
            },new AnsmipWaitingTools(this)).postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //图片列表的适配器
    class MyListAdapter extends BaseAdapter{
        /**
         * "1" shows the selection overlay on every cell, and any other value hides it. It is set
         * through getNis.
         */
        private String nis = "";

        @Override
        public int getCount() {
            return arrayList == null ? 0 : arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean; the activity reads arrayList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the holder stored in the view's tag, so the views are looked up
            // only once per row.
            if (convertView == null){
                convertView = LayoutInflater.from(HistoricalDetails.this).inflate(R.layout.grid_item,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            //图片
            Glide.with(HistoricalDetails.this)
                    .load("https://filebrowse.example/" + arrayList.get(position).getPhotoUrl())
                    .into(holder.img);

            // In selection mode the overlay drawable follows isCheck for this position, so isCheck
            // must be at least as long as the list.
            if (nis.equals("1")){
                holder.selection.setVisibility(View.VISIBLE);
                if (isCheck[position]) {
                    holder.selection.setBackgroundResource(R.drawable.sel_off);
                } else {
                    holder.selection.setBackgroundResource(R.drawable.sel_on);
                }
            }else {
                holder.selection.setVisibility(View.GONE);
            }




            return convertView;
        }

        class ViewHolder{
            private ImageView img;
            private ImageView selection;
            public ViewHolder(View itemView) {
                img = (ImageView)itemView.findViewById(R.id.img);
                selection = (ImageView)itemView.findViewById(R.id.selection);
            }
        }

        /**
         * Toggles the flag and keeps imgList in step: a pick adds the photo id, and an unpick
         * removes one equal id string.
         */
        public void choiceState(int position){
            //将位置position对应的状态值置反
            isCheck[position] = !isCheck[position];
            //选中则加入imgList，否则移除
            if (isCheck[position]){
                imgList.add(arrayList.get(position).getId());
            }else {
                imgList.remove(arrayList.get(position).getId());
            }
            //更新数据,会重新调用到getView
            notifyDataSetChanged();
        }

        /**
         * Only stores the mode; callers notify the adapter afterwards to redraw.
         */
        public void getNis(String skill){
            nis = skill;
        }
    }

    /**
     * 图片转Base64
     * @param bmp	需要转换的图片
     * @return	base64 的String
     */
    public static String bitmapToString(Bitmap bmp){
        // A null bitmap yields an empty string.
        if(bmp == null){
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compressed in memory at quality 100, independent of any file written elsewhere.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // The standard alphabet is used, on one line with NO_WRAP, as the data URI expects.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    //uri转换
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Looks up the image by display name alone, the part after the last slash. For example,
        // "/sdcard/DCIM/a.jpg" gives "a.jpg", so the first row with that name wins even if it sits
        // in another folder.
        Cursor cursor = context.getContentResolver().query(
                mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[]{path.substring(path.lastIndexOf("/") + 1)},
                null);

        // Stays null when no row matches, and the caller then skips that image.
        Uri uri = null;
        if(cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        }
        cursor.close();
        return uri;
    }

    public void deleteExtracu(String id1,final int position,final int laese) {

        try {
            progressDialog.show();
            // Index 0 resets the batch counters, so each delete batch counts from zero.
            if (position == 0) {
                deleteCount = 0;
                deleteFailed = false;
            }
            // The photo id goes in the query string.
            JSONObject jsonObject = _F.createRequestJsonObj( "cuser/eduusercphoto/delete?id="+id1, "2");
            System.out.println(jsonObject);
            new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    _M res = _F.createResponseJsonObj(msg.obj.toString());
                    // A non-200 reply marks the batch failed and shows the server message, but it
                    // is still counted.
                    if (res.getRescode()!=200) {
                        deleteFailed = true;
                        Toast.makeText(HistoricalDetails.this,"删除失败,"+res.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    deleteCount = deleteCount + 1;
                    {
                        // Refresh happens once every response has arrived. The list is cleared
                        // before the query because selectAcadmic appends.
                        if (deleteCount == laese + 1){
                            //最后一张时更新
                            arrayList.clear();
                            //查询相册图片
                            selectAcadmic(historicalBean.getId());

                            // Restores the normal-mode controls, as leaving selection mode does in
                            // onClick.
                            open.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            hisdet_add.setVisibility(View.VISIBLE);

                            skill = "on";
                            //清空imgList
                            imgList.clear();
                            progressDialog.cancel();
                            // The success toast appears only when no reply in the batch failed.
                            if (!deleteFailed) {
                                Toast.makeText(HistoricalDetails.this,"删除成功",Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
            },new AnsmipWaitingTools(this)).postJson(jsonObject);
        } catch (Exception e) {
            // A failure while building or sending a request closes the dialog.
            progressDialog.cancel();
        }
    }


    /**
     * Opens the viewer with only the position as "id", without the photo list that the grid
     * listener in initView passes.
     */
    class GridViewItemOnClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(HistoricalDetails.this, ShowImageActivity.class);
            intent.putExtra("id", position);
            startActivity(intent);
        }

    }
}
