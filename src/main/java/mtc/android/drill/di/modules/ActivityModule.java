/*
 * Supplies the wrapped activity both as Activity and as BaseActivity. It builds one Bus and one
 * Retrofit DrillApi per scoped component, and exposes RequestUserData as a UseCase under the name
 * "requestUserData".
 */
package mtc.android.drill.di.modules;

import android.app.Activity;

import com.squareup.otto.Bus;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

import mtc.android.drill.R;
import mtc.android.drill.di.PerActivity;
import mtc.android.drill.domain.interactor.RequestUserData;
import mtc.android.drill.domain.interactor.UseCase;
import mtc.android.drill.net.DrillApi;
import mtc.android.drill.view.activity.BaseActivity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ActivityModule {
    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @Provides Activity activity() {
        return activity;
    }

    @Provides BaseActivity baseActivity() {
        return activity;
    }

    /**
     * Because the scope makes this Bus shared, events posted by AudioDownloader reach subscribers
     * injected from the same component.
     */
    @Provides @PerActivity Bus bus() {
        return new Bus();
    }

    /**
     * The base URL comes from a string resource, and Retrofit requires it to end in "/". The Gson
     * converter parses JSON bodies into the domain classes, and the RxJava adapter lets interface
     * methods return Observable.
     */
    @Provides @PerActivity DrillApi api() {
        return new Retrofit.Builder()
                .baseUrl(activity.getString(R.string.api_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(DrillApi.class);
    }

    /**
     * The name lets a consumer ask for the abstract UseCase type and still receive
     * RequestUserData. The binding is unscoped, so each injection gets a fresh instance.
     */
    @Provides @Named("requestUserData") UseCase requestUserData(RequestUserData requestUserData) {
        return requestUserData;
    }
}
