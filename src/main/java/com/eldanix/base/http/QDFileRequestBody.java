/*
 * Wraps another RequestBody and reports upload progress: writing goes through a counting sink
 * that, after each chunk, gives every callback the file path and the percentage sent so far.
 * Content type and length come from the wrapped body.
 */
package com.eldanix.base.http;

import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.util.QDLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class QDFileRequestBody extends RequestBody {
    private RequestBody requestBody;
    private BufferedSink bufferedSink;
    private String filePath;
    private List<QDFileCallBack> callBacks;
    /**
     * With this constructor callBacks stays null, so bytes are counted but progress reaches no
     * one.
     */
    public QDFileRequestBody(RequestBody requestBody,String filePath) {
        this.requestBody = requestBody;
        this.filePath = filePath;
    }

    public QDFileRequestBody(RequestBody requestBody, String filePath, QDFileCallBack callBack) {
        this.requestBody = requestBody;
        this.filePath = filePath;
        this.callBacks = new ArrayList<>();
        this.callBacks.add(callBack);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so callbacks added to that list later
     * also receive progress.
     */
    public QDFileRequestBody(RequestBody requestBody, String filePath, List<QDFileCallBack> callBacks) {
        this.requestBody = requestBody;
        this.filePath = filePath;
        this.callBacks = callBacks;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh counting sink is made for each writeTo, so the byte count restarts if the body
        // is written again; the flush pushes the last buffered bytes through the counter so the
        // final percentage is reported.
        bufferedSink= Okio.buffer(sink(sink));
        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    private Sink sink(Sink sink)
    {

        return new ForwardingSink(sink) {
            long bytesWritten=0L;
            long contentLength=0L;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // The length is looked up on the first chunk and kept; -1 for an unknown length is
                // kept too, and the check below then skips reporting.
                if(contentLength==0L){
                    contentLength=contentLength();
                }

                bytesWritten+=byteCount;
                QDLog.e("111", "the length:"+contentLength+", the bytesWritten"+bytesWritten);
                if (callBacks != null && contentLength > 0){
                    for(QDFileCallBack callBack:callBacks){
                        // Runs on the thread writing the request, not the main thread. Example:
                        // 2048 of 8192 bytes gives 2048*100/8192 = 25.
                        callBack.onUploading(filePath, (int)(bytesWritten*100/contentLength));
                    }
                }

            }
        };
    }

}
