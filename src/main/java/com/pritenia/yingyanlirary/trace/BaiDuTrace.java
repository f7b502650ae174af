/*
 * Drives the Baidu trace SDK. It owns one LBSTraceClient and one Trace, builds the listeners that
 * react to SDK callbacks, and mirrors the results into static flags on YingYanClient and into the
 * "entitySetting" preferences. initClient must come before initTrace and init, since those use
 * mClient and context. init builds the listeners that startService and startGather hand to the
 * client. A successful start-trace callback starts gathering by itself, and location and attribute
 * callbacks store the latest speed, coordinates and gather time in preferences.
 */
package com.pritenia.yingyanlirary.trace;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TraceLocation;
import com.pritenia.yingyanlirary.TraceInterface;
import com.pritenia.yingyanlirary.YingYanClient;

import java.text.SimpleDateFormat;
import java.util.Map;

public class BaiDuTrace implements TraceInterface, OnCustomAttributeListener {
    /**
     * Trace监听器
     */
    public OnTraceListener traceListener = null;
    /**
     * entity监听器
     */
    public OnEntityListener entityListener = null;
    public SharedPreferences myPreference;
    public Context context;

    public LBSTraceClient mClient = null;
    public Trace mTrace = null;

    @Override
    public boolean checkClient() {
        return mClient == null ;
    }

    @Override
    public boolean checkTrace() {
        return mTrace == null ;
    }

    @Override
    public void initClient(Context context) {
        this.context = context;
        /**
         * 初始化轨迹服务客户端
         */

        this.mClient = new LBSTraceClient(context);
    }

    @Override
    public void initTrace(int serviceId, String entityName, int gatherTime, int packTime) {
        // Sets the collection and pack intervals on the client, so initClient must have run first.
        this.mClient.setInterval(gatherTime, packTime);
        // The Trace is created only once; later calls keep the first serviceId and update only the
        // entity name. For example, initTrace(1, "a", ...) followed by initTrace(2, "b", ...)
        // leaves service 1 with entity "b".
        if (mTrace == null){
            this.mTrace = new Trace(serviceId, entityName, false) ;
        }
        this.mTrace.setEntityName(entityName);

    }

    @Override
    public void init() {
        // Same preferences name as YingYanUtil, so both classes read and write one store.
        myPreference = context.getSharedPreferences("entitySetting", Context.MODE_PRIVATE);
        entityListener = new OnEntityListener() {
            @Override
            public void onReceiveLocation(TraceLocation traceLocation) {
                android.util.Log.e("YingYan", "收到定位数据 onReceiveLocation-->" + traceLocation+"\n精度:"+traceLocation+"\n维度"+traceLocation);
                SharedPreferences.Editor editor = myPreference.edit();
                editor.putFloat("gatherSpeed", traceLocation.getSpeed());
                // SharedPreferences has no double type, so coordinates are stored as raw long bits
                // to keep full precision. Readers must decode them with Double.longBitsToDouble.
                editor.putLong("gatherLatitude", Double.doubleToRawLongBits(traceLocation.getLatitude()));
                editor.putLong("gatherLongitude", Double.doubleToRawLongBits(traceLocation.getLongitude()));
                editor.commit();

            }
        };

        traceListener = new OnTraceListener() {
            /**
             * 绑定服务回调接口
             *
             * @param errorNo 错误码
             * @param message
             */
            @Override
            public void onBindServiceCallback(int errorNo, String message) {
                android.util.Log.e("YingYan", "绑定服务回调-->" + message);
            }

            /**
             * 开启服务回调接口
             *
             * @param errorNo 错误码
             * @param message
             */
            @Override
            public void onStartTraceCallback(int errorNo, String message) {
                android.util.Log.e("YingYan", "开启服务回调-->" + message);
                // errorNo 0, or any value of 10003 or above, counts as started and immediately
                // starts gathering. For example, 10003 sets the flag and gathers, while 10002
                // clears the flag.
                if (errorNo == 0 || 10003 <= errorNo) {
                    YingYanClient.isTraceStarted = true;
                    startGather();
                }else {
                    YingYanClient.isTraceStarted = false;
                }
            }

            /**
             * 停止服务回调接口
             *
             * @param errorNo 错误码
             * @param message
             */
            @Override
            public void onStopTraceCallback(int errorNo, String message) {
                android.util.Log.e("YingYan", "停止服务回调-->" + message);
                /**
                 * 修改采集状态
                 */
                if (0 == errorNo || 11004 == errorNo) {
                    YingYanClient.isTraceStarted = false;
                    YingYanClient.isGatherStarted = false;
                }
            }

            /**
             * 开启采集回调接口
             *
             * @param errorNo 错误码
             * @param message
             */
            @Override
            public void onStartGatherCallback(int errorNo, String message) {
                android.util.Log.e("YingYan", "开启采集回调-->" + message);
                // 12003 is accepted as well as 0; other codes leave isGatherStarted as it was.
                if (0 == errorNo || 12003 == errorNo) {
                    YingYanClient.isGatherStarted = true;
                }
            }

            /**
             * 停止采集回调接口
             *
             * @param errorNo 错误码
             * @param message
             */
            @Override
            public void onStopGatherCallback(int errorNo, String message) {
                android.util.Log.e("YingYan", "停止采集回调-->" + message);
                // 13003 is accepted as well as 0; other codes leave isGatherStarted as it was.
                if (0 == errorNo || 13003 == errorNo) {
                    YingYanClient.isGatherStarted = false;

                }
            }

            /**
             * 推送消息回调接口
             *
             * @param messageNo
             * @param message
             */
            @Override
            public void onPushCallback(byte messageNo, PushMessage message) {
            }

            /**
             * 初始化Bos回调接口
             *
             * @param errorNo 错误码
             * @param message
             */
            @Override
            public void onInitBOSCallback(int errorNo, String message) {

            }
        };
    }

    @Override
    public Map<String, String> onTrackAttributeCallback() {
        return null;
    }

    @Override
    public Map<String, String> onTrackAttributeCallback(long currentTime) {
        // The SDK passes the collection time in milliseconds; it is stored as gatherTime so it can
        // be read back from preferences.
        android.util.Log.e("YingYan","轨迹采集监听-->"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTime));
        SharedPreferences.Editor editor = myPreference.edit();
        editor.putLong("gatherTime", currentTime);
        editor.commit();

        return null;
    }

    @Override
    public void startGather() {
        // Skips silently when there is no client. Otherwise the outcome arrives later in
        // traceListener's onStartGatherCallback.
        if (checkClient()){
            return;
        }
        /**
         * 开启采集
         */
        mClient.startGather(traceListener);
    }

    /**
     * Starts the trace, registers this object for custom attribute callbacks, then queries the
     * real-time location. The location result reaches entityListener, which stores speed and
     * coordinates. The serviceId comes from mTrace, so initTrace must have run.
     */
    @Override
    public void startService() {
        /**
         * 开启服务
         */
        mClient.startTrace(mTrace, traceListener);

        /**
         * 设置自定义轨迹属性获取回调（使用鹰眼引擎默认采集周期时，轨迹属性获取周期和采集周期相同）
         */
        mClient.setOnCustomAttributeListener(this);

        /**
         * 查询实时location
         */
        mClient.queryRealTimeLoc(new LocRequest(mTrace.getServiceId()), entityListener);
    }

    @Override
    public void stopGather() {
        if (checkClient()){
            return;
        }
            // is_gather_stop is committed before the SDK call, so it is recorded even if
            // stopGather then throws. Any exception is printed and not rethrown.
            try {
                SharedPreferences.Editor editor = myPreference.edit();
                editor.putBoolean("is_gather_stop", true);
                editor.commit();
                mClient.stopGather(traceListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * The flags change only later, in onStopTraceCallback, when the SDK reports code 0 or 11004.
     */
    @Override
    public void stopService() {
        /**
         * 停止服务
         */
        mClient.stopTrace(mTrace, traceListener);
    }
}
