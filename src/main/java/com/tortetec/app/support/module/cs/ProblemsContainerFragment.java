/*
 * Hosts three ProblemsFragment pages in a ViewPager with a tab strip, each page told which
 * category of problems to list through a type code in its arguments. Pages are keyed 0 to 2 in a
 * SparseArray and handed to NavigationAdapter together with titles from the epd_cs_problem_kinds
 * string array. The back arrow closes this fragment.
 */
package com.tortetec.app.support.module.cs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.BaseFragment;
import com.tortetec.app.support.module.adapter.NavigationAdapter;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;

public class ProblemsContainerFragment extends BaseFragment{
	
	private ViewPager pager;
	
	private NavigationAdapter pagerAdapter ;
	
	/**
	 * Category codes passed to each page under KEY_STRING, which ProblemsFragment reads to build
	 * its request.
	 */
	private String TYPE_POP = "109";
	private String TYPE_RCG = "101";
	private String TYPE_LOR = "102";
	
	private ArrowButton backArrow;

	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_cs_problem_container");
	}

	@Override
	protected void create(@Nullable View contentView, Bundle bundle) {
		//here init nav view
		ProblemsFragment fragmentPOP = new ProblemsFragment();
		Bundle popBundle = new Bundle();
		popBundle.putString("KEY_STRING", TYPE_POP);
		fragmentPOP.setArguments(popBundle);
		
		ProblemsFragment fragmentLOR = new ProblemsFragment();
		Bundle lorBundle = new Bundle();
		lorBundle.putString("KEY_STRING", TYPE_LOR);
		fragmentLOR.setArguments(lorBundle);
		
		ProblemsFragment fragmentRCG = new ProblemsFragment();
		Bundle rcgBundle = new Bundle();
		rcgBundle.putString("KEY_STRING", TYPE_RCG);
		fragmentRCG.setArguments(rcgBundle);
		
		SparseArray pages = new SparseArray();
		// Keys set the page order: POP first, then LOR, then RCG, which differs from the order the
		// type codes are declared in.
		pages.put(0, fragmentPOP);
		pages.put(1, fragmentLOR);

		pages.put(2, fragmentRCG);
		
		// getChildFragmentManager is used because the pages are fragments nested inside this one.
		pagerAdapter = new NavigationAdapter(getChildFragmentManager(), getResources().getStringArray(EfunResourceUtil.findArrayIdByName(getActivity(), "epd_cs_problem_kinds")),pages);
		
		pager = (ViewPager) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "viewpager"));
		pager.setAdapter(pagerAdapter);
		
	    PagerTabStrip slidingTabLayout = (PagerTabStrip)contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "sliding_tabs"));  
	    slidingTabLayout.setTabIndicatorColorResource(EfunResourceUtil.findColorIdByName(getActivity(), "epd_white"));
	    
	    backArrow = (ArrowButton) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back"));
		backArrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Transfer.finishFragment(getActivity());
			}
		});
		
	}
}
