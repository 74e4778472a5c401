package com.garsarix.paysdk.g.b.payparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of GetCsmVoucherRequest ("get_consume_voucher").
 */
public class ItemParam extends RequestInfo {
    private String name;
    private String value;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
