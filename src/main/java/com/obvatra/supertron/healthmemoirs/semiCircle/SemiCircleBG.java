/*
 * Draws a grey stroked half ring that fits the padded area. The ring sweeps clockwise from its
 * left end over percent of 180 degrees. setClipping clamps the percent to 0–100 and redraws, and
 * the protected paint lets a subclass change the colour.
 */
package com.obvatra.supertron.healthmemoirs.semiCircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Half-circle gauge track: a thick arc over the top half of the view, drawn from the left end
// clockwise over the given percent of 180 degrees.
public class SemiCircleBG extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent = 100;

    public SemiCircleBG(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setColor(Color.parseColor("#E0E0E0"));
    }

    public void setClipping(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For a padded area of 400×150, the radius is 150 and the stroke is 30. The centre line
        // sits at r = 135, so the outer edge of the stroke touches the bounds; 50 percent sweeps
        // 90 degrees, from 9 o'clock to the top.
        float radius = Math.min(width / 2f, height);
        float stroke = radius / 5f;
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + radius;
        float r = radius - stroke / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 180f, 180f * percent / 100f, false, paint);
    }
}
