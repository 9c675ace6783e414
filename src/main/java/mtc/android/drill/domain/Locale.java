package mtc.android.drill.domain;

import java.util.List;

/**
 * A downloaded language pair: its translation and its cards.
 */
public class Locale {
    public long id;
    public Translation translation;
    public List<Card> cards;
}
