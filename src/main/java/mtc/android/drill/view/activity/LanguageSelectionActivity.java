/*
 * Walks the user through choosing and downloading a language pair: a list of translations from the
 * translations use case, a confirm view for the tapped entry, then a download view with progress.
 * The pending field ties the chosen translation to the downloader callbacks. Confirming sets it to
 * a placeholder, and a downloaded list containing it swaps in the real locale. Matching progress
 * events update the bar, and audio completion stores the selection and opens the card content.
 * Errors, deletion and the back arrow all return to the list through showList.
 */
package mtc.android.drill.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.domain.Translation;
import mtc.android.drill.domain.interactor.DefaultSubscriber;
import mtc.android.drill.domain.interactor.GetTranslations;
import mtc.android.drill.mapper.TranslationModelMapper;
import mtc.android.drill.model.LocaleModel;
import mtc.android.drill.model.TranslationModel;
import mtc.android.drill.net.AudioDownloader;
import mtc.android.drill.net.LocaleDownloader;
import mtc.android.drill.utils.ErrorDialogs;
import mtc.android.drill.view.language_selection.ConfirmView;
import mtc.android.drill.view.language_selection.DownloadView;

public class LanguageSelectionActivity extends BaseActivity implements ConfirmView.OnConfirmViewListener,
        DownloadView.OnDownloadViewListener, LocaleDownloader.OnDownloadLanguagePairListener,
        AudioDownloader.OnAudioDownloaderListener {

    @Inject LocaleDownloader localeDownloader;
    @Inject AudioDownloader audioDownloader;
    @Inject GetTranslations getTranslations;
    @Inject TranslationModelMapper translationModelMapper;
    @Inject SettingsCache settingsCache;
    private ListView translationList;
    private ConfirmView confirmView;
    private DownloadView downloadView;
    /**
     * Null while the list is shown. Callbacks for any other locale id, or ones arriving after a
     * reset, are ignored.
     */
    private LocaleModel pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        getComponent().inject(this);
        translationList = ButterKnife.findById(this, R.id.translation_list);
        confirmView = new ConfirmView(ButterKnife.findById(this, R.id.confirm_view), this);
        downloadView = new DownloadView(ButterKnife.findById(this, R.id.download_view), this);
        translationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmView.setSelectedItem((TranslationModel) parent.getItemAtPosition(position));
                translationList.setVisibility(View.GONE);
                confirmView.setVisible(true);
            }
        });
        getTranslations.execute(new DefaultSubscriber<List<Translation>>() {
            @Override
            public void onNext(List<Translation> translations) {
                translationList.setAdapter(new ArrayAdapter<>(LanguageSelectionActivity.this,
                        android.R.layout.simple_list_item_1, translationModelMapper.transform(translations)));
            }

            @Override
            public void onError(Throwable e) {
                ErrorDialogs.showUnableToAccessAPIError(LanguageSelectionActivity.this);
            }
        });
        // Both downloaders take this activity as listener. onDestroy unregisters them and cancels
        // the translations subscription.
        localeDownloader.register(this, this);
        audioDownloader.register(this, this);
    }

    @Override
    protected void onDestroy() {
        localeDownloader.unregister(this);
        audioDownloader.unregister(this);
        getTranslations.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onConfirmDownload(TranslationModel translation) {
        // The placeholder stands in until the downloaded list arrives. onDownloadedList finds it
        // with indexOf, so it must compare equal to the downloaded locale for the same
        // translation.
        pending = LocaleModel.PlaceHolder(translation);
        downloadView.setProgress(0);
        localeDownloader.download(translation);
    }

    @Override
    public void onBackArrowButtonClicked() {
        showList();
    }

    @Override
    public void onCancelDownload(LocaleModel model) {
        localeDownloader.delete(Collections.singletonList(model));
    }

    @Override
    public void onDownloadedList(List<LocaleModel> locales) {
        // indexOf gives -1 when the pending placeholder is absent, and then nothing changes. When
        // found, the real model replaces the placeholder and the confirm view gives way to the
        // download view.
        int index = locales.indexOf(pending);
        if (index >= 0) {
            pending = locales.get(index);
            confirmView.setVisible(false);
            downloadView.setDownloadedLanguage(pending);
            downloadView.setVisible(true);
        }
    }

    @Override
    public void onListDeleted(List<LocaleModel> deleted) {
        showList();
    }

    @Override
    public void onError(Throwable e) {
        showList();
    }

    private void showList() {
        // Clearing pending turns any later progress or completion callback into a no-op.
        pending = null;
        confirmView.setVisible(false);
        downloadView.setVisible(false);
        translationList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStarted(LocaleModel localeModel) {
    }

    @Override
    public void onNext(long localeId, int percent) {
        // Progress for another locale is dropped, for example localeId 7 while pending has id 3.
        // The percent is passed through unchanged.
        if (pending != null && pending.id() == localeId) {
            downloadView.setProgress(percent);
        }
    }

    @Override
    public void onLocaleAudioDownloadComplete(long localeId) {
        // Audio completion for the pending locale ends the selection. The id is saved as the
        // selected language before navigating, and finish removes this screen.
        if (pending != null && pending.id() == localeId) {
            settingsCache.setSelectedLanguage(localeId);
            getNavigator().navigateToCardContent(this);
            finish();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onStopped() {
    }
}
