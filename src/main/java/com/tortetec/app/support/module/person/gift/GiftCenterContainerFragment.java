/*
 * Hosts the two gift tabs in a view pager: claimable gifts at position 0 and owned gifts at
 * position 1. Tab titles come from a string array resource, and the tab strip uses a white
 * indicator. A back arrow closes the fragment through Transfer. All the wiring happens once, when
 * create calls initView.
 */
package com.tortetec.app.support.module.person.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.BaseFragment;
import com.tortetec.app.support.module.adapter.NavigationAdapter;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;

public class GiftCenterContainerFragment extends BaseFragment
{
	private ViewPager pager;

	private NavigationAdapter pagerAdapter;

	private ArrowButton backArrow;

	@Override
	protected int LayoutId()
	{
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_gift_center_container");
	}

	@Override
	protected void create(View view, Bundle savedInstanceState)
	{
		initView(view);
	}

	private void initView(View view)
	{
		Fragment gameGiftFragment = new GameGiftFragment();
		Fragment ownedGiftFragment = new OwnedGiftFragment();
		// The SparseArray keys are the pager positions the adapter is given for each fragment.
		SparseArray <Fragment> pages = new SparseArray <Fragment> ();
		pages.put(0, gameGiftFragment);
		pages.put(1, ownedGiftFragment);
		// The child fragment manager is used because the page fragments live inside this fragment
		// rather than directly in the activity.
		pagerAdapter = new NavigationAdapter(getChildFragmentManager(), getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(getActivity(), "epd_gift_title_kinds")), pages);
		pager = (ViewPager) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "viewpager"));
		pager.setAdapter(pagerAdapter);
		PagerTabStrip slidingTabLayout = (PagerTabStrip) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),
				"sliding_tabs"));
		slidingTabLayout.setTabIndicatorColorResource(EfunResourceUtil.findColorIdByName(getActivity(), "epd_white"));
		backArrow = (ArrowButton) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back"));
		backArrow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closes this container, and with it both tab fragments, through Transfer.
				Transfer.finishFragment(getActivity());
			}
		});
	}
}
