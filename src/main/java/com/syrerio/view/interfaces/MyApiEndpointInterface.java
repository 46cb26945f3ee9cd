/*
 * Retrofit service definition for uploading a picture in one of three contexts and streaming a
 * file download. Each upload is a multipart POST that sends the auth token and language key as the
 * Authorization and Locale headers, the image as a file part and ids as text parts, and returns a
 * Call the caller must execute or enqueue. Relative paths resolve against the base URL of the
 * Retrofit instance that creates the interface. getFile instead takes a full URL through @Url and
 * returns an RxJava Observable, with @Streaming so the body is read as a stream rather than fully
 * buffered in memory.
 */
package com.syrerio.view.interfaces;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MyApiEndpointInterface {
    @Multipart
    @POST("group/add_profile_pic")
    Call<ResponseBody> postImage(@Header("Authorization") String authToken, @Header("Locale") String apiLanguageKey, @Part MultipartBody.Part image, @Part("user_id") RequestBody user_id);

    @Multipart
    @POST("photo_timeline/add_image")
    Call<ResponseBody> postImageTimeline(@Header("Authorization") String authToken, @Header("Locale") String apiLanguageKey, @Part MultipartBody.Part image, @Part("user_id") RequestBody user_id, @Part("index") RequestBody index, @Part("month") RequestBody month);

    @Multipart
    @POST("journal/add_picture")
    Call<ResponseBody> postImageJournal(@Header("Authorization") String authToken, @Header("Locale") String apiLanguageKey, @Part MultipartBody.Part image, @Part("user_id") RequestBody user_id, @Part("journal_id") RequestBody journal_id);

    @Streaming
    @GET
    Observable<ResponseBody> getFile(@Url String imageUrl);
}
