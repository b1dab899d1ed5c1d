// Stand-in for RxAndroid's AndroidSchedulers (obfuscated d.a.b.a): the main thread's scheduler.
package d.a.b;

import android.os.*;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class a_2
{
    public static Scheduler a()
    {
        Handler handler = new Handler(Looper.getMainLooper());
        return Schedulers.from(handler::post);
    }
}
