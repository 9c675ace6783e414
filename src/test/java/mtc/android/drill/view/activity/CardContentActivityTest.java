/*
 * Robolectric test that drives CardContentActivity through its menu to the deck, cornerstone,
 * study and search views. After each step it checks which fragment is visible and whether the up
 * arrow shows. shown() settles pending work, then writes each of the four fragments as the first
 * four letters of its class name or as a dash, followed by the up flag. Search keeps its state
 * across a rotation, and back from search returns to the view open before it, not to the deck.
 */
package mtc.android.drill.view.activity;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mtc.android.drill.R;
import mtc.android.drill.view.fragment.CornerstoneFragment;
import mtc.android.drill.view.fragment.DeckFragment;
import mtc.android.drill.view.fragment.SearchTabFragment;
import mtc.android.drill.view.fragment.StudyModeFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardContentActivityTest {
    @Rule public final Fixtures fixtures = new Fixtures();
    private CardContentActivity activity;

    // The views shown among deck, cornerstone, study and search, then whether the up arrow shows.
    private String shown() {
        // Settling first lets the scheduler actions and looper messages started by the last click
        // run before the state is read.
        fixtures.settle(5);
        StringBuilder shown = new StringBuilder();
        for (Class<? extends Fragment> type : new Class[]{DeckFragment.class, CornerstoneFragment.class,
                StudyModeFragment.class, SearchTabFragment.class}) {
            // All four fragments must be in the manager, hidden or not, because the lookup returns
            // null for a fragment that is absent.
            shown.append(Fixtures.fragment(activity, type).isHidden() ? "-" : type.getSimpleName().substring(0, 4));
        }
        // With only the deck visible and no up flag, the result is "Deck--- false".
        return shown + " " + ((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void startsOnTheDeckAndLeavesSearchForTheViewBefore() throws Exception {
        // Translation 1's locale is stored and selected, so the activity starts on card content
        // rather than on language selection.
        Fixtures.storeLocale(1, true);
        ActivityController<CardContentActivity> controller = Robolectric.buildActivity(CardContentActivity.class).setup();
        activity = controller.get();
        assertEquals("Deck--- false", shown());

        shadowOf(activity).clickMenuItem(R.id.action_cornerstone);
        assertEquals("-Corn-- false", shown());
        shadowOf(activity).clickMenuItem(R.id.action_study);
        assertEquals("--Stud- false", shown());
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals("---Sear true", shown());
        // The current configuration is copied so that only the orientation changes.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        assertEquals("---Sear true", shown());

        activity.onBackPressed();
        assertEquals("--Stud- false", shown());
    }
}
