/*
 * Hosts the card screens. After injecting itself, it lets the card view navigator set up its views
 * and opens the current exploratory view. The toolbar menu routes to the deck, cornerstone, study
 * and search views, or to the settings dialog. The navigator reports back through
 * enterExploratoryView and enterSearchView, which set the searching flag, show the up arrow only
 * while searching and request a menu rebuild. While searching, back and up both return to the
 * exploratory view instead of leaving.
 */
package mtc.android.drill.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.navigation.CardViewNavigator;
import mtc.android.drill.navigation.FragmentDialogNavigator;

public class CardContentActivity extends BaseActivity implements CardViewNavigator.OnNavigationListener {
    @Inject CardViewNavigator cardViewNavigator;
    @Inject FragmentDialogNavigator dialogNavigator;
    private boolean searching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_content);
        setSupportActionBar((Toolbar) ButterKnife.findById(this, R.id.toolbar));
        // Injection needs the component that super.onCreate built, and must happen before the
        // navigator fields are used on the next lines.
        getComponent().inject(this);
        cardViewNavigator.setUpViews(this);
        cardViewNavigator.navigateToCurrentExploratoryView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.card_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_deck:
                cardViewNavigator.navigateToDeck();
                return true;
            case R.id.action_cornerstone:
                cardViewNavigator.navigateToCornerstone();
                return true;
            case R.id.action_study:
                cardViewNavigator.navigateToStudy();
                return true;
            case R.id.action_search:
                cardViewNavigator.navigateToSearch();
                return true;
            case R.id.action_settings:
                dialogNavigator.showMainSettings();
                return true;
            // The up arrow is enabled only while searching, so this returns from the search view.
            case android.R.id.home:
                cardViewNavigator.navigateToCurrentExploratoryView();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only outside search; during search it returns to the
        // exploratory view, as up does.
        if (searching) {
            cardViewNavigator.navigateToCurrentExploratoryView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void enterExploratoryView() {
        setSearching(false);
    }

    @Override
    public void enterSearchView() {
        setSearching(true);
    }

    private void setSearching(boolean searching) {
        this.searching = searching;
        getSupportActionBar().setDisplayHomeAsUpEnabled(searching);
        supportInvalidateOptionsMenu();
    }
}
