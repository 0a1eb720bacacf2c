/*
 * Holds the container's navigation as child fragments. On first creation it reads
 * "KEY_TO_FRAGMENT" from the "KEY_COLLECTION" map in its arguments, defaulting to "game", builds
 * the matching root fragment, passes it the same arguments and adds it with that name as tag.
 * goBack pops the child back stack that FragmentContainerManager.addFragment fills. mStackLevel is
 * saved and restored across recreation.
 */
package com.tortetec.app.support.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.module.cs.CsFragment;
import com.tortetec.app.support.module.game.GameFragment;
import com.tortetec.app.support.module.person.PersonFragment;
import com.tortetec.app.support.module.stored.StoredFragment;
import com.tortetec.app.support.module.summary.SummaryFragment;

import java.util.HashMap;

public class StackFragment extends Fragment {
	/**
	 * Starts at 1 and goBack never takes it below 1; nothing here raises it.
	 */
	int mStackLevel = 1;
	String from = "game";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation the child manager restores the child fragments itself, so only the level
		// is read back.
		if (savedInstanceState == null) {
			// First-time init; create the first child fragment
			if (getArguments() != null) {
				HashMap<String, String> map = (HashMap<String, String>) getArguments()
						.getSerializable("KEY_COLLECTION");
				if (map != null && map.get("KEY_TO_FRAGMENT") != null)
					from = map.get("KEY_TO_FRAGMENT");
			}
			Fragment newFragment = null;
			// summary, game, cs, pay and u_info map to their fragments; these are the tags
			// onBackPressed checks, and the add below needs one of them, since any other value
			// leaves newFragment null.
			if (from.equals("summary"))
				newFragment = new SummaryFragment();
			else if (from.equals("game"))
				newFragment = new GameFragment();
			else if (from.equals("cs"))
				newFragment = new CsFragment();
			else if (from.equals("pay"))
				newFragment = new StoredFragment();
			else if (from.equals("u_info"))
				newFragment = new PersonFragment();
			// Add the fragment to the 'child_fragment' container
			if (getArguments() != null)
				newFragment.setArguments(getArguments());
			FragmentTransaction ft = getChildFragmentManager()
					.beginTransaction();
			// The tag equals from, which is how FragmentContainerManager.isVisible finds the root
			// fragment.
			ft.add(EfunResourceUtil.findViewIdByName(getActivity(), "child_fragment"),
					newFragment, from).commit();

		} else {
			// Retrieve the current state of the fragment
			mStackLevel = savedInstanceState.getInt("level");

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_stack"),
				container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save the current stack level
		outState.putInt("level", mStackLevel);

	}

	public void goBack() {
		// Pops the last fragment pushed by addFragment; with an empty back stack nothing is
		// popped.
		getChildFragmentManager().popBackStack();

		if (mStackLevel > 1) {
			mStackLevel--;
		}
	}

}
