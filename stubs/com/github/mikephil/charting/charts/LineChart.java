// Stand-in for MPAndroidChart's LineChart (the library is not served here): keeps its data, axes and limit lines,
// and draws the left axis' limit lines within its range and each data set's line with circles. Touch, drag and
// zoom are not handled; the animation only redraws.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float min = axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum();
        if (max <= min) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float inset = 8 * density;

        paint.setStyle(Paint.Style.STROKE);
        for (LimitLine limitLine : axisLeft.getLimitLines()) {
            if (limitLine.getLimit() >= min && limitLine.getLimit() <= max) {
                float y = toY(limitLine.getLimit(), min, max, inset);
                paint.setColor(limitLine.getLineColor());
                paint.setStrokeWidth(limitLine.getLineWidth() * density);
                paint.setPathEffect(limitLine.getDashPathEffect());
                canvas.drawLine(inset, y, getWidth() - inset, y, paint);
            }
        }

        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            int count = set.getEntryCount();
            float step = count > 1 ? (getWidth() - 2 * inset) / (count - 1) : 0;
            Path path = new Path();
            for (int j = 0; j < count; j++) {
                float x = inset + j * step;
                float y = toY(set.getEntryForIndex(j).getY(), min, max, inset);
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            paint.setPathEffect(null);
            for (int j = 0; j < count; j++) {
                canvas.drawCircle(inset + j * step, toY(set.getEntryForIndex(j).getY(), min, max, inset),
                        set.getCircleRadius() * density, paint);
            }
        }
    }

    // Maps a value in [min, max] to the view height, max at the top.
    private float toY(float value, float min, float max, float inset) {
        return getHeight() - inset - (value - min) / (max - min) * (getHeight() - 2 * inset);
    }
}
