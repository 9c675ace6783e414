/*
 * Immutable copy of a Card for the view layer, built by LocaleModelMapper; every field is final
 * and set once in the constructor.
 */
package mtc.android.drill.model;

public class CardModel {
    public final String word;
    public final String translation;
    public final String romanization;
    public final String audio;
    public final boolean phrase;

    public CardModel(String word, String translation, String romanization, String audio, boolean phrase) {
        this.word = word;
        this.translation = translation;
        this.romanization = romanization;
        this.audio = audio;
        this.phrase = phrase;
    }
}
