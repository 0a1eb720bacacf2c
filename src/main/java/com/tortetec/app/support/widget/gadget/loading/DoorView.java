/*
 * Covers its parent with two sliding half-panels, a spinning progress indicator and a hidden
 * circular message button, all built in init. open slides the panels apart by half the view width
 * each, fades the indicator, then hides the whole view; close makes it visible and slides
 * everything back. The open flag is set when an animation starts, and it makes a repeated open or
 * close return early. showNotify and dismissNotify fade the button in and out, and tapping it
 * dismisses it and calls the registered OnClickNotifyListener.
 */
package com.tortetec.app.support.widget.gadget.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.gadget.button.CircleButton;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import librarys.support.callback.OnCompleteListener;

public class DoorView extends RelativeLayout {

    public static final int MODE_OPEN = 1;
    public static final int MODE_CLOSE = 2;

    /**
     * Milliseconds; the default length of open and close, and the fixed length of each notify
     * fade.
     */
    private final int DURATION = 10000;

    /**
     * Pixel size that sets the notch radius of both panels, the side of the progress indicator
     * (twice this) and the padding of the button.
     */
    private int radius;
    /**
     * True from the start of an open animation until the start of a close one, or as forced by
     * setMode.
     */
    private boolean open;

    private HalfDoorView halfDoor1;
    private HalfDoorView halfDoor2;
    private ProgressBar progressBar;
    private CircleButton circleButton;

    private OnClickNotifyListener onClickNotifyListener;

    /**
     * Each animator is built on first use and then reused; a single-value ofFloat animates from
     * the property's current value to its target.
     */
    private ObjectAnimator halfDoor1OpenAnimator;
    private ObjectAnimator halfDoor2OpenAnimator;
    private ObjectAnimator progressDismissAnimator;
    private ObjectAnimator buttonDismissAnimator;

    private ObjectAnimator halfDoor1CloseAnimator;
    private ObjectAnimator halfDoor2CloseAnimator;
    private ObjectAnimator progressShowAnimator;
    private ObjectAnimator buttonShowAnimator;

    public DoorView(Context context) {
        super(context);
        init();
    }

    public DoorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminateDrawable(getResources().
                getDrawable(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_progress_dialog_rotate")));
        radius = getResources().
                getDimensionPixelSize(EfunResourceUtil.getResourcesIdByName(getContext(), "dimen", "epd_size_20"));
        // The left panel carries its notch on its right edge and the right panel carries its notch
        // on its left edge, so the two half-discs meet at the centre behind the progress
        // indicator.
        halfDoor1 = new HalfDoorView(getContext(), HalfDoorView.DoorNotch.RIGHT, radius);
        halfDoor2 = new HalfDoorView(getContext(), HalfDoorView.DoorNotch.LEFT, radius);
        circleButton = new CircleButton(getContext());

        LinearLayout doorLayout = new LinearLayout(getContext());
        doorLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Each panel is MATCH_PARENT with weight 1. In a 1080-pixel row each first measures 1080,
        // the 1080-pixel overflow is then shared out by weight, and each ends at 540.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        doorLayout.addView(halfDoor1, params);
        doorLayout.addView(halfDoor2, params);
        // Swallow clicks so they don't reach views behind the door
        doorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Children are added back to front, so the button draws over the indicator, which draws
        // over the panels.
        addView(doorLayout, parentParams);

        parentParams = new LayoutParams(radius * 2, radius * 2);
        parentParams.addRule(CENTER_IN_PARENT);
        addView(progressBar, parentParams);

        parentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parentParams.addRule(CENTER_IN_PARENT);
        addView(circleButton, parentParams);
        circleButton.setVisibility(GONE);
        // The vertical padding is two thirds of the radius using integer division: radius 30 gives
        // 30 - 10 = 20, while the sides get the full 30.
        int pad = radius - ((radius/3) * 1);
        circleButton.setPadding(radius, pad, radius, pad);

        circleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; a tap with none set only hides the button.
                dismissNotify();
                if (onClickNotifyListener != null) {
                    onClickNotifyListener.clickNotify();
                }
            }
        });

        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Only the panels are hidden; the progress indicator and button are untouched and the open
     * flag does not change.
     */
    public void removeDoorBackground() {
        halfDoor1.setVisibility(INVISIBLE);
        halfDoor2.setVisibility(INVISIBLE);
    }

    public void setOnClickNotifyListener(OnClickNotifyListener onClickNotifyListener) {
        this.onClickNotifyListener = onClickNotifyListener;
    }

    /**
     * One animator is reused, and clearing its listeners first stops repeated calls from stacking
     * callbacks. The button stays GONE while its alpha rises toward 1 and becomes VISIBLE only
     * when the fade ends.
     */
    public void showNotify(String message) {
        circleButton.setText(message);

        if (buttonShowAnimator == null) {
            buttonShowAnimator = ObjectAnimator.ofFloat(circleButton, "alpha", 1f);
        }
        buttonShowAnimator.removeAllListeners();
        buttonShowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                circleButton.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                circleButton.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        buttonShowAnimator.setDuration(DURATION);
        buttonShowAnimator.start();
    }

    /**
     * message is a string resource id.
     */
    public void showNotify(int message) {
        showNotify(getResources().getString(message));
    }

    /**
     * Mirror of showNotify: the button is shown while its alpha falls to 0 and is set GONE at the
     * end.
     */
    public void dismissNotify() {
        if (buttonDismissAnimator == null) {
            buttonDismissAnimator = ObjectAnimator.ofFloat(circleButton, "alpha", 0f);
        }
        buttonDismissAnimator.removeAllListeners();
        buttonDismissAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                circleButton.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                circleButton.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        buttonDismissAnimator.setDuration(DURATION);
        buttonDismissAnimator.start();
    }

    public void open(int duration, final OnCompleteListener completeListener) {
        // If the view is already open, or an open animation has already started, nothing runs and
        // completeListener is never called.
        if (open) {
            return;
        }

        // The slide distance is taken from the width at the first call and then kept. A 1080-pixel
        // view moves the panels to -540 and 540, even if the width changes later.
        if (halfDoor1OpenAnimator == null) {
            halfDoor1OpenAnimator = ObjectAnimator.ofFloat(halfDoor1, "translationX", -getWidth() / 2);
        }

        if (halfDoor2OpenAnimator == null) {
            halfDoor2OpenAnimator = ObjectAnimator.ofFloat(halfDoor2, "translationX", getWidth() / 2);
        }

        if (progressDismissAnimator == null) {
            progressDismissAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 0f);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The flag is set at the start rather than the end, so a second open during the
                // slide returns early.
                open = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The whole overlay, panels included, leaves the layout before the caller is told.
                setVisibility(GONE);
                if (completeListener != null) {
                    completeListener.obeyed();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.playTogether(halfDoor1OpenAnimator, halfDoor2OpenAnimator, progressDismissAnimator);
        animatorSet.start();
    }

    public void open(final OnCompleteListener completeListener) {
        open(DURATION, completeListener);
    }

    public void open() {
        open(DURATION, null);
    }

    public void close(int duration, final OnCompleteListener completeListener) {
        // Only an open door can close; otherwise completeListener is never called.
        if (!open) {
            return;
        }

        if (halfDoor1CloseAnimator == null) {
            halfDoor1CloseAnimator = ObjectAnimator.ofFloat(halfDoor1, "translationX", 0);
        }

        if (halfDoor2CloseAnimator == null) {
            halfDoor2CloseAnimator = ObjectAnimator.ofFloat(halfDoor2, "translationX", 0);
        }

        if (progressShowAnimator == null) {
            progressShowAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view must become VISIBLE again, because a finished open left it GONE.
                open = false;
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (completeListener != null) {
                    completeListener.obeyed();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.playTogether(halfDoor1CloseAnimator, halfDoor2CloseAnimator, progressShowAnimator);
        animatorSet.start();
    }

    public void close(OnCompleteListener completeListener) {
        close(DURATION, completeListener);
    }

    public void close() {
        close(DURATION, null);
    }

    /**
     * MODE_OPEN runs open with zero duration, then sets the flag directly so that isOpen is true
     * on return. Any other value only clears the flag and leaves the panels and visibility as they
     * are.
     */
    public void setMode(int mode) {
        if (mode == MODE_OPEN) {
            open( 0,null);
            open = true;
        } else {
            open = false;
        }
    }

    public boolean isOpen() {
        return open;
    }

    public interface OnClickNotifyListener {
        void clickNotify();
    }
}
