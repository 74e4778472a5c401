/*
 * Holds one order's data, which is handed back through OnPayListener, and can travel between
 * Android components as a Parcelable. The setters for order number, goods name and game name
 * reject null, and the price setter rejects negatives. The no-argument constructor leaves every
 * field unset, and the Parcel constructor fills fields directly without these checks.
 */
package com.garsarix.paysdk.cpapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CPOrderInfo implements Parcelable {
	private String orderNo;
	private String userParam;
	private String goodsName;
	private float goodsPrice;
	private String gameName;
	private String showUrl;
	private String goodsDesc;
	/**
	 * Android uses this to rebuild instances through the Parcel constructor and to allocate typed
	 * arrays of them.
	 */
	public static final Creator CREATOR = new Creator() {
		@Override
		public CPOrderInfo createFromParcel(Parcel source) {
			return new CPOrderInfo(source);
		}

		@Override
		public CPOrderInfo[] newArray(int size) {
			return new CPOrderInfo[size];
		}
	};

	public CPOrderInfo() {
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(@NonNull String orderNo) {
		if (orderNo == null) {
			throw new IllegalArgumentException("Param 'orderNo' is null");
		}
		this.orderNo = orderNo;
	}

	public String getUserParam() {
		return userParam;
	}

	public void setUserParam(@Nullable String userParam) {
		this.userParam = userParam;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(@NonNull String goodsName) {
		if (goodsName == null) {
			throw new IllegalArgumentException("Param 'goodsName' is null");
		}
		this.goodsName = goodsName;
	}

	public float getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(float goodsPrice) {
		// Only values below 0.0 throw, so a price of zero is stored. NaN compares false here and
		// is stored too.
		if (goodsPrice < 0.0F) {
			throw new IllegalArgumentException("param 'goodsPrice' must > 0");
		}
		this.goodsPrice = goodsPrice;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(@NonNull String gameName) {
		if (gameName == null) {
			throw new IllegalArgumentException("Param 'gameName' is null");
		}
		this.gameName = gameName;
	}

	public String getShowUrl() {
		return showUrl;
	}

	public void setShowUrl(@Nullable String showUrl) {
		this.showUrl = showUrl;
	}

	/**
	 * Nothing in the parcel needs special handling such as file descriptors, so the flags are 0.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel data is positional, so this write order must match the read order in the Parcel
	 * constructor field for field. Moving one line shifts every later value.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.orderNo);
		dest.writeString(this.userParam);
		dest.writeString(this.goodsName);
		dest.writeFloat(this.goodsPrice);
		dest.writeString(this.gameName);
		dest.writeString(this.showUrl);
		dest.writeString(this.goodsDesc);
	}

	/**
	 * Reads straight into the fields, so a null string that was parceled comes back as null
	 * without passing through the setter checks.
	 */
	protected CPOrderInfo(Parcel in) {
		this.orderNo = in.readString();
		this.userParam = in.readString();
		this.goodsName = in.readString();
		this.goodsPrice = in.readFloat();
		this.gameName = in.readString();
		this.showUrl = in.readString();
		this.goodsDesc = in.readString();
	}
}
