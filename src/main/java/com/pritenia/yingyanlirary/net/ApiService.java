/*
 * Declares three POST endpoints as Retrofit calls resolved against the base URL. Each call takes
 * the whole Authorization header value and returns a raw ResponseBody, so callers decide how to
 * read or ignore the reply.
 */
package com.pritenia.yingyanlirary.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend calls, relative to the base URL given to RetrofitUtil.initRetrofit.
 */
public interface ApiService {
    @POST("reportingException")
    Call<ResponseBody> reportingException(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * The three values travel as URL query parameters in declaration order, not in the request
     * body.
     */
    @POST("saveGaoDePara")
    Call<ResponseBody> saveGaoDePara(@Header("Authorization") String token,
                                     @Query("consignmentId") String consignmentId,
                                     @Query("gaoDE_ID") String gaoDE_ID,
                                     @Query("gaoDE_KEY") String gaoDE_KEY);

    @POST("consignmentDestinationUpload")
    Call<ResponseBody> consignmentDestinationUpload(@Header("Authorization") String token, @Body RequestBody body);
}
