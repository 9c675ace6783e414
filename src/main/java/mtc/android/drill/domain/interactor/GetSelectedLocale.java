/*
 * Loads the stored locale whose id is the selected language setting and emits it once.
 */
package mtc.android.drill.domain.interactor;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import mtc.android.drill.data.cache.LocaleCache;
import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.domain.Locale;

import rx.Observable;

public class GetSelectedLocale extends UseCase {
    private final LocaleCache localeCache;
    private final SettingsCache settingsCache;

    @Inject
    public GetSelectedLocale(LocaleCache localeCache, SettingsCache settingsCache) {
        this.localeCache = localeCache;
        this.settingsCache = settingsCache;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return Observable.fromCallable(new Callable<Locale>() {
            @Override
            public Locale call() throws Exception {
                // If no language was ever selected, the id is -1. That points at locales/-1.json,
                // which does not exist, so FileInputStream throws FileNotFoundException into
                // onError.
                return localeCache.get(settingsCache.getSelectedLanguage());
            }
        });
    }
}
