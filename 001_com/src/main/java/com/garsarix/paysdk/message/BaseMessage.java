/*
 * Base for messages passed to MessageManager.sendRequest. Each subclass names its method and
 * builds its JSON body on top of buildBaseJson. That envelope carries a business type, the method
 * name, device info, app info and a value read from a system property. buildErrorJson turns an
 * ErrorInfoBean into a code and desc pair for error reports.
 */
package com.garsarix.paysdk.message;

import com.veltefen.messagesdk.MessageHandler;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.enter.FrameworkInfo;
import com.garsarix.paysdk.util.SystemPropertiesReader;

import org.json.JSONObject;

public abstract class BaseMessage implements MessageHandler{

    /**
     * Cached envelope, null until the first buildBaseJson call; subclasses put their own fields
     * into this same object.
     */
    protected JSONObject requestJson;
    /**
     * Returns the complete JSON text to send; the subclasses shown start from buildBaseJson and
     * add fields.
     */
    abstract String buildBody();
    abstract String getMethodName();

    protected JSONObject buildErrorJson(ErrorInfoBean errorInfo){
        JSONObject errorJson = new JSONObject();
        errorJson.put("code", errorInfo.getStateCode());
        errorJson.put("desc", errorInfo.getErrorMessage());
        return errorJson;
    }

    /**
     * bizType and methodName only take effect on the first call; later calls return the cached
     * object unchanged, including its first client_time.
     */
    protected JSONObject buildBaseJson(int bizType, String methodName) {
        if (requestJson == null) {
            final JSONObject androidInfo = new JSONObject();
            androidInfo.put("android_id", FrameworkInfo.getDeviceId());
            androidInfo.put("android_serial_number", FrameworkInfo.getSerialNumber());

            final JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("mac", FrameworkInfo.getMacAddress());
            deviceInfo.put("imei", FrameworkInfo.getImei());
            deviceInfo.put("imsi", FrameworkInfo.getIpAddress());
            deviceInfo.put("net_type", FrameworkInfo.getNetworkOperator());
            deviceInfo.put("os", FrameworkInfo.getPlatformType());
            deviceInfo.put("os_version", FrameworkInfo.getOsVersion());
            deviceInfo.put("brand", FrameworkInfo.getDeviceBrand());
            deviceInfo.put("model", FrameworkInfo.getNetworkType());
            deviceInfo.put("base_band", FrameworkInfo.getCpuAbi());
            deviceInfo.put("kernel", FrameworkInfo.getLanguage());
            deviceInfo.put("lac", FrameworkInfo.getScreenWidth());
            deviceInfo.put("cell_id", FrameworkInfo.getScreenHeight());
            deviceInfo.put("android_info", androidInfo);

            final JSONObject appInfo = new JSONObject();
            appInfo.put("app_id", FrameworkInfo.getAppId());
            appInfo.put("package_name", FrameworkInfo.getCacheDir());
            appInfo.put("sdk_version", FrameworkInfo.getSdkVersion());
            appInfo.put("channel", FrameworkInfo.getChannel());
            appInfo.put("app_version", FrameworkInfo.getAppVersion());
            // Client time is in whole seconds: 5999 ms becomes 5.
            appInfo.put("client_time", System.currentTimeMillis() / 1000);

            requestJson = new JSONObject();
            requestJson.put("biz_type", bizType);
            requestJson.put("method", methodName);
            requestJson.put("device_info", deviceInfo);
            requestJson.put("other_info", appInfo);
            // did comes from a system property read when the envelope is first built.
            requestJson.put("did", SystemPropertiesReader.get("ro.droid4x.did"));
        }

        return requestJson;
    }
}
