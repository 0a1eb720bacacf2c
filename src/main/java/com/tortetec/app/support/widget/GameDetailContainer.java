/*
 * Lays out a game detail row: a square icon followed by an inflated block of text views. init
 * sizes the icon from the screen and looks up the text views by resource name. setInfos fills the
 * name, version and package size and loads the icon image from a URL. The website, fan page and
 * download views are not filled here; callers reach them through the getters to set text or
 * listeners.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import librarys.entity.game.Game;
import librarys.utils.Screen;

public class GameDetailContainer extends LinearLayout {
	private ImageView iconView;
	private TextView gameNameView, gameVersionView, packageSizeView, websiteView, fansPageView, downloadView;

	public GameDetailContainer(Context context) {
		super(context);
		init();
	}

	public GameDetailContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float iconEach ;
		// The divisor sets how many icons would fit across the shorter screen side, so tablets and
		// landscape screens get smaller icons.
		if (Screen.isTablet(getContext())) {
			if (Screen.isPortrait(getContext())) {
				iconEach  = 7.0f;
			}else {
				iconEach  = 8.0f;
			}
		} else {
			if (Screen.isPortrait(getContext())) {
				iconEach  = 4.0f;
			}else {
				iconEach  = 4.3f;
			}
		}
		int [] screen = Screen.getAvailableScreen(getContext());
		 // Example: a 1080x1920 portrait phone gives 1080 / 4.0 = 270 px, and a landscape tablet
		 // with a 1200 px short side gives 1200 / 8.0 = 150 px.
		 int iconSize = (int) ((Math.min(screen[0], screen[1])) / iconEach);
		iconView = new ImageView(getContext());
		iconView.setImageResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_game_bg"));
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize,iconSize);
		addView(iconView, params);
		LinearLayout centerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				EfunResourceUtil.findLayoutIdByName(getContext(), "epd_game_detail_others"), null);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The same resource dimension is used for all four margins around the text block.
		int margins = getResources().getDimensionPixelSize(
				EfunResourceUtil.getResourcesIdByName(getContext(), "dimen", "epd_size_10"));
		params.setMargins(margins, margins, margins, margins);
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(centerLayout, params);
		gameNameView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "name"));
		gameVersionView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "version"));
		packageSizeView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "size"));
		downloadView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "download"));
		websiteView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "website"));
		fansPageView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "fans_page"));
	}

	/**
	 * Each label is prefixed with a localized string and followed by a space. Example: a version
	 * of 2.1 shows as the version label, a space, "2.1" and a trailing space.
	 */
	public void setInfos(Game game) {
		gameNameView.setText(game.getGameName());
		gameVersionView.setText(EfunResourceUtil.findStringByName(getContext(), "epd_version") + " " + game.getVersion()
				+ " ");
		packageSizeView.setText(EfunResourceUtil.findStringByName(getContext(), "epd_package_size") + " "
				+ game.getPackageSize() + " ");
		// The same placeholder drawable is shown for an empty URL, while loading and on failure.
		// Loaded images are cached on disk but not in memory.
		ImageLoader.getInstance().displayImage(game.getSmallpic(), iconView,
				new DisplayImageOptions.Builder().showImageForEmptyUri(
						EfunResourceUtil.findDrawableIdByName(getContext(), "epd_game_bg")).showImageOnFail(
						EfunResourceUtil.findDrawableIdByName(getContext(), "epd_game_bg")).showImageOnLoading(
						EfunResourceUtil.findDrawableIdByName(getContext(), "epd_game_bg")).cacheInMemory(false)
						.cacheOnDisk(true).build());
	}

	/**
	 * The text of the website, fan page and download views is left to callers.
	 */
	public TextView getWebsiteView() {
		return websiteView;
	}

	public TextView getFansPageView() {
		return fansPageView;
	}

	public TextView getDownloadView() {
		return downloadView;
	}

}
