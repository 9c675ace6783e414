/*
 * One locale as sent by the API and stored verbatim as JSON: its id, translation and cards.
 */
package mtc.android.drill.domain;

import java.util.List;

public class Locale {
    public long id;
    public Translation translation;
    public List<Card> cards;
}
