/*
 * Sends a config request of type 94 through RequestProxy and stores the response data on the
 * PlatformManager singleton. The configs are set only inside the callback, so readers see them
 * only after a response has been handled.
 */
package com.tortetec.app.support.utils;

import android.content.Context;

import com.tortetec.app.entrance.PlatformManager;

import librarys.http.RequestProxy;
import librarys.http.ResponseProxy;
import librarys.http.request.ConfigInfoRequest;
import librarys.http.response.PlatformConfigInfosResponse;
import librarys.http.task.Commend;
import librarys.http.task.CommendCallBack;

public class ConfigInfoUtils {
  /**
   * Static, and replaced with a new RequestProxy on every call.
   */
  private static RequestProxy mController;
  
  public static void initPlatformConfigs( Context context ) {
    mController = new RequestProxy( context );
    ConfigInfoRequest reqInfo = new ConfigInfoRequest();
    reqInfo.setReqType( 94 );
    mController.setRequestBean( reqInfo );
    mController.execute( new CommendCallBack() {
      
      public void cmdCallBack( Commend cmd ) {
        ResponseProxy mResp = cmd.getResponse();
        // A null response leaves the stored configs unchanged. The bean is cast to
        // PlatformConfigInfosResponse, so any other bean type throws ClassCastException.
        if( null != mResp ) {
          PlatformConfigInfosResponse configInfosRes = (PlatformConfigInfosResponse) mResp.getBaseResponseBean();
          PlatformManager.getInstance().setConfigInfos( configInfosRes.getData() );
        }
      }
    } );
  }
}
