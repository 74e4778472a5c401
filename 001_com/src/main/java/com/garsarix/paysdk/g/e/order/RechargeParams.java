/*
 * Collects three integer recharge settings and turns them into a JSON object keyed
 * "activity_type", "recharge_card_id" and "client_scene". Each field is 0 until its setter runs,
 * so an unset value is sent as 0 rather than left out.
 */
package com.garsarix.paysdk.g.e.order;

import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeParams {
    private int activityType;
    private int rechargeCardId;
    private int clientScene;

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setRechargeCardId(int rechargeCardId) {
        this.rechargeCardId = rechargeCardId;
    }

    public void setClientScene(int clientScene) {
        this.clientScene = clientScene;
    }

    /**
     * Builds a fresh object on each call, so the output reflects the current fields. If no setter
     * has run, all three keys are still present, each with the value 0.
     */
    public String toJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("activity_type", activityType);
        json.put("recharge_card_id", rechargeCardId);
        json.put("client_scene", clientScene);
        return json.toString();
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("activity_type", activityType);
        json.put("recharge_card_id", rechargeCardId);
        json.put("client_scene", clientScene);
        return json;
    }
}
