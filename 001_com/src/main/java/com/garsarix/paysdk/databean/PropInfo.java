/*
 * Holds one page of props of a given type: a prop type code, the total count, the total page count
 * and the PropContent entries from prop_list. fromJson parses it, getProps hands out copies, and
 * toJson and the Parcelable methods write it back out. The list is left null both when prop_list
 * is missing and when it is empty, and that null passes unchanged through getProps and the Parcel.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public  class PropInfo extends JsonBean implements Parcelable{

    private int propType;
    private int totalCount;
    private int totalPageCount;
    private List/*<PropContent>*/ props = null;

    private PropInfo() {
    }

    /**
     * prop_type, total_count and total_page_count are required. For prop_list, a size of 0 skips
     * allocation, so [] and a missing key both give null props. An element that isn't a JSON
     * object makes getJSONObject throw.
     */
    public static PropInfo fromJson(JSONObject jsonObject){
        if (jsonObject == null) {
            return null;
        }
        PropInfo propInfo = new PropInfo();
        propInfo.propType=  jsonObject.getInt("prop_type");
        propInfo.totalCount=jsonObject.getInt("total_count");
        propInfo.totalPageCount= jsonObject.getInt("total_page_count");
        JSONArray propInfoArray= jsonObject.optJSONArray("prop_list");
        if (propInfoArray != null) {
            int size = propInfoArray.length();
            if (size > 0) {
                propInfo.props= new ArrayList(size);
                for (int i=0; i <size; ++i){
                    JSONObject jsonObjectPropInfo = propInfoArray.getJSONObject(i);
                    PropContent propContent = PropContent.fromJson(jsonObjectPropInfo);
                    propInfo.props.add(propContent);
                }

            }
        }

        return propInfo;
    }


    public int getTotalCount(){
        return totalCount;
    }

    public List getProps(){
        // Unlike ObtainMessageData.getMessageInfos, this returns null rather than an empty list,
        // so callers must check for null.
        if (props == null) {
            return null;
        }
        return  new ArrayList(props);
    }

    @Override
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("prop_type", propType);
        jsonObject.put("total_count", totalCount);
        jsonObject.put("total_page_count", totalPageCount);

        if (props != null) {
            JSONArray array = new JSONArray();
            for ( PropContent info : (List<PropContent>) props) {
                array.put(info.toJson());
            }
            jsonObject.put("prop_list", array);
        }
        else {
            // Writes the string "[]" in place of an array. Since fromJson uses optJSONArray,
            // reading this output back gives null props, the same state that produced it.
            jsonObject.put("prop_list", "[]");
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.propType);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.totalPageCount);
        dest.writeTypedList(this.props);
    }

    protected PropInfo(Parcel in) {
        this.propType = in.readInt();
        this.totalCount = in.readInt();
        this.totalPageCount = in.readInt();
        this.props = in.createTypedArrayList(PropContent.CREATOR);
    }

    public static final Creator CREATOR = new PropInfoCreator();
}
