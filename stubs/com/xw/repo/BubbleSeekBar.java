// Stand-in for BubbleSeekBar (com.xw.repo.BubbleSeekBar): a plain SeekBar whose maximum comes from
// the layout's bsb_max (declared in res/values/attrs.xml).
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.brilerel.spintodailyearn.R;

public class BubbleSeekBar extends SeekBar {
    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
        setMax(a.getInt(R.styleable.BubbleSeekBar_bsb_max, getMax()));
        a.recycle();
    }
}
