/*
 * Holds an order verification result together with the account figures from VerifyOrderUsrInfo.
 * toJson produces one flat object from both parts, and the Parcel methods carry both, with the
 * nested object written and read through writeParcelable and readParcelable.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOrderResultData extends JsonBean implements Parcelable {

    private int verifyResult;
    private VerifyOrderUsrInfo usrInfo;


    private VerifyOrderResultData() {

    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("verify_result", verifyResult);
        if (usrInfo != null){
            JSONObject jsonObject = usrInfo.toJson();

            // Copies each key of the user object to the top level. For example, a verifyResult of
            // 1 becomes {"verify_result":1,"cpid_or_id":...,"money":...,...}. A copied key equal
            // to an existing one would replace it, but none of the five keys VerifyOrderUsrInfo
            // writes is verify_result.
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {//将用户信息的所有字段合并到同一层
                String key = (String) iterator.next();
                Object value = jsonObject.get(key);
                json.put(key, value);

            }
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.verifyResult);
        // A null usrInfo is written as a null marker and read back as null, which the null check
        // in toJson handles.
        dest.writeParcelable(this.usrInfo, flags);
    }

    public static final Creator CREATOR = new VerifyOrderResultDataCreator();

    protected VerifyOrderResultData(Parcel in) {
        this.verifyResult = in.readInt();
        this.usrInfo = in.readParcelable(VerifyOrderUsrInfo.class.getClassLoader());
    }

}
