// Stand-in for the Shimmer library's ShimmerTextView: a plain TextView that c_2 animates.
package com.romainpiel.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView
{
    public ShimmerTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
