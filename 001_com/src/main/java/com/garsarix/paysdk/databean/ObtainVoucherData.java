/*
 * Holds a page of vouchers with its total page count and voucher count, produces JSON through
 * toJson, and travels as a Parcelable. There is no JSON parser in this class, so within it the
 * fields are filled only by the Parcel constructor, which reads them in the order writeToParcel
 * writes them.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public  class ObtainVoucherData extends JsonBean implements Parcelable {
    private int totalPageCount;
    private int voucherCount;
    private List/*<VoucherInfo>*/  vouchers = null;

    private  ObtainVoucherData(){ }

    @Override
    public  JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("total_page_count", totalPageCount);
        jsonObject.put("voucher_count", voucherCount);


        if (vouchers != null) {
            JSONArray array = new JSONArray();
            for (VoucherInfo info : (List<VoucherInfo>)vouchers) {
                array.put(info.toJson());
            }
            jsonObject.put("voucher_list", array);
        } else {
            // A null list is written as the string "[]", not as an empty JSONArray.
            jsonObject.put("voucher_list", "[]");
        }

        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.totalPageCount);
        dest.writeInt(this.voucherCount);
        dest.writeTypedList(this.vouchers);
    }

    protected ObtainVoucherData(Parcel in) {
        this.totalPageCount = in.readInt();
        this.voucherCount = in.readInt();
        this.vouchers = in.createTypedArrayList(VoucherInfo.CREATOR);
    }

    public static final Creator CREATOR = new ObtainVoucherDataCreator();

}
