/*
 * Shows one summary entry in a web view and lets the user step to the previous or next entry of
 * the list it was opened from. create reads the selected entry and the list from the bundle, wires
 * the back, up and down buttons, then calls replace, which loads the entry at curIndex. Each arrow
 * click moves curIndex by one before calling replace again.
 */
package com.tortetec.app.support.module.summary;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.BaseFragment;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;
import com.tortetec.app.support.widget.gadget.web.SimpleWebView;

import java.util.ArrayList;

import librarys.entity.summary.Summary;
import librarys.utils.ToastUtils;

public class SummaryDetailFragment extends BaseFragment {
    private ArrowButton lastButton, nextButton;
    private SimpleWebView webView;
    private TextView titleView;
    private Summary summary;
    private ArrayList<Summary> arrayList;
    /**
     * curIndex is the position of the shown entry in arrayList and totalIndex its last valid
     * position, so both arrows stop with a toast at the ends; a list of 5 entries gives totalIndex
     * 4.
     */
    private int curIndex, totalIndex;

    @Override
    public int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_summary_detail");
    }

    @Override
    public void create(View itemView, Bundle savedInstanceState) {
        lastButton = (ArrowButton) itemView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "last"));
        nextButton = (ArrowButton) itemView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "next"));
        titleView = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "title_text"));
        webView = (SimpleWebView) itemView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "webview"));
        // The entry and list come from the bundle under KEY_BEAN and KEY_COLLECTION, the keys
        // SummaryFragment uses when an item is clicked; that list holds only real entries, never
        // section header rows.
        summary = (Summary) savedInstanceState.getSerializable("KEY_BEAN");
        arrayList = (ArrayList<Summary>) savedInstanceState.getSerializable("KEY_COLLECTION");
        if (arrayList != null) {
            // indexOf finds the opened entry by equals, so the arrows start from its place in the
            // list.
            curIndex = arrayList.indexOf(summary);
            totalIndex = arrayList.size() - 1;
        }
        itemView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transfer.finishFragment(getActivity());
            }
        });
        lastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curIndex == 0) {
                    ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_summary_first_one"));
                } else {
                    curIndex--;
                    replace();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curIndex == totalIndex) {
                    ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_summary_last_one"));
                } else {
                    curIndex++;
                    replace();
                }
            }
        });
        lastButton.setArrowStyle(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_primaryColor")), ArrowButton.ORIENTATION_UP);
        nextButton.setArrowStyle(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_primaryColor")), ArrowButton.ORIENTATION_DOWN);
        // Loads the first page; summary is overwritten from the list at curIndex, so the page
        // shown is the list's copy of the entry.
        replace();
    }

    /**
     * Reads arrayList directly, so it relies on a list having been supplied in the bundle.
     */
    private void replace() {
        summary = arrayList.get(curIndex);
        webView.loadUrl(summary.getIphoneUrl());
    }

}
