/*
 * Backs the owned gift list or grid with rows showing a gift's name and serial. Each page of gifts
 * is appended as it arrives, and recycled rows are reused through a holder kept in the row's tag.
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
 * Owned gift rows: name and serial. Used by the list in portrait and by the grid in landscape.
 */
public class OwnedGiftAdapter extends BaseAdapter
{
	private Context context;

	/**
	 * This list only grows; appendGifts adds after the existing rows.
	 */
	private ArrayList <Gift> gifts = new ArrayList <Gift> ();

	public OwnedGiftAdapter(Context context)
	{
		this.context = context;
	}

	public void appendGifts(ArrayList <Gift> gifts)
	{
		this.gifts.addAll(gifts);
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
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					EfunResourceUtil.findLayoutIdByName(context, "epd_gift_owned_item"), parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(context, "gift_name"));
			holder.serial = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(context, "gift_serial"));
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Gift gift = gifts.get(position);
		holder.name.setText(gift.getGoodsName());
		// The label is the epd_serial string, a colon and the serial: a label "Serial" and serial
		// ABC give "Serial:ABC".
		holder.serial.setText(EfunResourceUtil.findStringByName(context, "epd_serial") + ":" + gift.getSerial());
		return convertView;
	}

	private static class ViewHolder
	{
		private TextView name;
		private TextView serial;
	}
}
