/*
 * Subscriber base that ignores values and completion and logs any error through Timber; subclasses
 * override the callbacks they need.
 */
package mtc.android.drill.domain.interactor;

import rx.Subscriber;

import timber.log.Timber;

public class DefaultSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "use case failed");
    }

    @Override
    public void onNext(T t) {
    }
}
