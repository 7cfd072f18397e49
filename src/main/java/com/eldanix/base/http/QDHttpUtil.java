/*
 * Builds the OkHttp client and Retrofit instance that the managers' services are created from.
 * init reads the server address from QDLoginInfo, so it must run after that is set. reset clears
 * the managers and this singleton so that a later init can apply new settings.
 */
package com.eldanix.base.http;

import android.text.TextUtils;
import android.util.Log;

import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDNetworkInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class QDHttpUtil {

    private String wbserver;
    private OkHttpClient httpClient;
    private Retrofit retrofit;
    private static QDHttpUtil instance;

    public static QDHttpUtil getInstance() {
        if (instance == null) {
            instance = new QDHttpUtil();
        }
        return instance;
    }

    public void init() {
        if (TextUtils.isEmpty(QDLoginInfo.getInstance().getWebApiServer())) {
            wbserver = "http://" + QDLoginInfo.getInstance().getLoginServer() + ":8001";
        } else {
            wbserver = QDLoginInfo.getInstance().getWebApiServer();
        }

        // Bodies are logged only when the QDHttpUtil tag is loggable at DEBUG; otherwise the level
        // is NONE and the interceptor logs nothing.
        HttpLoggingInterceptor.Level level = Log.isLoggable("QDHttpUtil", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("QDHttpUtil", "OkHttp====Message:" + message);
            }
        });
        loggingInterceptor.setLevel(level);

        // Logging is added first, so it sees each request before QDNetworkInterceptor. Only the
        // connect timeout is set; the other timeouts keep OkHttp defaults.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new QDNetworkInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        // The appended slash keeps Retrofit's rule that a base URL ends in "/", which matters when
        // the web API server carries a path. JSON goes through QDGson's adapters, and the RxJava2
        // adapter lets service methods return the observables that the managers subscribe to.
        retrofit = new Retrofit.Builder().client(httpClient)
                .baseUrl(wbserver + "/")
                .addConverterFactory(GsonConverterFactory.create(QDGson.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Each listed manager is reset. Then instance is cleared, so the next getInstance returns a
     * new object whose getRetrofit stays null until init runs again.
     */
    public void reset() {
        QDFriendManager.getInstance().reset();
        QDGroupManager.getInstance().reset();
        QDFileManager.getInstance().reset();
        QDSelfManager.getInstance().reset();

        instance = null;
        retrofit = null;
        httpClient = null;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

}
