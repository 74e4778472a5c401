package com.garsarix.paysdk.g.b.payparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of CalcuBackRequest ("get_charge_back_money").
 */
public class MultiAmountParam extends RequestInfo {
    private String title;
    private String remark;
    private int mode;
    private int count;
    private double[] amounts;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double[] getAmounts() {
        return amounts;
    }

    public void setAmounts(double[] amounts) {
        this.amounts = amounts;
    }
}
