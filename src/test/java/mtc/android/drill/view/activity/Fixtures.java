/*
 * JUnit rule shared by the activity tests. Before each test it starts the ApiServer class on the
 * port of api_url, sends RxJava io and computation work to one TestScheduler, gives every media
 * source a 500 ms duration and records each ShadowMediaPlayer that is created. After the test it
 * resets the RxJava hooks. Tests drive asynchronous work with settle, which alternates scheduler
 * triggers with main-looper idles, or with await, which repeats one such round until a condition
 * holds. Static helpers seed the caches from JSON under stubs/api/data and find fragments,
 * including nested ones.
 */
package mtc.android.drill.view.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mtc.android.drill.R;
import mtc.android.drill.data.cache.LocaleCache;
import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.data.cache.UserCache;
import mtc.android.drill.domain.Locale;
import mtc.android.drill.domain.User;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in on the port of api_url, runs the use cases' io and computation work on
 * a test scheduler, and records the media players that the app creates.
 */
class Fixtures extends ExternalResource {
    /**
     * One scheduler serves both io and computation, and its clock moves only when a test advances
     * it, as SearchTest does for its debounce.
     */
    final TestScheduler scheduler = new TestScheduler();
    /**
     * Players are kept in creation order; assertPlays reads the last one and SearchTest reads the
     * first.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        String port = String.valueOf(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort());
        try {
            // ApiServer is reached by reflection because a class in the unnamed package cannot be
            // imported from a named one; its main gets the port as its only argument.
            Class.forName("ApiServer").getMethod("main", String[].class).invoke(null, (Object) new String[]{port});
        } catch (InvocationTargetException e) {
            // A BindException is swallowed, so a port that is already bound, for example by a
            // server started for an earlier test, does not fail the test. Any other cause is
            // rethrown unwrapped.
            if (!(e.getCause() instanceof BindException)) {
                throw e.getCause();
            }
        }
        // The hooks ignore the default scheduler they receive and return the test scheduler.
        RxJavaHooks.setOnIOScheduler(s -> scheduler);
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Override
    protected void after() {
        // Resetting the hooks keeps the scheduler redirection from carrying into tests that do not
        // use this rule.
        RxJavaHooks.reset();
    }

    <T> T await(Callable<T> value) throws Exception {
        // The loop runs at most 20 rounds, with one settle before each check, then fails with
        // "never came".
        for (int i = 0; i < 20; i++) {
            settle(1);
            T result = value.call();
            // Null and Boolean.FALSE mean "not yet". Any other value is returned, such as a list
            // adapter, a started Intent, a dialog or TRUE.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
        }
        throw new AssertionError("never came");
    }

    void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            // triggerActions runs only the actions due at the scheduler's current time without
            // moving its clock. The idle then runs callbacks posted to the main looper, which may
            // schedule more work, so callers ask for several rounds.
            scheduler.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Signs the stand-in's member in and stores the stand-in's locale of a translation without its
     * audio, as a download does; selected, when asked.
     */
    static void storeLocale(int translationId, boolean select) throws Exception {
        // The activity is built but not created; it serves only as a Context for the caches.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // For translationId 1 this reads stubs/api/data/locales/1.
        Locale locale = new Gson().fromJson(read("locales/" + translationId), Locale.class);
        new LocaleCache(activity).put(locale);
        new UserCache(activity).put(new Gson().fromJson(read("users/member"), User.class));
        if (select) {
            // Selection stores the locale's own id, which the tests expect to be 101 for
            // translation 1 and 102 for translation 2.
            new SettingsCache(activity).setSelectedLanguage(locale.id);
        }
    }

    void assertPlays(Activity activity, String file) {
        // The most recently created player is checked; the list must not be empty.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The expected source is the cached audio file's path for the given name.
        assertEquals(DataSource.toDataSource(new LocaleCache(activity).audioFile(file).getPath()), player.getDataSource());
    }

    // The looper runs after a click, or ButterKnife takes no further click.
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    // Searches nested fragments too, as the search tabs.
    private static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            // A fragment of the wanted type is returned as is. Otherwise its children are searched
            // depth first, but only when it is non-null, added, and has a child fragment list. The
            // first match wins.
            F found = type.isInstance(fragment) ? type.cast(fragment)
                    : fragment != null && fragment.isAdded() && fragment.getChildFragmentManager().getFragments() != null
                    ? fragment(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String read(String file) throws Exception {
        // The path is relative, so it resolves against the working directory of the test run.
        return new String(Files.readAllBytes(Paths.get("stubs/api/data", file)), StandardCharsets.UTF_8);
    }
}
