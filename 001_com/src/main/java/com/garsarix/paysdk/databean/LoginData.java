/*
 * Holds a login result: a UserInfo read from the top-level object, plus two lists built from the
 * message_list and notice_list arrays. The field names are swapped relative to their contents:
 * notices holds ImageTextMessage items and messages holds NoticeMessage items. getNotices returns
 * the NoticeMessage list and getMessages the ImageTextMessage list, so the getters follow content
 * rather than field names.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginData extends JsonBean implements Parcelable
{

	private LoginData()
	{

	}

	/**
	 * Unlike InitData, both arrays are required here; getJSONArray throws JSONException when
	 * either is missing, and null input throws as well.
	 */
	public static LoginData fromJson(JSONObject o)
	{
		final LoginData loginData = new LoginData();

		loginData.userInfo = UserInfo.fromJson(o);

		JSONArray msgs = o.getJSONArray("message_list");
		int len = msgs.length();
		// The image-text messages from message_list go into the field named notices.
		loginData.notices = new ArrayList<ImageTextMessage>(len);
		for (int i = 0; i < len; i++)
		{
			JSONObject obj = msgs.getJSONObject(i);
			loginData.notices.add(ImageTextMessage.fromJson(obj));
		}

		JSONArray notices = o.getJSONArray("notice_list");
		int noticeSize = notices.length();
		// The NoticeMessage items from notice_list go into the field named messages.
		loginData.messages = new ArrayList<NoticeMessage>(noticeSize);
		for (int i = 0; i < noticeSize; i++)
		{
			JSONObject obj = notices.getJSONObject(i);
			loginData.messages.add(NoticeMessage.fromJson(obj));
		}
		return loginData;
	}

	private UserInfo userInfo;

	private List<ImageTextMessage> notices;

	private List<NoticeMessage> messages;

	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	public List<NoticeMessage> getNotices()
	{
		// Returns a copy of the NoticeMessage list, so callers cannot change the stored one.
		return new ArrayList<NoticeMessage>(messages);
	}

	public List<ImageTextMessage> getMessages()
	{
		return new ArrayList<ImageTextMessage>(notices);
	}

	/**
	 * Whether message_list brought any image-text message.
	 */
	public boolean hasNoticeInfo()
	{
		return notices != null && !notices.isEmpty();
	}

	@Override
	public JSONObject toJson()
	{
		final JSONObject o = new JSONObject();
		// Flattens UserInfo's keys into the top level, as GetUserInfoData does, matching how
		// fromJson reads it.
		JSONObject uo = userInfo.toJson();
		Iterator<String> iterator = uo.keys();
		while (iterator.hasNext())
		{
			String key = iterator.next();
			o.put(key, uo.get(key));
		}
		JSONArray msgArray = new JSONArray();
		for (ImageTextMessage m : this.notices)
		{
			msgArray.put(m.toJson());
		}
		o.put("message_list", msgArray);

		JSONArray noticeArray = new JSONArray();
		for (NoticeMessage n : this.messages)
		{
			noticeArray.put(n.toJson());
		}
		o.put("notice_list", noticeArray);

		return o;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Order userInfo, notices, messages must match the Parcel constructor's reads.
		dest.writeParcelable(this.userInfo, flags);
		dest.writeTypedList(this.notices);
		dest.writeTypedList(this.messages);
	}

	protected LoginData(Parcel in)
	{
		this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
		this.notices = in.createTypedArrayList(ImageTextMessage.CREATOR);
		this.messages = in.createTypedArrayList(NoticeMessage.CREATOR);
	}

	public static final Creator<LoginData> CREATOR = new LoginDataCreator();
}
