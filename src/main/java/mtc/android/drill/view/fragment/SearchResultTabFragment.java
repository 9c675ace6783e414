/*
 * Base for the search result tabs. On creation it injects itself, builds a two-line list adapter,
 * registers on the bus, and keeps only those cards of the selected locale whose phrase flag
 * matches whether this is the phrase tab. Query events rerun the filter and post back a
 * TextQueryResult, romanization events redraw the rows, and stop events halt audio. Tapping a row
 * plays that card's audio. onDestroy unregisters from the bus, cancels the locale subscription and
 * stops playback.
 */
package mtc.android.drill.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mtc.android.drill.data.cache.LocaleCache;
import mtc.android.drill.di.components.UseCaseComponent;
import mtc.android.drill.domain.Locale;
import mtc.android.drill.domain.interactor.DefaultSubscriber;
import mtc.android.drill.domain.interactor.GetSelectedLocale;
import mtc.android.drill.mapper.LocaleModelMapper;
import mtc.android.drill.model.CardModel;
import mtc.android.drill.presenter.SearchPresenter;
import mtc.android.drill.utils.AudioPlayer;
import mtc.android.drill.view.SearchableTabView;

public abstract class SearchResultTabFragment extends BaseFragment implements SearchableTabView {
    @Inject Bus bus;
    @Inject GetSelectedLocale getSelectedLocale;
    @Inject LocaleModelMapper localeMapper;
    @Inject LocaleCache localeCache;
    @Inject AudioPlayer audioPlayer;
    private final List<CardModel> cards = new ArrayList<>();
    private ArrayAdapter<CardModel> adapter;
    /**
     * Starts empty, so a tab lists nothing until the first query event.
     */
    private String query = "";
    private boolean showRomanization;

    /**
     * Otto finds no subscriber methods in superclasses, so the tabs listen through this object.
     */
    private final Object busListener = new Object() {
        @Subscribe public void onTextQuery(SearchPresenter.TextQuery event) {
            query = event.query;
            showResults();
        }

        @Subscribe public void onTriggerRomanization(SearchPresenter.TriggerRomanization event) {
            showRomanization = event.show;
            adapter.notifyDataSetChanged();
        }

        @Subscribe public void onStopAudioPlayback(SearchPresenter.StopAudioPlayback event) {
            audioPlayer.stop();
        }
    };

    protected abstract int tab();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent(UseCaseComponent.class).inject(this);
        adapter = new ArrayAdapter<CardModel>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                CardModel card = getItem(position);
                // The first line shows the word plus the romanization, separated by two spaces,
                // only when romanization is on and the card has one. The translation goes on the
                // second line.
                boolean romanized = showRomanization && card.romanization != null;
                ((TextView) row.findViewById(android.R.id.text1)).setText(romanized ? card.word + "  " + card.romanization : card.word);
                ((TextView) row.findViewById(android.R.id.text2)).setText(card.translation);
                return row;
            }
        };
        // Registered in onCreate and unregistered in onDestroy, so events keep updating the
        // adapter even while the list view is torn down.
        bus.register(busListener);
        getSelectedLocale.execute(new DefaultSubscriber<Locale>() {
            @Override public void onNext(Locale locale) {
                for (CardModel card : localeMapper.transform(locale).cards()) {
                    // For example, a phrase card goes to the phrase tab, and a non-phrase card
                    // goes to any other tab.
                    if (card.phrase == (tab() == SearchTabFragment.PHRASE)) {
                        cards.add(card);
                    }
                }
                // Runs the filter once the cards arrive, so a query received earlier is applied to
                // them.
                showResults();
            }
        });
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                audioPlayer.play(localeCache.audioFile(adapter.getItem(position).audio));
            }
        });
        return list;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        bus.unregister(busListener);
        getSelectedLocale.unsubscribe();
        audioPlayer.stop();
    }

    private void showResults() {
        adapter.clear();
        String lowerQuery = query.toLowerCase();
        for (CardModel card : cards) {
            // An empty query matches nothing. Otherwise word, translation and romanization are
            // joined with newlines and matched ignoring case; for example, "HELLO" finds a card
            // translated as "hello".
            if (!query.isEmpty() && (card.word + "\n" + card.translation + "\n" + card.romanization).toLowerCase().contains(lowerQuery)) {
                adapter.add(card);
            }
        }
        // Posted after every filter, including an empty query, so the search view always learns
        // whether this tab has results.
        bus.post(new SearchPresenter.TextQueryResult(tab(), query, !adapter.isEmpty()));
    }
}
