package com.fenranex.mup004.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A rating bar of whole marks.
 */
public class DividerRatingBar extends RatingBar {

    public DividerRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the first count marks as selected.
     */
    public void setCountSelected(int count) {
        setRating(count);
    }
}
