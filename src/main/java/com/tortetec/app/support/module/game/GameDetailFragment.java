/*
 * Shows the detail page for a Game that the caller passes under "KEY_BEAN". create fills the page
 * from that Game and wires the download, website and fan-page buttons, each of which logs a
 * tracking event before acting. It then sends a detail request of type 21. onSuccess fills the
 * banner pager with image URLs that depend on orientation and sets the description text. Scroll
 * callbacks fade in the title bar while the banner scrolls away.
 */
package com.tortetec.app.support.module.game;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.game.adapter.GameBannerAdapter;
import com.tortetec.app.support.module.web.SimpleWebFragment;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.GameBannerContainer;
import com.tortetec.app.support.widget.GameDetailContainer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;
import com.tortetec.app.support.widget.observable.ObservableScrollView;
import com.tortetec.app.support.widget.observable.ObservableScrollViewCallbacks;
import com.tortetec.app.support.widget.observable.ScrollState;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

import librarys.entity.game.Game;
import librarys.entity.game.GameDetail;
import librarys.http.request.GameDetailRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.GameDetailResponse;
import librarys.utils.AppUtils;
import librarys.utils.Screen;
import librarys.utils.TrackingUtils;

public class GameDetailFragment extends CoerciveDoorFragment implements
		ObservableScrollViewCallbacks {
	private ArrowButton backArrow;
	private ObservableScrollView scrollView;
	private GameBannerContainer gameBannerContainer;
	private GameDetailContainer gameDetailContainer;
	private View titleBarView;
	private TextView titleView;
	private TextView descriptView;
	
	private GameBannerAdapter bannerAdapter;

	@Override
	public int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(),
				"epd_fragment_game_detail");
	}

	@Override
	public void create(View view, Bundle bundle) {
		
		// The arguments must hold a Game under "KEY_BEAN", because every button handler and the
		// request use it.
		final Game game = (Game) bundle
				.getSerializable("KEY_BEAN");
		backArrow = (ArrowButton) view.findViewById(EfunResourceUtil
				.findViewIdByName(getActivity(), "back"));
		scrollView = (ObservableScrollView) view
				.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),
						"ob_scrollview"));
		gameBannerContainer = (GameBannerContainer) view
				.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),
						"game_banner_container"));
		gameDetailContainer = (GameDetailContainer) view
				.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),
						"game_detail_container"));
		titleBarView = view.findViewById(EfunResourceUtil.findViewIdByName(
				getActivity(), "title"));

		titleView = (TextView) view.findViewById(EfunResourceUtil
				.findViewIdByName(getActivity(), "title_text"));
		descriptView=(TextView) view.findViewById(EfunResourceUtil
				.findViewIdByName(getActivity(), "description"));

		// Registers this fragment so that onScrollChanged controls the title bar's color and
		// alpha.
		scrollView.setScrollViewCallbacks(this);
		
		backArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Transfer.finishFragment(getActivity());
			}
		});
		titleView.setText(game.getGameName());
		// The title text starts transparent and turns white only after the page is scrolled.
		titleView.setTextColor(Color.TRANSPARENT);
		// The banner adapter starts empty and gets its images only in onSuccess.
		bannerAdapter = new GameBannerAdapter(getActivity());
		gameBannerContainer.getViewPager().setAdapter(bannerAdapter);
		gameBannerContainer.getViewPager().setCurrentItem(0);
		gameDetailContainer.setInfos(game);
		gameDetailContainer.getDownloadView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The event label is the game name plus a fixed suffix, sent with the member's
				// game code.
				TrackingUtils.track("游戏",
						game.getGameName()+"-游戏详情页-下载", getMember().getGameCode());
				// Passes the game's Android download link, plus a string id from the
				// "epd_uninstalled_google_play" resource.
				AppUtils.download(getActivity(),
						game.getAndroidDownload(),
						EfunResourceUtil
								.findStringIdByName(getActivity(),
										"epd_uninstalled_google_play"));
			}
		});
		gameDetailContainer.getWebsiteView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TrackingUtils.track("游戏",
								game.getGameName()+"-游戏详情页-website", getMember().getGameCode());
						SimpleWebFragment mSimpleWebFragment = new SimpleWebFragment();
						Bundle bundle = new Bundle();
						// The website page's title comes from a string resource, and its URL from
						// game.getUrl(). It opens through the host under the tag "web_common".
						bundle.putString("KEY_STRING_TITLE",
								EfunResourceUtil.findStringByName(
										getActivity(), "epd_website"));
						bundle.putString("KEY_STRING_URL",
								game.getUrl());
						mSimpleWebFragment.setArguments(bundle);
						((FragmentContainerManager) getActivity())
								.addFragment(mSimpleWebFragment,
										"web_common");
					}
				});
		gameDetailContainer.getFansPageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TrackingUtils.track("游戏",
						game.getGameName()+"-游戏详情页-Facebook", getMember().getGameCode());
				SimpleWebFragment mSimpleWebFragment = new SimpleWebFragment();
				Bundle bundle = new Bundle();
				// The title is the button's current text, so in the "ru" area it is "VK", set
				// further down.
				bundle.putString("KEY_STRING_TITLE",
						gameDetailContainer.getFansPageView().getText().toString());
				bundle.putString("KEY_STRING_URL",
						game.getFbUrl());
				mSimpleWebFragment.setArguments(bundle);
				((FragmentContainerManager) getActivity())
						.addFragment(mSimpleWebFragment,
								"web_common");
			}
		});
		
		// The request carries the game code, the "epd_platform" string prefixed for the area, the
		// platform "android", a fixed version string and the language parameter.
		GameDetailRequest gameDetailRequest = new GameDetailRequest(getActivity(),
				game.getGameCode(),
				CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				"android",
				"2.6.8.1",
				getParam("KEY_STRING_LANGUAGE")
		);
		// onSuccess casts every response to GameDetailResponse, so this request's type must
		// produce that response.
		gameDetailRequest.setReqType(21);
		
		// Relabels the fan-page button before the request goes out, so it shows "VK" from the
		// start in that area.
		if(getParam("area").equals("ru")){
			gameDetailContainer.getFansPageView().setText("VK");
		}
		requestData(gameDetailRequest);
	}


	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {
		// Any positive scroll makes the title white and the bar the primary color. At the top,
		// both turn transparent and the alpha goes back to 1.
		if (scrollY > 0) {
			titleView.setTextColor(Color.WHITE);
			titleBarView.setBackgroundColor(getResources().getColor(
					EfunResourceUtil.findColorIdByName(getActivity(),
							"epd_primary")));
		} else {
			titleBarView.setBackgroundColor(Color.TRANSPARENT);
			titleView.setTextColor(Color.TRANSPARENT);
			ViewHelper.setAlpha(titleBarView, 1.0f);
		}
		// The alpha is the scroll offset over the banner height. With a 400 px banner, scrollY 100
		// gives 0.25. At 400 px or more the ratio is over 1 and is not applied, so the bar keeps
		// its last alpha.
		float alpha = scrollY / (float) gameBannerContainer.getViewPagerHeight();
		if (0 < alpha && alpha <= 1.0f) {
			ViewHelper.setAlpha(titleBarView, alpha);
		}
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}

	
	@Override
	public boolean loadImmediately() {
		return false;
	}
	@Override
	public boolean autoControlDoor() {
		return false;
	}
	@Override
	public void onSuccess(int requestType, BaseResponse baseRespone) {
		super.onSuccess(requestType, baseRespone);
		GameDetailResponse gameDetailResponse=(GameDetailResponse) baseRespone;
		String[] imgUrl=null;
		GameDetail gameDetail=gameDetailResponse.getData();
		// Portrait mode uses the large image group, and landscape uses the small group.
		if(Screen.isPortrait(getActivity())){
			imgUrl=gameDetail.getBiggroup();
		}else{
			imgUrl=gameDetail.getSmallgroup();
		}
		// Copies the URL array into a list, because the banner adapter's refresh takes an
		// ArrayList.
		ArrayList<String> banners=new ArrayList<String>();
		for(int i=0;i<imgUrl.length;i++){
			banners.add(imgUrl[i]);
		}
		bannerAdapter.refresh(banners);
		descriptView.setText(gameDetail.getDescription());
	}
}
