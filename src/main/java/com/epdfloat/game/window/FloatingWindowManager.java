/*
 * Shows a floating icon and its pop-up row of items as two separate windows, added through the
 * activity's WindowManager. All state lives in one lazily built singleton. initFloatingView builds
 * the icon and records the window manager, screen width and listener; a tap then toggles openItems
 * and closeItems according to whether itemsView is null. The scales take effect only if set before
 * initFloatingView, because the icon size is computed once there. The row is rebuilt from
 * floatItems on every open.
 */
package com.epdfloat.game.window;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.epdfloat.game.window.bean.FloatItemBean;
import com.epdfloat.game.window.listener.PopItemClickListener;

import java.util.ArrayList;

/**
 * The floating button: a small round icon with its word, added to the host activity's own window
 * manager. A tap opens a row with the items' names beside the icon, as wide as the room there and
 * scrolled sideways when the names need more; a tap on a name closes the row and hands the item to
 * the listener. Every call runs on the main thread.
 */
public class FloatingWindowManager {

	/**
	 * Created on the first getInstance call and kept afterwards, so every field below carries over
	 * from one activity to the next.
	 */
	private static FloatingWindowManager instance;

	// Icon size as a fraction of the screen's shorter side, in portrait and in landscape
	private float iconPScale = 0.12f;
	private float iconLScale = 0.12f;
	/**
	 * Never null, because setFloatItems replaces a null with an empty list; an empty list makes
	 * openItems build an empty row.
	 */
	private ArrayList<FloatItemBean> floatItems = new ArrayList<FloatItemBean>();

	/**
	 * Set by initFloatingView and kept after windowManagerFinish; both the icon and the row are
	 * added to and removed from this one manager.
	 */
	private WindowManager windowManager;
	private TextView iconView;
	private WindowManager.LayoutParams iconParams;
	/**
	 * Non-null exactly while the row is shown, which is how the icon's click handler chooses
	 * between opening and closing.
	 */
	private HorizontalScrollView itemsView;
	/**
	 * The width at initFloatingView time; openItems uses it to choose the side and the room, so a
	 * rotation is not seen until the next initFloatingView.
	 */
	private int screenWidth;
	private PopItemClickListener listener;

	private FloatingWindowManager() {
	}

	public static synchronized FloatingWindowManager getInstance() {
		if (instance == null) {
			instance = new FloatingWindowManager();
		}
		return instance;
	}

	public void setIconPScale(float scale) {
		iconPScale = scale;
	}

	public void setIconLScale(float scale) {
		iconLScale = scale;
	}

	public void setFloatItems(ArrayList<FloatItemBean> items) {
		// The list is kept by reference, not copied, so later changes to it show on the next open.
		floatItems = items == null ? new ArrayList<FloatItemBean>() : items;
	}

	/**
	 * Shows the icon on the activity, in place of any shown before. x and y are screen pixels: x
	 * the edge (0 the left, the screen width the right), y the icon's vertical centre. The icon is
	 * kept inside the screen.
	 */
	@SuppressWarnings("deprecation")
	public void initFloatingView(Activity activity, int x, int y, PopItemClickListener listener) {
		// Any earlier icon and row are removed first, so a second call replaces them instead of
		// stacking a new icon on top.
		windowManagerFinish();
		this.listener = listener;
		windowManager = activity.getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Any orientation other than landscape, including an undefined one, counts as portrait.
		boolean portrait = activity.getResources().getConfiguration().orientation
				!= Configuration.ORIENTATION_LANDSCAPE;
		// Example: a 1080x1920 screen in portrait with scale 0.12 gives 1080 * 0.12 = 129.6, cut
		// to a 129 px square.
		int size = (int) (Math.min(metrics.widthPixels, metrics.heightPixels)
				* (portrait ? iconPScale : iconLScale));

		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(0xCC1E88E5);
		// The ring is one sixteenth of the icon and at least 1 px wide: 129 gives 8.
		circle.setStroke(Math.max(1, size / 16), Color.WHITE);
		iconView = new TextView(activity);
		iconView.setBackgroundDrawable(circle);
		iconView.setText(EfunResourceUtil.findStringByName(activity, "epd_float_icon"));
		iconView.setTextColor(Color.WHITE);
		// The text size is in pixels, a quarter of the icon: 129 gives 32.25 px.
		iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 4f);
		iconView.setGravity(Gravity.CENTER);
		iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemsView == null) {
					openItems();
				} else {
					closeItems();
				}
			}
		});
		iconParams = windowParams(size, size);
		// x is the window's left edge, held between 0 and width - size, so passing the screen
		// width puts the icon flush right (1080 - 129 = 951).
		iconParams.x = clamp(x, metrics.widthPixels - size);
		// y is turned from the centre into the top edge, then kept on screen: y 480 with size 129
		// gives 480 - 64 = 416. If the screen were smaller than the icon, max would be negative
		// and the result would be 0.
		iconParams.y = clamp(y - size / 2, metrics.heightPixels - size);
		windowManager.addView(iconView, iconParams);
	}

	/** Hides the icon (and closes the row); windowManagerRestart shows it again. */
	public void windowManagerStop() {
		// Closing the row first means a hidden icon never leaves its row showing.
		closeItems();
		if (iconView != null) {
			iconView.setVisibility(View.GONE);
		}
	}

	/** Shows again the icon hidden by windowManagerStop, on the activity it was added to. */
	public void windowManagerRestart(Context context) {
		if (iconView != null) {
			iconView.setVisibility(View.VISIBLE);
		}
	}

	/** Removes the icon and the row; does nothing when none is shown. */
	public void windowManagerFinish() {
		closeItems();
		if (iconView != null) {
			// Uses the windowManager recorded by initFloatingView; a non-null iconView means it
			// was set.
			windowManager.removeView(iconView);
			iconView = null;
		}
	}

	/**
	 * The row opens towards the middle of the screen, from the side the icon sits on, and is never
	 * wider than the room between the icon and that side's edge.
	 */
	@SuppressWarnings("deprecation")
	private void openItems() {
		// Only reached from the icon's click, so iconView and iconParams are already set.
		Context context = iconView.getContext();
		int height = iconParams.height;
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC000000);
		// A corner radius of half the height gives the row round ends that match the round icon.
		background.setCornerRadius(height / 2f);
		itemsView = new HorizontalScrollView(context);
		itemsView.setBackgroundDrawable(background);
		itemsView.addView(row);
		for (final FloatItemBean item : floatItems) {
			TextView name = new TextView(context);
			name.setText(item.getItemName());
			name.setSingleLine();
			// lets a caller that walks the views tell the items apart by type
			name.setTag(item);
			name.setTextColor(Color.WHITE);
			name.setGravity(Gravity.CENTER);
			name.setPadding(height / 4, 0, height / 4, 0);
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row is removed before the listener runs, so a listener that opens a page
					// or calls initFloatingView finds no row left.
					closeItems();
					if (listener != null) {
						listener.itemClicked(item);
					}
				}
			});
			row.addView(name, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The row is measured with unbounded width at the icon's exact height, to learn how wide
		// all the names need to be.
		row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		// The side is chosen by the icon's centre. With a 1080 px screen and a 129 px icon at x
		// 951, the centre is 1015, which is more than 540, so the row opens leftwards from the
		// right.
		boolean right = iconParams.x + iconParams.width / 2 > screenWidth / 2;
		// room between the icon and the screen's edge on the side the row opens towards
		int room = right ? iconParams.x : screenWidth - iconParams.x - iconParams.width;
		// The width is the names' full width or the room, whichever is less, and the
		// HorizontalScrollView scrolls any excess. With the icon at 951 the room is 951, so 1200
		// px of names gives a 951 px row.
		WindowManager.LayoutParams params = windowParams(Math.min(row.getMeasuredWidth(), room), height);
		params.gravity = Gravity.TOP | (right ? Gravity.RIGHT : Gravity.LEFT);
		// With RIGHT gravity, x counts from the right edge: 1080 - 951 = 129, so the row's right
		// edge meets the icon's left edge. With LEFT gravity the row starts just past the icon.
		params.x = right ? screenWidth - iconParams.x : iconParams.x + iconParams.width;
		params.y = iconParams.y;
		windowManager.addView(itemsView, params);
	}

	private void closeItems() {
		if (itemsView != null) {
			windowManager.removeView(itemsView);
			itemsView = null;
		}
	}

	/** A window over the activity's that takes no focus, so touches beside it reach the game. */
	private static WindowManager.LayoutParams windowParams(int width, int height) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
		// clamp and the side test in openItems rely on.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		return params;
	}

	/**
	 * Keeps value within 0..max; when max is negative the result is 0.
	 */
	private static int clamp(int value, int max) {
		return Math.max(0, Math.min(value, max));
	}
}
