/*
 * Dagger component scoped PerActivity and built from ActivityModule. Each inject method fills the
 * @Inject fields of one activity or fragment type. Objects created by the same component instance
 * therefore share one Bus, one DrillApi and one AudioDownloader. Dagger injects by the declared
 * parameter type, so a subclass passed in gets only the fields of that type.
 */
package mtc.android.drill.di.components;

import dagger.Component;

import mtc.android.drill.di.PerActivity;
import mtc.android.drill.di.modules.ActivityModule;
import mtc.android.drill.view.activity.CardContentActivity;
import mtc.android.drill.view.activity.LanguageSelectionActivity;
import mtc.android.drill.view.activity.LoginActivity;
import mtc.android.drill.view.fragment.MainSettingsFragment;
import mtc.android.drill.view.fragment.OptionsDialogFragment;
import mtc.android.drill.view.fragment.SearchResultTabFragment;
import mtc.android.drill.view.fragment.SearchTabFragment;
import mtc.android.drill.view.fragment.StudyModeFragment;

@PerActivity
@Component(modules = ActivityModule.class)
public interface UseCaseComponent {
    void inject(LoginActivity activity);

    void inject(LanguageSelectionActivity activity);

    void inject(CardContentActivity activity);

    void inject(MainSettingsFragment fragment);

    void inject(OptionsDialogFragment fragment);

    void inject(SearchTabFragment fragment);

    void inject(SearchResultTabFragment fragment);

    void inject(StudyModeFragment fragment);
}
