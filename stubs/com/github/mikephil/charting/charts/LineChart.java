// Stand-in for MPAndroidChart's LineChart (the library is not served here): keeps its data, axes and limit lines,
// and draws the left axis' limit lines within its range with their labels, and each data set's line with circles,
// each point's value and, where set, a fill under the line. Touch, drag and zoom are not handled; the animation
// only redraws.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

    /**
     * Ignored here, whereas MPAndroidChart fills the plot area behind the data with a grid
     * background colour when this is true.
     */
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
        // MPAndroidChart works out an unset range from the data, but here the range comes only
        // from setAxisMinimum and setAxisMaximum, which both default to 0, so nothing is drawn
        // until max is above min.
        if (max <= min) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float inset = 8 * density;

        for (LimitLine limitLine : axisLeft.getLimitLines()) {
            if (limitLine.getLimit() >= min && limitLine.getLimit() <= max) {
                float y = toY(limitLine.getLimit(), min, max, inset);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(limitLine.getLineColor());
                paint.setStrokeWidth(limitLine.getLineWidth() * density);
                paint.setPathEffect(limitLine.getDashPathEffect());
                canvas.drawLine(inset, y, getWidth() - inset, y, paint);

                // The label stands just above the line, at the end its position names.
                boolean right = limitLine.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
                drawText(canvas, limitLine.getLabel(), right ? getWidth() - inset : inset,
                        y - (limitLine.getLineWidth() + 2) * density, limitLine.getTextColor(),
                        limitLine.getTextSize() * density, right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            }
        }

        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            // Points are spaced evenly by index and each entry's x value is ignored, unlike
            // MPAndroidChart, which places them by x; a single entry gets a step of 0 and sits at
            // the left inset.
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
            if (set.isDrawFilledEnabled()) {
                // The area between the line and the axis minimum, light and translucent so the line shows on it.
                Path fill = new Path(path);
                fill.lineTo(inset + (count - 1) * step, toY(min, min, max, inset));
                fill.lineTo(inset, toY(min, min, max, inset));
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                // The fill colour and alpha are fixed here, whereas MPAndroidChart fills with the
                // data set's own fill colour and alpha.
                paint.setColor(Color.argb(90, 66, 165, 245));
                paint.setPathEffect(null);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, paint);

            // Each point's circle, with its value written above it.
            for (int j = 0; j < count; j++) {
                float value = set.getEntryForIndex(j).getY();
                float y = toY(value, min, max, inset);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                paint.setPathEffect(null);
                canvas.drawCircle(inset + j * step, y, set.getCircleRadius() * density, paint);
                drawText(canvas, String.valueOf(value), inset + j * step, y - (set.getCircleRadius() + 3) * density,
                        Color.BLACK, set.getValueTextSize() * density, j == 0 ? Paint.Align.LEFT
                                : j == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            }
        }
    }

    private void drawText(Canvas canvas, String text, float x, float y, int color, float size, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    // Maps a value in [min, max] to the view height, max at the top.
    private float toY(float value, float min, float max, float inset) {
        return getHeight() - inset - (value - min) / (max - min) * (getHeight() - 2 * inset);
    }
}
