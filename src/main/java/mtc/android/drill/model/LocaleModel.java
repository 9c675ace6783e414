/*
 * Immutable view model of a locale: its id, its translation and its cards. Identity comes from the
 * translation alone, so models can be matched across lists by translation.
 */
package mtc.android.drill.model;

import java.util.Collections;
import java.util.List;

/**
 * A language pair. Two models of the same translation are equal, so a placeholder equals the
 * locale later downloaded for it.
 */
public class LocaleModel {
    /**
     * Id -1 marks a translation not yet downloaded, so IS_DOWNLOADED(-1) is false and every other
     * id counts as downloaded.
     */
    private static final long PLACEHOLDER_ID = -1;
    private final long id;
    private final TranslationModel translation;
    private final List<CardModel> cards;

    public LocaleModel(long id, TranslationModel translation, List<CardModel> cards) {
        this.id = id;
        this.translation = translation;
        this.cards = cards;
    }

    public static LocaleModel PlaceHolder(TranslationModel translation) {
        // The placeholder has an empty card list, so hasRomanization returns false for it.
        return new LocaleModel(PLACEHOLDER_ID, translation, Collections.<CardModel>emptyList());
    }

    public static boolean IS_DOWNLOADED(long id) {
        return id != PLACEHOLDER_ID;
    }

    public static boolean IS_NOT_DOWNLOADED(long id) {
        return !IS_DOWNLOADED(id);
    }

    public long id() {
        return id;
    }

    public String label() {
        return translation.toString();
    }

    public TranslationModel translation() {
        return translation;
    }

    public List<CardModel> cards() {
        return cards;
    }

    public boolean hasRomanization() {
        for (CardModel card : cards) {
            // Null and empty strings both count as missing; one card with text is enough to return
            // true.
            if (card.romanization != null && !card.romanization.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        // Only translation ids are compared, and id and cards are ignored. For example, a
        // placeholder for translation 7 equals a downloaded model with id 42 for translation 7.
        return other instanceof LocaleModel && ((LocaleModel) other).translation.id() == translation.id();
    }

    @Override
    public int hashCode() {
        // Hashing the same translation id keeps equal models hashed equally; ids beyond the int
        // range are truncated, which only adds collisions.
        return (int) translation.id();
    }
}
