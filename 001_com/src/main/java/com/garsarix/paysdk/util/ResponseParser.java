/*
 * Turns a server JSON reply into an ApiResult. The reply must contain return_code, result and
 * error_message, or JSONException propagates. The message is then chosen by the code.
 */
package com.garsarix.paysdk.util;

import android.content.Context;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static ApiResult parse(Context context, String result) throws JSONException {
        String errorMessage;
        ApiResult apiResult = new ApiResult();
        
        JSONObject jsonObjectAll;
        int returnCode;
        JSONObject jsonObject=null;
        jsonObjectAll = new JSONObject(result);       		

        returnCode = jsonObjectAll.getInt("return_code");
        jsonObject = jsonObjectAll.getJSONObject("result"); 
        errorMessage = jsonObjectAll.getString("error_message");

       	HmLogger.debugTrace("returnCode = "+returnCode+"\nerrorMessage =  "+errorMessage+"\njsonObject = "+jsonObject);
        // For 1001 and 1003 the server's message is kept. For 1002, 1004 and 1005 it is replaced
        // by a localized string, and for 1000 it becomes null. Any other code gives an empty
        // string. Example: return_code 1004 gives the voucher_outdate string.
        switch (returnCode) {
        case 1003:
        	errorMessage = errorMessage;
        	break;
        case 1004:
        	errorMessage = context.getString(R.string.voucher_outdate);
        	break;
        case 1005:
        	errorMessage = context.getString(R.string.tourist_upgraded);
            break;
        case 1000:
        	errorMessage = null;
            break;
        case 1002:
        	errorMessage = context.getString(R.string.server_error);
        	break;
        case 1001:
        	errorMessage = errorMessage;
        	break;
        default:
        	errorMessage = "";
            break;
        }
        
        apiResult.setCode(returnCode);
        apiResult.setMessage(errorMessage);
        apiResult.setData(jsonObject);
        
        return apiResult;
    }
}
