/*
 * Reduces an RxJava stream to two callbacks: the value received in onNext is kept and handed to
 * onHandleSuccess on completion, while any error becomes a message string for onHandleError.
 */
package com.eldanix.base.http;

import com.google.gson.JsonObject;
import com.eldanix.base.util.QDLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import retrofit2.HttpException;

/**
 * 网络请求的基类，处理请求异常
 */

public abstract class QDBaseObserver <T extends Object> implements Observer<T>{
    private T result;
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // Once result holds an ArrayList, later items are appended to it; otherwise each item
        // replaces the previous one.
        if (result instanceof ArrayList){
            ((ArrayList) result).add(t);
        }else{
            result = t;
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // A non-HTTP error, an unreadable error body or a missing errmsg field falls to the
            // catch, which reports the exception's own text instead.
            HttpException httpException = (HttpException) e;
            String response = httpException.response().errorBody().string();
            QDLog.e("11111", "the http error result is:"+ response);
            JsonObject object = QDGson.getGson().fromJson(response, JsonObject.class);
            String error = object.get("errmsg").getAsString();
            onHandleError(error);
        } catch (Exception e1) {
            e1.printStackTrace();
            onHandleError(e.toString());
        }
    }

    @Override
    public void onComplete() {
        // Receives null if the stream completed without emitting any item.
        onHandleSuccess(result);
    }

    protected abstract void onHandleSuccess(T t);

    /**
     * 处理网络请求错误
     * @param msg	错误信息
     */
    protected abstract void onHandleError(String msg);
}
