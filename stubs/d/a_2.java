// Stand-in for RxJava 1's Observable (obfuscated d.a): hands on to rx.Observable.
package d;

import java.util.concurrent.TimeUnit;

import rx.*;

public class a_2
{
    private final Observable<Long> observable;

    private a_2(Observable<Long> observable) { this.observable = observable; }
    public static a_2 a(TimeUnit unit) { return new a_2(Observable.interval(1, unit)); }
    public a_2 a() { return new a_2(observable.onBackpressureDrop()); }
    public a_2 b(Scheduler subscribeOn) { return new a_2(observable.subscribeOn(subscribeOn)); }
    public a_2 a(Scheduler observeOn) { return new a_2(observable.observeOn(observeOn)); }
    public Subscription a(Subscriber<Long> subscriber) { return observable.subscribe(subscriber); }
}
