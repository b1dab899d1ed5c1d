// Stand-in for the support library's ContextCompat (obfuscated android.support.v4.a.a).
package android.support.v4.a;

import android.content.Context;

public class a_2
{
    public static int b(Context context, int id)
    {
        return context.getColor(id);
    }
}
