/*
 * Loads the selected locale for the study screen. Once it arrives, sets the title, applies the
 * display options from the settings cache, renders all cards starting at position 0, and only then
 * resumes audio downloading. The options dialog calls updateDisplayOptions after saving.
 * Downloaded-audio bus events refresh the matching entry while the presenter is registered. The
 * class is scoped per activity, so injections from the same activity component get this one
 * instance and its view.
 */
package mtc.android.drill.presenter;

import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.di.PerActivity;
import mtc.android.drill.domain.Locale;
import mtc.android.drill.domain.interactor.DefaultSubscriber;
import mtc.android.drill.domain.interactor.GetSelectedLocale;
import mtc.android.drill.mapper.LocaleModelMapper;
import mtc.android.drill.model.LocaleModel;
import mtc.android.drill.net.AudioDownloader;
import mtc.android.drill.view.StudyModeView;

@PerActivity
public class StudyModePresenter extends BusPresenter {
    private final GetSelectedLocale getSelectedLocale;
    private final LocaleModelMapper localeMapper;
    private final SettingsCache settingsCache;
    private final AudioDownloader audioDownloader;
    private StudyModeView view;

    @Inject
    public StudyModePresenter(GetSelectedLocale getSelectedLocale, LocaleModelMapper localeMapper,
                              SettingsCache settingsCache, AudioDownloader audioDownloader) {
        this.getSelectedLocale = getSelectedLocale;
        this.localeMapper = localeMapper;
        this.settingsCache = settingsCache;
        this.audioDownloader = audioDownloader;
    }

    public void setView(StudyModeView view) {
        this.view = view;
    }

    public void initialize() {
        getSelectedLocale.execute(new DefaultSubscriber<Locale>() {
            @Override
            public void onNext(Locale locale) {
                LocaleModel model = localeMapper.transform(locale);
                view.setContentTitle(model.label());
                updateDisplayOptions();
                view.renderEntries(0, model.cards());
                // Downloads resume only after the cards are rendered, so an AudioFileDownloaded
                // event then has an entry to update.
                audioDownloader.resume();
            }
        });
    }

    public void updateDisplayOptions() {
        view.updateDisplayOptions(settingsCache.getDisplay(), settingsCache.isAutoplay(), settingsCache.isRomanization());
    }

    @Subscribe
    public void onAudioFileDownloaded(AudioDownloader.AudioFileDownloaded event) {
        view.updateEntry(event.filename);
    }

    @Override
    public void destroy() {
        getSelectedLocale.unsubscribe();
        view = null;
    }
}
