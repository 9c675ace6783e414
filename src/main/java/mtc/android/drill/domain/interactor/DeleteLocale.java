/*
 * Deletes the stored JSON and audio of each given locale, running inside UseCase's io-thread
 * execution. Once every deletion has run, it emits the same list.
 */
package mtc.android.drill.domain.interactor;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import mtc.android.drill.data.cache.LocaleCache;
import mtc.android.drill.domain.Locale;

import rx.Observable;

public class DeleteLocale extends UseCase {
    private final LocaleCache localeCache;
    private List<Locale> locales;

    @Inject
    public DeleteLocale(LocaleCache localeCache) {
        this.localeCache = localeCache;
    }

    /**
     * Must be called before execute. The list is read only when the callable runs; with null it
     * fails there and the error goes to onError.
     */
    public void setLocale(List<Locale> locales) {
        this.locales = locales;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return Observable.fromCallable(new Callable<List<Locale>>() {
            @Override
            public List<Locale> call() throws Exception {
                // An IOException stops the loop, so locales earlier in the list stay deleted while
                // the rest are kept.
                for (Locale locale : locales) {
                    localeCache.delete(locale.id);
                }
                return locales;
            }
        });
    }
}
