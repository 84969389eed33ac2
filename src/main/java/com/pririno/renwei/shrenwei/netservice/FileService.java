/*
 * Uploads a file as one multipart POST: a part named file from the given RequestBody, plus a
 * MultipartBody.Part that carries its own name and headers.
 */
package com.pririno.renwei.shrenwei.netservice;

import com.pririno.renwei.shrenwei.base.FileUploadBase;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 文件上传接口
 */

public interface FileService {
	
	@Multipart
	@POST("upload")
	Call<FileUploadBase> upload(@Part("file")RequestBody file, @Part MultipartBody.Part body);
	
}
