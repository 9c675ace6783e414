/*
 * Lets a search result tab supply its own title.
 */
package mtc.android.drill.view;

public interface SearchableTabView {
    String getTabTitle();
}
