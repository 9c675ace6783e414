/*
 * Edits the study display options. The view is filled from the settings cache. Any change to the
 * display mode, autoplay or romanization saves all three back and asks the study presenter to push
 * them to its view. Radio buttons are matched to DISPLAY values by their tags, which must equal
 * the enum constant names.
 */
package mtc.android.drill.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.di.components.UseCaseComponent;
import mtc.android.drill.presenter.StudyModePresenter;
import mtc.android.drill.view.StudyModeView.DISPLAY;

public class OptionsDialogFragment extends BaseDialogFragment
        implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    @Inject SettingsCache settingsCache;
    @Inject StudyModePresenter presenter;
    private RadioGroup displayMode;
    private CheckBox autoplay;
    private CheckBox romanization;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent(UseCaseComponent.class).inject(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        applyStyle();
        View view = inflater.inflate(R.layout.fragment_options, container, false);
        displayMode = ButterKnife.findById(view, R.id.display_mode);
        autoplay = ButterKnife.findById(view, R.id.option_autoplay);
        romanization = ButterKnife.findById(view, R.id.option_romanization);
        ((RadioButton) displayMode.findViewWithTag(settingsCache.getDisplay().name())).setChecked(true);
        autoplay.setChecked(settingsCache.isAutoplay());
        romanization.setChecked(settingsCache.isRomanization());
        // Listeners are attached only after the saved values are shown, so filling the controls
        // above triggers no save.
        displayMode.setOnCheckedChangeListener(this);
        autoplay.setOnCheckedChangeListener(this);
        romanization.setOnCheckedChangeListener(this);
        return view;
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        save();
    }

    @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
        save();
    }

    private void save() {
        // The checked button's tag is turned back into an enum value; for example, a tag of "WORD"
        // gives DISPLAY.WORD. Any tag that is not a DISPLAY name makes valueOf throw.
        settingsCache.setDisplay(DISPLAY.valueOf((String) displayMode.findViewById(displayMode.getCheckedRadioButtonId()).getTag()));
        settingsCache.setAutoplay(autoplay.isChecked());
        settingsCache.setRomanization(romanization.isChecked());
        presenter.updateDisplayOptions();
    }
}
