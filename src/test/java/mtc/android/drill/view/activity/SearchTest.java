/*
 * Robolectric tests of search in CardContentActivity. search() stores and selects a translation's
 * locale, opens search and waits for the phrases tab fragment. type() sets the query, then moves
 * the shared test scheduler's clock and settles. Results are read from the ListViews of the Words
 * and Phrases tabs, each row through the adapter's text1 view. The romanization toolbar item is
 * checked against the results, the current tab and the language.
 */
package mtc.android.drill.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import mtc.android.drill.R;
import mtc.android.drill.view.fragment.PhrasesTabFragment;
import mtc.android.drill.view.fragment.WordsTabFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule public final Fixtures fixtures = new Fixtures();
    private CardContentActivity activity;

    private void search(int translationId) throws Exception {
        Fixtures.storeLocale(translationId, true);
        activity = Robolectric.buildActivity(CardContentActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        // The phrases fragment exists only once the pager has created its pages, so its presence
        // shows that search is ready.
        fixtures.await(() -> Fixtures.fragment(activity, PhrasesTabFragment.class));
    }

    /**
     * Types the query and lets the 1 s debounce pass.
     */
    private void type(String query) throws Exception {
        ((TextView) activity.findViewById(R.id.search_text)).setText(query);
        // Only moving the clock fires the debounced search; triggerActions alone leaves it
        // pending.
        fixtures.scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        fixtures.settle(5);
    }

    private ListView list(Class<? extends android.support.v4.app.Fragment> tab) {
        // Each tab fragment's root view is its ListView.
        return (ListView) Fixtures.fragment(activity, tab).getView();
    }

    private String row(ListView list, int position) {
        // A fresh row view is built from the adapter, so no layout pass is needed.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText().toString();
    }

    private MenuItem romanization() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_romanization);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void searchesWordsAndPhrases() throws Exception {
        search(1);
        assertEquals(View.VISIBLE, visibility(R.id.search_bar));
        assertEquals(View.GONE, visibility(R.id.clear_search));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("Words", tabs.getTabAt(0).getText());
        assertEquals("Phrases", tabs.getTabAt(1).getText());

        // "ni" gives one word and one phrase for translation 1, which shows the clear button and
        // the romanization item.
        type("ni");
        ListView words = list(WordsTabFragment.class);
        assertEquals(1, words.getCount());
        assertEquals("こんにちは", row(words, 0));
        assertEquals(1, list(PhrasesTabFragment.class).getCount());
        assertEquals(View.VISIBLE, visibility(R.id.clear_search));
        assertTrue(romanization().isVisible());

        // Turning romanization on swaps the icon and appends each row's romanization after two
        // spaces.
        shadowOf(activity).clickMenuItem(R.id.action_romanization);
        assertEquals(R.drawable.ic_action_romanize, shadowOf(romanization().getIcon()).getCreatedFromResId());
        assertEquals("こんにちは  konnichiwa", row(words, 0));

        words.performItemClick(null, 0, 0);
        // Clicking a word plays its cached audio file.
        fixtures.assertPlays(activity, "ja_hello.wav");

        // The query is then emptied with type("") so the empty search also passes the debounce.
        Fixtures.click(activity.findViewById(R.id.clear_search));
        type("");
        assertEquals(0, words.getCount());
        assertEquals(0, list(PhrasesTabFragment.class).getCount());
        assertEquals(View.GONE, visibility(R.id.clear_search));
        assertFalse(romanization().isVisible());
        // After the search is cleared, the player created for the word click has reached END.
        assertEquals(ShadowMediaPlayer.State.END, fixtures.players.get(0).getState());
    }

    @Test
    public void romanizationNeedsResultsOnTheTabAndARomanizedLanguage() throws Exception {
        search(1);
        // No results means no romanization item.
        type("zzz");
        assertFalse(romanization().isVisible());
        type("water");
        assertTrue(romanization().isVisible());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertFalse(romanization().isVisible());

        // Translation 2 finds a word but has no romanization, so the item stays hidden.
        search(2);
        type("hola");
        assertEquals(1, list(WordsTabFragment.class).getCount());
        assertFalse(romanization().isVisible());
    }
}
