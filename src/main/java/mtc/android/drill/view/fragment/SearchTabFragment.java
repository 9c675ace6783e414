/*
 * Runs the search screen: a ViewPager with a words tab and a phrases tab, driven by a search bar
 * that lives in the activity's toolbar. Text in the search field is debounced for one second and
 * sent to the presenter, which reports back, per tab, whether the query has results and whether
 * romanization applies. From those reports, the current page and whether the query is empty, the
 * fragment shows or hides the romanization menu item and sets the bar's right padding to match.
 * onAttach finds the toolbar views, onCreateOptionsMenu opens the search bar, and hiding the
 * fragment clears the query and closes the bar. The text subscription is replaced on each resume
 * and dropped on destroy.
 */
package mtc.android.drill.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.di.components.UseCaseComponent;
import mtc.android.drill.presenter.SearchPresenter;
import mtc.android.drill.utils.KeyboardUtils;
import mtc.android.drill.view.SearchTabView;
import mtc.android.drill.view.SearchableTabView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class SearchTabFragment extends BaseFragment implements SearchTabView {

    /**
     * Used both as ViewPager page indexes and as queryHasItem keys, so they must match the
     * adapter's tab order: words first, phrases second.
     */
    public static final int WORD = 0;
    public static final int PHRASE = 1;
    @Inject SearchPresenter presenter;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.tabs) TabLayout tabLayout;

    /**
     * Whether the latest query has results, per tab; both entries are reset to false whenever the
     * options menu is created.
     */
    private SparseBooleanArray queryHasItem = new SparseBooleanArray();
    /**
     * Local toggle state, starting false; it picks the menu icon and is sent to the presenter on
     * each tap.
     */
    private boolean enableRomanization;
    /**
     * Set by the presenter and read only when the item's visibility is next computed.
     */
    private boolean wordsRomanization;
    private boolean phrasesRomanization;

    @Inject Activity activity;
    private MenuItem romanItem;
    private EditText searchText;
    private View searchBar;
    private Toolbar toolbar;
    private ImageView clearSearch;
    private Subscription textChangeSubscription;
    @BindDimen(R.dimen.search_bar_padding_left) int searchbarPaddingLeft ;
    @BindDimen(R.dimen.search_bar_padding_right_init_value) int searchbarPaddingRightInitValue;
    @BindDimen(R.dimen.search_bar_padding_right_new_value) int searchbarPaddingRightNewValue;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent(UseCaseComponent.class).inject(this);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * The toolbar and search bar come from the activity's layout, so it must already contain them
     * when the fragment attaches.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        toolbar = ButterKnife.findById(getActivity(), R.id.toolbar);
        searchBar = ButterKnife.findById(getActivity(), R.id.search_bar);

        clearSearch = ButterKnife.findById(searchBar, R.id.clear_search);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // searchText is assigned a few lines below, before any click can reach this
                // listener.
                searchText.getText().clear();
            }
        });
        searchText = ButterKnife.findById(searchBar, R.id.search_text);
        // Kept hidden until the options menu is created and initSearchView shows it.
        searchBar.setVisibility(View.GONE);
    }

    /**
     * Menu items are created before the bar is shown, and the per-tab result flags are reset last.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setUpSearchMenu(menu, inflater);
        initRomanMenuItem(menu);
        initSearchView();
        initQueryResult();
    }

    private void initQueryResult() {
        queryHasItem.put(WORD, false);
        queryHasItem.put(PHRASE, false);
    }

    private void setUpSearchMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the activity or by other fragments, so only the
        // search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
    }


    private void initSearchView() {
        // The toolbar is hidden, the slide-in is started, and the toolbar is made visible again so
        // it appears as the slide begins.
        toolbar.setVisibility(View.INVISIBLE);
        YoYo.with(Techniques.SlideInRight)
            .duration(780)
            .playOn(toolbar);
        toolbar.setVisibility(View.VISIBLE);

        // The right padding starts at the value used when no romanization item is visible; the
        // vertical padding is 10 raw pixels.
        searchBar.setPadding(searchbarPaddingLeft, 10,searchbarPaddingRightInitValue,10);
        searchBar.setVisibility(View.VISIBLE);
        searchText.requestFocus();
        // The clear button stays hidden until the text subscriber sees a non-empty query.
        clearSearch.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(getContext(), searchText);
    }


    private void initRomanMenuItem(Menu menu) {
        romanItem = menu.findItem(R.id.action_romanization);
        if (enableRomanization) {
            romanItem.setIcon(R.drawable.ic_action_romanize);
        }  else {
            romanItem.setIcon(R.drawable.ic_action_character);
        }
        // Hidden at creation whatever icon it has; only setRomanMenuItemVisibility shows it.
        romanItem.setVisible(false);
    }


    @Override public void setTextQueryResult(int tab, String textQuery, boolean hasItem) {
        Timber.tag("Search").d("setTextQueryResult hasItems "+ hasItem);
        // tab is WORD or PHRASE, and the flag is stored under that key.
        queryHasItem.put(tab, hasItem);
        setRomanMenuItemVisibility();
    }

    private void setRomanMenuItemVisibility() {
        Timber.tag("SearchView").i("setRomanMenuItemVisibility ");
        int page = viewPager.getCurrentItem();

        // An empty query leaves the item as it is here; the text subscriber hides it when the
        // field becomes empty.
        boolean queryNotEmpty = !TextUtils.isEmpty(searchText.getText());

        if (queryNotEmpty) {
            // Example: on page 0, with wordsRomanization true and words results present, the item
            // is shown; on page 1, with phrasesRomanization false, it is hidden.
            if (page == WORD) {
                romanItem.setVisible(wordsRomanization && queryHasItem.get(WORD));
            }
            if (page == PHRASE) {
                romanItem.setVisible(phrasesRomanization && queryHasItem.get(PHRASE));
            }
        }
        // Padding follows whatever visibility was just set.
        updateSearchBarPadding();
    }

    /**
     * Only stored; takes effect at the next result report or page change.
     */
    @Override public void setRomanizationForWords(boolean show) {
        wordsRomanization = show;
    }

    @Override public void setRomanizationForPhrases(boolean show) {
        phrasesRomanization = show;
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is shown while the search screen is hidden and hidden while the search is
        // visible.
        enableActionBarTitle(hidden);
        if (!hidden) {
            // Switching pages from another page fires onPageSelected, which rechecks the
            // romanization item.
            viewPager.setCurrentItem(WORD);
        } else {
            // Clearing the text also makes the debounced subscriber send an empty query about a
            // second later, if it is still subscribed.
            searchText.getText().clear();
            hideSoftKeyboard();
            searchBar.setVisibility(View.GONE);
        }
    }


    private void enableActionBarTitle(boolean show) {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(show);
        }
    }


    private void hideSoftKeyboard() {
        if (searchText!=null) {
            searchText.clearFocus();
            KeyboardUtils.hideKeyboardFrom(getContext(), searchText);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Only the romanization item is handled here and returns true; other items go to the
        // superclass.
        if (item.getItemId() == R.id.action_romanization) {
            toggleRomanization();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    private void toggleRomanization() {
        // Flips the state, tells the presenter, then swaps the icon: romanize when enabled,
        // character when disabled.
        enableRomanization = !enableRomanization;
        presenter.sendTriggerRomanization(enableRomanization);
        if (enableRomanization) {
            romanItem.setIcon(R.drawable.ic_action_romanize);
        } else {
            romanItem.setIcon(R.drawable.ic_action_character);
        }
    }




    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViewPager();
        return view;
    }


    private void setupViewPager() {
        // Child fragment manager, because the tab fragments belong to this fragment.
        viewPager.setAdapter(new SearchPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                Timber.tag("SearchView").i("onPageSelected "+ position);
                // Changing pages rechecks the romanization item for the newly shown tab.
                setRomanMenuItemVisibility();
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Both tab fragments are created in the constructor, and positions 0 and 1 map to WORD and
     * PHRASE.
     */
    private static class SearchPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> tabFragments = new ArrayList<>();

        SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            tabFragments.add(new WordsTabFragment());
            tabFragments.add(new PhrasesTabFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            // Each tab must implement SearchableTabView, or this cast throws.
            SearchableTabView tab = (SearchableTabView) tabFragments.get(position);
            return tab.getTabTitle();
        }
    }


    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached once the view exists, so presenter callbacks can use the pager and menu.
        presenter.setView(this);
    }


    @Override public void onPause() {
        super.onPause();
        presenter.pause();
        KeyboardUtils.hideKeyboardFrom(getContext(), searchText);
    }


    @Override public void onResume() {
        super.onResume();
        presenter.resume();

        // Drop the subscription from an earlier resume so queries are not sent twice
        if (textChangeSubscription!=null && !textChangeSubscription.isUnsubscribed()) {
            textChangeSubscription.unsubscribe();
        }
        // textChanges emits the current text on subscribe as well as each edit; debounce only
        // passes text left unchanged for one second, and it emits off the main thread, so
        // observeOn is needed before views are touched.
        textChangeSubscription = RxTextView.textChanges(searchText)
            .debounce(1,TimeUnit.SECONDS)
            .map(new Func1<CharSequence, String>() {
                @Override public String call(CharSequence text) {
                    String q = text.toString();
                    if (TextUtils.isEmpty(q)) {
                        q = "";
                    }
                    return q;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<String>() {
                @Override public void call(String text) {
                    // Every debounced value, including an empty one, goes to the presenter first.
                    presenter.sendTextQuery(text);
                    // An empty query stops audio and hides the clear button and the romanization
                    // item, then restores the narrow right padding.
                    if (TextUtils.isEmpty(text)) {
                        presenter.sendStopAudioPlaybackEvent();
                        clearSearch.setVisibility(View.GONE);
                        if (romanItem!=null) {
                            romanItem.setVisible(false);
                        }
                        updateSearchBarPadding();

                    } else {
                        // A non-empty query only shows the clear button; the romanization item
                        // waits for setTextQueryResult.
                        clearSearch.setVisibility(View.VISIBLE);
                    }
                }
            });
    }


    /**
     * The right padding is the new value while the romanization item is visible and the initial
     * value otherwise, leaving room for the icon.
     */
    private void updateSearchBarPadding(){
        int romanizationSpace =searchbarPaddingRightInitValue;
        if (romanItem!=null && romanItem.isVisible()) {
            romanizationSpace = searchbarPaddingRightNewValue;
        }

        if (searchBar!=null) {
            searchBar.setPadding(searchbarPaddingLeft, 10, romanizationSpace, 10);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();

        // Stops text queries from reaching the presenter after it has been destroyed.
        if (textChangeSubscription!=null && !textChangeSubscription.isUnsubscribed()) {
            textChangeSubscription.unsubscribe();
        }
    }
}
