package com.garsarix.paysdk.g.b.payparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of QueryOrderRequest ("get_order_record_list"): the request reads the notice content (the
 * login name) as getNoticeType and the notice type (1 recharge, 2 consume) as getOrderType.
 */
public class NoticeParam extends RequestInfo {
    private String noticeContent;
    private String token;
    private int noticeType;

    public String getNoticeType() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getOrderType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }
}
