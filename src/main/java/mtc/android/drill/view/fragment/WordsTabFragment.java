/*
 * Search result tab for the WORD category of SearchTabFragment, titled "Words".
 */
package mtc.android.drill.view.fragment;

public class WordsTabFragment extends SearchResultTabFragment {
    @Override protected int tab() {
        return SearchTabFragment.WORD;
    }

    @Override public String getTabTitle() {
        return "Words";
    }
}
