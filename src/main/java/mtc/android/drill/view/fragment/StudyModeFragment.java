/*
 * Shows a swipeable deck of card pages and passes lifecycle events and user actions to
 * StudyModePresenter, which answers through the StudyModeView methods below. onCreate injects the
 * presenter, adapter and activity. onCreateView binds the views and sets up the pager, and
 * onViewCreated hands this fragment to the presenter. The presenter is asked to initialize each
 * time the fragment is shown again. Page changes, shuffles, opening options and hide/show changes
 * all stop the adapter's audio playback. The counter shows a one-based position over the total.
 */
package mtc.android.drill.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.di.components.UseCaseComponent;
import mtc.android.drill.model.CardModel;
import mtc.android.drill.presenter.StudyModePresenter;
import mtc.android.drill.view.StudyModeView;
import mtc.android.drill.view.activity.CardContentActivity;
import mtc.android.drill.view.adapter.CardPagerAdapter;

import timber.log.Timber;

public class StudyModeFragment extends BaseFragment implements StudyModeView {

    @Inject
    StudyModePresenter presenter;

    @Inject
    CardPagerAdapter cardPagerAdapter;

    @Inject
    Activity activity;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.index)
    TextView pageCounter;

    @BindDimen(R.dimen.pager_margin)
    int margin;

    /**
     * Created once with the fragment and reused for every display.
     */
    OptionsDialogFragment optionsDialogFragment = new OptionsDialogFragment();


    @OnClick(R.id.option)
    void displayOptions() {
        optionsDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        // Audio is stopped after the dialog is requested, so the options dialog never opens over
        // playing audio.
        cardPagerAdapter.stopAudioPlay();
    }

    @OnClick(R.id.shuffle)
    void shuffleCards() {
        cardPagerAdapter.shuffle();
        cardPagerAdapter.stopAudioPlay();
        // Jumping to the first card does not fire onPageSelected when the pager is already on page
        // 0, so the counter is set directly; with 12 cards it reads "1/12".
        viewPager.setCurrentItem(0);
        updatePageCount(1, cardPagerAdapter.getCount());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView uses cardPagerAdapter to set up the
        // pager.
        getComponent(UseCaseComponent.class).inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before the super call drops items that the activity or earlier fragments
        // already put in the menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_study_mode, container, false);
        // The binding handle goes into the inherited unbinder field, and viewPager must be bound
        // before setUpPagerView runs.
        unbinder = ButterKnife.bind(this, view);
        setUpPagerView();
        return view;
    }

    private void setUpPagerView() {
        viewPager.setAdapter(cardPagerAdapter);
        viewPager.setPageMargin(margin);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based. Landing on position 2 of 10 cards tells the adapter 2
                // and shows "3/10".
                final CardPagerAdapter adapter = (CardPagerAdapter) viewPager.getAdapter();
                adapter.stopAudioPlay();
                adapter.setCurrentItem(position);
                updatePageCount(position + 1, adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updatePageCount(int position, int total) {
        // The %s specifier formats the two ints as plain decimals, for example "4/20".
        pageCounter.setText(String.format("%s/%s", position, total));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is registered only once its widgets exist, so presenter callbacks such as
        // renderEntries can use viewPager.
        presenter.setView(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter reloads only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            presenter.initialize();
        }

        // The null check covers calls made before onCreate has injected the adapter.
        if (cardPagerAdapter != null)
            cardPagerAdapter.stopAudioPlay();
    }

    @Override
    public void renderEntries(int initialPosition, List<CardModel> cardModels) {
        Timber.tag("Study").i("StudyModeFragment renderEntries");
        cardPagerAdapter.setEntries(cardModels);
        // The pager smooth-scrolls to the requested card. The counter uses the size of the new
        // list, so initialPosition 0 with 5 cards shows "1/5".
        viewPager.setCurrentItem(initialPosition, true);
        updatePageCount(initialPosition + 1, cardModels.size());
    }

    @Override
    public void updateDisplayOptions(DISPLAY display, boolean isAutoplay, boolean displayRomanization) {
        cardPagerAdapter.updateOptions(display, isAutoplay, displayRomanization);
    }

    /**
     * Casts the injected Activity, so this works only when the fragment is hosted by a
     * CardContentActivity; any other host throws ClassCastException.
     */
    @Override
    public void setContentTitle(String contentTitle) {
        ((CardContentActivity) activity).getSupportActionBar().setTitle(contentTitle);
    }

    @Override
    public void updateEntry(String filename) {
        // Passes the current page index along with the file name, so the adapter can refresh the
        // card on screen.
        cardPagerAdapter.notifyItemChanged(filename, viewPager.getCurrentItem());
    }
}
