/*
 * Holds what every request shares: the parameter JSON built from RequestInfo, Volley listeners
 * that forward to handleRawResponse and handleError, and fixed version and source values.
 * Subclasses provide the method name, URL, request type, tag, name and sign. FormPostRequest and
 * StringRequestBuilder turn these into a form body and a Volley request.
 */
package com.garsarix.paysdk.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garsarix.paysdk.enter.FrameworkInfo;
import com.garsarix.paysdk.message.CloudSdk;

import org.json.JSONException;
import org.json.JSONObject;

abstract class BaseRequest {

    /**
     * Built once and reused. getSign signs its text, so any change here changes the sign.
     */
    protected JSONObject paramJson;

    protected JSONObject buildParams(RequestInfo requestInfo) throws JSONException {

        // Once paramJson is set, later calls return it unchanged and ignore the RequestInfo they
        // are given.
        if (paramJson == null) {
            // 安卓参数
            JSONObject androidIdJO = new JSONObject();
            // The resulting shape is {"device_info": {... , "android_info": {...}}, "other_info":
            // {...}, "did": ...}.
            androidIdJO.put("android_id", requestInfo.getSystemIdInfo().getAndroidId());
            androidIdJO.put("android_serial_number", requestInfo.getSystemIdInfo().getSerialNumber());

            // 设备参数
            JSONObject deviceJO = new JSONObject();
            deviceJO.put("mac", requestInfo.getDeviceInfo().getMac());
            deviceJO.put("imei", requestInfo.getDeviceInfo().getImei());
            deviceJO.put("imsi", requestInfo.getDeviceInfo().getImsi());
            deviceJO.put("net_type", requestInfo.getDeviceInfo().getNetType());
            deviceJO.put("os", requestInfo.getDeviceInfo().getOs());
            deviceJO.put("os_version", requestInfo.getDeviceInfo().getOsVersion());
            deviceJO.put("brand", requestInfo.getDeviceInfo().getBrand());
            deviceJO.put("model", requestInfo.getDeviceInfo().getModel());
            deviceJO.put("base_band", requestInfo.getDeviceInfo().getBaseBand());
            deviceJO.put("kernel", requestInfo.getDeviceInfo().getKernel());
            deviceJO.put("lac", requestInfo.getDeviceInfo().getLac());
            deviceJO.put("cell_id", requestInfo.getDeviceInfo().getCellId());
            deviceJO.put("android_info", androidIdJO);

            // APP其他参数
            JSONObject otherInfoJO = new JSONObject();
            // The other_info values come from DeviceDetailInfo getters whose names differ from
            // their sources. getMac holds FrameworkInfo.getAppId, getImei the cache dir, getImsi
            // the SDK version, getNetType the channel, getOs the app version and getOsVersion the
            // channel key.
            otherInfoJO.put("app_id", requestInfo.getAppInfo().getMac());
            otherInfoJO.put("package_name", requestInfo.getAppInfo().getImei());
            otherInfoJO.put("sdk_version", requestInfo.getAppInfo().getImsi());
            otherInfoJO.put("channel", requestInfo.getAppInfo().getNetType());
            otherInfoJO.put("app_version", requestInfo.getAppInfo().getOs());
            otherInfoJO.put("client_time", requestInfo.getAppInfo().getTimestamp());
            // Both cloud fields follow CloudSdk.isDebugEnabled. When it is on they are 1 and the
            // user id; when it is off they are 0 and an empty string.
            otherInfoJO.put("is_cloud_instance", CloudSdk.isDebugEnabled() ? 1 : 0);
            otherInfoJO.put("cloud_message_id", CloudSdk.isDebugEnabled() ? CloudSdk.getUserId() : "");
            // 这里填的是app的渠道号
            otherInfoJO.put("init_channel", requestInfo.getAppInfo().getOsVersion());

            paramJson = new JSONObject();
            paramJson.put("device_info", deviceJO);
            paramJson.put("other_info", otherInfoJO);
            // Droid4X 设备ID
            paramJson.put("did", requestInfo.getDeviceId());
        }

        return paramJson;
    }

    protected abstract String getRequestTag();

    protected abstract String getRequestName();

    /**
     * Field initializers run right after BaseRequest's super call, so each instance gets its own
     * adapters bound to this object.
     */
    protected Response.Listener responseListener = new RequestListenerAdapter(this);
    protected Response.ErrorListener errorListener = new RequestErrorAdapter(this);

    protected abstract void handleRawResponse(Object responseStr);


    protected abstract void handleError(VolleyError error);

    /**
     * 版本
     */
    protected String getVersion() {
        // Sent as the version form field by FormPostRequest; subclasses may override it.
        return "1.0";
    }

    /**
     * 渠道来源字段
     */
    protected String getRequestSourceIndex() {
        // Sent as the request_source_index form field, read from FrameworkInfo's meta data.
        return FrameworkInfo.getMetaRequestSource();
    }

    public abstract String getSign();

    
    public abstract String getMethod();

    
    protected abstract String getUrl();
    
    /**
     * StringRequestBuilder passes this to Volley as the method code.
     */
    protected abstract int getRequestType();
}
