/*
 * Draws one panel's notch in white: a filled half-disc of the given radius centred at mid-height
 * on one vertical edge, plus hairline lines along that edge above and below it. The size is read
 * from the carrier view once, and the rectangle is cached on the first draw.
 */
package com.tortetec.app.support.widget.gadget.loading;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class HalfDoorDrawable extends Drawable {

    private int radius;
    private int width;
    private int height;

    private Paint radiusPaint;
    private RectF radiusRectF;
    private HalfDoorView.DoorNotch doorNotch;

    public HalfDoorDrawable(HalfDoorView.DoorNotch doorNotch, int radius, ImageView carrierView) {
        this.doorNotch = doorNotch;
        this.radius = radius;
        width = carrierView.getWidth();
        height = carrierView.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radiusPaint == null) {
            radiusPaint = new Paint();
            radiusPaint.setAntiAlias(true);
            radiusPaint.setColor(Color.WHITE);
        }

        // LEFT sweeps from -90 through 0 to 90 around a centre on x 0, so the disc bulges in from
        // the left edge; RIGHT sweeps from 90 to 270 around x width. With height 400 and radius
        // 30, the disc spans y 170 to 230 and the lines cover 0–170 and 230–400.
        if (doorNotch.equals(HalfDoorView.DoorNotch.LEFT)) {
            if (radiusRectF == null) {
                radiusRectF = new RectF(-radius, height / 2 - radius, radius, height / 2 + radius);
            }

            canvas.drawArc(radiusRectF, -90, 180, true, radiusPaint);
            canvas.drawLine(0, 0, 0, height / 2 - radius, radiusPaint);
            canvas.drawLine(0, height / 2 + radius, 0, height, radiusPaint);
        } else {
            if (radiusRectF == null) {
                radiusRectF = new RectF(width - radius, height / 2 - radius, width + radius, height / 2 + radius);
            }

            canvas.drawArc(radiusRectF, 90, 180, true, radiusPaint);
            canvas.drawLine(width, 0, width, height / 2 - radius, radiusPaint);
            canvas.drawLine(width, height / 2 + radius, width, height, radiusPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
