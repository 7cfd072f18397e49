/*
 * Singleton that runs multipart uploads and streamed downloads against a file server, reporting
 * progress and results through callbacks. init builds the HTTP client, the Retrofit service and
 * two three-thread pools, and must run before any upload or download. Uploads keyed by a message
 * id share a static map of callback lists, so every callback registered under that id hears the
 * progress and the single outcome, after which the entry is removed. Downloads write the response
 * body to a given path off the main thread and post progress and results back through a
 * main-looper Handler.
 */
package com.eldanix.base.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.eldanix.base.bean.QDFileBody;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.http.service.QDFileService;
import com.eldanix.base.model.QDFileModel;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDConst;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class QDFileManager {
    private Retrofit retrofit;
    private OkHttpClient httpClient;
    private QDFileService service;
    private ExecutorService downloadPool,uploadPool;
    private Handler handler;
    /**
     * Static, so its entries outlive reset(); maps a message id to the callbacks waiting on that
     * upload.
     */
    private static Map<String, List<QDFileCallBack>> callBackMap = new HashMap<>();
    private static QDFileManager instance;
    /**
     * Lazily creates the instance on first call; after reset() the next call builds a fresh one,
     * which then needs init() again.
     */
    public static QDFileManager getInstance() {
        if(instance == null){
            instance = new QDFileManager();
        }
        return instance; 
    }

    public void init(){
        String serverUrl = "";
        if (TextUtils.isEmpty(QDLoginInfo.getInstance().getWebFileServer())){
            serverUrl = "http://" + QDLoginInfo.getInstance().getLoginServer()+ ":8001";
        }else{
            serverUrl = QDLoginInfo.getInstance().getWebFileServer();
        }

        handler = new Handler(Looper.getMainLooper());
        // Every request through this client gets the current authen token and the Android platform
        // code as headers; the token is read at request time, so a later change to it applies
        // without rebuilding the client.
        httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                Request newRequest = request.newBuilder()
                        .header("authen", QDLoginInfo.getInstance().getAuthen())
                        .header("platform", String.valueOf(QDConst.PLATFORM_ANDROID))
                        .method(request.method(), request.body())
                        .build();
                // The rebuilt request keeps the original method and body, so only the headers
                // differ from what the caller sent.
                Response response = chain.proceed(newRequest);
                return response;
            }
        }).connectTimeout(30, TimeUnit.SECONDS).build();

        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(serverUrl+ "/")
                .addConverterFactory(GsonConverterFactory.create(QDGson.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(QDFileService.class);
        // These pools only start the calls; the transfers themselves run on RxJava's io scheduler
        // for uploads and on OkHttp's own async dispatch for downloads.
        downloadPool = Executors.newFixedThreadPool(3);
        uploadPool = Executors.newFixedThreadPool(3);

    }

    /**
     * Discards this instance so getInstance() builds a new one, and stops both pools with
     * shutdownNow, dropping queued dispatch tasks and interrupting running ones. init() must have
     * run on this instance first, because the pools are dereferenced here.
     */
    public void reset(){
        instance = null;
        retrofit = null;
        httpClient = null;
        downloadPool.shutdownNow();
        uploadPool.shutdownNow();
        downloadPool = null;
        uploadPool = null;

    }
    
    /**
     * Appends the callback to the list for key, creating the list on first use; a callback already
     * present (by equals) is not added again.
     */
    public void addUploadCallBack(String key,QDFileCallBack callBack){
        List<QDFileCallBack> callBacks =  callBackMap.get(key);
        if (callBacks == null){
            callBacks = new ArrayList<>();
            callBacks.add(callBack);
        }else{
            if (!callBacks.contains(callBack)){
                callBacks.add(callBack);
            }
        }

        // Putting the list back matters only for a newly created list, since an existing one was
        // already changed in place.
        callBackMap.put(key, callBacks);
    }
    
    /**
     * Drops the whole list for key; lists already captured by running uploads keep their contents.
     */
    private void removeUploadCallBacks(String key){
        if (callBackMap.containsKey(key)){
            callBackMap.remove(key);
        }
    }

    /**
     * @param callBack 无关联回调
     */
    public void uploadFile(File file, final Map<String, String> bodyMap, final QDFileCallBack callBack){

        // Progress and the result go to this one callback only, and it is not registered in
        // callBackMap.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final QDFileRequestBody fileRequestBody = new QDFileRequestBody(fileBody, file.getPath(), callBack);
        // The file is sent under form field file with its name URL-encoded, so names with spaces
        // or non-ASCII characters reach the server escaped.
        final MultipartBody.Part part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName()), fileRequestBody);
        MediaType mediaType =  MediaType.parse("text/plain");
        final Map<String, RequestBody> body = new HashMap<>();

        // Each extra form field becomes a text/plain part; keys and values must be Strings or the
        // casts throw.
        Iterator iter = bodyMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            RequestBody data = RequestBody.create(mediaType, (String)entry.getValue());
            body.put((String)entry.getKey(), data);

        }
        // The pool thread only subscribes; the request runs on the io scheduler and the outcome is
        // delivered on the main thread.
        uploadPool.execute(new Runnable() {
            @Override
            public void run() {
                service.uploadFile(QDLoginInfo.getInstance().getDomain(),part, body).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new QDBaseObserver<QDBaseEntity>() {
                            @Override
                            protected void onHandleSuccess(QDBaseEntity entity) {
                                // A status of 1 marks success, and data is then expected to be a
                                // JSON object, re-parsed into a QDFileModel; any other status
                                // passes the server's msg to onUploadFailed.
                                if (entity.getStatus() == 1){
                                    JsonObject object = (JsonObject) entity.getData();
                                    QDFileModel fileBody = QDGson.getGson().fromJson(object.toString(), QDFileModel.class);
                                    callBack.onUploadSuccess(fileBody);
                                }else{
                                    callBack.onUploadFailed(entity.getMsg());
                                }

                            }

                            @Override
                            protected void onHandleError(String msg) {
                                callBack.onUploadFailed(msg);
                            }
                        });
            }
        });

    }
    /**
     * 带关联的回调，即需要使用msgId上传的文件/图片/音频
     * */
    public void uploadMsgFile(final String msgId, File file, final Map<String, String> bodyMap, final QDFileCallBack callBack){


        // The callback is registered first and the list is then captured by reference, so the
        // progress wrapper and the result handlers below share it. A second call with the same
        // msgId before this one finishes appends to that same list, and both uploads then report
        // to every callback in it.
        addUploadCallBack(msgId, callBack);
        final List<QDFileCallBack> callBacks = callBackMap.get(msgId);

        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final QDFileRequestBody fileRequestBody = new QDFileRequestBody(fileBody, file.getPath(), callBacks);
        final MultipartBody.Part part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName()), fileRequestBody);
        MediaType mediaType =  MediaType.parse("text/plain");
        final Map<String, RequestBody> body = new HashMap<>();

        Iterator iter = bodyMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            RequestBody data = RequestBody.create(mediaType, (String)entry.getValue());
            body.put((String)entry.getKey(), data);


        }

        uploadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Same dispatch as uploadFile: subscribed from the pool thread, run on the io
                // scheduler, observed on the main thread.
                service.uploadFile(QDLoginInfo.getInstance().getDomain(),part, body).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new QDBaseObserver<QDBaseEntity>() {
                            @Override
                            protected void onHandleSuccess(QDBaseEntity entity) {
                                if (entity.getStatus() == 1){
                                    JsonObject object = (JsonObject) entity.getData();
                                    // Parsed as QDFileBody here rather than the QDFileModel used
                                    // by uploadFile.
                                    QDFileBody fileBody = QDGson.getGson().fromJson(object.toString(), QDFileBody.class);
                                    fileBody.setUrl(fileBody.getUrl().replace("\\", "/")); //将路径中的 "\\" 统一替换为 "/"
                                    // Removing the map entry inside the loop does not touch this
                                    // captured list, so every callback still gets the result; a
                                    // callback added under msgId after removal starts a new list.
                                    for(QDFileCallBack callBack: callBacks){
                                        callBack.onUploadSuccess(fileBody);
                                        removeUploadCallBacks(msgId);
                                    }

                                }else{
                                    for(QDFileCallBack callBack: callBacks){
                                        callBack.onUploadFailed(entity.getMsg());
                                        removeUploadCallBacks(msgId);
                                    }
                                }

                            }

                            @Override
                            protected void onHandleError(String msg) {

                                // Network and HTTP errors fail every waiting callback with the
                                // message built by QDBaseObserver, then clear the entry the same
                                // way.
                                for(QDFileCallBack callBack: callBacks){
                                    callBack.onUploadFailed(msg);
                                    removeUploadCallBacks(msgId);
                                }

                            }
                        });
            }
        });
    }

    /**
     * 带关联的回调，即需要使用msgId上传的视频及其缩略图
     * */
    public void uploadVideoFile(final String msgId, File thumbFile, File videoFile, final Map<String, String> bodyMap, final QDFileCallBack callBack){

        // Registration and list sharing work as in uploadMsgFile, keyed by msgId.
        addUploadCallBack(msgId, callBack);
        final List<QDFileCallBack> callBacks = callBackMap.get(msgId);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);
        // Progress is counted only for the video bytes, since the thumbnail body below is not
        // wrapped in a QDFileRequestBody.
        final QDFileRequestBody fileRequestBody = new QDFileRequestBody(fileBody, videoFile.getPath(),callBacks);
        // Unlike the other uploads, the video file name is sent without URL encoding.
        final MultipartBody.Part part = MultipartBody.Part.createFormData("file", videoFile.getName(), fileRequestBody);

        RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), thumbFile);
        // The thumbnail goes under field file1, named by the text before the first _thumb:
        // clip_thumb.jpg is sent as clip, and a name without _thumb is sent unchanged.
        final MultipartBody.Part videoPart = MultipartBody.Part.createFormData("file1", thumbFile.getName().split("_thumb")[0], videoBody);
        MediaType mediaType =  MediaType.parse("text/plain");
        final Map<String, RequestBody> body = new HashMap<>();

        Iterator iter = bodyMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            RequestBody data = RequestBody.create(mediaType, (String)entry.getValue());
            body.put((String)entry.getKey(), data);
        }

        uploadPool.execute(new Runnable() {
            @Override
            public void run() {
                // This service overload carries the video part and the thumbnail part in one
                // request.
                service.uploadFile(QDLoginInfo.getInstance().getDomain(),part, videoPart, body).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new QDBaseObserver<QDBaseEntity>() {
                            @Override
                            protected void onHandleSuccess(QDBaseEntity entity) {
                                if (entity.getStatus() == 1){
                                    JsonObject object = (JsonObject) entity.getData();
                                    QDFileBody fileBody = QDGson.getGson().fromJson(object.toString(), QDFileBody.class);
                                    String videoPath = fileBody.getUrl();
                                    // Both url and thumbUrl are normalized below, so the server
                                    // response must include both.
                                    String thumbPath = fileBody.getThumbUrl();
                                    fileBody.setUrl(videoPath.replace("\\","/")); //将路径中的 "\\" 统一替换为 "/"
                                    fileBody.setThumbUrl(thumbPath.replace("\\", "/")); //将路径中的 "\\" 统一替换为 "/"
                                    for(QDFileCallBack callBack: callBacks){
                                        callBack.onUploadSuccess(fileBody);
                                        removeUploadCallBacks(msgId);
                                    }

                                }else{
                                    for(QDFileCallBack callBack: callBacks){
                                        callBack.onUploadFailed(entity.getMsg());
                                        removeUploadCallBacks(msgId);
                                    }
                                }
                            }

                            @Override
                            protected void onHandleError(String msg) {

                                for(QDFileCallBack callBack: callBacks){
                                    callBack.onUploadFailed(msg);
                                    removeUploadCallBacks(msgId);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Saves the content at url to the file at path, creating or overwriting it. An empty or null
     * url fails at once on the calling thread with an empty message; every other outcome is posted
     * to the main thread.
     */
    public void downloadFile(final String path, final String url, final QDFileDownLoadCallBack callBack){

        if (TextUtils.isEmpty(url)){
            callBack.onDownLoadFailed("");
            return;
        }

        downloadPool.execute(new Runnable() {
            @Override
            public void run() {
                // enqueue is asynchronous, so the pool task ends at once; Retrofit on Android
                // delivers onResponse and onFailure on the main thread by default, which is why
                // the disk write below gets its own thread.
                service.downloadFile(url).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            Log.d("11111", "server contacted and has file");
                            // A plain Thread per download does the write, outside the download
                            // pool, and reports back through the handler.
                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    boolean writtenToDisk = writeResponseBodyToDisk(path,response.body(),callBack);
                                    if (writtenToDisk){
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callBack.onDownLoadSuccess(path);
                                            }
                                        });

                                    }else{
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callBack.onDownLoadFailed("");
                                            }
                                        });
                                    }
                                    Log.d("11111", "file download was a success? " + writtenToDisk);
                                }
                            }.start();

                        } else {
                            // For a non-2xx reply the error body text becomes the failure message,
                            // falling back to an empty string if reading it fails.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        callBack.onDownLoadFailed(response.errorBody().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        callBack.onDownLoadFailed("");
                                    }
                                }
                            });

                            Log.d("111111", "server contact failed");
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures such as no connection or a timeout report an empty
                        // message.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onDownLoadFailed("");
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Wraps a single callback in a list so the list version can serve it.
     */
    private boolean writeResponseBodyToDisk(String url, ResponseBody body, QDFileDownLoadCallBack callBack){
        List<QDFileDownLoadCallBack> callBacks = new ArrayList<>();
        callBacks.add(callBack);
        return writeResponseBodyToDisk(url, body, callBacks);
    }
        

    /**
     * Copies the body to the file in 4 KB chunks, posting a percentage to every callback after
     * each chunk when the length is known. Returns true once all bytes are written and flushed,
     * and false on any IOException, including one thrown while closing the streams in the finally
     * block.
     */
    private boolean writeResponseBodyToDisk(String url, ResponseBody body, final List<QDFileDownLoadCallBack> callBacks) {
        try {
            File futureStudioIconFile = new File(url);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    // contentLength() is -1 when the server gives no length, and then no progress
                    // is posted. Example: after 8192 of 16384 bytes, percent is 8192*100/16384 =
                    // 50.
                    if (fileSize > 0) {
                        final int percent = (int) (fileSizeDownloaded * 100 / fileSize);
                        // percent and callBack are final so each posted Runnable carries the
                        // values for this particular chunk.
                        for (final QDFileDownLoadCallBack callBack: callBacks){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onDownLoading(percent);
                                }
                            });
                        }
                    }


                    Log.d("1111", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

}
