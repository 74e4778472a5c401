package com.garsarix.paysdk.g.b.apiparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of UpdateMessageStatusRequest ("update_message_status"). MessageReadNotifier and
 * UserModuleActivity set the same fields as account or user name, message type or status, message
 * id and token.
 */
public class SizeParam extends RequestInfo {
    private String label;
    private int width;
    private int height;
    private String unit;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAccount(String label) {
        this.label = label;
    }

    public void setUserName(String label) {
        this.label = label;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMessageType(int width) {
        this.width = width;
    }

    public void setMessageStatus(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMessageId(int height) {
        this.height = height;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setToken(String unit) {
        this.unit = unit;
    }
}
