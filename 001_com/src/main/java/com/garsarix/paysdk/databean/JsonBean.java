package com.garsarix.paysdk.databean;

import android.util.Log;

import com.garsarix.paysdk.util.FeatureFlags;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据Bean基类：统一要求子类提供JSON对象的转换方法。
 * 以方便在toString方法中统一处理。
 */
public abstract class JsonBean {

    /**
     * 子类必须实现的JSONObject转换接口。
     * @return 转成JSONObject结构的对象
     */
    public abstract JSONObject toJson() throws JSONException;

    /**
     * @return JSON字符串，可用于提供数据Bean内容给前端。
     */
    @Override
    public String toString() {
        // Never throws. A null from toJson and a JSONException each map to a fixed marker string,
        // and the extra Log.e call happens only in test mode.
        try {
            JSONObject obj = toJson();
            if (obj == null) {
                return "Not override toJson()";
            } else {
                return obj.toString();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();

            if (FeatureFlags.isTestMode()) {
                Log.e("Bean", this.getClass().getSimpleName() + " toString()", ex);
            }

            return "JSONException";
        }
    }

}
