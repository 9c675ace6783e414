/*
 * Emits the translation list straight from the API, with no caching.
 */
package mtc.android.drill.domain.interactor;

import javax.inject.Inject;

import mtc.android.drill.net.DrillApi;

import rx.Observable;

public class GetTranslations extends UseCase {
    private final DrillApi api;

    @Inject
    public GetTranslations(DrillApi api) {
        this.api = api;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return api.translations();
    }
}
