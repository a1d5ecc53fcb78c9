package com.lib.request.services

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 服务节点更新接口
 */
interface NodeService {

    /**
     * 更新服务节点
     * @param type 新节列表标记
     * @param version 当前列表版本
     */
    @GET(".")
    fun getNewNode(@Query("type") type: String, @Query("version") version: String): Call<ResponseBody>

    /**
     * 以流的方式下载指定地址的文件
     */
    @Streaming
    @GET
    fun download(@Url url: String): Call<ResponseBody>

}
