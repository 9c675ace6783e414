/*
 * Retrofit description of four GET endpoints relative to the base URL set in ActivityModule. Three
 * return Observables whose JSON bodies Gson parses into domain objects. audio returns a raw Call
 * instead, so AudioDownloader can run it synchronously and stream the body to disk.
 */
package mtc.android.drill.net;

import java.util.List;

import mtc.android.drill.domain.Locale;
import mtc.android.drill.domain.Translation;
import mtc.android.drill.domain.User;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface DrillApi {
    @GET("translations")
    Observable<List<Translation>> translations();

    @GET("locales/{translationId}")
    Observable<Locale> locale(@Path("translationId") long translationId);

    @GET("users/{code}")
    Observable<User> user(@Path("code") String code);

    @GET("audio/{file}")
    Call<ResponseBody> audio(@Path("file") String file);
}
