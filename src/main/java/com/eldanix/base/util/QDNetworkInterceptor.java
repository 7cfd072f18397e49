/*
 * An OkHttp interceptor that copies each outgoing request with the login's authen value and the
 * Android platform constant as headers, then passes the copy down the chain.
 */
package com.eldanix.base.util;

import com.eldanix.base.model.QDLoginInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * IM HTTP 接口的请求头：登录后得到的 authen 和终端类型
 */
public class QDNetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set under the same name, and authen is read per
        // request, so a new login applies from the next call.
        Request request = chain.request().newBuilder()
                .header("authen", QDLoginInfo.getInstance().getAuthen())
                .header("platform", String.valueOf(QDConst.PLATFORM_ANDROID))
                .build();
        return chain.proceed(request);
    }
}
