/*
 * Wraps the shared trace client behind an app-facing API. startService checks the client, resolves
 * the entity name, initialises the trace, saves the run settings into the "entitySetting"
 * preferences, starts tracing and then launches the AliveServiceA keep-alive service. stopService
 * works the other way: it stops AliveServiceA first, then the trace, and records the stop in the
 * same preferences. startGather and stopGather forward directly to the object returned by
 * YingYanClient.getTraceData().
 */
package com.pritenia.yingyanlirary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.pritenia.yingyanlirary.service.AliveServiceA;
import com.pritenia.yingyanlirary.utils.CommonUtil;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

public class YingYanUtil {
    public Context context;
    /**
     * Opened under the same "entitySetting" name that holds entity_name, so an entity saved by an
     * earlier call can be reused when a caller passes none.
     */
    public SharedPreferences myPreference;
    public YingYanUtil(Context context) {
        this.context = context;
        myPreference = context.getSharedPreferences("entitySetting", Context.MODE_PRIVATE);
    }

    /**
     * 开始service服务
     */
    public void startAliveService(boolean isWindAlive) {
        // Starts the service when isWindAlive is false, or when it is true but the service is not
        // running. For example, isWindAlive=true with the service already running does nothing.
        boolean isRunning = CommonUtil.isServiceRunning(context, AliveServiceA.class.getName());
        if (!isWindAlive || !isRunning) {
            Intent intent = new Intent(context, AliveServiceA.class);
            // From API 26 (O) on, starting a service from the background must go through
            // startForegroundService, which requires the service to call startForeground shortly
            // after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    /**
     * 开启采集
     */
    public void startGather() {
        YingYanClient.getTraceData().startGather();
    }

    /**
     * 开启服务
     *
     * @param serviceId             int 百度鹰眼服务id
     * @param entityName            String 百度鹰眼对应entityName
     * @param gatherTime            int 定位周期
     * @param packTime              int 打包周期
     * @param isWindAlive           boolean true 服务已在运行时不重复启动  false 总是启动服务
     * @param notification_title    String 前台服务通知的标题
     * @param notification_content  String 前台服务通知的内容
     * @param bai_du_notification_title       String 鹰眼service前台服务 通知的title
     * @param bai_du_notification_title_400111       String 鹰眼service前台服务 通知的事情
     * @param consignmentId      委托单id
     * @param trackId     轨迹id
     * @param terminalId  提货点id
     */
    public void startService(int serviceId, String entityName, int gatherTime, int packTime,
                             boolean isWindAlive, String notification_title, String notification_content,
                             String bai_du_notification_title, String bai_du_notification_title_400111,
                             String consignmentId, long trackId, long terminalId) {

        // When checkClient() reports true, nothing runs and no settings are touched. The failure
        // is posted through postCatchedException, with the entity name for context.
        if (YingYanClient.getTraceData().checkClient()){
            FileDownloadHelper.postCatchedException(new Throwable("鹰眼mClient为空。" + entityName));
            return;
        }
        android.util.Log.d("YingYan", "rn调用了开启服务的方法");
        // A null or empty name falls back to the entity_name saved by an earlier call of this
        // method.
        if (entityName == null || entityName.equals("")) {
            entityName = myPreference.getString("entity_name", "");
        }
        //初始化鹰眼服务设置
        YingYanClient.initTrace(
                serviceId,
                entityName,
                gatherTime,
                packTime);
        // Checked only after initTrace, so it reflects the state that initTrace leaves behind.
        if (YingYanClient.getTraceData().checkTrace()){
            FileDownloadHelper.postCatchedException(new Throwable("鹰眼mTrace为空。" + entityName));
            return;
        }

        //保存服务状态
        SharedPreferences.Editor editor = myPreference.edit();
        editor.putBoolean("is_service_stop", false);
        editor.putString("bai_du_notification_title", bai_du_notification_title);
        editor.putString("bai_du_notification_title_400111", bai_du_notification_title_400111);
        editor.putString("notification_title", notification_title);
        editor.putString("notification_content", notification_content);
        editor.putInt("service_id", serviceId);
        editor.putString("entity_name", entityName);
        editor.putString("consignmentId", consignmentId);

        // Zero means "not supplied": the key is left as it is, so a value from a previous run
        // survives. For example, trackId 0 keeps an earlier stored 42.
        if (trackId != 0){
            editor.putLong("trackId", trackId);
        }
        if (terminalId != 0){
            editor.putLong("terminalId", terminalId);
        }
        // commit() writes synchronously, so these settings are persisted before tracing and the
        // keep-alive service start.
        editor.commit();

        //开启百度服务，并发送监听
        YingYanClient.getTraceData().startService();

        //启动保活服务，失败时重试一次
        try {
            // If the first attempt throws, the error is reported and one more attempt is made. An
            // exception from that retry propagates to the caller.
            startAliveService(isWindAlive);
        } catch (Exception e) {
            FileDownloadHelper.postCatchedException(new Throwable("鹰眼startService:" + e.getMessage()));
            startAliveService(isWindAlive);
        }
    }

    /**
     * 停止采集
     */
    public void stopGather() {
        YingYanClient.getTraceData().stopGather();
    }

    /**
     * 停止百度鹰眼所有服务
     */
    public void stopService() {
        try {
            /**
             * 停止service服务
             */
            Intent intent = new Intent(context, AliveServiceA.class);
            // The keep-alive service is stopped before the client check, so it stops even when the
            // trace client is missing.
            context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a client the method returns here, and is_service_stop is not set to true.
        if (YingYanClient.getTraceData().checkClient()){
            return;
        }

        YingYanClient.getTraceData().stopService();
        SharedPreferences.Editor editor = myPreference.edit();
        editor.putBoolean("is_service_stop", true);
        editor.commit();
    }
}
