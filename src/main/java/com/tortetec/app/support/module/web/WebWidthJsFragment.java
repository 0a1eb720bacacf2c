/*
 * Follows the same flow as SimpleWebFragment, but uses a WebViewWithJS from the
 * epd_fragment_js_web layout. It reads the title, URL and origin tag from the bundle given to
 * create, tints the title bar by origin, loads the URL and wires the back arrow to
 * Transfer.finishFragment. It declares no keys of its own, so callers fill the bundle using
 * SimpleWebFragment's constants.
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
import com.tortetec.app.support.widget.gadget.web.WebViewWithJS;

public class WebWidthJsFragment extends BaseFragment {
  private TextView           title;
  private ArrowButton        backArrow;
  private WebViewWithJS      mWebView;
  private RelativeLayout     titleBar;
  
  @Override
  protected int LayoutId() {
    return EfunResourceUtil.findLayoutIdByName( getActivity() , "epd_fragment_js_web" );
  }
  
  @Override
  protected void create( View view, Bundle savedInstanceState ) {
    titleBar = (RelativeLayout) view.findViewById( EfunResourceUtil.findViewIdByName( getActivity(), "title_bar" ) );
    // This origin-to-colour mapping matches SimpleWebFragment's, so a new origin tag has to be
    // added in both fragments for both title bars to pick it up.
    String from = savedInstanceState.getString( SimpleWebFragment.KEY_FROM );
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
    // The view id here is "js_web", not "simple_web", so the two fragments' layouts are not
    // interchangeable.
    mWebView = (WebViewWithJS) view.findViewById( EfunResourceUtil.findViewIdByName( getActivity() , "js_web" ) );
    mWebView.loadUrl( urlStr);
    backArrow.setOnClickListener( new View.OnClickListener() {
      
      public void onClick( View v ) {
        Transfer.finishFragment( getActivity() );
      }
    } );
  }
  
}
