/*
 * Builds a swipeable reply row: a white foreground row (the inflated reply layout plus a small red
 * dot) sits over a red delete label aligned right, both stacked in this RelativeLayout at 1.5 row
 * heights. onInterceptTouchEvent claims each gesture at its down event, so onTouchEvent sees every
 * touch and decides the outcome on release. A leftward drag over 10 px slides the foreground left
 * by the label's width, and a rightward drag slides it back. A short tap clicks the label, closes
 * the row, or clicks the body, which forwards to the registered CsReplyItemClick. In edit mode
 * swipes are ignored and a tap toggles the checkbox.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.efun.core.tools.EfunScreenUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import librarys.utils.Screen;

public class CsReplyItemContainer extends RelativeLayout {

    private TextView title, time, description;
    private TextView delete;
    private LinearLayout mBody;
    private ImageView pointIV;
    /**
     * height is the row unit taken from the available screen height in init, and every margin,
     * padding and the 1.5x row height scale from it. allwidth is the screen width minus two fifths
     * of height, and it marks the right edge used for the delete tap zone.
     */
    private int height, allwidth;
    private RelativeLayout deleteLayout;

    private ObjectAnimator deleteAnimator;
    private ObjectAnimator restoreAnimator;

    private CsReplyItemClick itemClick;

    private CheckBox checkBox;

    /**
     * When true, onTouchEvent skips all swipe handling and turns a tap into a checkbox toggle. It
     * is set through setIsEditStatus.
     */
    private boolean isEidtStatus;

    public CsReplyItemContainer(Context context) {
        super(context);
        init(context);
    }

    public CsReplyItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        // In landscape the context is cast to Activity, so a non-Activity context there throws
        // ClassCastException. Example: a portrait screen of 1080x1920 gives height 192, allwidth
        // 1080 - 76 = 1004 and rows 288 px tall.
        int[] screen = Screen.getAvailableScreen(getContext());
        if (Screen.isPortrait(context)) {
            height = (int) (0.1 * screen[1]);
        } else {
            if (EfunScreenUtil.getInStance((Activity) getContext()).isPhone(getContext())) {
                height = (int) (0.15 * screen[1]);
            } else {
                height = (int) (0.1 * screen[1]);
            }
        }
        allwidth = screen[0] - height * 2 / 5;
        isEidtStatus = false;
        View view = LayoutInflater.from(getContext()).inflate(EfunResourceUtil.findLayoutIdByName(getContext(), "epd_reply_item"), null);
        title = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "title"));
        time = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "time"));
        description = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "description"));
        mBody = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "reply_body"));

        checkBox = (CheckBox) view.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "cb_item"));

        // Because the container intercepts every touch, this listener fires only through
        // mBody.performClick in onTouchEvent. setItemClickLinstener must have been called before
        // the first body tap.
        mBody.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClick.onItemClick();
            }
        });

        delete = new TextView(getContext());
        pointIV = new ImageView(getContext());

        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(getContext().getResources().getColor(
                EfunResourceUtil.findColorIdByName(getContext(), "epd_red")));
        pointIV.setImageResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_corners_point_red"));

        normalLayout = new LinearLayout(getContext());
        normalLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(height / 5, 0, 0, 0);
        normalLayout.addView(view, params);

        params = new LinearLayout.LayoutParams((int) (height * 0.2), (int) (height * 0.2));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(height / 5, 0, height / 3, 0);
        normalLayout.addView(pointIV, params);

        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        deleteLayout = new RelativeLayout(getContext());
        deleteParams.addRule(ALIGN_PARENT_RIGHT);
        deleteLayout.addView(delete, deleteParams);
        delete.setGravity(Gravity.CENTER_VERTICAL);
        delete.setPadding(height / 10, 0, height / 10, 0);
        // deleteLayout is added first, so normalLayout is drawn above it and covers the red label
        // until normalLayout is translated.
        this.addView(deleteLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (height * 1.5)));
        this.addView(normalLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (height * 1.5)));
        delete.setText(EfunResourceUtil.findStringIdByName(getContext(), "epd_delete"));
    }

    boolean move = false;
    /**
     * basex, basey and starTime hold the gesture's down point and time. The ACTION_UP branch
     * measures the whole gesture against them.
     */
    float basex, basey;
    private long starTime, endTime;
    int dexX, dexY = 0;
    LinearLayout normalLayout;
    /**
     * True while the foreground is slid open. It keeps a repeated swipe in the same direction from
     * restarting an animator.
     */
    private boolean animationFlag = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("efun", "==================>ontouchEvent");
        // 滑出实现
        int width = delete.getWidth();
        // Both animators are built on the first touch and then reused, so the slide distance is
        // the label width measured at that moment. A touch before layout would fix it at 0.
        if (deleteAnimator == null) {
            deleteAnimator = ObjectAnimator.ofFloat(normalLayout, "translationX", -width);
        }
        if (restoreAnimator == null) {
            restoreAnimator = ObjectAnimator.ofFloat(normalLayout, "translationX", 0);
        }

        float starx, starty, movex, movey = 0;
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
                endTime = 0;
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
            starty = starx = movey = movex = 0;

            move = false;
            // In edit mode the method returns here, so the swipe and tap branches below never run.
            if (isEidtStatus) {
                if (Math.abs(endTime - starTime) < 200 && Math.abs(event.getX() - basex) < 10
                        && Math.abs(basey - event.getY()) < 10) {
                    checkBox.performClick();
                }
                return true;
            }

            // A release more than 10 px left of the down point opens the row. If the row is
            // already open, the method returns early and the tap test is skipped.
            if (basex - event.getX() > 10) {
                if (null != deleteAnimator) {
                    if (animationFlag) {
                        return true;
                    }
                    animationFlag = true;
                    deleteAnimator.start();
                }
            }
            Log.e("efun", "左--》basex - event.getX():" + (basex - event.getX()));
            // A release more than 10 px to the right closes the row. If the row is already closed,
            // the method returns early.
            if (event.getX() - basex > 10) {
                if (null != restoreAnimator) {
                    if (!animationFlag) {
                        return true;
                    }
                    animationFlag = false;
                    restoreAnimator.start();
                }
            }
            Log.e("efun", "右--》event.getX() - basex:" + (event.getX() - basex));
            // A tap lasts under 200 ms with under 10 px of travel on both axes. A horizontal
            // travel of exactly 10 px counts as neither a tap nor a swipe.
            if (Math.abs(endTime - starTime) < 200 && Math.abs(event.getX() - basex) < 10
                    && Math.abs(basey - event.getY()) < 10) {
                if (animationFlag) {
                    // An open-row tap hits the label when it lands within the label width plus
                    // height/5 of allwidth. Example: with a 150 px label and height 192 the zone
                    // is 188 px, so on allwidth 1004 any x above 816 deletes and any other tap
                    // closes the row.
                    if ((allwidth - event.getX()) < (width + (height / 5))) {
                        delete.performClick();
                    } else {
                        restoreAnimator.start();
                        animationFlag = false;
                    }
                } else {
                    mBody.performClick();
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
     * Callers attach the delete action to this label. The performClick call in onTouchEvent only
     * runs a listener set here.
     */
    public TextView getDeleteBtn() {
        return delete;
    }

    public LinearLayout getReplyBody() {
        return mBody;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
     
    public void setItemClickLinstener(CsReplyItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public ImageView getPoint() {
        return pointIV;
    }

    public void setTime(String time) {
        this.time.setText(time);
    }

    /**
     * Lets callers tell whether the row is currently slid open.
     */
    public boolean isAnimationFlag() {
        return animationFlag;
    }

    public void setDescription(String description) {
        this.description.setText(description);
    }

    public void setIsEditStatus(boolean isEidtStatus) {
        this.isEidtStatus = isEidtStatus;
    }

    public static interface CsReplyItemClick {
        public void onItemClick();
    }
}
