/*
 * Card as parsed from the API and saved in locale JSON; audio is a file name resolved under the
 * app files directory.
 */
package mtc.android.drill.domain;

public class Card {
    public String word;
    public String translation;
    public String romanization;
    public String audio;
    public boolean phrase;
}
