/*
 * Describes one order record: identifier, amount, time, goods, status, refund amount, payment
 * type, game name and an os code. fromJson reads every field from a JSON object, and toJson writes
 * the same keys back. writeToParcel and the Parcel constructor carry the fields in one fixed
 * order. Because the no-argument constructor is private, only fromJson and the Parcel constructor
 * create instances.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public  class OrderInfo extends JsonBean implements Parcelable {
    private String orderId;
    private double orderMoney;
    private String orderTime;
    private String goodsName;
    private String goodsBody = null;
    private int status = -1;
    private double backMoney = -1;
    private String payTypeName = null;
    private String gameName = null;
    private int os = -1;

    private OrderInfo(){

    }

    /**
     * Returns null for a null input. Every key is read with a get method, so a missing key, or a
     * value that can't be converted, throws and no object is returned. When this method succeeds,
     * it has overwritten the -1 defaults on the fields.
     */
    public static OrderInfo fromJson(JSONObject jsonObject){
        if (jsonObject == null) {
            return  null;
        }

        OrderInfo info = new OrderInfo();
        info.orderId = jsonObject.getString("order_id");
        info.orderMoney = jsonObject.getDouble("order_money");
        info.orderTime = jsonObject.getString("order_time");
        info.goodsName = jsonObject.getString("goods_name");
        info.goodsBody = jsonObject.getString("goods_body");
        info.status = jsonObject.getInt("status");
        info.backMoney = jsonObject.getDouble("back_money");
        info.payTypeName = jsonObject.getString("pay_type_name");
        info.gameName = jsonObject.getString("game_name");
        info.os = jsonObject.getInt("os");

        return  info;
    }
    public double getOrderMoney(){
        return orderMoney;
    }
    public  String getOrderTime(){
        return orderTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getStatus() {
        return status;
    }

    public double getBackMoney() {
        return backMoney;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public String getGameName() {
        return gameName;
    }

    public int getOs() {
        return os;
    }


    @Override
    public JSONObject toJson(){
        // orderId and goodsBody have no getters here, so toJson and the Parcel are the only ways
        // they leave the object. A null string field is dropped by put rather than written as JSON
        // null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", orderId);
        jsonObject.put("order_money", orderMoney);
        jsonObject.put("order_time", orderTime);
        jsonObject.put("goods_name", goodsName);
        jsonObject.put("goods_body", goodsBody);
        jsonObject.put("status", status);
        jsonObject.put("back_money", backMoney);
        jsonObject.put("pay_type_name", payTypeName);
        jsonObject.put("game_name", gameName);
        jsonObject.put("os", os);
        return jsonObject;
    }
    public   int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeDouble(this.orderMoney);
        dest.writeString(this.orderTime);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsBody);
        dest.writeInt(this.status);
        dest.writeDouble(this.backMoney);
        dest.writeString(this.payTypeName);
        dest.writeString(this.gameName);
        dest.writeInt(this.os);
    }

     protected OrderInfo(Parcel in) {
         this.orderId = in.readString();
         this.orderMoney = in.readDouble();
         this.orderTime = in.readString();
         this.goodsName = in.readString();
         this.goodsBody = in.readString();
         this.status = in.readInt();
         this.backMoney = in.readDouble();
         this.payTypeName = in.readString();
         this.gameName = in.readString();
         this.os = in.readInt();
     }

    public static final Creator CREATOR = new OrderInfoCreator();
}
