// Stand-in for the support library's local broadcast record (obfuscated android.support.v4.a.m).
package android.support.v4.a;

public class m
{
    public final android.content.BroadcastReceiver b;

    m(android.content.BroadcastReceiver receiver)
    {
        b = receiver;
    }
}
