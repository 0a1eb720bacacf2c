/*
 * Shows the player's account name, VIP level and gold value, and opens the gift center or profile
 * pages through the hosting FragmentContainerManager. The VIP level is set once in create from the
 * start parameters. The name and gold are read in onResume from PlatformManager's member, falling
 * back to the fragment's own.
 */
package com.tortetec.app.support.module.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.fragment.BaseFragment;
import com.tortetec.app.support.module.person.gift.GiftCenterContainerFragment;
import com.tortetec.app.support.module.person.info.CollectionFragment;

import librarys.entity.member.Member;

/**
 * The player's page: account name, VIP level and gold value, with entries to the gift center and
 * to the player's profile.
 */
public class PersonFragment extends BaseFragment {

	private TextView accountName;
	private TextView vipLevel;
	private TextView goldValue;

	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_person");
	}

	@Override
	protected void create(View view, Bundle bundle) {
		accountName = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "account_name"));
		vipLevel = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "vip_level"));
		goldValue = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "gold_value"));
		// Taken once from the parameters the game passed; it does not change while the page stays
		// open.
		vipLevel.setText(getParam("vipLevel"));

		// The host activity must implement FragmentContainerManager; each tap adds a new page
		// under its tag.
		view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "gift_center")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((FragmentContainerManager) getActivity()).addFragment(new GiftCenterContainerFragment(), "gift_center");
					}
				});
		view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "my_info")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((FragmentContainerManager) getActivity()).addFragment(new CollectionFragment(), "collection");
					}
				});
	}

	/**
	 * Read on every show, so points won on the profile page show when the player comes back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Member member = PlatformManager.getInstance().getMember();
		// PlatformManager's member is preferred. When it is null, the member from getMember is
		// used, and that one must not be null.
		if (member == null)
			member = getMember();
		accountName.setText(member.getAccountName());
		goldValue.setText(String.valueOf(member.getGoldValue()));
	}
}
