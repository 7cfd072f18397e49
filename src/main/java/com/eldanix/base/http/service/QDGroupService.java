/*
 * Declares the Retrofit endpoints for group chats: listing, creating, dissolving and searching
 * groups, editing group and member settings, mute and block lists, owner and manager roles,
 * membership, group files, notices and join requests. Every method is a form-encoded POST whose
 * {crop_name} segment comes from cropName, and each returns an Observable<QDBaseEntity> that sends
 * the request when subscribed. Implementations come from Retrofit.create, so the Retrofit instance
 * needs an RxJava2 call adapter for these return types.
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

public interface QDGroupService {
    /**
     * Sends only the account field; the versions field is absent, not empty.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/list.html")
    Observable<QDBaseEntity> loadAllGroup(@Path("crop_name") String cropName, @Field("account") String account);

    /**
     * Same path as the two-argument form plus a versions field; Java picks the overload by
     * argument count, and a null versions is dropped, so the request then matches the shorter
     * overload.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/list.html")
    Observable<QDBaseEntity> loadAllGroup(@Path("crop_name") String cropName, @Field("account") String account, @Field("versions") String versions);

    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/create.html")
    Observable<QDBaseEntity> createGroup(@Path("crop_name") String cropName, @Field("name") String groupName, @Field("owner")String owner);

    /**
     * Adds every params entry as an extra form field after name and owner; a key equal to name or
     * owner sends that field twice. A null map, key or value makes Retrofit throw when the request
     * is built.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/create.html")
    Observable<QDBaseEntity> createGroup(@Path("crop_name") String cropName, @Field("name") String groupName, @Field("owner")String owner, @FieldMap Map<String, String> params);

    /**
     * Identifies the group by group_id alone; no acting account is sent.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/delete.html")
    Observable<QDBaseEntity> deleteGroup(@Path("crop_name") String cropName, @Field("group_id") String groupId);

    /**
     * user_ver travels with the group id; a null userVer omits the field.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/get.html")
    Observable<QDBaseEntity> getGroupInfo(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("user_ver") String userVer);

    /**
     * Takes one account, unlike removeMember, which takes a members string.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/leave.html")
    Observable<QDBaseEntity> exitGroup(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("account") String account);

    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/search.html")
    Observable<QDBaseEntity> searchGroup(@Path("crop_name") String cropName, @Field("key") String key);

    /**
     * The fixed group_id and account fields come first, then each params entry, with the same null
     * rules as createGroup's map.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/set.html")
    Observable<QDBaseEntity> updateGroupInfo(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("account") String account, @FieldMap Map<String, String> params);

    //群成员操作

    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/set_member.html")
    Observable<QDBaseEntity> updateMemberInfo(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("account") String userAccount, @FieldMap Map<String, String> params);

    /**
     * Mute and block lists are read by group id alone, with no caller account.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/get_mute.html")
    Observable<QDBaseEntity> getMute(@Path("crop_name") String cropName, @Field("group_id") String groupId);

    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/get_block.html")
    Observable<QDBaseEntity> getBlock(@Path("crop_name") String cropName, @Field("group_id") String groupId);

    // 添加黑名单
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/set_block.html")
    Observable<QDBaseEntity> setBlock(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("block_account") String userAccount);

    /**
     * Counterpart of setBlock with the same two fields, so callers pass the same block_account
     * they blocked.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/remove_block.html")
    Observable<QDBaseEntity> removeBlock(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("block_account") String userAccount);

    // 管理员管理
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/set_owner.html")
    Observable<QDBaseEntity> setOwner(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("owner") String userAccount);


    /**
     * role is an int and is sent as its decimal text, for example 2 becomes role=2.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/set_manager.html")
    Observable<QDBaseEntity> changeManager(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("role") int role, @Field("manager") String userAccount);

    /**
     * members is one string field; packing several accounts into it is left to the caller.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/remove_member.html")
    Observable<QDBaseEntity> removeMember(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("members") String members);

    /**
     * Unlike removeMember, this also sends the acting account beside the members string.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/add_member.html")
    Observable<QDBaseEntity> addMember(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("account") String account, @Field("members") String members);

    //群文件操作

    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/file_list.html")
    Observable<QDBaseEntity> getGroupFiles(@Path("crop_name") String cropName, @Field("group_id") String groupId);

    /**
     * Both group_id and file_id are plain strings; a null one is dropped from the form.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/file_delete.html")
    Observable<QDBaseEntity> deleteGroupFile(@Path("crop_name") String cropName, @Field("group_id") String groupId,@Field("file_id") String file_id);

    //群公告操作
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/notice_list.html")
    Observable<QDBaseEntity> getNoticeList(@Path("crop_name") String cropName, @Field("group_id") String groupId);

    /**
     * The notice text is sent as one field together with the posting account.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/notice_add.html")
    Observable<QDBaseEntity> addNotice(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("account") String account,@Field("notice") String notice);

    /**
     * Deletion needs only group_id and notice_id, with no acting account.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/notice_delete.html")
    Observable<QDBaseEntity> deleteNotice(@Path("crop_name") String cropName, @Field("group_id") String groupId,@Field("notice_id") String notice_id);


    //群请求验证操作

    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/request.html")
    Observable<QDBaseEntity> applyJoinGroup(@Path("crop_name") String cropName, @Field("group_id") String groupId, @Field("account") String account, @Field("request_reason") String reason);

    /**
     * account comes before groupId here, unlike most methods, and the last argument fills
     * deal_account; swapping the first two strings still compiles but sends wrong values.
     * dealStatus is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/groups/deal_request.html")
    Observable<QDBaseEntity> dealInvite(@Path("crop_name") String cropName, @Field("account") String userAccount, @Field("group_id") String groupId, @Field("deal_status") int dealStatus, @Field("deal_reason") String dealReason,@Field("deal_account") String invite);
}
