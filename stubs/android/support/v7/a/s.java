// Stand-in for the support library's compat activity base (obfuscated android.support.v7.a.s).
package android.support.v7.a;

public class s extends android.app.Activity
{
    public void a(android.widget.Toolbar toolbar)
    {
        setActionBar(toolbar);
    }
}
