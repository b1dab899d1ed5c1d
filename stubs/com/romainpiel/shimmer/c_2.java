// Stand-in for the Shimmer library's animator (obfuscated c): a repeating fade as the highlight.
package com.romainpiel.shimmer;

import android.animation.ObjectAnimator;
import android.view.View;

public class c_2
{
    public void a(View view)
    {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.5f);
        fade.setRepeatCount(ObjectAnimator.INFINITE);
        fade.setRepeatMode(ObjectAnimator.REVERSE);
        fade.start();
    }
}
