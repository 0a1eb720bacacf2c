/*
 * Static helpers for platform checks and resource lookups. One reads the dynamic platform-version
 * JSON from EfunDynamicUrl and reports whether its isSupportSerial flag is set, and another scans
 * the network interfaces for a connected Wi-Fi one. Two more build a resource name as prefix + "_"
 * + value and look up the string or its id.
 */
package com.tortetec.app.support.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.efun.core.tools.EfunResourceUtil;
import com.efun.core.tools.EfunStringUtil;
import com.efun.core.url.EfunDynamicUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {
  
  /**
   * Returns true only when the content is non-empty, parses as JSON, and isSupportSerial is
   * exactly "y". Empty content, bad JSON, a missing key (optString yields "") or any other value
   * such as "Y" all give false.
   */
  public static boolean checkMemberGiftStatue( Context context ) {
    String cdnStr = EfunDynamicUrl.getDynamicPlatformVersionContent( context );
    try {
      if( !EfunStringUtil.isEmpty( cdnStr ) ) {
        JSONObject json = new JSONObject( cdnStr );
        String isSupportSerial = json.optString( "isSupportSerial" );
        if( !EfunStringUtil.isEmpty( isSupportSerial ) && isSupportSerial.equals( "y" ) )
          return true;
        else
          return false;
      }
      else {
        Log.e( "efun", "cdn得到的json为空" );
        return false;
      }
    }
    catch( JSONException e ) {
      Log.e( "efun", "cdn得到的json解析异常" );
      return false;
    }
  }
  
  public static boolean isWifiActive( Context context ) {
    Context appContext = context.getApplicationContext();
    ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService( Context.CONNECTIVITY_SERVICE );
    if( connectivity != null ) {
      NetworkInfo[] info = connectivity.getAllNetworkInfo();
      if( info != null ) {
        for( int i = 0; i < info.length; i++ ) {
          // Interfaces are matched by the type name "WIFI", and the first connected match returns
          // true; a null service or null info array gives false.
          if( info[i].getTypeName().equals( "WIFI" ) && info[i].isConnected() ) {
            return true;
          }
        }
        return false;
      }
    }
    return false;
  }
  
  /**
   * For example, prefix "epd" and value "title" look up the string resource named "epd_title".
   */
  public static String addPrefixStringByName( Context context, String value, String prefix ) {
    return EfunResourceUtil.findStringByName( context, prefix + "_" + value );
  }
  
  public static int addPrefixStringIdByName( Context context, String value, String prefix ) {
    return EfunResourceUtil.findStringIdByName( context, prefix + "_" + value );
  }
  
}
