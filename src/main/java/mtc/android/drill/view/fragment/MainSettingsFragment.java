/*
 * Shows a settings dialog with the user's name, mission, an initials avatar and a romanization
 * switch, and routes each tapped option to the presenter or a navigator. onCreate injects the
 * presenter and dialogNavigator, onCreateView binds the views and registers this fragment as the
 * presenter's view, and onStart either jumps to language selection when none is chosen or
 * initializes the presenter. The presenter then fills the screen through the SettingsView
 * callbacks below, and the fragment forwards resume, pause and destroy to it.
 */
package mtc.android.drill.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.amulyakhare.textdrawable.TextDrawable;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.di.components.UseCaseComponent;
import mtc.android.drill.navigation.FragmentDialogNavigator;
import mtc.android.drill.presenter.MainSettingsPresenter;
import mtc.android.drill.view.SettingsView;
import mtc.android.drill.view.activity.BaseActivity;

public class MainSettingsFragment extends BaseDialogFragment implements SettingsView {

    @BindView(R.id.romanization_container)  LinearLayout romanizationContainer;
    @BindView(R.id.romanization_switch)      Switch romanization;
    @BindView(R.id.user_name)         TextView userNameText;
    @BindView(R.id.user_mission)      TextView userMissionText;
    @BindView(R.id.user_initials)     ImageView userImage;
    @BindDimen(R.dimen.main_settings_username_textsize) int avatarTextSize;

    @Inject MainSettingsPresenter presenter;
    @Inject FragmentDialogNavigator dialogNavigator;

    /**
     * Runs on every checked change, including ones caused by enableRomanization calling setChecked
     * with a new value.
     */
    @OnCheckedChanged(R.id.romanization_switch)  void setRomanization(Switch view) {
        presenter.toggleRomanization(view.isChecked());
    }

    /**
     * Each navigation option dismisses this dialog before opening the next screen.
     */
    @OnClick(R.id.locale_label)  void showLanguageSettings() {
        dismiss();
        navigator.showLocaleSelection();
    }

    @OnClick(R.id.feedback)  void showFeedbackSettings() {
        dismiss();
        dialogNavigator.showFeedbackOption();
    }

    @OnClick(R.id.about)  void showAbout() {
        dismiss();
        navigator.showAbout();
    }


    @OnClick(R.id.audio_settings)  void showAudioSettings() {
        dismiss();
        navigator.showAudioSettings();
    }

    /**
     * The logged user is cleared before navigating; the host activity must be a BaseActivity or
     * the cast throws.
     */
    @OnClick(R.id.sign_out)  void signOut() {
        presenter.clearLoggedUser();
        dismiss();
        BaseActivity activity=(BaseActivity)getActivity();
        activity.getNavigator().navigateToLogin(activity);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here because onCreateView and onStart use the presenter.
        getComponent(UseCaseComponent.class).inject(this);
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        applyStyle();
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set after binding so presenter callbacks find the views already assigned.
        presenter.setView(this);
        return view;
    }

    @Override public void onStart() {
        super.onStart();
        // With no language chosen, the dialog is dismissed and locale selection opened, and the
        // presenter is not initialized.
        if (presenter.hasNoSelectedLanguage()) {
            showLanguageSettings();
        } else {
            presenter.initialize();
        }
    }


    @Override public void onResume() {
        super.onResume();
        presenter.resume();
    }


    @Override public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * If the switch's state changes, setChecked fires setRomanization, which sends the new state
     * back to the presenter.
     */
    @Override public void enableRomanization(boolean enable) {
        romanization.setChecked(enable);
    }

    @Override
    public void showRomanizationOption(boolean show) {
        if (show) {
            romanizationContainer.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the row takes no space when hidden.
            romanizationContainer.setVisibility(View.GONE);
        }
    }

    @Override public void displayUserName(String name) {
        userNameText.setText(capWords(name));
    }

    /**
     * Keeps the first character of each space-separated word as given and lowercases the rest:
     * "ANNA MARIA" gives "Anna Maria", "jOHN" gives "john". An empty word, as two adjacent
     * spaces leave, stays empty.
     */
    private String capWords(String name){
        String result="";
        // split drops trailing empty strings, so "ann " yields "ann", while a leading space keeps
        // an empty first word and " ann" stays " ann"; name must not be null.
        String[] words=name.split(" ");
        for (int i=0; i<words.length; i++) {
            String w=words[i];
            // Adds a separator after every word except the last, restoring the original single
            // spaces.
            String space=(i<words.length-1)?" ":"";
            result+=(w.isEmpty()?"":w.charAt(0)+w.substring(1,w.length()).toLowerCase())+space;
        }
        return result;
    }

    @Override public void displayUserMission(String mission) {
        userMissionText.setText(mission);
    }



    @Override public void displayUserInitialsAvatar(String initials) {
        // Needs an attached activity to resolve the color.
        int color = ContextCompat.getColor(getActivity(), R.color.pinkish_grey);
        // Builds a round badge: "jd" is shown as "JD" in white on the grey color, with text height
        // avatarTextSize.
        TextDrawable drawable = TextDrawable.builder()
            .beginConfig()
                .textColor(Color.WHITE)
                .fontSize(avatarTextSize)
                .toUpperCase()
            .endConfig()
            .buildRound(initials, color);
        userImage.setImageDrawable(drawable);
    }


}
