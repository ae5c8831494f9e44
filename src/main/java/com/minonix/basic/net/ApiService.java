/*
 * Declares the two Retrofit calls RetrofitRequest makes, each sending to the given URL and
 * emitting the reply parsed as a JSONObject.
 */
package com.minonix.basic.net;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    @POST
    Observable<JSONObject> post(@Url String path, @Body RequestBody body);

    /**
     * Multipart upload with two parts: a JSON form field and a file.
     */
    @Multipart
    @POST
    Observable<JSONObject> update(@Url String url, @Part MultipartBody.Part body, @Part MultipartBody.Part file);
}
