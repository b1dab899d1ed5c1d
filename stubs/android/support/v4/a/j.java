// Stand-in for the support library's LocalBroadcastManager (obfuscated j): in-app broadcasts,
// delivered at once on the caller's thread.
package android.support.v4.a;

import android.content.*;

import java.util.*;

public class j
{
    private static j instance;
    private final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> a = new HashMap<>();
    public final HashMap<String, ArrayList<m>> b = new HashMap<>();

    private j(Context context) { this.context = context; }

    /** One instance for the application. */
    public static synchronized j a(Context context)
    {
        if(instance == null || instance.context != context.getApplicationContext())
            instance = new j(context.getApplicationContext());
        return instance;
    }

    public void a(BroadcastReceiver receiver, IntentFilter filter)
    {
        synchronized(a)
        {
            a.computeIfAbsent(receiver, k -> new ArrayList<>()).add(filter);
            for(int i = 0; i < filter.countActions(); i++)
                b.computeIfAbsent(filter.getAction(i), k -> new ArrayList<>()).add(new m(receiver));
        }
    }

    public boolean a(Intent intent)
    {
        ArrayList<m> records = b.getOrDefault(intent.getAction(), new ArrayList<>());
        for(m record : new ArrayList<>(records))
            record.b.onReceive(context, intent);
        return !records.isEmpty();
    }
}
