/*
 * Feeds a list widget with one row per game: the game's small picture, name, description and
 * download count, plus a download button. Tapping the button logs a tracking event and starts a
 * download from the game's Android link. The backing list grows through appendGames or is replaced
 * through refreshGames, and each change notifies the attached view. Rows are recycled, and each
 * recycled row keeps its child lookup in a holder stored as the view's tag.
 */
package com.tortetec.app.support.module.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.GameItemContainer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import librarys.entity.game.Game;
import librarys.utils.AppUtils;
import librarys.utils.TrackingUtils;

public class GameAdapter extends BaseAdapter
{
	private Context context;

	private ArrayList <Game> games;

	private DisplayImageOptions options;

	public GameAdapter(Context context)
	{
		this.games = new ArrayList <Game> ();
		this.context = context;
		// The same placeholder drawable is shown while loading, for an empty URI and on failure,
		// and loaded images are cached both in memory and on disk.
		this.options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(EfunResourceUtil.findDrawableIdByName(context, "epd_game_bg"))
				.showImageOnFail(EfunResourceUtil.findDrawableIdByName(context, "epd_game_bg"))
				.showImageOnLoading(EfunResourceUtil.findDrawableIdByName(context, "epd_game_bg"))
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public void appendGames(ArrayList <Game> games)
	{
		this.games.addAll(games);
		notifyDataSetChanged();
	}

	public void refreshGames(ArrayList <Game> games)
	{
		this.games.clear();
		// Clearing first and then delegating to appendGames means one notifyDataSetChanged covers
		// the whole replacement.
		appendGames(games);
	}

	@Override
	public int getCount()
	{
		return this.games.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.games.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so an id names a slot rather than a particular game once
		// the list is refreshed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mViewHolder = null;
		if (convertView == null)
		{
			mViewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(EfunResourceUtil.findLayoutIdByName(context, "epd_game_item"), null);
			mViewHolder.mGameItemContainer = (GameItemContainer) convertView.findViewById(EfunResourceUtil
					.findViewIdByName(context, "game_item_container"));
			// Storing the holder in the tag lets recycled rows skip the findViewById lookup on
			// later binds.
			convertView.setTag(mViewHolder);
		}
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		final Game game = this.games.get(position);
		ImageLoader.getInstance().displayImage(game.getSmallpic(), mViewHolder.mGameItemContainer.getIconView(), options);
		mViewHolder.mGameItemContainer.setTexts(game.getGameName(), game.getGameDesc(), game.getDownloads());
		
		// A new listener is set on every bind, replacing any left on a recycled row, so a click
		// always acts on the game captured for the current position.
		mViewHolder.mGameItemContainer.getDownloadView().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				TrackingUtils.track("游戏", game.getGameName()+"-"+"下载", "");
				AppUtils.download(context, game.getAndroidDownload(),EfunResourceUtil.findStringIdByName(context,
				"epd_uninstalled_google_play"));
			}
		});
		return convertView;
	}

	
	public static class ViewHolder
	{
		private GameItemContainer mGameItemContainer;
	}
}
