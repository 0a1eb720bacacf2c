/*
 * Shows a web page inside a fragment with a title bar and a back arrow. The title, URL and origin
 * tag are read from the Bundle passed to create, under the key constants declared here. The origin
 * tag picks the title bar colour: "summary" gives epd_primaryColor, "PERSION" gives
 * epd_blue_light_slate, and any other or empty tag leaves the layout's own background. The back
 * arrow calls Transfer.finishFragment on the host activity.
 */
package com.tortetec.app.support.module.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.BaseFragment;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;
import com.tortetec.app.support.widget.gadget.web.SimpleWebView;

public class SimpleWebFragment extends BaseFragment {
  /**
   * These bundle keys are shared with callers such as SummaryBannerAdapter and are reused by
   * WebWidthJsFragment.
   */
  public static final String KEY_STRING_TITLE = "KEY_STRING_TITLE";
  public static final String KEY_STRING_URL   = "KEY_STRING_URL";
  public static final String KEY_FROM         = "KEY_FROM";
  private TextView           title;
  private ArrowButton        backArrow;
  private SimpleWebView       mWebView;
  private RelativeLayout     titleBar;
  
  @Override
  protected int LayoutId() {
    return EfunResourceUtil.findLayoutIdByName( getActivity() , "epd_fragment_simple_web" );
  }
  
  @Override
  protected void create( View view, Bundle savedInstanceState ) {
    titleBar = (RelativeLayout) view.findViewById( EfunResourceUtil.findViewIdByName( getActivity(), "title_bar" ) );
    // The bundle must be non-null, because its values are read here without a check.
    String from = savedInstanceState.getString( SimpleWebFragment.KEY_FROM );
    // TextUtils.isEmpty is true for both null and "", so a missing tag skips the colouring and
    // equals is never called on null.
    if( !TextUtils.isEmpty( from ) ) {
      if( from.equals( "summary" ) ) {
        titleBar.setBackgroundResource( EfunResourceUtil.findColorIdByName( getActivity(), "epd_primaryColor" ) );
      }
      else if( from.equals( "PERSION" ) ) {
        titleBar.setBackgroundResource( EfunResourceUtil.findColorIdByName( getActivity(), "epd_blue_light_slate" ) );
      }
    }
    String titleStr = savedInstanceState.getString( SimpleWebFragment.KEY_STRING_TITLE );
    String urlStr = savedInstanceState.getString( SimpleWebFragment.KEY_STRING_URL );
    backArrow = (ArrowButton) view.findViewById( EfunResourceUtil.findViewIdByName( getActivity() , "back" ) );
    title = (TextView) view.findViewById( EfunResourceUtil.findViewIdByName( getActivity() , "web_title" ) );
    title.setText( titleStr );
    mWebView = (SimpleWebView) view.findViewById( EfunResourceUtil.findViewIdByName( getActivity() , "simple_web" ) );
    mWebView.loadUrl( urlStr );
    backArrow.setOnClickListener( new View.OnClickListener() {
      
      public void onClick( View v ) {
        Transfer.finishFragment( getActivity() );
      }
    } );
  }
}
