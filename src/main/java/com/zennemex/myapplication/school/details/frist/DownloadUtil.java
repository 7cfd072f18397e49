/*
 * Downloads a URL into a file with one shared OkHttp client and reports progress, success or
 * failure through OnDownloadListener. get() creates the single instance on first use. download()
 * enqueues the request and returns at once, so every listener call comes from OkHttp's callback
 * thread. The body is streamed in 2048-byte chunks into saveDir/filename.
 */
package com.zennemex.myapplication.school.details.frist;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc 下载文件工具类
 * 
 */

public class DownloadUtil{

    /**
     * Created by the first get() call and returned by every later one.
     */
    private static  DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static  DownloadUtil get(){
        if (downloadUtil == null){
            downloadUtil = new  DownloadUtil();
        }
        return downloadUtil;
    }
    private  DownloadUtil(){
        okHttpClient = new OkHttpClient();
    }

    /**
     * Network errors reach onDownloadFailed through onFailure. HTTP-status, read and write errors
     * reach it through the catch block below.
     */
    public void download(final String url, final String saveDir,final String filename, final OnDownloadListener listener){
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                File file = new File(saveDir);
                // If the folders cannot be made, opening the FileOutputStream below throws and the
                // listener gets onDownloadFailed.
                if (!file.exists()){
                    file.mkdirs();
                }
                final File myfile = new File(file,filename);
                try {
                    // A non-2xx status becomes an IOException so it takes the same failure path as
                    // stream errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length. The total > 0 check
                    // then skips every progress call, and only success or failure is reported.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(myfile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Truncated percent of bytes written so far: 1024 of 4096 bytes gives
                            // 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(myfile);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                }finally {
                    // Both streams are closed whether or not the copy succeeded. Close errors are
                    // ignored because the outcome was already reported.
                    if (is != null){
                        try {
                            is.close();
                        }catch (IOException e){
                        }
                    }
                    if (fos != null){
                        try {
                            fos.close();
                        }catch (IOException e){
                        }
                    }
                }
            }
        });

    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);
        void onDownloading(int progress);
        void onDownloadFailed(Exception e);
    }
}
