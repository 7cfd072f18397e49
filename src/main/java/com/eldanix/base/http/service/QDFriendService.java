/*
 * Declares the Retrofit endpoints for one user's contacts: looking up one or several users,
 * searching users, reading and editing a blacklist, and listing, editing, deleting, requesting and
 * answering contact (linkman) relations. Every method is a form-encoded POST whose {crop_name}
 * path segment is filled from cropName. Each returns an Observable<QDBaseEntity> that sends the
 * request when subscribed, so the Retrofit instance that creates this interface must carry an
 * RxJava2 call adapter. Blacklist calls send the owner's account plus block_account, while linkman
 * calls send user_account plus linkman_account.
 */
package com.eldanix.base.http.service;

import com.eldanix.base.http.QDBaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface QDFriendService {
    // 获取联系人信息
    @FormUrlEncoded
    @POST("/api/{crop_name}/users/get.html")
    Observable<QDBaseEntity> getUserInfo(@Path("crop_name") String cropName, @Field("account") String account);

    /**
     * 获取联系人信息
     *
     * @param cropName 业务标识
     * @param accounts 用户id 字符串 多个之间用,分隔
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/users/get_users.html")
    Observable<QDBaseEntity> getUsersInfo(@Path("crop_name") String cropName, @Field("accounts") String accounts);

    // 获取黑名单
    @FormUrlEncoded
    @POST("/api/{crop_name}/users/get_block.html")
    Observable<QDBaseEntity> getBlack(@Path("crop_name") String cropName, @Field("account") String account);

    // 添加黑名单
    @FormUrlEncoded
    @POST("/api/{crop_name}/users/set_block.html")
    Observable<QDBaseEntity> setBlack(@Path("crop_name") String cropName, @Field("account") String account, @Field("block_account") String blackAccount);

    // 移除黑名单
    @FormUrlEncoded
    @POST("/api/{crop_name}/users/remove_block.html")
    Observable<QDBaseEntity> removeBlock(@Path("crop_name") String cropName, @Field("account") String account, @Field("block_account") String blackAccount);

    // 更新联系人信息
    @FormUrlEncoded
    @POST("/api/{crop_name}/linkmans/set.html")
    Observable<QDBaseEntity> updateFriendInfo(@Path("crop_name") String cropName, @Field("user_account") String userAccount, @Field("linkman_account") String friendAccount, @FieldMap Map<String, String> params);

    // 搜索联系人
    @FormUrlEncoded
    @POST("/api/{crop_name}/users/search.html")
    Observable<QDBaseEntity> searchUser(@Path("crop_name") String cropName, @Field("key") String key);

    // 获取联系人
    @FormUrlEncoded
    @POST("/api/{crop_name}/linkmans/list.html")
    Observable<QDBaseEntity> loadAllFriend(@Path("crop_name") String cropName, @Field("account") String userAccount);

    // 删除联系人
    @FormUrlEncoded
    @POST("/api/{crop_name}/linkmans/delete.html")
    Observable<QDBaseEntity> deleteFriend(@Path("crop_name") String cropName, @Field("user_account") String userAccount, @Field("linkman_account") String friendAccount);

    // 申请联系人
    @FormUrlEncoded
    @POST("/api/{crop_name}/linkmans/request.html")
    Observable<QDBaseEntity> inviteFriend(@Path("crop_name") String cropName, @Field("user_account") String userAccount, @Field("linkman_account") String friendAccount, @Field("request_reason") String reason);

    // 处理联系人邀请
    @FormUrlEncoded
    @POST("/api/{crop_name}/linkmans/deal_request.html")
    Observable<QDBaseEntity> dealInvite(@Path("crop_name") String cropName, @Field("user_account") String userAccount, @Field("linkman_account") String friendAccount, @Field("deal_status") int dealStatus, @Field("deal_reason") String dealReason);
}
