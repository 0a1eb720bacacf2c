/*
 * A dialog that shows one image, loaded from a URL, in the photo_img view of a given layout,
 * through the Universal Image Loader singleton. The constructors only store fields. onCreate then
 * inflates layoutRes, finds the view and starts the load.
 */
package com.tortetec.app.support.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.efun.core.tools.EfunResourceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoDialog extends Dialog {

	private Context mContext;
	private ImageView img;
	private int layoutRes;
	private String mUrl;
	private DisplayImageOptions options;
	
	public PhotoDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * This constructor builds the display options. The epd_game_bg drawable is shown while
	 * loading, on failure and for an empty URL, and results are cached in memory and on disk. The
	 * second Context, not the dialog's, is used for resource lookups.
	 */
	public PhotoDialog(Context context,int layoutRes,Context mContext,String url) {
		super(context);
		this.layoutRes = layoutRes;
		this.mContext = mContext;
		this.mUrl = url;
		
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(EfunResourceUtil.findDrawableIdByName(mContext, "epd_game_bg"))
			.showImageOnFail(EfunResourceUtil.findDrawableIdByName(mContext, "epd_game_bg"))
			.showImageOnLoading(EfunResourceUtil.findDrawableIdByName(mContext, "epd_game_bg"))
			.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public PhotoDialog(Context context, int theme,int layoutRes,String url) {
		super(context, theme);
		this.mContext = context;
		this.layoutRes = layoutRes;
		this.mUrl = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		this.setCancelable(true);
		// The id is resolved through mContext, so layoutRes must contain a view named photo_img.
		img = (ImageView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "photo_img"));
		// The ImageLoader singleton must already be initialized with a configuration, or
		// displayImage throws.
		ImageLoader.getInstance().displayImage(mUrl, img,options);
	}
	
}
