/*
 * Robolectric tests of the settings fragment opened from CardContentActivity's menu. They cover
 * member details from the user cache, the romanization switch written to SettingsCache, signing
 * out, and an empty name. openSettings stores locale 1, selects it when asked, starts the
 * activity, clicks settings and settles. It returns null when no MainSettingsFragment was found,
 * as happens without a selected language because the activity then starts
 * LanguageSelectionActivity.
 */
package mtc.android.drill.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mtc.android.drill.R;
import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.data.cache.UserCache;
import mtc.android.drill.domain.User;
import mtc.android.drill.view.fragment.MainSettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule public final Fixtures fixtures = new Fixtures();
    private CardContentActivity activity;

    private View openSettings(boolean select) throws Exception {
        Fixtures.storeLocale(1, select);
        activity = Robolectric.buildActivity(CardContentActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        fixtures.settle(5);
        MainSettingsFragment settings = Fixtures.fragment(activity, MainSettingsFragment.class);
        return settings == null ? null : settings.getView();
    }

    private String next() {
        // Reads the next started activity, which must exist.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheMemberAndSavesRomanization() throws Exception {
        View settings = openSettings(true);
        assertEquals("Anna Maria", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Japan Tokyo Mission", ((TextView) settings.findViewById(R.id.user_mission)).getText().toString());
        // The initials are drawn as a TextDrawable.
        assertTrue(((ImageView) settings.findViewById(R.id.user_initials)).getDrawable() instanceof TextDrawable);
        // Locale 1 supports romanization, so its settings row is shown.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.romanization_container).getVisibility());

        // One click leaves romanization on in SettingsCache.
        Fixtures.click(settings.findViewById(R.id.romanization_switch));
        assertTrue(new SettingsCache(activity).isRomanization());
    }

    @Test
    public void signsOutOrWithoutALanguageOpensLanguageSelection() throws Exception {
        View settings = openSettings(true);
        // Signing out clears the cached user and starts LoginActivity, after which the settings
        // fragment goes away.
        Fixtures.click(settings.findViewById(R.id.sign_out));
        assertNull(new UserCache(activity).getUser());
        assertEquals(LoginActivity.class.getName(), next());
        fixtures.await(() -> Fixtures.fragment(activity, MainSettingsFragment.class) == null);

        // Clearing the settings drops the selected language, and storeLocale is then asked not to
        // select one.
        new SettingsCache(activity).clear();
        assertNull(openSettings(false));
        assertEquals(LanguageSelectionActivity.class.getName(), next());
    }

    @Test
    public void showsAnEmptyName() throws Exception {
        Fixtures.storeLocale(1, true);
        activity = Robolectric.buildActivity(CardContentActivity.class).setup().get();
        User user = new UserCache(activity).getUser();
        // The name is blanked and written back before settings opens, so the fragment reads the
        // empty value from the cache.
        user.name = "";
        new UserCache(activity).put(user);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        fixtures.settle(5);
        View settings = Fixtures.fragment(activity, MainSettingsFragment.class).getView();
        assertEquals("", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());
    }
}
