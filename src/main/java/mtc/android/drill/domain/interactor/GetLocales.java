/*
 * Reads every stored locale and emits them once as a list. The list is empty when nothing is
 * stored, and read failures go to onError.
 */
package mtc.android.drill.domain.interactor;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import mtc.android.drill.data.cache.LocaleCache;
import mtc.android.drill.domain.Locale;

import rx.Observable;

public class GetLocales extends UseCase {
    private final LocaleCache localeCache;

    @Inject
    public GetLocales(LocaleCache localeCache) {
        this.localeCache = localeCache;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // fromCallable defers reading until subscription, which UseCase moves onto the io
        // scheduler.
        return Observable.fromCallable(new Callable<List<Locale>>() {
            @Override
            public List<Locale> call() throws Exception {
                return localeCache.getAll();
            }
        });
    }
}
