/*
 * Decides whether the device has a usable data connection, based on the active network reported by
 * ConnectivityManager. Wi-Fi and every mobile subtype count as connected, and the slower mobile
 * subtypes also show a warning toast. A missing connectivity service or no active network shows a
 * prompt toast and returns false.
 */
package com.melriza.nmgjj.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

public class ConnectionChecker
{
	@SuppressLint("ShowToast")
	public static boolean Check(Context context)
    {
        // Stays false unless the Wi-Fi or mobile branch sets it, so an available network of any
        // other type, such as Ethernet, returns false with no toast.
        boolean result = false;
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null)
        {
        	Toast.makeText(context, "当前网络未设置,请检查网络", 3).show();
        }
        else
        {
            // Null when no network is active, for example in airplane mode.
            NetworkInfo aActiveInfo = connMgr.getActiveNetworkInfo();
            if(null == aActiveInfo){
            	Toast.makeText(context, "当前网络未设置，请检查网络", 3).show();
            }else{
	            boolean isAvailable = aActiveInfo.isAvailable();
	            if (!isAvailable)
	            {
	            	Log.d("isAvailable", isAvailable+"");
	            	System.out.println("is false");
	            	Toast.makeText(context, "", 3).show();
	            }
	            else if (isAvailable && aActiveInfo.getType() == ConnectivityManager.TYPE_WIFI)
	            {
	                result = true;
	            }
	            else if (isAvailable && aActiveInfo.getType() == ConnectivityManager.TYPE_MOBILE)
	            {
	                int subType = aActiveInfo.getSubtype();
	                // slow mobile networks still count as connected, but the user is warned
	                switch (subType)
	                {
	                    case TelephonyManager.NETWORK_TYPE_CDMA:
	                        Toast.makeText(context, "当前网络信号不好，可能会影响您的用户体验", 3).show();
	                        result = true;
	                        break;
	                    case TelephonyManager.NETWORK_TYPE_EDGE:
	                        Toast.makeText(context, "当前网络信号不好，可能会影响您的用户体验", 3).show();
	                        result = true;
	                        break;
	                    case TelephonyManager.NETWORK_TYPE_GPRS:
	                        Toast.makeText(context, "当前网络信号不好，可能会影响您的用户体验", 3).show();
	                        result = true;
	                        break;
	                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
	                        Toast.makeText(context, "当前网络信号不好，可能会影响您的用户体验", 3).show();
	                        result = true;
	                        break;
	                    // Every other mobile subtype, including the faster ones, counts as
	                    // connected and shows no toast.
	                    default:
	                    	result = true;
	                        break;
	                }
	            }
            }
        }
        return result;
    }
}
