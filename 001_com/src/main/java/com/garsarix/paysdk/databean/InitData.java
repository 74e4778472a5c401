/*
 * Holds startup configuration: an update flag, two service contacts, feature flags, real-name
 * rules, update info, and optional lists of pay firms, image-text messages and third-party login
 * channels. fromJson requires the scalar fields and the update info, but treats the three arrays
 * as optional and leaves a list null when its array is missing or empty. toJson writes the same
 * keys back, and the Parcel pair copies every field in a matched order.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitData extends JsonBean implements Parcelable
{

	private InitData()
	{
	}

	/**
	 * Throws on null input, and throws JSONException when any of the getInt, getString or
	 * getJSONObject keys is absent.
	 */
	public static final InitData fromJson(JSONObject o)
	{
		InitData initData = new InitData();

		initData.forcedUp = o.getInt("forced_up");
		initData.userCustomService = o.getString("user_custom_service");
		initData.payCustomService = o.getString("pay_custom_service");
		initData.supportsPlatformCoin = o.getInt("is_support_haima_coin");
		initData.showLiveTag = o.getInt("is_show_live_tag");
		initData.certifiedRule = o.getInt("certified_rule");
		// optInt returns 0 for a missing key, so only an explicit 1 sets the flag; for example 2
		// or an absent key both give false.
		initData.needSecondCertified = o.optInt("need_second_certified") == 1;

		initData.androidUpdateInfo = UpdateInfo.fromJson(o.getJSONObject("android_update_info"));

		JSONArray payFirms = o.optJSONArray("pay_types");

		if (payFirms != null)
		{
			final int len = payFirms.length();

			// An empty array leaves payFirms null rather than an empty list, the same result as a
			// missing array.
			if (len > 0)
			{
				initData.payFirms = new ArrayList<PayFirm>(len);

				for (int i = 0; i < len; i++)
				{
					JSONObject fo = payFirms.getJSONObject(i);
					initData.payFirms.add(PayFirm.fromJson(fo));
				}
			}
		}

		JSONArray messageArray = o.optJSONArray("message_list");
		if (messageArray != null)
		{
			int l = messageArray.length();
			if (l > 0)
			{
				initData.messages = new ArrayList<ImageTextMessage>(l);
				for (int i = 0; i < l; i++)
				{
					JSONObject tmp = messageArray.getJSONObject(i);
					initData.messages.add(ImageTextMessage.fromJson(tmp));
				}
			}
		}

		JSONArray thirdLoginArray = o.optJSONArray("third_login_type_list");
		if (thirdLoginArray != null)
		{
			int l = thirdLoginArray.length();
			if (l > 0)
			{
				initData.thirdLoginTypes = new ArrayList<PayChannel>(l);
				for (int i = 0; i < l; i++)
				{
					// Each element must be stored as a JSON integer; a string or decimal element
					// makes the Integer cast throw ClassCastException.
					int code = (Integer) thirdLoginArray.get(i);
					PayChannel pc = PayChannel.fromCode(code);
					// Codes that PayChannel.fromCode maps to null are skipped, so the list can be
					// shorter than the array, or even empty while non-null.
					if (pc != null)
						initData.thirdLoginTypes.add(pc);
				}
			}
		}

		return initData;
	}

	/**
	 * 是否强制更新
	 */
	private int forcedUp;
	/**
	 * 用户客服
	 */
	private String userCustomService;
	/**
	 * 充值客服
	 */
	private String payCustomService;
	/**
	 * 是否支持平台币
	 */
	private int supportsPlatformCoin;
	/**
	 * 是否显示直播
	 */
	private int showLiveTag;

	/**
	 * 实名认证的规则
	 */
	private int certifiedRule;

	private boolean needSecondCertified;

	private UpdateInfo androidUpdateInfo = null;
	private List<PayFirm> payFirms = null;

	private List<ImageTextMessage> messages = null;

	private List<PayChannel> thirdLoginTypes = null;

	public int getForcedUp()
	{
		return forcedUp;
	}

	public String getUserCustomService()
	{
		return userCustomService;
	}

	public String getPayCustomService()
	{
		return payCustomService;
	}

	public int getCertifiedRule()
	{
		return certifiedRule;
	}

	public boolean isNeedSecondCertified()
	{
		return needSecondCertified;
	}

	public UpdateInfo getAndroidUpdateInfo()
	{
		return androidUpdateInfo;
	}

	public List<PayChannel> getThirdLoginTypes()
	{
		return thirdLoginTypes;
	}

	/**
	 * Returns a copy so callers cannot change the stored list; this getter returns null when no
	 * messages were parsed.
	 */
	public List<ImageTextMessage> getMessages()
	{
		if (messages == null)
			return null;

		return new ArrayList<ImageTextMessage>(messages);
	}

	@Override
	public JSONObject toJson()
	{
		final JSONObject o = new JSONObject();

		o.put("forced_up", forcedUp);
		o.put("user_custom_service", userCustomService);
		o.put("pay_custom_service", payCustomService);
		o.put("is_support_haima_coin", supportsPlatformCoin);
		o.put("is_show_live_tag", showLiveTag);
		o.put("certified_rule", certifiedRule);
		o.put("need_second_certified", needSecondCertified ? 1 : 0);
		o.put("android_update_info", androidUpdateInfo.toJson());

		JSONArray payFirmArray = new JSONArray();
		if (payFirms != null)
		{
			for (PayFirm pf : payFirms)
			{
				payFirmArray.put(pf.toJson());
			}

			o.put("pay_types", payFirmArray);
		} else
		{
			// With no list, the key holds the string "[]" rather than an array; optJSONArray in
			// fromJson returns null for a string, so a round trip still gives a null list.
			o.put("pay_types", "[]");
		}

		JSONArray messageArray = new JSONArray();
		if (this.messages != null)
		{
			for (ImageTextMessage m : messages)
			{
				messageArray.put(m.toJson());
			}
			o.put("message_list", messageArray);
		} else
		{
			// Same string placeholder as pay_types, read back as a null list for the same reason.
			o.put("message_list", "[]");
		}

		// Unlike the other two lists, third_login_type_list is left out entirely when null, which
		// fromJson also reads as a null list.
		if (thirdLoginTypes != null)
		{
			JSONArray thirdLoginArray = new JSONArray();
			for (PayChannel pc : thirdLoginTypes)
			{
				// Each channel is written as its integer code, the form that fromJson turns back
				// into a channel with fromCode.
				thirdLoginArray.put(pc.getCode());
			}
			o.put("third_login_type_list", thirdLoginArray);
		}
		return o;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Order must match the Parcel constructor field by field. A null list is written as a marker
	 * that createTypedArrayList or readArrayList reads back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.forcedUp);
		dest.writeString(this.userCustomService);
		dest.writeString(this.payCustomService);
		dest.writeInt(this.supportsPlatformCoin);
		dest.writeInt(this.showLiveTag);
		dest.writeInt(this.certifiedRule);
		dest.writeParcelable(this.androidUpdateInfo, flags);
		dest.writeTypedList(this.payFirms);
		dest.writeTypedList(this.messages);
		dest.writeInt(this.needSecondCertified ? 1 : 0);
		dest.writeList(this.thirdLoginTypes);
	}

	protected InitData(Parcel in)
	{
		this.forcedUp = in.readInt();
		this.userCustomService = in.readString();
		this.payCustomService = in.readString();
		this.supportsPlatformCoin = in.readInt();
		this.showLiveTag = in.readInt();
		this.certifiedRule = in.readInt();
		this.androidUpdateInfo = in.readParcelable(UpdateInfo.class.getClassLoader());
		this.payFirms = in.createTypedArrayList(PayFirm.CREATOR);
		this.messages = in.createTypedArrayList(ImageTextMessage.CREATOR);
		// Read after the two typed lists because writeToParcel writes the flag in that position,
		// not with the other scalars.
		this.needSecondCertified = in.readInt() == 1;
		this.thirdLoginTypes = in.readArrayList(PayChannel.class.getClassLoader());
	}

	public static final Creator<InitData> CREATOR = new InitDataCreator();
}
