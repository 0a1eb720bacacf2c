/*
 * Builds two kinds of choice dialog. paramListDialog inflates one row per string into a custom
 * body and reports the tapped index; below Honeycomb it uses the builder's own item list instead,
 * and from Honeycomb on it attaches the custom view sized to a fraction of the screen.
 * paramListMultiCheckDialog shows a checkbox list of ItemInfo values, pre-checks those whose keys
 * appear in selectParams, and on confirm returns the checked keys. Its labels, keys and check
 * states live in static fields, so a second call replaces the state that the first dialog's
 * listeners read.
 */
package com.tortetec.app.support.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;

import java.util.ArrayList;

import librarys.entity.person.ItemInfo;
import librarys.utils.Screen;

public class DialogUtil {
  
  @SuppressLint ( "NewApi" )
  public static Dialog paramListDialog( final String[] params, final Context mContext, int dialogBodyBgResID, int dialogItemBgResID, int dialogItemTextColor, final OnDialogSelect listener ) {
    LayoutInflater inflater = LayoutInflater.from( mContext );
    final View view = inflater.inflate( EfunResourceUtil.findLayoutIdByName( mContext, "epd_photo_type_choose_dialog" ), null );
    // 参数设置部分
    LinearLayout body = (LinearLayout) view.findViewById( EfunResourceUtil.findViewIdByName( mContext, "dialog_body" ) );
    if(dialogBodyBgResID!=-1){
      body.setBackgroundResource( dialogBodyBgResID );
    }
    for( int i = 0; i < params.length; i++ ) {
      // Rows are built on every API level, but the view holding them is only attached from
      // Honeycomb on.
      View viewItem = inflater.inflate( EfunResourceUtil.findLayoutIdByName( mContext, "epd_photo_type_choose_dialog_item" ), null );
      body.addView( viewItem );
      TextView tv = (TextView) viewItem.findViewById( EfunResourceUtil.findViewIdByName( mContext, "dialog_item" ) );
      tv.setText( params[i] );
      if(dialogItemBgResID!=-1){
        tv.setBackgroundResource( dialogItemBgResID );
      }
      if(dialogItemTextColor!=-1){
        tv.setTextColor( dialogItemTextColor );
      }
      // The first row's text gets explicit zero margins with full width and wrapped height.
      if( i == 0 ) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        param.setMargins( 0, 0, 0, 0 );
        tv.setLayoutParams( param );
      }
      // The loop index is copied to a final local so each row's listener reports its own position.
      final int index = i;
      viewItem.setOnClickListener( new View.OnClickListener() {
        
        public void onClick( View v ) {
          listener.onSelect( index );
        }
      } );
    }
    // 确认Dialog
    AlertDialog.Builder builder = null;
    // Below Honeycomb, setItems gives the native list, which sends the same index through the
    // listener.
    if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
      builder = new AlertDialog.Builder( mContext );
      builder.setItems( params, new DialogInterface.OnClickListener() {
        
        public void onClick( DialogInterface dialog, int which ) {
          listener.onSelect( which );
        }
      } );
    }
    else {
      builder = new AlertDialog.Builder( mContext, EfunResourceUtil.findStyleIdByName( mContext, "ChoosePhotoTypeDialog" ) );
    }
    // The dialog is shown before it is sized, because addContentView below needs the window of the
    // shown dialog.
    Dialog dialog = builder.create();
    dialog.show();
    // For example, a portrait size of {1080, 1920} gives 720 by 960, and a landscape {1920, 1080}
    // gives 960 by 810. The multiplication happens before the integer division.
    int[] size = Screen.getAvailableScreen( mContext );
    int[] realSize = new int[2];
    if( Screen.isPortrait( mContext ) ) {
      realSize[0] = size[0] * 2 / 3;
      realSize[1] = size[1] * 1 / 2;
    }
    else {
      realSize[0] = size[0] * 1 / 2;
      realSize[1] = size[1] * 3 / 4;
    }
    // With fewer than four entries the height wraps its content instead of taking the screen
    // fraction.
    if( params.length < 4 ) {
      realSize[1] = LinearLayout.LayoutParams.WRAP_CONTENT;
    }
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( realSize[0], realSize[1] );
    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
      dialog.getWindow().addContentView( view, layoutParams );
    }
    return dialog;
  }
  
  /**
   * Static state shared by the most recent multi-check dialog and its listeners.
   */
  private static boolean[] selected = null;
  private static String[] params    = null;
  private static String[] keys      = null;
  
  @SuppressLint ( "NewApi" )
  public static Dialog paramListMultiCheckDialog( final Context mContext, ArrayList<ItemInfo> array, String[] selectParams, final OnMultiDialogSelect listener ) {
    if( array != null ) {
      params = new String[array.size()];
      keys = new String[array.size()];
      for( int i = 0; i < array.size(); i++ ) {
        params[i] = array.get( i ).getValue();
        keys[i] = array.get( i ).getKey();
      }
      // 参数设置部分
      selected = new boolean[params.length];
      // Each key is compared with every selected key, so duplicates in selectParams have no extra
      // effect and unknown keys are ignored.
      for( int i = 0; i < params.length; i++ ) {
        selected[i] = false;
        if( selectParams != null ) {
          for( int j = 0; j < selectParams.length; j++ ) {
            if( keys[i].equals( selectParams[j] ) ) {
              selected[i] = true;
            }
          }
        }
      }
      
      // 确认Dialog
      AlertDialog.Builder builder = new AlertDialog.Builder( mContext, EfunResourceUtil.findStyleIdByName( mContext, "dateDialog" ) );
      DialogInterface.OnMultiChoiceClickListener mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
        
        @Override
        public void onClick( DialogInterface dialogInterface, int which, boolean isChecked ) {
          // Writes into the same array handed to setMultiChoiceItems, keeping the confirm handler
          // in step with the checkboxes.
          DialogUtil.selected[which] = isChecked;
        }
      };
      builder.setMultiChoiceItems( params, selected, mutiListener );
      DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick( DialogInterface dialogInterface, int which ) {
          ArrayList<String> keysList = new ArrayList<String>();
          // Checked keys are collected in list order; for example, keys {a, b, c} with b and c
          // checked yield [b, c].
          for( int i = 0; i < selected.length; i++ ) {
            if( selected[i] ) {
              keysList.add( keys[i] );
            }
          }
          listener.onSelect( keysList );
        }
      };
      builder.setPositiveButton( EfunResourceUtil.findStringIdByName( mContext, "epd_float_hint_confirm" ), btnListener );
      Dialog dialog = builder.create();
      dialog.show();
      return dialog;
    }
    return null;
  }
  /**
   * Receives the keys of the checked entries when the confirm button is pressed.
   */
  public interface OnMultiDialogSelect {
    public void onSelect( ArrayList<String> selected );
  }
  
  /**
   * Receives the zero-based index of the tapped entry.
   */
  public interface OnDialogSelect {
    public void onSelect( final int index );
  }
  
}
