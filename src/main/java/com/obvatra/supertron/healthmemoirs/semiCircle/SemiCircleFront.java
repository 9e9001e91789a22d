package com.obvatra.supertron.healthmemoirs.semiCircle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

// Filled part of the half-circle gauge, laid over SemiCircleBG and clipped to the percent done.
public class SemiCircleFront extends SemiCircleBG {

    public SemiCircleFront(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4CAF50"));
        setClipping(0);
    }
}
