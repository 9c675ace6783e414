/*
 * Switches one activity between three card views that share a content container and a search view
 * that has its own container. Each fragment is added once, and after that fragments are only
 * hidden and shown. The navigator remembers which card view was last shown, so leaving search
 * returns to it. setUpViews must run before navigateToCurrentExploratoryView or navigateToSearch,
 * since it supplies the listener they notify.
 */
package mtc.android.drill.navigation;

import android.support.v4.app.Fragment;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.di.PerActivity;
import mtc.android.drill.view.activity.BaseActivity;
import mtc.android.drill.view.fragment.CornerstoneFragment;
import mtc.android.drill.view.fragment.DeckFragment;
import mtc.android.drill.view.fragment.SearchTabFragment;
import mtc.android.drill.view.fragment.StudyModeFragment;

@PerActivity
public class CardViewNavigator {
    private BaseActivity activity;
    private DeckFragment deckFragment = new DeckFragment();
    private CornerstoneFragment cornerstoneFragment = new CornerstoneFragment();
    private StudyModeFragment studyFragment = new StudyModeFragment();
    private SearchTabFragment searchFragment = new SearchTabFragment();
    private OnNavigationListener navigationListener;
    /**
     * Starts on the deck, so the first return from search shows the deck unless another card view
     * was chosen before.
     */
    private Fragment currentExploratoryView = deckFragment;

    @Inject
    public CardViewNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    public void setUpViews(OnNavigationListener navigationListener) {
        this.navigationListener = navigationListener;
        activity.addFragment(R.id.content_container, deckFragment);
        activity.addFragment(R.id.content_container, cornerstoneFragment);
        activity.addFragment(R.id.content_container, studyFragment);
        activity.addFragment(R.id.search_container, searchFragment);
        // All four fragments start hidden, and nothing is visible until a navigation method runs.
        hideExploratoryView();
        activity.hideFragment(searchFragment);
    }

    public void navigateToCurrentExploratoryView() {
        navigationListener.enterExploratoryView();
        activity.hideFragment(searchFragment);
        activity.showFragment(currentExploratoryView);
    }

    private void hideExploratoryView() {
        activity.hideFragment(cornerstoneFragment);
        activity.hideFragment(deckFragment);
        activity.hideFragment(studyFragment);
    }

    public void navigateToDeck() {
        // Hiding the remembered view before showing the new one keeps only one card view visible.
        // Cornerstone and study follow the same hide, show, record order.
        activity.hideFragment(currentExploratoryView);
        activity.showFragment(deckFragment);
        currentExploratoryView = deckFragment;
    }

    public void navigateToCornerstone() {
        activity.hideFragment(currentExploratoryView);
        activity.showFragment(cornerstoneFragment);
        currentExploratoryView = cornerstoneFragment;
    }

    public void navigateToStudy() {
        activity.hideFragment(currentExploratoryView);
        activity.showFragment(studyFragment);
        currentExploratoryView = studyFragment;
    }

    public void navigateToSearch() {
        navigationListener.enterSearchView();

        // Hides all three card views but leaves currentExploratoryView unchanged. That is what
        // lets navigateToCurrentExploratoryView restore the view that was open before search.
        hideExploratoryView();
        activity.showFragmentWithAnimation(searchFragment, R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public interface OnNavigationListener {
        void enterExploratoryView();
        void enterSearchView();
    }
}
