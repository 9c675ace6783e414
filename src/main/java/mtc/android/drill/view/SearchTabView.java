/*
 * Receives per-tab query results and whether words and phrases show romanization.
 */
package mtc.android.drill.view;

public interface SearchTabView {
    void setTextQueryResult(int tab, String textQuery, boolean hasItem);

    void setRomanizationForWords(boolean show);

    void setRomanizationForPhrases(boolean show);
}
