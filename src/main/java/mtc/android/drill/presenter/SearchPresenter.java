/*
 * Connects the search tab view to the bus. setView pushes the selected locale's romanization
 * support to both the word and phrase lists. The send methods post query, stop-audio and
 * romanization-toggle events for the result tabs. Each tab answers a query with a TextQueryResult,
 * which reaches the view only while this presenter is registered, between resume and pause.
 * destroy cancels the locale subscription and nulls the view.
 */
package mtc.android.drill.presenter;

import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import mtc.android.drill.domain.Locale;
import mtc.android.drill.domain.interactor.DefaultSubscriber;
import mtc.android.drill.domain.interactor.GetSelectedLocale;
import mtc.android.drill.mapper.LocaleModelMapper;
import mtc.android.drill.view.SearchTabView;

public class SearchPresenter extends BusPresenter {
    private final GetSelectedLocale getSelectedLocale;
    private final LocaleModelMapper localeMapper;
    private SearchTabView view;

    @Inject
    public SearchPresenter(GetSelectedLocale getSelectedLocale, LocaleModelMapper localeMapper) {
        this.getSelectedLocale = getSelectedLocale;
        this.localeMapper = localeMapper;
    }

    public void setView(SearchTabView view) {
        this.view = view;
        // The lookup starts as soon as the view is attached, and its callback writes to that view,
        // so the view must be ready for the romanization flags when it is set.
        getSelectedLocale.execute(new DefaultSubscriber<Locale>() {
            @Override
            public void onNext(Locale locale) {
                boolean romanization = localeMapper.transform(locale).hasRomanization();
                view.setRomanizationForWords(romanization);
                view.setRomanizationForPhrases(romanization);
            }
        });
    }

    public void sendTextQuery(String query) {
        bus.post(new TextQuery(query));
    }

    public void sendStopAudioPlaybackEvent() {
        bus.post(new StopAudioPlayback());
    }

    public void sendTriggerRomanization(boolean show) {
        bus.post(new TriggerRomanization(show));
    }

    @Subscribe
    public void onTextQueryResult(TextQueryResult result) {
        view.setTextQueryResult(result.tab, result.query, result.hasItems);
    }

    @Override
    public void destroy() {
        getSelectedLocale.unsubscribe();
        view = null;
    }

    public static class TextQuery {
        public final String query;

        TextQuery(String query) {
            this.query = query;
        }
    }

    public static class StopAudioPlayback {
    }

    public static class TriggerRomanization {
        public final boolean show;

        TriggerRomanization(boolean show) {
            this.show = show;
        }
    }

    public static class TextQueryResult {
        public final int tab;
        public final String query;
        public final boolean hasItems;

        public TextQueryResult(int tab, String query, boolean hasItems) {
            this.tab = tab;
            this.query = query;
            this.hasItems = hasItems;
        }
    }
}
