/*
 * Downloads the current account's friend list from the server, replaces the local friend table
 * with it, and then starts loading groups. One shared instance holds a Retrofit friend service
 * that is created on first access. loadAllFriend sends the request on an IO thread and handles the
 * reply on the main thread. The success and failure paths both end by reporting progress and
 * calling the group manager, so the group step follows either way.
 */
package com.zennemex.im;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.http.QDBaseEntity;
import com.eldanix.base.http.QDBaseObserver;
import com.eldanix.base.http.QDGroupManager;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.service.QDFriendService;
import com.eldanix.base.model.QDLoginInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Imdatabase {

    private static Imdatabase instance;
    private static QDFriendService service;

    /**
     * Creates the instance and the Retrofit service lazily on the first call. Both are static, so
     * every caller shares one service.
     */
    public static  Imdatabase getInstance()
    {
        if(instance==null)
            instance=new Imdatabase();
        if(service==null)
            service= QDHttpUtil.getInstance().getRetrofit().create(QDFriendService.class);

        return instance;
    }
    public void loadAllFriend(){
        service.loadAllFriend(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        // Only a status of 1 changes the database. The table is emptied first, so
                        // friends no longer returned by the server do not remain, and then the
                        // parsed list is inserted in one call.
                        if(entity.getStatus()==1){
                            QDFriendDao.getInstance().deleteTable();
                            com.google.gson.JsonArray data= (JsonArray) entity.getData();

                            System.out.println("============="+data.toString());
                                // The TypeToken keeps the generic type List<QDFriend> at runtime,
                                // so Gson builds QDFriend objects instead of generic maps.
                                List<QDFriend>  friends= QDGson.getGson().fromJson(data.toString(), new TypeToken<List<QDFriend>>(){}.getType());

                            for(QDFriend friend:friends)
                            {
                                System.out.println("111"+friend.getIcon());
                            }
                            QDFriendDao.getInstance().insertFriends(friends);


                        }
                        QDLoginCallBackManager.getInstance().onProcess("正在加载群组信息...");
                        QDGroupManager.getInstance().loadAllGroup();
                    }

                    @Override
                    protected void onHandleError(String s) {
                        // The same progress step and group loading as on success, so a failed
                        // friend download still moves on to groups.
                        QDLoginCallBackManager.getInstance().onProcess("正在加载群组信息...");
                        QDGroupManager.getInstance().loadAllGroup();
                    }
                });
    }
}
