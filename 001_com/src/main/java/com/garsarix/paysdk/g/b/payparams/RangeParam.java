package com.garsarix.paysdk.g.b.payparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of ObtainVoucherRequest ("get_vouchers").
 */
public class RangeParam extends RequestInfo {
    private String label;
    private String unit;
    private int minValue;
    private int maxValue;
    private int step;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
