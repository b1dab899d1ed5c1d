// Stand-in for the support library's ViewCompat (obfuscated android.support.v4.g.bf).
package android.support.v4.g;

import android.view.View;

public class bf
{
    /** The layout direction: 0 left-to-right, 1 right-to-left. */
    public static int h(View view)
    {
        return view.getLayoutDirection();
    }
}
