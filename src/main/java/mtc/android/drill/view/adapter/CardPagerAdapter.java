/*
 * Pages through a local copy of card models, inflating one card view per page. Word, romanization
 * and translation are shown according to the display option, and the audio icon appears only when
 * the card's audio file exists in the locale cache. Tapping a card plays its audio, and
 * setCurrentItem also plays it when autoplay is on. Every change to entries, order or options
 * calls notifyDataSetChanged, and POSITION_NONE from getItemPosition makes the pager rebuild every
 * page.
 */
package mtc.android.drill.view.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.data.cache.LocaleCache;
import mtc.android.drill.model.CardModel;
import mtc.android.drill.utils.AudioPlayer;
import mtc.android.drill.view.StudyModeView.DISPLAY;

public class CardPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final LocaleCache localeCache;
    private final AudioPlayer audioPlayer;
    /**
     * An owned copy: setEntries replaces its contents, so later changes to the caller's list do
     * not reach the pager.
     */
    private final List<CardModel> entries = new ArrayList<>();
    private DISPLAY display = DISPLAY.BOTH;
    private boolean autoplay;
    private boolean romanization;

    @Inject
    public CardPagerAdapter(Activity activity, LocaleCache localeCache, AudioPlayer audioPlayer) {
        this.activity = activity;
        this.localeCache = localeCache;
        this.audioPlayer = audioPlayer;
    }

    public void setEntries(List<CardModel> cards) {
        entries.clear();
        entries.addAll(cards);
        notifyDataSetChanged();
    }

    public void shuffle() {
        Collections.shuffle(entries);
        notifyDataSetChanged();
    }

    public void stopAudioPlay() {
        audioPlayer.stop();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    public void setCurrentItem(int position) {
        if (autoplay) {
            // The position must be within 0 to getCount() - 1; it is read only when autoplay is
            // on.
            play(entries.get(position));
        }
    }

    public void updateOptions(DISPLAY display, boolean autoplay, boolean romanization) {
        this.display = display;
        this.autoplay = autoplay;
        this.romanization = romanization;
        notifyDataSetChanged();
    }

    public void notifyItemChanged(String filename, int position) {
        // Only an index past the end is screened out. Pages are refreshed only when the downloaded
        // filename matches that card's audio.
        if (position < entries.size() && filename.equals(entries.get(position).audio)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CardModel card = entries.get(position);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_card, container, false);
        show(view, R.id.card_word, card.word, display != DISPLAY.TRANSLATION);
        // Romanization shows only when it is enabled, the card has one and the word side is
        // showing. For example, display TRANSLATION hides it even with romanization on.
        show(view, R.id.card_romanization, card.romanization,
                romanization && display != DISPLAY.TRANSLATION && card.romanization != null);
        show(view, R.id.card_translation, card.translation, display != DISPLAY.WORD);
        view.findViewById(R.id.card_audio).setVisibility(localeCache.audioFile(card.audio).exists() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play(card);
            }
        });
        container.addView(view);
        return view;
    }

    private void show(View card, int id, String text, boolean visible) {
        TextView textView = (TextView) card.findViewById(id);
        textView.setText(text);
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void play(CardModel card) {
        audioPlayer.play(localeCache.audioFile(card.audio));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
