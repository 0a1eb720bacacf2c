/*
 * Feeds a list of Summary entries to a list widget built on BasePlatformAdater, inflating one of
 * two row layouts per entry depending on whether it is a title. Callers push pages of entries with
 * appendSummarys, which appends and signals the change, and can empty the backing list with
 * refreshSummarys. getCount, getItem and getView all read that same list by position.
 */
package com.tortetec.app.support.module.summary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.list.app.base.BasePlatformAdater;

import java.util.ArrayList;

import librarys.entity.summary.Summary;
import librarys.utils.TimeFormat;

public class SummaryAdapter extends BasePlatformAdater {
  
  /**
   * Backing list read by every accessor; getSummaryArrayList hands out this same instance, so
   * edits made through it change what the adapter reports.
   */
  ArrayList<Summary> summaryArrayList = new ArrayList<Summary>();
  private Context    context          = null;
  /**
   * These three view fields are overwritten on every getView call, so they only ever refer to the
   * most recently built row.
   */
  private View       view             = null;
  private TextView   titleView;
  private TextView   timeView;
  
  public void appendSummarys( ArrayList<Summary> summarys ) {
    summaryArrayList.addAll( summarys );
    notifyDateSetChanged();
  }
  
  public void refreshSummarys() {
    // Only empties the list; the change is signalled the next time appendSummarys calls
    // notifyDateSetChanged.
    summaryArrayList.clear();
  }
  
  public SummaryAdapter( Context context ) {
    super();
    this.context = context;
  }
  
  public ArrayList<Summary> getSummaryArrayList() {
    return summaryArrayList;
  }
  
  @Override
  public int getCount() {
    return summaryArrayList.size();
  }
  
  @Override
  public Object getItem( int position ) {
    return summaryArrayList.get( position );
  }
  
  @Override
  public View getView( int position, ViewGroup parent ) {
    // Title entries use a layout with just a title; other entries also fill a time view with
    // getCrtime formatted by TimeFormat.long2Date as "yyyy-MM-dd".
    if( summaryArrayList.get( position ).isTitle() ) {
      view = LayoutInflater.from( getContext() ).inflate( EfunResourceUtil.findLayoutIdByName( context, "epd_summary_item_title" ), null );
      titleView = (TextView) view.findViewById( EfunResourceUtil.findViewIdByName( context, "title" ) );
    }
    else{
      view = LayoutInflater.from( getContext() ).inflate( EfunResourceUtil.findLayoutIdByName( context, "epd_summary_item" ), null );
      titleView = (TextView) view.findViewById( EfunResourceUtil.findViewIdByName( context, "title" ) );
      timeView = (TextView) view.findViewById( EfunResourceUtil.findViewIdByName( context, "time" ) );
      timeView.setText( TimeFormat.long2Date( summaryArrayList.get( position ).getCrtime(), "yyyy-MM-dd" ) );
    }
    
    titleView.setText( summaryArrayList.get( position ).getTitle() );
    return view;
  }
}
