/*
 * Supplies banner pages to a ViewPager, each page an ImageView whose picture is chosen by screen
 * orientation and loaded through Universal Image Loader. Tapping a page builds a SimpleWebFragment
 * carrying the banner URL, a localized title and the origin tag "summary", records a tracking
 * event, and adds the fragment through the Context. refresh appends banners and notifies the
 * pager. Pages are removed in destroyItem, and isViewFromObject matches them to the keys returned
 * by instantiateItem.
 */
package com.tortetec.app.support.module.summary.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.module.web.SimpleWebFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import librarys.entity.summary.Banner;
import librarys.utils.Screen;
import librarys.utils.TrackingUtils;

public class SummaryBannerAdapter extends PagerAdapter {
  private Context                context;
  private DisplayImageOptions    options;
  private ArrayList<Banner>      banners;
  
  public SummaryBannerAdapter( Context mContext ) {
    this.context = mContext;
    this.banners = new ArrayList<Banner>();
    // Images are cached on disk but not in memory.
    options = new DisplayImageOptions.Builder().cacheInMemory( false ).cacheOnDisk( true ).build();
  }
  
  public void refresh( ArrayList<Banner> banners ) {
    // Appends rather than replaces, so passing the same banners twice makes each one appear twice.
    this.banners.addAll( banners );
    notifyDataSetChanged();
  }
  
  @Override
  public void destroyItem( ViewGroup container, int position, Object object ) {
    container.removeView( (View) object );
  }
  
  @Override
  public int getCount() {
    return banners.size();
  }
  
  @Override
  public Object instantiateItem( ViewGroup container, final int position ) {
    ImageView imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // Portrait loads getPic and landscape loads getIpic, decided at the moment the page is
    // created.
    if(Screen.isPortrait(context)){
      ImageLoader.getInstance().displayImage( banners.get( position ).getPic() , imageView, options );
    }else{
      ImageLoader.getInstance().displayImage( banners.get( position ).getIpic() , imageView, options );
    }
    // Index 0 puts the new page at the front of the container's child list.
    container.addView( imageView, 0 );
    imageView.setOnClickListener( new View.OnClickListener() {
      
      // position is final and captured here, so a tap reads whatever banner sits at that index in
      // the list when the tap happens.
      public void onClick( View v ) {
        SimpleWebFragment mSimpleWebFragment = new SimpleWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString( SimpleWebFragment.KEY_STRING_TITLE, EfunResourceUtil.findStringByName( context , "epd_summary" )  );
        bundle.putString( SimpleWebFragment.KEY_STRING_URL, banners.get( position ).getUrl() );
        bundle.putString( SimpleWebFragment.KEY_FROM, "summary" );
        mSimpleWebFragment.setArguments( bundle );
        // The tracking label is "PIC-banner-" plus the banner title, tagged with the current
        // member's game code. The Context is then cast to FragmentContainerManager, so it must
        // implement that type or the tap throws ClassCastException.
        TrackingUtils.track("资讯","PIC-banner-"+banners.get( position ).getTitle(),PlatformManager.getInstance().getMember().getGameCode() );
        ( (FragmentContainerManager) context ).addFragment( mSimpleWebFragment, "web_common" );
      }
    } );
    return imageView;
  }
  
  @Override
  public boolean isViewFromObject( View view, Object object ) {
    // instantiateItem returns the ImageView itself as the key, so a page matches its key when they
    // are the same view.
    return view.equals( object );
  }
  
  /**
   * restoreState ignores its input and saveState returns null, so the pager keeps no state of its
   * own across saves.
   */
  public void restoreState( Parcelable state, ClassLoader loader ) {
  }
  
  public Parcelable saveState() {
    return null;
  }
  
}
