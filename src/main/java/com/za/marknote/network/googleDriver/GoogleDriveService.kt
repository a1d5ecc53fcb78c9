/*
 * Retrofit declarations for the Google Drive v3 REST calls used by sync: list, metadata, download,
 * create, multipart upload and update, and delete. The caller supplies the Authorization header.
 * An optional key query is left out when null, as Retrofit omits null query values.
 */
package com.za.marknote.network.googleDriver

import com.za.marknote.network.googleDriver.bean.DriveFileBeanBuild

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GoogleDriveService {

    @POST("drive/v3/files")
    suspend fun createFile(
        @Header("Authorization") author: String,
        @Body body: DriveFileBeanBuild,
        @Query("key") key: String? = null,
    ): ResponseBody

    /**
     * Searches the hidden appDataFolder space by default and asks only for the listed fields plus
     * nextPageToken. Pass that token back as pageToken to fetch the next page.
     */
    @GET("drive/v3/files")
    suspend fun getFileList(
        @Query("spaces") spaces: String = "appDataFolder",
        @Query("q") q: String?,
        @Query("fields") fields: String = "nextPageToken,files(id,name,createdTime,modifiedTime,size,parents,md5Checksum,mimeType)",
        @Header("Authorization") author: String,
        @Query("key") key: String? = null,
        @Query("pageToken") pageToken: String? = null,
    ): ResponseBody

    @GET("drive/v3/files/{fileId}")
    suspend fun getFileInfo(
        @Path("fileId") fileId: String,
        @Header("Authorization") author: String
    ): ResponseBody

    /**
     * alt=media returns the file's content instead of its metadata JSON.
     */
    @GET("drive/v3/files/{fileId}")
    suspend fun downloadFiles(
        @Path("fileId") fileId: String,
        @Query("alt") alt: String = "media",
        @Header("Authorization") author: String,
        @Query("key") key: String? = null,
    ): ResponseBody


    /**
     * Returns Response so the caller can check the status code even when the body is empty.
     */
    @DELETE("drive/v3/files/{fileId}")
    suspend fun deleteFile(
        @Path("fileId") fileId: String,
        @Header("Authorization") author: String,
        @Query("key") key: String? = null,
    ): Response<ResponseBody>

    /**
     * The multipart body carries a metadata part and a content part. contentType must carry the
     * body's multipart boundary.
     */
    @POST("upload/drive/v3/files?uploadType=multipart")
    suspend fun uploadFile(
        @Header("Authorization") author: String,
        @Header("Content-Type") contentType: String,
        @Body body: MultipartBody
    ): ResponseBody

    /**
     * Overwrites the content and metadata of the existing file fileId.
     */
    @PATCH("upload/drive/v3/files/{fileId}?uploadType=multipart")
    suspend fun uploadUpdateFile(
        @Path("fileId") fileId: String,
        @Header("Authorization") author: String,
        @Header("Content-Type") contentType: String,
        @Body body: MultipartBody,
        @Query("key") key: String? = null,
    ): ResponseBody

}
