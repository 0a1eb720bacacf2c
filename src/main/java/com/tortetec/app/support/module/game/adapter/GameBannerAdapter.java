/*
 * Supplies a pager with one image page per banner URL. Each page is a fresh ImageView that loads
 * its URL with a screenshot placeholder and disk-only caching. refresh adds URLs to the end of the
 * current list rather than replacing it, so pages from earlier calls stay. Pages are created on
 * demand and removed when destroyed, and no adapter state is saved or restored.
 */
package com.tortetec.app.support.module.game.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.efun.core.tools.EfunResourceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GameBannerAdapter extends PagerAdapter
{
	private Context mContext;

	private ArrayList <String> banners;

	private DisplayImageOptions options;

	public GameBannerAdapter(Context context)
	{
		this.mContext = context;
		this.banners = new ArrayList <String> ();
		this.options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(EfunResourceUtil.findDrawableIdByName(mContext, "epd_game_screenshort_bg"))
				.showImageOnFail(EfunResourceUtil.findDrawableIdByName(mContext, "epd_game_screenshort_bg"))
				.showImageOnLoading(EfunResourceUtil.findDrawableIdByName(mContext, "epd_game_screenshort_bg"))
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.build();
	}

	public void refresh(ArrayList <String> banners)
	{
		this.banners.addAll(banners);
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The object passed in is the ImageView returned by instantiateItem, so it can be removed
		// directly as a view.
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return this.banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position)
	{
		ImageView mImageView = new ImageView(mContext);
		ImageLoader.getInstance().displayImage(this.banners.get(position), mImageView, options);
		// The pager decides which page is on screen by key, not by child order, so inserting at
		// index 0 does not change the page order.
		view.addView(mImageView, 0);
		return mImageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity holds because instantiateItem returns the page view itself as the key object.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{}

	@Override
	public Parcelable saveState()
	{
		// Returning null means the pager keeps no adapter state across configuration changes.
		return null;
	}
}
