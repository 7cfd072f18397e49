/*
 * Keeps an ordered list of callbacks of any type for subclasses, where adding the same callback
 * twice is ignored and removing from an empty list does nothing, along with a handler bound to the
 * main looper that subclasses share.
 */
package com.eldanix.base.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

public class QDCallBackManager<T> {
    protected LinkedList<T> callBackList = new LinkedList<>();
    protected Handler handler = new Handler(Looper.getMainLooper());

    public void addCallBack(T callBack) {
        // contains compares with equals, so an equal callback added again keeps only its first
        // position.
        if (!callBackList.contains(callBack)) {
            callBackList.add(callBack);
        }
    }

    public void removeLast(){
        if (callBackList == null || callBackList.size() == 0) {
            return;
        }
        callBackList.removeLast();
    }

    public void removeCallBack(T callBack){
        if (callBackList == null || callBackList.size() == 0) {
            return;
        }
        callBackList.remove(callBack);
    }
}
