/*
 * Holds a process-wide Retrofit instance and the ApiService built from it, and sends three
 * asynchronous uploads: a trajectory report, a parameter save and a destination upload.
 * initRetrofit must run first with the base URL, because getApiService creates the service lazily
 * from the retrofit field and then caches it. Each upload prefixes the token with "Bearer ",
 * enqueues the call and reports completion to an optional listener. Request bodies are UTF-8 JSON
 * built with Gson; the builder adds no converter, so responses arrive as raw ResponseBody.
 */
package com.pritenia.yingyanlirary.net;

import com.google.gson.Gson;
import com.pritenia.yingyanlirary.model.ConsignmentDestinationUploadInputModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class RetrofitUtil {
    public ApiService apiService;
    /**
     * Created eagerly when the class loads. The upload methods route their calls through this
     * instance via getInstance(), so this is the instance whose retrofit must be initialised.
     */
    public static RetrofitUtil instance = new RetrofitUtil();
    public Retrofit retrofit;

    public static RetrofitUtil getInstance() {
        return instance;
    }

    /**
     * 接口监听
     */
    public interface ReportingListener {
        void onError(String e);

        void reporting();
    }

    /**
     * 接口监听
     */
    public interface RequestListener {
        void fail(String msg);

        void success();
    }

    public void initRetrofit(String url) {
        // Retrofit rejects an invalid base URL, and it requires a base URL that has a path to end
        // with a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .build();
    }

    /**
     * 调用混链接口，上报监控
     * @param token
     * @param billCode 委托单id
     * @param carrierTel 监控手机号
     * @param isOk 监控状态
     * @param speed 速度
     * @param latitude 纬度
     * @param longitude 经度
     * @param plateNumber 车牌号
     */
    public  void reportingException(final String token, String billCode, String carrierTel, boolean isOk, double speed,
                                                          double latitude, double longitude, String plateNumber,
                                    final ReportingListener reportingListener) {
        // Gson rejects NaN by default, so NaN coordinates become -1 before serialising. For
        // example, latitude NaN with longitude 116.4 is sent as latitude -1, longitude 116.4.
        if (Double.isNaN(longitude)) {
            longitude = -1;
        }
        if (Double.isNaN(latitude)) {
            latitude = -1;
        }

        ReportTrajectoryBean reportTrajectoryBean = new ReportTrajectoryBean();
        reportTrajectoryBean.setBillCode(billCode);
        reportTrajectoryBean.setCarrierTel(carrierTel);
        reportTrajectoryBean.setOk(isOk);
        reportTrajectoryBean.setSpeed(speed);
        reportTrajectoryBean.setLatitude(latitude);
        reportTrajectoryBean.setLongitude(longitude);
        reportTrajectoryBean.setPlateNumber(plateNumber);
        android.util.Log.e("YingYan","上报参数-->"+reportTrajectoryBean);
        // Gson serialises the bean's fields by name, so the JSON keys are billCode, carrierTel,
        // isOk, speed, latitude, longitude and plateNumber.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(reportTrajectoryBean));
        getInstance()
                .getApiService()
                .reportingException("Bearer "+token, requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        android.util.Log.e("YingYan", "上报响应-->" + response.code() + response.toString());
                        if (reportingListener != null) {
                            reportingListener.reporting();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (reportingListener != null) {
                            reportingListener.onError(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Passes the four values as separate ApiService arguments rather than a JSON body. As with the
     * other uploads, any HTTP response counts as success.
     */
    public  void saveGaoDePara(String token, String consignmentId, String gaoDE_ID, String gaoDE_KEY, final RequestListener requestListener) {
        getInstance()
                .getApiService()
                .saveGaoDePara("Bearer "+token, consignmentId, gaoDE_ID,gaoDE_KEY)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        android.util.Log.e("YingYan", "上传猎鹰配置结果响应-->" + response.code() + response.toString());
                        if (requestListener != null) {
                            requestListener.success();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        android.util.Log.e("YingYan", "上传猎鹰配置结果响应错误-->" + t.getMessage());
                        if (requestListener != null) {
                            requestListener.fail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * The model is serialised with Gson twice, once for the log line and once for the request
     * body.
     */
    public  void consignmentDestinationUpload(String token, ConsignmentDestinationUploadInputModel consignmentDestinationUploadInputModel, final RequestListener requestListener) {
        android.util.Log.e("YingYan","上报参数-->"+new Gson().toJson(consignmentDestinationUploadInputModel));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(consignmentDestinationUploadInputModel));
        getInstance()
                .getApiService()
                .consignmentDestinationUpload("Bearer "+token,requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        android.util.Log.e("YingYan", "部平台上传结果响应-->" + response.code() + response.toString());
                        if (requestListener != null) {
                            requestListener.success();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        android.util.Log.e("YingYan", "部平台上传结果响应错误-->" + t.getMessage());
                        if (requestListener != null) {
                            requestListener.fail(t.getMessage());
                        }
                    }
                });
    }


    public ApiService getApiService() {
        // Built once and cached, so a later initRetrofit call replaces retrofit but not this
        // service.
        if (apiService == null) {
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
