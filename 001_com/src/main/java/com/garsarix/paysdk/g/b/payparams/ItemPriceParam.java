package com.garsarix.paysdk.g.b.payparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of GetFitVoucherRequest ("get_fit_voucher").
 */
public class ItemPriceParam extends RequestInfo {
    private String name;
    private String description;
    private int count;
    private float price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
