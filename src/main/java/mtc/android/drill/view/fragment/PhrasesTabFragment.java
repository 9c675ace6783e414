/*
 * The phrase result tab: it keeps only phrase cards and is titled Phrases.
 */
package mtc.android.drill.view.fragment;

public class PhrasesTabFragment extends SearchResultTabFragment {
    @Override protected int tab() {
        return SearchTabFragment.PHRASE;
    }

    @Override public String getTabTitle() {
        return "Phrases";
    }
}
