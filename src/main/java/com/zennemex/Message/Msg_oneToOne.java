/*
 * Chat screen that shows a fixed list of messages and lets the user pick a gallery image to
 * upload. Tapping xiangce names a cache file and opens an image picker. onActivityResult copies
 * the chosen image into SDCardUtils.photoCacheDir under that name, resizes and recompresses it as
 * JPEG, and then postFile sends it as a multipart form without blocking. The chouti drawer is
 * shown by the zhankai icon and hidden by any touch on the list.
 */
package com.zennemex.Message;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.adapter.MsgAdapter;
import com.zennemex.bean.Msg;
import com.zennemex.core.AndroidPermissionUtils;
import com.zennemex.core.ImageResizeUtils;
import com.zennemex.core.SDCardUtils;
import com.example.coffee.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Msg_oneToOne extends AppCompatActivity {
	private ImageView imageView,back,zhankai;
	private TextView xiangce;
	private LinearLayout chouti;
	private List<Msg> msgList=new ArrayList<Msg>();
	private MsgAdapter adapter;
	private ListView msgListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_one);
		initMsgs();
		initview();
		initListener();
	}
	private void initview() {
		adapter = new MsgAdapter(this, R.layout.msg_item, msgList);
		msgListView=(ListView)findViewById(R.id.listview1);
		msgListView.setAdapter(adapter);
		imageView=(ImageView)findViewById(R.id.more);
		back=(ImageView)findViewById(R.id.back);
		zhankai=(ImageView)findViewById(R.id.zhankai);
		chouti=(LinearLayout)findViewById(R.id.chouti);
		xiangce=(TextView)findViewById(R.id.xiangce);
	}
	private void initListener() {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Msg_oneToOne.this,Msg_oneSet.class);
				startActivity(intent);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Msg_oneToOne.this.finish();
				Msg_oneToOne.this.onBackPressed();
			}
		});
		zhankai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chouti.setVisibility(View.VISIBLE);
			}
		});
		// Touching the list hides the drawer; returning false leaves the event unconsumed, so the
		// list still scrolls and handles taps.
		msgListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				chouti.setVisibility(View.GONE);
				return false;
			}
		});
		xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// 设置图片所保存的文件地址和名字
					createLocalPhotoName();
					// 移动到相册选择图片
					Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
					getImage.setType("image/*");
					// The file name must be created before the picker opens, because
					// onActivityResult reads LocalPhotoName to build the cache path.
					startActivityForResult(getImage, INTENTFORPHOTO);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void initMsgs(){
		// Four entries: a time marker with no image, a received message, a sent message marked
		// with error status, and another received message.
		Msg msg1=new Msg("12:00", Msg.TYPE_Time, 0,Msg.STATUS_SUCCESS);
		msgList.add(msg1);
		Msg msg2=new Msg("Hello guy.", Msg.TYPE_RECEIVED, R.drawable.bg_me,Msg.STATUS_SUCCESS);
		msgList.add(msg2);
		Msg msg3=new Msg("Hello. Who is that?", Msg.TYPE_SENT, R.drawable.bg_me,Msg.STATUS_ERROR);
		msgList.add(msg3);
		Msg msg4=new Msg("This is Tom. Nice talking to you. ????????????????????????????????????????????????????????????????????????",
				Msg.TYPE_RECEIVED, R.drawable.bg_me,Msg.STATUS_SUCCESS);
		msgList.add(msg4);
	}
	static final int INTENTFORPHOTO=2;
	public String LocalPhotoName;
	/**
	 * Builds the name from the current time in milliseconds, so a time of 123456 ms gives
	 * 123456.jpg; two calls within the same millisecond yield the same name.
	 */
	public String createLocalPhotoName() {
		LocalPhotoName = System.currentTimeMillis() + ".jpg";
		return LocalPhotoName;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every step below runs inside this try, so a missing result intent, an unreadable source
		// or a failed resize is printed and nothing is uploaded.
		try {
			Uri photr= data.getData();
			// Permission is requested only when an image was returned and it is not already
			// granted; the copy below continues in the same call.
			if (photr != null && !AndroidPermissionUtils.hasAndroidPermission(this, AndroidPermissionUtils.permission)) {
				AndroidPermissionUtils.requestAndroidPermission(this, 0, AndroidPermissionUtils.permission);
			}
			if (photr != null) {
				System.out.println( SDCardUtils.photoCacheDir);
				File uirl = new File(SDCardUtils.photoCacheDir, LocalPhotoName);
				String[] proj = { MediaStore.Images.Media.DATA };
				// 好像是android多媒体数据库的封装接口，具体的看Android文档
				Cursor cursor = getContentResolver().query(photr, proj, null, null, null);
				// A null cursor means the content resolver could not query the URI; only file:
				// URIs are then copied, and any other URI is not copied.
				if (cursor == null) {
					if (photr.toString().startsWith("file:")) {
						File file = new File(photr.toString()
								.substring(7, (photr.toString().length())));
						// If that path does not exist it may still be percent-encoded, so the URI
						// is URL-decoded as UTF-8 and stripped again, e.g. a%20b.jpg becomes a
						// b.jpg.
						if (!file.exists()) {
							photr = Uri
									.parse(URLDecoder.decode(photr.toString(), "UTF-8"));
							File files = new File(photr.toString().substring(7,
									(photr.toString().length())));
							FileInputStream inputStream = new FileInputStream(files);
							FileOutputStream fileOutputStream = new FileOutputStream(uirl);
							copyStream(inputStream, fileOutputStream);
						} else {
							FileInputStream inputStream = new FileInputStream(file);
							FileOutputStream fileOutputStream = new FileOutputStream(uirl);
							copyStream(inputStream, fileOutputStream);
						}

					}
				} else {
					// 按我个人理解 这个是获得用户选择的图片的索引值
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					String path = cursor.getString(column_index);
					// When the DATA column holds no path, the image is read through the content
					// resolver stream instead of from a file.
					if (path == null) {
						InputStream inputStream = getContentResolver()
								.openInputStream(photr);
						FileOutputStream fileOutputStream = new FileOutputStream(uirl);
						copyStream(inputStream, fileOutputStream);
					} else {
						File file = new File(path);
						FileInputStream inputStream = new FileInputStream(file);
						FileOutputStream fileOutputStream = new FileOutputStream(uirl);
						copyStream(inputStream, fileOutputStream);
					}
				}
				// Reloads the copied file through ImageResizeUtils with 1080 as the size argument,
				// then writes it back over the same file as JPEG at quality 85 before uploading.
				Bitmap bitmap = ImageResizeUtils.resizeImage((uirl.getAbsolutePath()),
						1080);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				FileOutputStream fileOutputStream = null;
				fileOutputStream = new FileOutputStream(
						uirl.getAbsolutePath());
				if (bitmap != null) {
					if (bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream)) {
						fileOutputStream.close();
						fileOutputStream.flush();
					}
					if (!bitmap.isRecycled()) {
						bitmap.isRecycled();
					}
					System.out.println("f = "+uirl.length());
					postFile(uirl);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Copies input to output through a 1024-byte buffer until read returns -1, then flushes. Both
	 * streams are closed in finally, so the caller hands over ownership of both. A read or write
	 * IOException is printed rather than rethrown, while a failure during close propagates.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws Exception {
		try {
			int len = 0;
			byte[] b = new byte[1024];
			while ((len = input.read(b)) != -1) {
				output.write(b, 0, len);
			}
			output.flush();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null)
				input.close();
			if (output != null)
				output.close();
		}
	}

	/**
	 * 利用OkHttp上传文件  以文件流的形式
	 */
	public void postFile(File file) {
        // The file name is the last segment after splitting the absolute path on '/', e.g.
        // /cache/123456.jpg gives 123456.jpg.
        String strings = file.getAbsolutePath();
        String[] s = strings.split("\\/");
        /**
         * 创建RequstBody 将上传的内容封装起来  相当于是一个表单
         */
        MediaType MEDIA_TYPE_PNG = MediaType
                .parse("image/png");

        OkHttpClient client = new OkHttpClient();
        // The name is sent twice: as the imageFileName text field and as the filename of the image
        // part, whose body is the file labelled image/png.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)// 一定要设置这句
                .addFormDataPart("imageFileName", s[s.length - 1])// 在此处可以以表单的形式上传服务器所需要的信息
                .addFormDataPart("image", s[s.length - 1],
                        RequestBody.create(MEDIA_TYPE_PNG, file)).build();

        /**
         * 创建request请求，以post的形式去访问服务器
         */
        Request request = new Request.Builder().post(requestBody)
                .url("https://files.example/upload")
                .build();

        /***
         * 调用enqueue异步执行请求
         */
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                return;
            }

            // Runs on OkHttp's background thread, so it only prints the response body and does not
            // touch any views.
            @Override
            public void onResponse(Call call, final Response response)
                    throws IOException {
                System.out.println("response = "+response.body().string());
            }
        });
    }
}
