// Stand-in for the SimpleRatingBar library's com.willy.ratingbar.RotationRatingBar: a plain
// BaseRatingBar (an android.widget.RatingBar) without the star rotation animation.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RotationRatingBar extends BaseRatingBar {
    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
