/*
 * Drives the study screen of CardContentActivity under Robolectric: setup stores locale fixture
 * data, builds the activity, picks the study menu item and waits until the pager's adapter holds
 * five cards. One test checks the card counter, the action bar title, the audio control,
 * click-to-play and shuffle. The other sets options in the dialog and checks that they reach both
 * SettingsCache and the pages already shown. Pages are found by their word, because the pager
 * keeps only a few of them as child views.
 */
package mtc.android.drill.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import mtc.android.drill.R;
import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.view.StudyModeView;
import mtc.android.drill.view.fragment.OptionsDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyModeTest {
    /**
     * Besides waiting and sound checks, the rule keeps the media players it has seen, which the
     * shuffle test inspects afterwards.
     */
    @Rule public final Fixtures fixtures = new Fixtures();
    private CardContentActivity activity;
    private ViewPager pager;
    private TextView counter;

    @Before
    public void study() throws Exception {
        Fixtures.storeLocale(1, true);
        activity = Robolectric.buildActivity(CardContentActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_study);
        pager = (ViewPager) activity.findViewById(R.id.pager);
        counter = (TextView) activity.findViewById(R.id.index);
        // The adapter need not be full when the menu click returns, so setup waits for all five
        // cards before any test reads the pager.
        fixtures.await(() -> pager.getAdapter().getCount() == 5);
    }

    /**
     * The view of the page that shows word, among the current page and its neighbours.
     */
    private View page(String word) {
        // Child order is not page order, so pages are matched by their word text; a word whose
        // page is not currently a child fails with AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.card_word)).getText().toString().equals(word)) {
                return page;
            }
        }
        throw new AssertionError(word + " not shown");
    }

    @Test
    public void studiesTheSelectedLanguagesCards() throws Exception {
        assertEquals("1/5", counter.getText().toString());
        assertEquals("English - Japanese", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, page("こんにちは").findViewById(R.id.card_audio).getVisibility());
        // The audio control starts hidden and only becomes visible later, so the test checks GONE
        // first and then waits for VISIBLE.
        fixtures.await(() -> page("こんにちは").findViewById(R.id.card_audio).getVisibility() == View.VISIBLE);

        // The counter is one-based, so item 1 reads "2/5".
        pager.setCurrentItem(1);
        assertEquals("2/5", counter.getText().toString());
        Fixtures.click(page("ありがとう"));
        fixtures.assertPlays(activity, "ja_thanks.wav");

        // Shuffle sends the pager back to item 0, keeps all five cards and leaves the player used
        // for the earlier click in the END state.
        Fixtures.click(activity.findViewById(R.id.shuffle));
        assertEquals("1/5", counter.getText().toString());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(ShadowMediaPlayer.State.END, fixtures.players.get(0).getState());
    }

    @Test
    public void optionsAreSavedAndShownAtOnce() throws Exception {
        Fixtures.click(activity.findViewById(R.id.option));
        // The dialog's view does not exist as soon as the click returns, so the test waits for the
        // fragment to have one.
        View options = fixtures.await(() -> Fixtures.fragment(activity, OptionsDialogFragment.class).getView());

        Fixtures.click(options.findViewById(R.id.display_word));
        Fixtures.click(options.findViewById(R.id.option_romanization));
        // Each click is written to settings at once, without closing the dialog.
        assertEquals(StudyModeView.DISPLAY.WORD, new SettingsCache(activity).getDisplay());
        fixtures.settle(5);
        assertEquals(View.GONE, page("こんにちは").findViewById(R.id.card_translation).getVisibility());
        assertEquals("konnichiwa", ((TextView) page("こんにちは").findViewById(R.id.card_romanization)).getText().toString());
        assertEquals(View.VISIBLE, page("こんにちは").findViewById(R.id.card_romanization).getVisibility());

        Fixtures.click(options.findViewById(R.id.option_autoplay));
        assertTrue(new SettingsCache(activity).isAutoplay());
        // With autoplay on, turning to item 2 plays that card's audio without a click.
        pager.setCurrentItem(2);
        fixtures.assertPlays(activity, "ja_water.wav");
    }
}
