// Stand-in for MagicProgressWidget's MagicProgressCircle (the library is not served here): a view that keeps a
// fraction and draws a grey ring with a coloured arc over that fraction of it, clockwise from the top.
package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percent;

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(strokeWidth / 2, strokeWidth / 2, size - strokeWidth / 2, size - strokeWidth / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFF4CAF50);
        canvas.drawArc(bounds, -90, percent * 360, false, paint);
    }
}
