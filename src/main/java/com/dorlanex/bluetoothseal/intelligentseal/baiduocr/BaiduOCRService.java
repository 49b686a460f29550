/*
 * Declares Retrofit calls for an OCR web service, each returning the raw ResponseBody so callers
 * parse the reply themselves. The token call sends credentials as query parameters; the two
 * recognition calls post form fields to the same endpoint with that token.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baiduocr;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaiduOCRService {
    /**
     * Takes no request body: grant type, key and secret all travel in the URL query.
     */
    @POST("oauth/2.0/token")
    Call<ResponseBody> getAccessToken(@Query("grant_type") String grantType,
                                       @Query("client_id") String apiKey,
                                       @Query("client_secret") String accessKey);

    @POST("rest/2.0/ocr/v1/general_basic")
    @FormUrlEncoded
    Call<ResponseBody> getRecognitionResultByUrl(@Field("access_token") String accessKey,
                                                 @Field("url") String url);
    /**
     * Same endpoint as the URL variant; only the form field differs, carrying image data instead
     * of an address.
     */
    @POST("rest/2.0/ocr/v1/general_basic")
    @FormUrlEncoded
    Call<ResponseBody> getRecognitionResultByImage(@Field("access_token") String accessKey,
                                                 @Field("image") String image);

}
