/*
 * Opens the web store by giving WebWidthJsFragment a new bundle holding the store title and the
 * URL from getPay().
 */
package com.tortetec.app.support.module.stored;

import android.os.Bundle;
import android.view.View;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.module.web.SimpleWebFragment;
import com.tortetec.app.support.module.web.WebWidthJsFragment;

/**
 * The store page: the platform's web store at the player's StoreAddress, in a JavaScript web view.
 */
public class StoredFragment extends WebWidthJsFragment {
  
  @Override
  protected void create( View view, Bundle savedInstanceState ) {
    Bundle bundle = new Bundle();
    bundle.putString( SimpleWebFragment.KEY_STRING_TITLE, EfunResourceUtil.findStringByName( getActivity(), "epd_title_store" ) );
    bundle.putString( SimpleWebFragment.KEY_STRING_URL, getPay().getUrl() );
    // The bundle passed in is not forwarded; the parent gets the one built here, so the title and
    // URL always come from these two entries.
    super.create( view, bundle );
  }
}
