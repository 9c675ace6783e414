/*
 * Feeds the settings screen once a view is set. initialize pushes the cached user's name, mission
 * and initials avatar and the cached romanization flag. It then asks the selected-locale use case
 * whether that locale supports romanization, which decides whether the option is shown. Toggling
 * writes the flag straight to the settings cache. setView must come before initialize, and destroy
 * cancels the locale subscription and drops the view. resume and pause are overridden with empty
 * bodies, so this presenter never registers on the bus.
 */
package mtc.android.drill.presenter;

import javax.inject.Inject;

import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.data.cache.UserCache;
import mtc.android.drill.domain.Locale;
import mtc.android.drill.domain.User;
import mtc.android.drill.domain.interactor.DefaultSubscriber;
import mtc.android.drill.domain.interactor.GetSelectedLocale;
import mtc.android.drill.mapper.LocaleModelMapper;
import mtc.android.drill.view.SettingsView;

public class MainSettingsPresenter extends BusPresenter {
    private final UserCache userCache;
    private final SettingsCache settingsCache;
    private final GetSelectedLocale getSelectedLocale;
    private final LocaleModelMapper localeMapper;
    private SettingsView view;

    @Inject
    public MainSettingsPresenter(UserCache userCache, SettingsCache settingsCache,
                                 GetSelectedLocale getSelectedLocale, LocaleModelMapper localeMapper) {
        this.userCache = userCache;
        this.settingsCache = settingsCache;
        this.getSelectedLocale = getSelectedLocale;
        this.localeMapper = localeMapper;
    }

    public void setView(SettingsView view) {
        this.view = view;
    }

    public boolean hasNoSelectedLanguage() {
        return !settingsCache.hasSelectedLanguage();
    }

    public void initialize() {
        User user = userCache.getUser();
        // Takes the first letter of each whitespace-separated word. For example, " Ann  Lee "
        // trims to "Ann  Lee" and splits on space runs into Ann and Lee, giving "AL". An all-blank
        // name splits into one empty word, which adds nothing.
        StringBuilder initials = new StringBuilder();
        for (String word : user.name.trim().split("\\s+")) {
            initials.append(word.isEmpty() ? "" : word.substring(0, 1));
        }
        view.displayUserName(user.name);
        view.displayUserMission(user.mission);
        view.displayUserInitialsAvatar(initials.toString());
        view.enableRomanization(settingsCache.isRomanization());
        getSelectedLocale.execute(new DefaultSubscriber<Locale>() {
            @Override
            public void onNext(Locale locale) {
                view.showRomanizationOption(localeMapper.transform(locale).hasRomanization());
            }
        });
    }

    public void toggleRomanization(boolean enable) {
        settingsCache.setRomanization(enable);
    }

    public void clearLoggedUser() {
        userCache.clear();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        getSelectedLocale.unsubscribe();
        view = null;
    }
}
