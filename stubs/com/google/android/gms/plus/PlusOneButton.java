// Stand-in for Google+'s PlusOneButton (Google+ is no longer served): a plain view that keeps what initialize gets.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {

    private String url;
    private int requestCode;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String url, int requestCode) {
        this.url = url;
        this.requestCode = requestCode;
    }
}
