/*
 * Draws a thin chevron over a TextView's normal text, sized from the view's width and text length
 * and turned by a stored angle. setArrowStyle stores the colour and angle and asks for a redraw,
 * and onDraw reads them on each pass. With no colour set the chevron is white, and with no valid
 * angle it points left.
 */
package com.tortetec.app.support.widget.gadget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ArrowButton extends TextView {

    /**
     * Degrees handed to Canvas.rotate, which turns clockwise; the unrotated chevron points left,
     * so 90 points it up, 180 right and 270 down.
     */
    public static final int ORIENTATION_UP = 90;
    public static final int ORIENTATION_DOWN = 270;
    public static final int ORIENTATION_RIGHT = 180;

    /**
     * Zero means no colour has been chosen yet, and onDraw paints that as white.
     */
    private int color;
    private int orientation;
    private int characterCount;

    public ArrowButton(Context context) {
        super(context);
    }

    public ArrowButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ArrowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        characterCount = getText().length();
        int cen = getWidth() / 2;
        // The chevron is one character's share of the width. Width 90 with three characters gives
        // unity 30 and cen 45, so the points sit at x 60, 30, 60. Without text it takes the width.
        int unity = getWidth() / Math.max(characterCount, 1);

        // The three points trace a left-pointing chevron: both ends sit half a unit right of
        // centre on the top and bottom edges, and the bend sits half a unit left of centre at
        // mid-height.
        int[] start_point = new int[2];
        start_point[0] = cen + unity / 2;
        start_point[1] = 0;

        int[] turn_point = new int[2];
        turn_point[0] = cen - unity / 2;
        turn_point[1] = getHeight() / 2;

        int[] end_point = new int[2];
        end_point[0] = cen + unity / 2;
        end_point[1] = getHeight();

        Paint paint = new Paint();
        paint.setColor(color == 0 ? Color.WHITE : color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);

        // The text has already been drawn, so only the two lines are rotated, about the view
        // centre.
        if (orientation == ORIENTATION_UP || orientation == ORIENTATION_DOWN
                || orientation == ORIENTATION_RIGHT) {
            canvas.rotate(orientation, getWidth() / 2, getHeight() / 2);
        }
        canvas.drawLine(start_point[0], start_point[1], turn_point[0], turn_point[1], paint);
        canvas.drawLine(turn_point[0], turn_point[1], end_point[0], end_point[1], paint);
    }

    /**
     * A nonzero colour is always kept, but the angle is kept only if it is one of the three
     * constants. A zero colour leaves the old colour, so setArrowStyle(0, 45) changes nothing and
     * skips the redraw.
     */
    public void setArrowStyle(int color, int orientation) {
        if (color != 0) {
            if ((orientation == ORIENTATION_UP || orientation == ORIENTATION_DOWN) || orientation == ORIENTATION_RIGHT) {
                this.color = color;
                this.orientation = orientation;
                invalidate();
            } else {
                this.color = color;
                invalidate();
            }
        } else {
            if ((orientation == ORIENTATION_UP || orientation == ORIENTATION_DOWN)|| orientation == ORIENTATION_RIGHT) {
                this.orientation = orientation;
                invalidate();
            }
        }
    }

    public void setArrowStyle(int orientation) {
        setArrowStyle(0, orientation);
    }

    public int getOrientation() {
        return orientation;
    }
}
