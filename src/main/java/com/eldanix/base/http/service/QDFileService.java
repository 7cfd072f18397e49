package com.eldanix.base.http.service;

import com.eldanix.base.http.QDBaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * <p>
 * 用以上传和下载文件
 * </p>
 *
 */

public interface QDFileService {

    /**
     * 上传文件
     *
     * @param file 上传的文件
     */
    @Multipart
    @POST("/api/{crop_name}/common/upload.html")
    Observable<QDBaseEntity> uploadFile(@Path("crop_name") String cropName, @Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    /**
     * 上传视频文件
     * @param cropName 标识id
     * @param file 文件
     * @param params 表单参数
     */
    @Multipart
    @POST("/api/{crop_name}/common/upload.html")
    Observable<QDBaseEntity> uploadFile(@Path("crop_name") String cropName, @Part MultipartBody.Part file
            , @Part MultipartBody.Part thumbnail,
                                        @PartMap Map<String, RequestBody> params);

    /**
     * 下载文件
     *
     * @return call
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);


    /**
     * 分块下载
     *
     * @param range  分块下载的范围标识
     * @param url    下载地址
     * @return       call
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Header("Range") String range, @Url String url);


    /**
     * Posted to /api/upload.html with no crop_name segment. Each MultipartBody.Part carries its
     * own name and headers, and parts go into the body in parameter order. Retrofit leaves a null
     * part out of the body instead of failing.
     */
    @Multipart
    @POST("/api/upload.html")
    Observable<QDBaseEntity> uploadFile(@Part MultipartBody.Part file, @Part MultipartBody.Part attachment, @Part MultipartBody.Part extra);


    /**
     * Same endpoint as the three-part overload, with cover added as a fourth part. The path starts
     * with '/', so it resolves against the host of the base URL and drops any path the base URL
     * has. This holds for every endpoint in these services.
     */
    @Multipart
    @POST("/api/upload.html")
    Observable<QDBaseEntity> uploadFile(@Part MultipartBody.Part file, @Part MultipartBody.Part attachment, @Part MultipartBody.Part extra, @Part MultipartBody.Part cover);


    /**
     * 上传云盘文件
     *
     * @param rootId 云盘ID
     * @param file   上传的文件
     * @param name   文件名
     * @param size   文件字节大小
     * @param md5    文件的md5加密验证码
     * @return 文件信息
     */
    @Multipart
    @POST("/api/pan/roots/{root_id}/files.html")
    Observable<QDBaseEntity> uploadCloudFile(@Path("root_id") String rootId, @Part MultipartBody.Part file, @Part MultipartBody.Part name, @Part MultipartBody.Part size, @Part MultipartBody.Part md5);

    /**
     * 分块上传云盘文件
     *
     * @param rootId     云盘ID
     * @param file       当前分块文件
     * @param name       文件名
     * @param size       文件字节大小
     * @param chunkIndex 当前分块的编号
     * @param chunkTotal 总分块数量
     * @return 文件信息
     */
    @Multipart
    @POST("/api/pan/roots/{root_id}/chunk.html")
    Observable<QDBaseEntity> uploadChunkFile(@Path("root_id") String rootId, @Part MultipartBody.Part file, @Part MultipartBody.Part name, @Part MultipartBody.Part size, @Part MultipartBody.Part chunkIndex, @Part MultipartBody.Part chunkTotal);
}
