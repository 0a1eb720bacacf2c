/*
 * Backs the claimable gift list with rows showing a gift's name and content, plus a button whose
 * label depends on whether the user has got the gift. Button taps are passed back by position
 * through giftGetNowOnClick. Because the Gift objects are shared with the caller, the caller can
 * change one and call refresh to redraw.
 */
package com.tortetec.app.support.module.person.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;

import java.util.ArrayList;

import librarys.entity.person.Gift;

/**
 * Claimable gift rows: name, content and a get-now button that reports its position.
 */
public class GameGiftAdapter extends BaseAdapter
{
	/**
	 * Receives the position of the tapped row; the receiver finds the gift by that position, so
	 * its list must be in the same order as this adapter's.
	 */
	public interface giftGetNowOnClick
	{
		void onClickItem(int position);
	}

	private Context context;

	private giftGetNowOnClick getNowOnClick;

	/**
	 * The same Gift objects as the fragment's list, copied in, so a gift marked got there shows
	 * got here after refresh().
	 */
	private ArrayList <Gift> gifts = new ArrayList <Gift> ();

	public GameGiftAdapter(Context context, giftGetNowOnClick getNowOnClick)
	{
		this.context = context;
		this.getNowOnClick = getNowOnClick;
	}

	public void appendGifts(ArrayList <Gift> gifts)
	{
		// Appends after the existing rows; the Gift objects themselves stay shared with the
		// caller's list.
		this.gifts.addAll(gifts);
		notifyDataSetChanged();
	}

	/**
	 * Redraws without changing the list, for when the state of a shared Gift has changed.
	 */
	public void refresh()
	{
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return gifts.size();
	}

	@Override
	public Object getItem(int position)
	{
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A new row builds its holder once and stores it as the tag; a recycled row takes the
		// holder back, which saves the view lookups.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(EfunResourceUtil.findLayoutIdByName(context, "epd_gift_item"),
					parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(context, "gift_name"));
			holder.content = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(context, "gift_content"));
			holder.getNow = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(context, "get_now"));
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Gift gift = gifts.get(position);
		holder.name.setText(gift.getGoodsName());
		holder.content.setText(gift.getContent());
		// A got gift can still be tapped: the server answers a second claim with its message.
		holder.getNow.setText(EfunResourceUtil.findStringIdByName(context,
				gift.getUserHasGot() == 1 ? "epd_gift_got" : "epd_gift_get_now"));
		// A new listener is set on every bind, so a recycled button reports the position it shows
		// now, not the one it was built for.
		holder.getNow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// getNowOnClick is called without a null check, so the constructor must receive a
				// non-null one.
				getNowOnClick.onClickItem(position);
			}
		});
		return convertView;
	}

	private static class ViewHolder
	{
		private TextView name;
		private TextView content;
		private TextView getNow;
	}
}
