/*
 * Declares only the inflation constructor, so it is meant to be built from layout XML with
 * attributes.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view for layouts. No font is set, so it shows the default typeface.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
