/*
 * Declares Retrofit endpoints for the current user: reporting sensitive-word hits and reading or
 * writing conversation and notification settings, each a form-encoded POST under /api/{crop_name}/
 * returning Observable<QDBaseEntity>.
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

public interface QDSelfService {
    /**
     * Map values are Object, so each is sent as its toString() text; this path has no .html
     * suffix, unlike the others.
     */
    @FormUrlEncoded
    @POST("/api/{crop_name}/statistics/sensitive_word")
    Observable<QDBaseEntity> sendBadWordNotice(@Path("crop_name") String cropName, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/{crop_name}/users/set_conversion.html")
    Observable<QDBaseEntity> setConversation(@Path("crop_name") String cropName,
                                             @Field("account") String account, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/{crop_name}/users/get_conversion.html")
    Observable<QDBaseEntity> getConversation(@Path("crop_name") String cropName, @Field("account") String account);

    @FormUrlEncoded
    @POST("/api/{crop_name}/users/set_notification.html")
    Observable<QDBaseEntity> setDisturb(@Path("crop_name") String cropName, @Field("account") String account, @FieldMap Map<String, String> params);
}
