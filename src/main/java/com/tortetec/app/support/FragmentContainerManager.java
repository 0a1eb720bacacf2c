/*
 * Hosts one StackFragment in a screen-sized area with a close button over its top-right corner,
 * and sends back presses and activity results into that stack's child fragments. onCreate sets up
 * the image loader, builds the layout, then gives the launch intent's extras to a new
 * StackFragment tagged "stack" and keeps their "KEY_COLLECTION" map for fragments to read through
 * getMap. addFragment, onBackPressed and onActivityResult all find the stack by that tag, so they
 * depend on onCreate's transaction having run. isCanOnBack lets a fragment block the back key.
 */
package com.tortetec.app.support;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.StackFragment;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.web.NoticeWebView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

import librarys.utils.Screen;
import librarys.utils.TrackingUtils;

public class FragmentContainerManager extends FragmentActivity {

  protected boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
  private LinearLayout frameLayout;
  private LinearLayout noticeLayout;
  private FrameLayout container;
  private FrameLayout noticeContainer;

  private NoticeWebView webView;
  private ImageView crossImageView;
  private FragmentManager manager;
  /**
   * When false, onBackPressed returns at once and the back key does nothing; fragments switch it
   * through setCanOnBack.
   */
  private boolean isCanOnBack = true;
  /**
   * The "KEY_COLLECTION" map from the intent extras; it stays null when the intent has no extras
   * or no such entry.
   */
  private HashMap<String, Object> map;
  private String from;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 图片缓存
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
        .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
        .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
        .build();
    // 初始化
    ImageLoader.getInstance().init(config);
    // The layout must contain LinearLayouts with the ids rootLayout and rootLayout_notice.
    setContentView(EfunResourceUtil.findLayoutIdByName(this, "epd_fragment_container"));
    frameLayout =
        (LinearLayout) findViewById(EfunResourceUtil.findViewIdByName(this, "rootLayout"));
    noticeLayout = (LinearLayout)
    findViewById(EfunResourceUtil.findViewIdByName(this, "rootLayout_notice"));
    // 关闭按钮
    Drawable crossDrawable = getResources()
        .getDrawable(EfunResourceUtil.findDrawableIdByName(this, "epd_close"));
    crossImageView = new ImageView(this);
    crossImageView.setImageDrawable(crossDrawable);
    crossImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Half this width is used as the container's margin on every side, so the button, aligned to
    // the top right of rootLayout, overlaps the container's corner; a 40 px drawable gives a 20 px
    // margin.
    int crossWidth = crossImageView.getDrawable().getIntrinsicWidth();
    RelativeLayout rootLayout = new RelativeLayout(this);
    container = new FrameLayout(this);
    // The "child_fragment" id lets the transaction below place the stack here; StackFragment and
    // addFragment use the same id for their children.
    container.setId(EfunResourceUtil.findViewIdByName(this, "child_fragment"));
    // 根据分辨率设置宽高
    int[] screen = Screen.getAvailableScreen(this);
    // rootLayout takes the width and height from Screen.getAvailableScreen and is centered in
    // frameLayout.
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams((screen[0]), (screen[1]));
        params.gravity = Gravity.CENTER;
    frameLayout.addView(rootLayout, params);
    RelativeLayout.LayoutParams childParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
           RelativeLayout.LayoutParams.MATCH_PARENT);
    childParams.setMargins(crossWidth / 2, crossWidth / 2, crossWidth / 2, crossWidth / 2);
    rootLayout.addView(container, childParams);
    childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    childParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // Added after the container, so the close button draws on top of the fragments.
    rootLayout.addView(crossImageView, childParams);

    // 利用插件监听行为
    TrackingUtils.init(this);

    Bundle bundle = null;
    if (getIntent() != null)
      bundle = getIntent().getExtras();
    StackFragment stack = new StackFragment();

    if (bundle != null) {
      stack.setArguments(bundle);
      // Unchecked cast; map is null when the extras hold no "KEY_COLLECTION" entry.
      map = (HashMap<String, Object>) bundle.getSerializable("KEY_COLLECTION");
    }
    manager = getSupportFragmentManager();
    FragmentTransaction ft = manager.beginTransaction();
    // The "stack" tag is how every later lookup in this class and BaseFragment finds the stack;
    // commit runs later, not immediately.
    ft.replace(EfunResourceUtil.findViewIdByName(this, "child_fragment"), stack, "stack");
    ft.commit();
    if (map != null)
      from = (String) map.get("KEY_TO_FRAGMENT");
  }

  public StackFragment getCurrentStackFragment() {
    return (StackFragment) manager.findFragmentByTag("stack");
  }

  public void addFragment(Fragment fragment, String tag) {
    // The new fragment goes into the stack's child manager under the given tag, replacing the one
    // currently shown in "child_fragment".
    StackFragment currentStack = (StackFragment) manager.findFragmentByTag("stack");
    FragmentManager fm = currentStack.getChildFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.setCustomAnimations(
        EfunResourceUtil.findAnimIdByName(this, "epd_fragment_enter_go"),
        EfunResourceUtil.findAnimIdByName(this, "epd_fragment_exit_go"),
        EfunResourceUtil.findAnimIdByName(this, "epd_fragment_enter_back"),
        EfunResourceUtil.findAnimIdByName(this, "epd_fragment_exit_back"));
    ft.replace(EfunResourceUtil.findViewIdByName(this, "child_fragment"), fragment, tag);
    // The back stack entry lets StackFragment.goBack undo this replace, playing the enter_back and
    // exit_back animations.
    ft.addToBackStack(null);
    ft.commit();
    Transfer.replaceFragment(this);
  }

  /**
   * Returns true only when the tagged fragment exists in the stack's child manager but is not
   * visible, meaning another fragment has been pushed over it; a missing or visible fragment gives
   * false.
   */
  private boolean isVisible(String tag) {
    if (manager.findFragmentByTag("stack").getChildFragmentManager()
        .findFragmentByTag(tag) != null) {
      if (!manager.findFragmentByTag("stack").getChildFragmentManager()
          .findFragmentByTag(tag).isVisible()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onBackPressed() {
    if (!isCanOnBack)
      return;
    // Example: starting at "game", addFragment pushes a page, "game" is found but hidden, so the
    // stack pops; at "game" itself every check is false and the activity finishes.
    if (isVisible("summary") || isVisible("game") || isVisible("cs") || isVisible("pay") || isVisible("u_info")) {
      getCurrentStackFragment().goBack();
    } else {

      finish();
    }
  }

  public boolean isCanOnBack() {
    return isCanOnBack;
  }

  public void setCanOnBack(boolean isCanOnBack) {
    this.isCanOnBack = isCanOnBack;
  }

  public HashMap<String, Object> getMap() {
    return map;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results with request codes 711, 712 or 714 to 718, or with result code 724, are passed to
    // the child fragment tagged "cs_ask", which must be present in the stack.
    if (requestCode == 711 || requestCode == 712 || requestCode == 714 || requestCode == 715
        || requestCode == 716
        || requestCode == 717 || requestCode == 718 || resultCode == 724) {
      manager.findFragmentByTag("stack").getChildFragmentManager()
          .findFragmentByTag("cs_ask").onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onDestroy() {
    // Pairs with TrackingUtils.init in onCreate.
    TrackingUtils.destory();
    super.onDestroy();
  }
}
