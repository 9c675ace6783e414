package mtc.android.drill.domain;

/**
 * A word or phrase with its translation, romanization (null where the language has none) and audio file.
 */
public class Card {
    public String word;
    public String translation;
    public String romanization;
    public String audio;
    public boolean phrase;
}
