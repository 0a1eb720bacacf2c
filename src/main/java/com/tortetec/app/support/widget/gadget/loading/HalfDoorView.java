/*
 * An ImageView with a half-transparent background colour taken from resources. Its image is a
 * HalfDoorDrawable built on the first draw from the notch side and radius passed to the
 * constructor.
 */
package com.tortetec.app.support.widget.gadget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.efun.core.tools.EfunResourceUtil;

public class HalfDoorView extends ImageView {

    private int radius;
    private DoorNotch doorNotch;
    private HalfDoorDrawable doorDrawable;

    /**
     * Names the edge that carries the notch: RIGHT puts the half-disc on the view's right edge,
     * and LEFT puts it on the left edge.
     */
    public enum DoorNotch {
        RIGHT, LEFT
    }

    public HalfDoorView(Context context, DoorNotch doorNotch, int radius) {
        super(context);

        init(doorNotch, radius);
    }

    private void init(DoorNotch doorNotch, int radius) {
        this.doorNotch = doorNotch;
        this.radius = radius;
        setBackgroundColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getContext(), "epd_half_transparent")));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Created lazily so the drawable sees the view's measured size
        if (doorDrawable == null) {
            doorDrawable = new HalfDoorDrawable(doorNotch, radius, this);
            setImageDrawable(doorDrawable);
        }
    }
}
