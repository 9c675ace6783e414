/*
 * Binds MainSettingsFragment to a view tree: each required id is looked up in source, cast, and
 * stored in the fragment's field, and the switch and five clickable views get listeners that call
 * the fragment's handler methods. The returned InnerUnbinder keeps those listener-bearing views so
 * it can detach their listeners later, because the fragment has no fields for the click-only
 * views. avatarTextSize is read once from the source's resources at bind time. Unbinding works
 * once; a second call throws.
 */
package mtc.android.drill.view.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mtc.android.drill.R;

public class MainSettingsFragment$$ViewBinder<T extends MainSettingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each listener-bearing view can be recorded on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.romanization_container, "field 'romanizationContainer'");
    target.romanizationContainer = finder.castView(view, R.id.romanization_container, "field 'romanizationContainer'");
    view = finder.findRequiredView(source, R.id.romanization_switch, "field 'romanization' and method 'setRomanization'");
    target.romanization = finder.castView(view, R.id.romanization_switch, "field 'romanization'");
    // Kept here because unbind nulls target.romanization, and the listener must still be cleared
    // afterwards.
    unbinder.romanizationSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam casts the callback's button to Switch; the checked flag p1 is not forwarded,
          // so setRomanization reads the state from the switch itself.
          target.setRomanization(finder.<Switch>castParam(p0, "onCheckedChanged", 0, "setRomanization", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.user_name, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.user_mission, "field 'userMissionText'");
    target.userMissionText = finder.castView(view, R.id.user_mission, "field 'userMissionText'");
    view = finder.findRequiredView(source, R.id.user_initials, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.user_initials, "field 'userImage'");
    // sign_out, like the four views after it, has only a click handler and no fragment field, so
    // the unbinder's reference is the only way to clear its listener.
    view = finder.findRequiredView(source, R.id.sign_out, "method 'signOut'");
    unbinder.signOutView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap does not run
    // signOut twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signOut();
      }
    });
    view = finder.findRequiredView(source, R.id.audio_settings, "method 'showAudioSettings'");
    unbinder.audioSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAudioSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.locale_label, "method 'showLanguageSettings'");
    unbinder.localeLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLanguageSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "method 'showFeedbackSettings'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFeedbackSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'showAbout'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAbout();
      }
    });
    Context context = finder.getContext(source);
    // getDimensionPixelSize converts the dimension to whole pixels, which is the unit the avatar's
    // font size takes.
    target.avatarTextSize = context.getResources().getDimensionPixelSize(
      R.dimen.main_settings_username_textsize);
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainSettingsFragment> implements Unbinder {
    private T target;

    View romanizationSwitchView;
    View signOutView;
    View audioSettingsView;
    View localeLabelView;
    View feedbackView;
    View aboutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target marks a finished unbind, so a second call fails here instead of touching
      // released views.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      // Cleared last so the unbinder stops holding the fragment.
      this.target = null;
    }

    /**
     * Nulls the fragment's view fields and removes every listener set in bind, using the stored
     * views.
     */
    protected void unbind(T target) {
      target.romanizationContainer = null;
      ((CompoundButton) romanizationSwitchView).setOnCheckedChangeListener(null);
      target.romanization = null;
      target.userNameText = null;
      target.userMissionText = null;
      target.userImage = null;

      signOutView.setOnClickListener(null);
      audioSettingsView.setOnClickListener(null);
      localeLabelView.setOnClickListener(null);
      feedbackView.setOnClickListener(null);
      aboutView.setOnClickListener(null);
    }
  }
}
