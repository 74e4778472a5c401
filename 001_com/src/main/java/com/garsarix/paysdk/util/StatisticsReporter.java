package com.garsarix.paysdk.util;

import android.content.Context;

import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.g.b.apiparams.PayConfigParam;

public class StatisticsReporter
{
    /**
     * A null literal resolves to the String overload because it is the more specific one. So this
     * sends only the user id, actionCode and actionFail.
     */
    public static void reportEvent(Context context,String actionCode,String actionFail)
    {
        reportEvent(context, actionCode, actionFail,null);
    }
    public static void reportEvent(Context context,String actionCode,String actionFail,final Object config)
    {
        PayConfigParam eventParams = new PayConfigParam();
        // Without a logged-in user, the id field is sent as an empty string.
        if (UserState.getUserInfo() != null)
        {
            eventParams.setPublicKey(UserState.getUserInfo().getUserId());
        }
        else
        {
            eventParams.setPublicKey("");
        }

        eventParams.setAppId(actionCode);
        eventParams.setAppSecret(actionFail);

        // Integer config is routed by actionCode, and other codes drop the value. A String passed
        // as Object is ignored in this overload.
        if(config instanceof Integer){
            Integer i= (Integer) config;
            switch (actionCode){
                case "1":eventParams.setReadTimeout(i);
                    break;
                case "5":eventParams.setConnectTimeout(i);
                    break;
                case "2":eventParams.setLogLevel(i);
                    break;
                case "15":eventParams.setSandboxMode(i);
                    break;
            }
        }

        // Float config always goes to scale, whatever the actionCode.
        if(config instanceof Float){
            eventParams.setScale((float) config);
        }
        RequestDispatcher.getInstance().sendRequest(context,eventParams);
    }
    public static void reportEvent(Context context,String actionCode,String actionFail,String config)
    {
        PayConfigParam eventParams = new PayConfigParam();
        if (UserState.getUserInfo() != null)
        {
            eventParams.setPublicKey(UserState.getUserInfo().getUserId());
        }
        else
        {
            eventParams.setPublicKey("");
        }

        eventParams.setAppId(actionCode);
        eventParams.setAppSecret(actionFail);

        if(config!=null){
            switch (actionCode){
                case "6":
                    // Code "6" expects "int,int". For example, "3,500" gives maxRetry 3 and
                    // writeTimeout 500. A missing or non-numeric part throws, and nothing is sent.
                    String[] numbers = config.split(",");
                    eventParams.setMaxRetry(Integer.parseInt(numbers[0]));
                    eventParams.setWriteTimeout(Integer.parseInt(numbers[1]));
                    break;
                case "2":eventParams.setCallbackUrl(config);
                    break;
                case "4":
                    // Codes "4" and "3" expect three and two comma-separated values respectively,
                    // e.g. "10,1.5,2" read as int, float, int.
                    String[] values = config.split(",");
                    if(actionFail == "108"){
                        eventParams.setPollInterval(Integer.parseInt(values[0]));
                        eventParams.setScale(Float.parseFloat(values[1]));
                        eventParams.setPriority(Integer.parseInt(values[2]));
                    }
                    if(actionFail == "109"){
                        eventParams.setPort(Integer.parseInt(values[0]));
                        eventParams.setScale(Float.parseFloat(values[1]));
                        eventParams.setCacheSize(Integer.parseInt(values[2]));
                    }
                    break;
                case "3":
                    String[] pairValues = config.split(",");
                    if(actionFail == "119"){
                        eventParams.setScale(Float.parseFloat(pairValues[0]));
                        eventParams.setPort(Integer.parseInt(pairValues[1]));
                    }
                    if(actionFail == "130"){
                        eventParams.setScale(Float.parseFloat(pairValues[0]));
                        eventParams.setThreadCount(Integer.parseInt(pairValues[1]));
                    }
                    break;

            }
        }
        RequestDispatcher.getInstance().sendRequest(context,eventParams);
    }
}
