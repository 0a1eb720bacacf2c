/*
 * Builds the summary screen: a banner pager above a list of entries grouped into news, notices,
 * guides and events, inside a scroll view whose title bar fades in and names the section being
 * scrolled through. create wires the views and adapters and sends a summary request; onSuccess
 * fills the banner adapter, appends each category to the list with a header row, and records where
 * each category starts. Scroll callbacks then run onScrollChanged, which lazily turns those start
 * rows into pixel offsets through obtainHeights and lets changeTitleBar pick the section title.
 * Tapping a non-header row opens SummaryDetailFragment with the flat list of entries.
 */
package com.tortetec.app.support.module.summary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.efun.core.tools.EfunLogUtil;
import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.summary.adapter.SummaryAdapter;
import com.tortetec.app.support.module.summary.adapter.SummaryBannerAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.widget.SummaryContainer;
import com.tortetec.app.support.widget.list.SummaryList;
import com.tortetec.app.support.widget.list.app.base.BasePlatformAdater;
import com.tortetec.app.support.widget.list.app.base.OnItemClickCallback;
import com.tortetec.app.support.widget.observable.ObservableScrollView;
import com.tortetec.app.support.widget.observable.ObservableScrollViewCallbacks;
import com.tortetec.app.support.widget.observable.ScrollState;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

import librarys.entity.summary.Banner;
import librarys.entity.summary.Summary;
import librarys.http.request.SummaryRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.SummaryResponse;
import librarys.utils.TrackingUtils;

public class SummaryFragment extends CoerciveDoorFragment implements ObservableScrollViewCallbacks {
    private ObservableScrollView scrollView;
    private View titleBarView;
    private ViewPager viewPager;
    private SummaryList summaryList;
    private SummaryAdapter summaryAdapter;
    private SummaryBannerAdapter bannerAdapter;
    /**
     * Flat list of all entries in category order without header rows; handed to the detail screen
     * for previous and next navigation.
     */
    private ArrayList<Summary> summaries = new ArrayList<>();
    /**
     * Adapter row where each of the four categories starts, header row included; set by onSuccess
     * and null until then.
     */
    private int categoryIndex[];
    private int viewPagerHeight;
    private TextView titleView;
    /**
     * Always the four category names in the same order as categoryIndex, so index i of one matches
     * index i of the other.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Scroll offsets in pixels where each category starts; built once by obtainHeights and never
     * rebuilt.
     */
    private ArrayList<Integer> heights;

    @Override
    public int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_summary");
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Past 10 pixels the bar gets the primary color and white text; near the top it is
        // transparent with transparent text and full alpha.
        if (scrollY > 10) {
            titleView.setTextColor(Color.WHITE);
            titleBarView.setBackgroundColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_primaryColor")));
        } else {
            titleBarView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(Color.TRANSPARENT);
            ViewHelper.setAlpha(titleBarView, 1.0f);
        }
        // Fades the bar in over the banner height: with viewPagerHeight 400, scrollY 200 gives
        // alpha 0.5; beyond 400 the ratio exceeds 1 and the last alpha set stays.
        float alpha = (float) scrollY / viewPagerHeight;
        if (0 < alpha && alpha <= 1) {
            ViewHelper.setAlpha(titleBarView, alpha);
        }
        // Heights must exist before changeTitleBar reads them, so they are computed here on the
        // first scroll after the list has data.
        obtainHeights();
        changeTitleBar(scrollY);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    public void changeTitleBar(int scrollY) {
        // Above the banner bottom the generic title shows; below it the section whose offset range
        // holds scrollY is chosen, the last section covers everything from its offset down, and
        // index 0 is the fallback. With offsets 400, 700, 900, 1200, scrollY 950 falls in [900,
        // 1200) and picks the third title.
        if (scrollY >= viewPagerHeight) {
            int index = 0;
            for (int i = 0; i < titles.size(); i++) {
                if (i == (titles.size() - 1)) {
                    if (scrollY >= heights.get(i)) {
                        index = i;
                        break;
                    }
                } else {
                    // An empty category has the same offset as the next one, so its range is empty
                    // and it is never picked.
                    if (heights.get(i) <= scrollY && (i < titles.size() - 1) && scrollY < heights.get(i + 1)) {
                        index = i;
                        break;
                    }
                }
            }
            titleView.setText(titles.get(index));
        } else {
            // setText with a resource id, so the string is looked up from the app resources.
            titleView.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_title_summary"));
        }

    }

    private void obtainHeights() {
        if (heights != null) return;
        if (categoryIndex == null) return;
        heights = new ArrayList<>();
        for (int i = 0; i < categoryIndex.length; i++) {
            int height = 0;
            // Sums the measured heights of every row before the category's start row; with rows of
            // 100 pixels, categoryIndex {0, 3, 5, 8} and a banner height of 400, the offsets
            // become 400, 700, 900, 1200.
            for (int j = 0; j < categoryIndex[i]; j++) {
                height += summaryList.getViewByPosition(j).getHeight();
            }
            heights.add(i, viewPagerHeight + height);
        }
    }


    @Override
    public boolean loadImmediately() {
        return true;
    }

    @Override
    public boolean autoControlDoor() {
        return true;
    }

    @Override
    protected void create(@Nullable View itemView, Bundle savedInstanceState) {
        super.create(itemView, savedInstanceState);
        scrollView = (ObservableScrollView) itemView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "ob_scrollview"));
        titleBarView = itemView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "title"));
        titleView = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "title_text"));
        SummaryContainer container = (SummaryContainer) itemView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "summary_container"));
        viewPager = container.getViewPager();
        summaryList = container.getSummaryList();
        viewPagerHeight = container.getViewPagerHeight();
        scrollView.setScrollViewCallbacks(this);
        bannerAdapter = new SummaryBannerAdapter(getActivity());
        viewPager.setAdapter(bannerAdapter);
        viewPager.setCurrentItem(0);
        summaryAdapter = new SummaryAdapter(getActivity());
        summaryList.setAdaper(summaryAdapter);
        // The request carries the platform name prefixed by the area parameter, the member's game
        // code, the language parameter and fixed values.
        SummaryRequest request = new SummaryRequest(getActivity(), CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")), "large", getMember().getGameCode(), "2.6.8.1", getParam("KEY_STRING_LANGUAGE"), "android");
        request.setReqType(1);
        requestData(request);
    }

    @Override
    public void onSuccess(int requestType, BaseResponse response) {
        super.onSuccess(requestType, response);
        SummaryResponse summaryResponse = (SummaryResponse) response;
        ArrayList<Banner> bannerList = summaryResponse.getData().getBanners();
        bannerAdapter.refresh(bannerList);
        ArrayList<Summary> newsList = summaryResponse.getData().getNewsList();
        ArrayList<Summary> noticeList = summaryResponse.getData().getNoticeList();
        ArrayList<Summary> guideList = summaryResponse.getData().getGuideList();
        ArrayList<Summary> eventList = summaryResponse.getData().getEventList();
        // summaries is filled before the header rows are added, so the detail screen steps only
        // through real entries.
        summaries.clear();
        summaries.addAll(newsList);
        summaries.addAll(noticeList);
        summaries.addAll(guideList);
        summaries.addAll(eventList);
        Summary newsT = new Summary(EfunResourceUtil.findStringByName(getActivity(), "epd_news"), 0L, 0, "", "", "");
        Summary noticeT = new Summary(EfunResourceUtil.findStringByName(getActivity(), "epd_notice"), 0L, 0, "", "", "");
        Summary guideT = new Summary(EfunResourceUtil.findStringByName(getActivity(), "epd_guide"), 0L, 0, "", "", "");
        Summary eventsT = new Summary(EfunResourceUtil.findStringByName(getActivity(), "epd_events"), 0L, 0, "", "", "");
        titles.clear();
        titles.add(EfunResourceUtil.findStringByName(getActivity(), "epd_news"));
        titles.add(EfunResourceUtil.findStringByName(getActivity(), "epd_notice"));
        titles.add(EfunResourceUtil.findStringByName(getActivity(), "epd_guide"));
        titles.add(EfunResourceUtil.findStringByName(getActivity(), "epd_events"));
        // Marking these rows as titles makes the click listener ignore them.
        newsT.setTitle(true);
        noticeT.setTitle(true);
        guideT.setTitle(true);
        eventsT.setTitle(true);
        // A header is inserted only for a non-empty category, so empty categories add no rows.
        if (newsList.size() != 0) {
            newsList.add(0, newsT);
        }
        if (noticeList.size() != 0) {
            noticeList.add(0, noticeT);
        }
        if (guideList.size() != 0) {
            guideList.add(0, guideT);
        }
        if (eventList.size() != 0) {
            eventList.add(0, eventsT);
        }
        summaryAdapter.appendSummarys(newsList);
        summaryAdapter.appendSummarys(noticeList);
        summaryAdapter.appendSummarys(guideList);
        summaryAdapter.appendSummarys(eventList);
        summaryList.refresh();
        summaryList.invalidate();
        summaryList.setOnItemClickListener(new OnItemClickCallback() {
            @Override
            public void onItemClick(BasePlatformAdater adater, View view, int position) {
                // Header rows do nothing; other rows are tracked, their title and time turned grey
                // to show they were opened, and the detail fragment is pushed with the flat list
                // and the chosen entry.
                Summary summary = (Summary) adater.getItem(position);
                EfunLogUtil.logI("efun", "summary:" + summary + "/position:" + position + "/adater:" + adater);
                if (!summary.isTitle()) {
                    TrackingUtils.track("资讯", "banner-" + summary.getTitle(), getMember().getGameCode());
                    SummaryDetailFragment fragment = new SummaryDetailFragment();
                    TextView title = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "title"));
                    title.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_grey")));
                    TextView time = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "time"));
                    time.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_grey")));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_COLLECTION", summaries);
                    bundle.putSerializable("KEY_BEAN", summary);
                    fragment.setArguments(bundle);
                    ((FragmentContainerManager) getActivity()).addFragment(fragment, "summary_detail");
                }
            }
        });
        int newsSize = newsList.size();
        int noticeSize = noticeList.size();
        int guideSize = guideList.size();
        // Sizes include headers, so these are adapter start rows: news 2, notices 0, guides 3 and
        // events 1 entries give sizes 3, 0, 4, 2 and categoryIndex {0, 3, 3, 7}.
        categoryIndex = new int[]{0, newsSize, newsSize + noticeSize, newsSize + noticeSize + guideSize};
    }

}
