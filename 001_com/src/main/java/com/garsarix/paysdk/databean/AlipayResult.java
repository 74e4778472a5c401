/*
 * Parses a semicolon-separated payment result string into resultStatus, result and memo sections,
 * then splits the result section on "&" to pull out the open id, auth code and result code. All
 * parsing happens once in the constructor. toJson re-emits only the three raw sections, and the
 * getters expose the status and the result code.
 */
package com.garsarix.paysdk.databean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayResult
{
  private String alipayOpenId;
  private String authCode;
  private String memo;
  
  public AlipayResult(String paramString)
  {
    // Null or empty input returns early, so every field stays null.
    if (TextUtils.isEmpty(paramString)) {
      return;
    }
    String[] arrayOfString = paramString.split(";");
    int k = arrayOfString.length;
    int j = 0;
    while (j < k)
    {
      paramString = arrayOfString[j];
      // Segments are matched by prefix, and a resultStatus segment is not taken as the result. The
      // last matching segment sets the value.
      if (paramString.startsWith("resultStatus")) {
        this.resultStatus = extractSection(paramString, "resultStatus");
      }
      else if (paramString.startsWith("result")) {
        this.result = extractSection(paramString, "result");
      }
      if (paramString.startsWith("memo")) {
        this.memo = extractSection(paramString, "memo");
      }
      j += 1;
    }
    // If no result segment was found, result is null and this second loop runs zero times.
    arrayOfString = result == null ? new String[0] : result.split("&");
    k = arrayOfString.length;
    j = 0;
    while (j < k)
    {
      paramString = arrayOfString[j];
      if (paramString.startsWith("alipay_open_id")) {
        this.alipayOpenId = extractValue(paramString);
      }
      if (paramString.startsWith("auth_code")) {
        this.authCode = extractValue(paramString);
      }
      if (paramString.startsWith("result_code")) {
        this.resultCode = extractValue(paramString);
      }
      j += 1;
    }
  }
  
  public String toJson()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("resultStatus", this.resultStatus);
      localJSONObject.put("memo", this.memo);
      localJSONObject.put("result", this.result);
      return localJSONObject.toString();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    // If put throws, the object is returned with whatever keys were already added.
    return localJSONObject.toString();
  }
  
  private String extractSection(String paramString1, String paramString2)
  {
    // Example: for the segment memo={ok} and the key memo, the marker becomes memo={, and the
    // substring runs from just after it to the last closing brace, giving ok.
    paramString2 = paramString2 + "={";
    return paramString1.substring(paramString1.indexOf(paramString2) + paramString2.length(), paramString1.lastIndexOf("}"));
  }
  
  private String extractValue(String paramString)
  {
    // Takes the text after the first =" and cuts it at the last quote, so auth_code="abc" yields
    // abc.
    paramString = paramString.split("=\"")[1];
    return paramString.substring(0, paramString.lastIndexOf("\""));
  }
  
  /**
   * These three fields stay null when their keys or segments are absent from the input.
   */
  private String resultCode;
  private String resultStatus;
  private String result;
  
  public String getResultStatus()
  {
    return this.resultStatus;
  }
  
  public String getResultCode()
  {
    return this.resultCode;
  }
}
