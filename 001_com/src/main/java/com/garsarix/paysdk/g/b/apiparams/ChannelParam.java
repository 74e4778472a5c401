package com.garsarix.paysdk.g.b.apiparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of SendCheckCodeRequest ("send_code"). RegisterFragment sets the same fields as phone
 * number, code type, user id and token.
 */
public class ChannelParam extends RequestInfo {
    private String channelName;
    private int channelId;
    private String channelUrl;
    private String channelIcon;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPhoneNumber(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCodeType(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setUserId(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setToken(String channelIcon) {
        this.channelIcon = channelIcon;
    }
}
