/*
 * Lets the user pick one photo of an album as the album's new cover, crop it and upload it.
 * onCreate reads the album from the starting intent, and selectAcadmic fills the grid with that
 * album's photos. Tapping a photo loads it with Glide, inserts it into the device's media store
 * and opens the system crop screen with request code 3. onActivityResult takes the cropped bitmap,
 * writes it to public storage and passes it to uploadImag. On a 200 reply, the uploaded file path
 * goes back to the caller under coverUrl_id with result code 6, and this screen closes.
 */
package com.zennemex.Me.mecard.historicalmoment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zennemex.bean.HistorImgBean;
import com.zennemex.bean.HistoricalBean;
import com.zennemex.core.MyGridView;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.util.CustomProgressDialog;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换相册封面
 */
public class ChangeImg extends AppCompatActivity implements View.OnClickListener {

    private Button close;//关闭按钮
    private TextView name;//题目
    private MyGridView hisdet_imglist;//相册照片列表
    private MyListAdapter myListAdapter;//相册照片适配器
    /**
     * Photos of the album. selectAcadmic fills this list and the grid adapter reads it live.
     */
    private ArrayList<HistorImgBean> arrayList = new ArrayList<>();//相册照片列表
    private ArrayList<Bitmap> list = new ArrayList<>();
    private HistoricalBean historicalBean;//历程信息
    /**
     * Album id taken from the passed album and sent as albumId when listing photos.
     */
    private String id;
    private Bundle bundle;
    /**
     * Shown while an upload runs. Touches outside it do not close it, and the upload handler
     * cancels it once a reply arrives.
     */
    private CustomProgressDialog progressDialog;
    private TextView dynamic_text;//暂无动态

    /**
     * Name of the file the crop screen is told to write to. The folder below sits under the root
     * of public storage.
     */
    private String IMAGE_NAME = "temp.jpeg";
    private String IMAGE_FILE_URI_PATH = Environment.getExternalStoragePublicDirectory("") + "/coffee/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_img);
        bundle = getIntent().getExtras();
        // The starting intent must carry a HistoricalBean under the key historicalBean; without
        // extras or without that key, onCreate fails here or on the next line.
        historicalBean = (HistoricalBean) bundle.getSerializable("historicalBean");//获取从activity中传过来的键值对
        id = historicalBean.getId();

        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);//点击两边不消失

        initView();

        //加载相册照片列表
        selectAcadmic(id);
    }

    private void initView() {

        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        name.setText(historicalBean.getTitle());

        hisdet_imglist = (MyGridView) findViewById(R.id.hisdet_imglist);//显示相册照片列表
        hisdet_imglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The photo is fetched from the server the app is configured with (SYSTEM_CONFIG),
                // where it was uploaded, by its relative photoUrl.
                SharedPreferences config = getSharedPreferences("SYSTEM_CONFIG", MODE_PRIVATE);
                // With nothing stored, the protocol and host defaults written in the code are
                // used, and the relative photoUrl follows them after a slash.
                Uri uri = Uri.parse(config.getString("SERVER_PROTOCOL", "https://") + config.getString("SERVER_IP", "gateway.service.example")
                        + "/" + arrayList.get(position).getPhotoUrl());
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Glide hands the loaded bitmap to the target's callback. The crop screen
                        // starts only from there, once the bitmap is in the media store.
                        Glide.with(ChangeImg.this).asBitmap()
                                .load(uri)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                        // The crop screen is given a Uri, so the bitmap is saved
                                        // into the media store first. insertImage returns null on
                                        // failure, and then no crop starts and the tap has no
                                        // visible effect.
                                        String insertedPath = MediaStore.Images.Media.insertImage(ChangeImg.this.getContentResolver(), resource, null, null);
                                        if (insertedPath == null) {
                                            return;
                                        }
                                        Uri selectedImage = Uri.parse(insertedPath);

                                        // Request code 3 brings the cropped result back to
                                        // onActivityResult.
                                        startPhotoZoom(selectedImage);
                                    }
                                });
                    }
                };
                //开启线程
                thread.start();

            }
        });

        dynamic_text = (TextView) findViewById(R.id.dynamic_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, as is any request code other than 3.
        if(data != null) {
            if (requestCode == 3 )
            {
                // The crop is asked to return the bitmap in the data extra; when that extra is
                // absent, handling ends with no upload.
                if(data.getExtras().get("data") != null) {
                    //返回有缩略图
                    try {

                        Bitmap photo = (Bitmap) data.getExtras().get("data");

                        // The file is named by the current time in milliseconds, inside a "coffee"
                        // folder of public storage. The folder is created if it is missing.
                        File file = new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/" + System.currentTimeMillis() + ".jpg");
                        file.getParentFile().mkdirs();

                        BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(file));

                        // The saved file is written at JPEG quality 40 but only supplies the
                        // upload's file name. The uploaded bytes are re-encoded from the same
                        // bitmap by bitmapToString at quality 100.
                        photo.compress(Bitmap.CompressFormat.JPEG, 40, outStream);
                        outStream.close();

                        String picBase64 = bitmapToString(photo);

                        uploadImag(file, picBase64);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取相册图片列表
     */
    public void selectAcadmic(String albumId) {

        try {
            // Lists the photos of one album for the current user. No page number or page size is
            // sent.
            JSONObject jsonObject = _F.createRequestJsonObj("cuser/eduusercphoto/queryPageList", "2");
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(ChangeImg.this));
            jsonObject.getJSONObject("params").put("albumId", albumId);

            AnsmipWaitingTools ansmipTools = new AnsmipWaitingTools(ChangeImg.this);

            new AnsmipHttpConnection(ChangeImg.this, new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());

                        JSONArray arrayList = (JSONArray) response.getData().get("dataList");

                        JSONObject jsonObject = new JSONObject(response.getData().toString());

                        // The local JSONArray named arrayList shadows the field, so the field is
                        // reached as ChangeImg.this.arrayList. Entries are appended without
                        // clearing the field first. The field starts empty, and this class calls
                        // the method only from onCreate.
                        for (int i = 0; i < arrayList.length(); i++) {
                            JSONObject indexObject = (JSONObject) arrayList.get(i);
                            String id = indexObject.getString("id");
                            String albumId = indexObject.getString("albumId");
                            String photoName = indexObject.getString("photoName");
                            String photoUrl = indexObject.getString("photoUrl");
                            String photoDesc = indexObject.getString("photoDesc");
                            String photoFileName = indexObject.getString("photoFileName");

                            HistorImgBean historImgBean = new HistorImgBean();
                            historImgBean.setId(id);
                            historImgBean.setAlbumId(albumId);
                            historImgBean.setPhotoDesc(photoDesc);
                            historImgBean.setPhotoFileName(photoFileName);
                            historImgBean.setPhotoUrl(photoUrl);
                            historImgBean.setPhotoName(photoName);
                            ChangeImg.this.arrayList.add(historImgBean);
                        }

                        // An empty album shows the no-content text in place of the grid.
                        if (ChangeImg.this.arrayList.size() == 0) {
                            dynamic_text.setVisibility(View.VISIBLE);
                            hisdet_imglist.setVisibility(View.GONE);

                        }else {
                            dynamic_text.setVisibility(View.GONE);
                            hisdet_imglist.setVisibility(View.VISIBLE);

                        }

                        // The adapter is created only after the list is filled, so the grid first
                        // draws with every loaded photo.
                        myListAdapter = new MyListAdapter();
                        hisdet_imglist.setAdapter(myListAdapter);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, ansmipTools).postJson(jsonObject);
        } catch (Exception ex) {

        }

    }


    /**
     * 调用系统剪裁功能
     */
    public void startPhotoZoom(Uri uri) {
        // Crop is requested from whichever installed app handles this action, with the options
        // below as extras.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 2);
        // The crop box is fixed at width:height 2:1, and the output is scaled to 500 by 250
        // pixels, which keeps the same ratio.
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 250);
        intent.putExtra("scale", true);
        // 返回数据
        intent.putExtra("return-data", true);
        // 设置输出的格式
        intent.putExtra("output", this.getTempPhotoFileUri());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);

        startActivityForResult(intent, 3);
    }


    /**
     * Gets the uri of the temporary photo that is being captured.
     */
    private Uri getTempPhotoFileUri() {

        // Creates the folder if it is missing, then returns a file Uri for temp.jpeg inside it.
        // The file itself is left for the crop screen to write.
        File videoFileUri = new File(this.IMAGE_FILE_URI_PATH);
        if (!videoFileUri.exists()) {
            videoFileUri.mkdirs();
        }
        File videoFile = new File(videoFileUri, this.IMAGE_NAME);
        return Uri.fromFile(videoFile);
    }

    /**
     * 图片转base64格式
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToString(Bitmap bitmap) {
        // A null bitmap gives an empty string, and the upload would then send only the data URI
        // prefix.
        if (bitmap == null) return "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // The standard alphabet is used, on one line with NO_WRAP, as the data URI expects.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 上传修改后的图片
     */
    public void uploadImag(final File file, String base64) {

        try {

            // The dialog goes up before the request is built, and the handler cancels it in its
            // finally block. Any reply that reaches the handler, even one that fails to parse,
            // therefore takes it down.
            progressDialog.show();

            JSONObject jsonObject = _F.createRequestJsonObj("/commonUpload/uploadPic", "2");
            jsonObject.getJSONObject("params").put("fileName", file.getName());
            // The image travels as a data URI string: the fixed JPEG prefix followed by the Base64
            // text.
            jsonObject.getJSONObject("params").put("fileString", "data:image/jpeg;base64," + base64);

            new AnsmipHttpConnection(ChangeImg.this, new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());

                        // With a body but a code other than 200, nothing is shown and the screen
                        // stays open. Only a null response or null data shows the service error
                        // toast.
                        if (response != null && response.getData() != null) {
                            if (response.getRescode() == 200) {

                                String coverUrl_id = response.getData().getString("filePath");

                                Intent intent = new Intent();
                                intent.putExtra("coverUrl_id", coverUrl_id);

                                // The calling screen receives result code 6, with the server's
                                // filePath under coverUrl_id.
                                ChangeImg.this.setResult(6, intent);
                                ChangeImg.this.finish();
                            }

                        } else {
                            Toast.makeText(ChangeImg.this, "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(ChangeImg.this)).postJson(jsonObject);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list reports zero cells.
            return arrayList == null ? 0 : arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Item and id are both the position; the click handler reads the photo from arrayList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {//第一次加载的时候，填充布局
                //填充布局
                convertView = LayoutInflater.from(ChangeImg.this).inflate(R.layout.grid_item, parent, false);
                //创建Holder类的对象
                viewHolder = new ViewHolder(convertView);
                //设置标签，并且用holder进行初始化
                convertView.setTag(viewHolder);

            } else {//不是第一次加载的时候，直接拿到标签
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each cell loads its photo from the same server address the click handler builds.
            SharedPreferences config = getSharedPreferences("SYSTEM_CONFIG", MODE_PRIVATE);
            Glide.with(ChangeImg.this).load(config.getString("SERVER_PROTOCOL", "https://") + config.getString("SERVER_IP", "gateway.service.example")
                    + "/" + arrayList.get(position).getPhotoUrl()).into(viewHolder.img);

            // The selection mark is hidden on every cell, because a photo is chosen here by
            // tapping it, not by marking it.
            viewHolder.selection.setVisibility(View.GONE);


            return convertView;
        }

        /**
         * Holds the photo view and its selection mark for one grid cell, so recycled cells skip
         * the view lookups.
         */
        class ViewHolder {
            private ImageView img;//照片
            private ImageView selection;//选中标识

            public ViewHolder(final View view) {
                img = (ImageView) view.findViewById(R.id.img);
                selection = (ImageView) view.findViewById(R.id.selection);

            }
        }
    }
}
