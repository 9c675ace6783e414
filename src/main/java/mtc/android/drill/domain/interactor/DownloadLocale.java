/*
 * Fetches the locale for the chosen translation from the API and saves it to LocaleCache before
 * the subscriber receives it.
 */
package mtc.android.drill.domain.interactor;

import java.io.IOException;

import javax.inject.Inject;

import mtc.android.drill.data.cache.LocaleCache;
import mtc.android.drill.domain.Locale;
import mtc.android.drill.domain.Translation;
import mtc.android.drill.net.DrillApi;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class DownloadLocale extends UseCase {
    private final DrillApi api;
    private final LocaleCache localeCache;
    private Translation translation;

    @Inject
    public DownloadLocale(DrillApi api, LocaleCache localeCache) {
        this.api = api;
        this.localeCache = localeCache;
    }

    /**
     * Must be set before execute, since translation.id is read while the observable is built.
     */
    public void setTranslation(Translation translation) {
        this.translation = translation;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return api.locale(translation.id).doOnNext(new Action1<Locale>() {
            @Override
            public void call(Locale locale) {
                // doOnNext runs ahead of the subscriber's onNext. Action1 cannot throw a checked
                // exception, so the IOException is wrapped by Exceptions.propagate. The wrapped
                // error goes to onError and the locale is not delivered.
                try {
                    localeCache.put(locale);
                } catch (IOException e) {
                    throw Exceptions.propagate(e);
                }
            }
        });
    }
}
