// Stand-in for Google+'s PlusOneButton (Google+ is no longer served): a plain view that keeps what initialize gets
// and shows a solid placeholder with the word "+1".
package com.google.android.gms.plus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String url;
    private int requestCode;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String url, int requestCode) {
        this.url = url;
        this.requestCode = requestCode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.rgb(211, 47, 47));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getHeight() * 0.6f);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("+1", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
