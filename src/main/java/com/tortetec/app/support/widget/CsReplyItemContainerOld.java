/*
 * Builds a swipeable reply row: a white foreground row (an inflated reply layout plus a red dot)
 * covers a red delete label aligned right, both 1.5 row heights tall. onInterceptTouchEvent takes
 * each gesture at its down event, and onTouchEvent judges it on release. A leftward drag over 10
 * px slides the foreground left by the label's width, and a rightward drag slides it back. A short
 * tap closes an open row, or calls the registered CsReplyItemClick when the row is closed.
 * animationFlag tracks whether the row is open, and callers can read it through isAnimationFlag.
 */
package com.tortetec.app.support.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.efun.core.tools.EfunScreenUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import librarys.utils.Screen;

public class CsReplyItemContainerOld extends RelativeLayout {

    private TextView title, time, description;
    private TextView delete;
    private ImageView pointIV;
    /**
     * Row unit taken from the available screen height: 10% in portrait, and in landscape 15% on
     * phones and 10% otherwise. All margins, padding and the 1.5x row height scale from it.
     */
    private int height;
    private RelativeLayout deleteLayout;
    
    private ObjectAnimator deleteAnimator;
    private ObjectAnimator restoreAnimator;
    
    private CsReplyItemClick itemClick;

    public CsReplyItemContainerOld(Context context) {
        super(context);
        init(context);
    }

    public CsReplyItemContainerOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        // In landscape the context is cast to Activity, so a non-Activity context there throws
        // ClassCastException. Example: a portrait height of 1920 gives height 192 and rows 288 px
        // tall.
        int [] screen = Screen.getAvailableScreen(getContext());
        if (Screen.isPortrait(context)) {
            height = (int) (0.1 * screen[1]);
        } else {
            if (EfunScreenUtil.getInStance((Activity) getContext()).isPhone(getContext())) {
                height = (int) (0.15 * screen[1]);
            }else {
                height = (int) (0.1 * screen[1]);
            }
        }
        
        View view = LayoutInflater.from(getContext()).inflate(
                EfunResourceUtil.findLayoutIdByName(getContext(), "epd_reply_item"), null);
        title = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "title"));
        time = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "time"));
        description = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "description"));

        delete = new TextView(getContext());
        pointIV = new ImageView(getContext());

        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(getContext().getResources().getColor(
                EfunResourceUtil.findColorIdByName(getContext(), "epd_red")));
        pointIV.setImageResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_corners_point_red"));
        
        normalLayout = new LinearLayout(getContext());
        normalLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1);
        params.setMargins(height / 5, 0, 0, 0);
        normalLayout.addView(view, params);
        
        params =  new LinearLayout.LayoutParams((int) (height * 0.2), (int) (height * 0.2));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(height / 5, 0, height / 3, 0);
        normalLayout.addView(pointIV, params);
        
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        deleteLayout = new RelativeLayout(getContext());
        deleteParams.addRule(ALIGN_PARENT_RIGHT);
        deleteLayout.addView(delete,deleteParams);
        delete.setGravity(Gravity.CENTER_VERTICAL);
        delete.setPadding(height/10, 0, height/10, 0);
        // deleteLayout is added before normalLayout, so the white row is drawn on top and hides
        // the label until it is translated.
        this.addView(deleteLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(height*1.5)));
        this.addView(normalLayout,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(height*1.5)));
        delete.setText(EfunResourceUtil.findStringIdByName(getContext(), "epd_delete"));
    }
    
    boolean move = false;
    /**
     * basex, basey and starTime record the down point and time of the gesture. The ACTION_UP
     * branch compares the release against them.
     */
    float basex,basey;
    private long starTime,endTime;
    int dexX,dexY = 0;
    LinearLayout normalLayout;
    /**
     * True while the row is slid open. It keeps a repeated swipe in the same direction from
     * restarting an animator.
     */
    private boolean animationFlag = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("efun", "==================>ontouchEvent");
        //滑出实现
        int width = 0;
        // The animators are created once, on the first touch, and width is read only then. The
        // slide distance therefore stays at the label width measured at that moment, and a touch
        // before layout would fix it at 0.
        if (deleteAnimator == null) {
            width = delete.getWidth();
            deleteAnimator = ObjectAnimator.ofFloat(normalLayout, "translationX", -width);
        }
        if (restoreAnimator == null) {
            restoreAnimator = ObjectAnimator.ofFloat(normalLayout, "translationX", 0);
        }
        
        
        float starx,starty,movex,movey = 0;
        starx = starty = movex = movey = 0;
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // move keeps the first down point until ACTION_UP or ACTION_CANCEL clears it.
            if (!move) {
                move = true;
                basex = starx = event.getX();
                basey = starty = event.getY();
                starTime = event.getEventTime();
                endTime  = 0;
                dexX = dexY = 0;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            movex = event.getX() - starx;
            movey = event.getY() - starty;
            dexX += movex;
            dexY += movey;
            starx = event.getX();
            starty = event.getY();
            break;
        case MotionEvent.ACTION_CANCEL:
            move = false;
            break;

        case MotionEvent.ACTION_UP:
            movex = event.getX() - starx;
            movey = event.getY() - starty;
            dexX += movex;
            dexY += movey;
            endTime = event.getEventTime();
            starty = starx =  movey = movex = 0;
            
            move = false;

            // A release more than 10 px left of the down point opens the row. If the row is
            // already open, the method returns early and the tap test is skipped.
            if (basex - event.getX() > 10){
                if (null != deleteAnimator) {
                    if (animationFlag) {
                        return true;
                    }
                    animationFlag = true;
                    deleteAnimator.start();
                } 
            }
            Log.e("efun", "左--》basex - event.getX():" + (basex - event.getX()));
            // A release more than 10 px right of the down point closes the row. If the row is
            // already closed, the method returns early.
            if ( event.getX() -basex  > 10) {
                if (null != restoreAnimator) {
                    if (!animationFlag) {
                        return true;
                    }
                    animationFlag = false;
                    restoreAnimator.start();
                }
            }
            Log.e("efun", "右--》event.getX() - basex:" + (event.getX() - basex));
            // A tap lasts under 200 ms with under 10 px of travel on both axes. Exactly 10 px of
            // horizontal travel counts as neither a tap nor a swipe.
            if (Math.abs(endTime-starTime)<200 && Math.abs(event.getX() - basex)<10 && Math.abs(basey - event.getY())<10) {
                if (animationFlag) {
                    restoreAnimator.start();
                    animationFlag = false;
                }else {
                    // The item callback is reached only from here, so setItemClickLinstener must
                    // have been called before the first tap on a closed row.
                    itemClick.onItemClick();
                }
            }
            break;
        }
        return true;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("efun", "----------->onInterceptTouchEvent");
        int action = ev.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:

            return true;

        default:
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Callers attach the delete action to this label. Tapping it falls under the tap rule above,
     * so a tap on an open row closes the row.
     */
    public TextView getDeleteBtn() {
        return delete;
    }

    public void setItemClickLinstener(CsReplyItemClick itemClick){
        this.itemClick = itemClick;
    }
    
    public ImageView getPoint() {
        return pointIV;
    }
    
    public void setTime(String time) {
        this.time.setText(time);
    }
    
    public boolean isAnimationFlag() {
        return animationFlag;
    }
    
    public void setDescription(String description) {
        this.description.setText(description);
    }
    
    
    public static interface CsReplyItemClick{
        public void onItemClick();
    }
}
