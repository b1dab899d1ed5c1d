// Stand-in for RxJava 1's Schedulers (obfuscated d.g.i): hands on to rx.schedulers.Schedulers.
package d.g;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class i
{
    public static Scheduler a()
    {
        return Schedulers.io();
    }
}
