/*
 * Builds the JSON body for the "client_action_log" call from a PayConfigParam: three top-level
 * fields plus a nested "action_attach" object. getRequestBody fills the inherited paramJson, calls
 * putActionAttach to add the nested object, then serialises everything. The pairing of getter to
 * JSON key is fixed only by the put calls, so read those to see which server key a config value
 * feeds. A JSONException anywhere is logged and turns the result into an empty string.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.PayConfigParam;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class DataStatisticsRequest extends ApiRequest {

    public DataStatisticsRequest(@NonNull PayConfigParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "DataStatisticsRequest";
    }

    @Override
    protected String getRequestBody() {
        // Stays empty if any put throws, so callers receive "" rather than a partially filled
        // body.
        String jsonResult = "";

        try {
            // These three keys are written every time; org.json's put with a null value removes
            // the key instead of storing it, so a null getter result leaves that field out.
            paramJson.put("account", ((PayConfigParam) params).getPublicKey());
            paramJson.put("scene", ((PayConfigParam) params).getAppId());
            paramJson.put("action", ((PayConfigParam) params).getAppSecret());
            // Must run before toString so the nested object is part of the serialised body.
            putActionAttach();
            jsonResult = paramJson.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError(getTag(), "getParamsJson()", e);
        }

        return jsonResult;
    }

    /**
     * Each optional field uses -1 (numbers) or null (objects) to mean "not set" and is then left
     * out. For example, a retry count of 2 with every other value unset gives
     * {"screen_direction":2}. If every value is unset, an empty "action_attach" object is still
     * sent rather than the key being missing.
     */
    private void putActionAttach() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        if (((PayConfigParam) params).getRetryCount() != -1) {
            jsonObject.put("screen_direction", ((PayConfigParam) params).getRetryCount());
        }

        if (((PayConfigParam) params).getConnectTimeout() != -1) {
            jsonObject.put("is_force_up", ((PayConfigParam) params).getConnectTimeout());
        }

        if (((PayConfigParam) params).getReadTimeout() != -1) {
            jsonObject.put("is_auto_login", ((PayConfigParam) params).getReadTimeout());
        }

        if (((PayConfigParam) params).getWriteTimeout() != -1) {
            jsonObject.put("message_id", ((PayConfigParam) params).getWriteTimeout());
        }

        if (((PayConfigParam) params).getMaxRetry() != -1) {
            jsonObject.put("message_type", ((PayConfigParam) params).getMaxRetry());
        }

        if (((PayConfigParam) params).getEnvironment() != null) {
            jsonObject.put("floating_box_display_type", ((PayConfigParam) params).getEnvironment());
        }

        if (((PayConfigParam) params).getSandboxMode() != -1) {
            jsonObject.put("go_to_safe_center_or_update_pwd", ((PayConfigParam) params).getSandboxMode());
        }

        if (((PayConfigParam) params).getLogLevel() != -1) {
            jsonObject.put("banner_msg_id_click", ((PayConfigParam) params).getLogLevel());
        }

        if (((PayConfigParam) params).getCallbackUrl() != null) {
            jsonObject.put("banner_msg_ids_show", ((PayConfigParam) params).getCallbackUrl());
        }
        if (((PayConfigParam) params).getPollInterval() != -1) {
            jsonObject.put("activity_type", ((PayConfigParam) params).getPollInterval());
        }

        if (((PayConfigParam) params).getScale() != -1) {
            jsonObject.put("order_money", ((PayConfigParam) params).getScale());
        }
        if (((PayConfigParam) params).getPort() != -1) {
            jsonObject.put("pay_type", ((PayConfigParam) params).getPort());
        }
        if (((PayConfigParam) params).getPriority() != -1) {
            jsonObject.put("is_fix_recharge_money", ((PayConfigParam) params).getPriority());
        }
        if (((PayConfigParam) params).getCacheSize() != -1) {
            jsonObject.put("is_common_pay_type", ((PayConfigParam) params).getCacheSize());
        }
        if (((PayConfigParam) params).getThreadCount() != -1) {
            jsonObject.put("quick_pay_type", ((PayConfigParam) params).getThreadCount());
        }

        // put replaces any earlier "action_attach", so building the body twice on one instance
        // neither nests nor duplicates it.
        paramJson.put("action_attach", jsonObject);
    }

    /**
     * The same string serves as both the method name and the request tag.
     */
    @Override
    public String getMethod() {
        return "client_action_log";

    }

    @Override
    protected String getRequestTag() {
        return "client_action_log";
    }

    @Override
    protected String getRequestName() {
        return "Data Statistics Request";
    }
}
