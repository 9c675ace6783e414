/*
 * Base for the interactors. Subclasses build an Observable, and execute subscribes to it on the io
 * scheduler and delivers results on the Android main thread. The resulting subscription is kept so
 * unsubscribe can stop it.
 */
package mtc.android.drill.domain.interactor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public abstract class UseCase {
    /**
     * Starts as an already unsubscribed subscription, so unsubscribe before any execute does
     * nothing.
     */
    private Subscription subscription = Subscriptions.unsubscribed();

    protected abstract Observable buildUseCaseObservable();

    @SuppressWarnings("unchecked")
    public void execute(Subscriber useCaseSubscriber) {
        // The observable is rebuilt on every call, so setters called before execute take effect.
        // Only the latest subscription is kept for unsubscribe.
        subscription = buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(useCaseSubscriber);
    }

    public void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
