// Stand-in for the support library's LocalBroadcastManager, whose maps HomePage.onStop reads:
// in-app broadcasts, delivered at once on the caller's thread.
package android.support.v4.content;

import android.content.*;

import java.util.*;

/**
 * Unlike the support library, which queues sendBroadcast for later delivery on the main thread,
 * receivers here run at once on the caller's thread, matched by action alone.
 */
public class LocalBroadcastManager
{
    private static LocalBroadcastManager instance;
    private final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> mReceivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> mActions = new HashMap<>();

    public static class ReceiverRecord
    {
        public final BroadcastReceiver receiver;

        ReceiverRecord(BroadcastReceiver receiver) { this.receiver = receiver; }
    }

    private LocalBroadcastManager(Context context) { this.context = context; }

    /** One instance for the application. */
    public static synchronized LocalBroadcastManager getInstance(Context context)
    {
        if(instance == null || instance.context != context.getApplicationContext())
            instance = new LocalBroadcastManager(context.getApplicationContext());
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter)
    {
        synchronized(mReceivers)
        {
            mReceivers.computeIfAbsent(receiver, k -> new ArrayList<>()).add(filter);
            for(int i = 0; i < filter.countActions(); i++)
                mActions.computeIfAbsent(filter.getAction(i), k -> new ArrayList<>()).add(new ReceiverRecord(receiver));
        }
    }

    public boolean sendBroadcast(Intent intent)
    {
        ArrayList<ReceiverRecord> records = mActions.getOrDefault(intent.getAction(), new ArrayList<>());
        for(ReceiverRecord record : new ArrayList<>(records))
            record.receiver.onReceive(context, intent);
        return !records.isEmpty();
    }
}
