/*
 * Keeps the activity's list of downloaded language pairs and pushes it to registered listeners
 * whenever it changes. GetLocales fills the list at construction, and again each time the audio
 * downloader reports a locale's audio complete. download adds a placeholder at once and swaps in
 * the real locale when the download use case delivers it. delete cancels a pending download, drops
 * entries locally and asks the delete use case to remove only pairs already stored. Listeners
 * always receive the same live list instance, which is cleared and refilled rather than replaced.
 */
package mtc.android.drill.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.inject.Inject;

import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.di.PerActivity;
import mtc.android.drill.domain.Locale;
import mtc.android.drill.domain.interactor.DefaultSubscriber;
import mtc.android.drill.domain.interactor.DeleteLocale;
import mtc.android.drill.domain.interactor.DownloadLocale;
import mtc.android.drill.domain.interactor.GetLocales;
import mtc.android.drill.mapper.LocaleModelMapper;
import mtc.android.drill.mapper.TranslationModelMapper;
import mtc.android.drill.model.LocaleModel;
import mtc.android.drill.model.TranslationModel;
import mtc.android.drill.utils.ErrorDialogs;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

@PerActivity
public class LocaleDownloader {
    /**
     * Keyed by subscriber object, so each subscriber holds at most one callback, and the first
     * callback registered for a key is kept.
     */
    private Map<Object, OnDownloadLanguagePairListener> listeners;
    private final DownloadLocale downloadLocaleUseCase;
    private final DeleteLocale deleteLocaleUseCase;
    private final AudioDownloader audioDownloader;
    private final TranslationModelMapper translationModelMapper;
    private final LocaleModelMapper localeMapper;
    private final InternetConnectivity connectivity;
    private final GetLocales getLocales;
    private final SettingsCache settingsCache;
    private List<LocaleModel> downloadedLocales;
    /**
     * Set at the start of download and cleared when its use case delivers or fails. Also cleared
     * when a not-downloaded id is deleted, or when a delete finds nothing stored.
     */
    private boolean downloading = false;
    @Inject
    public LocaleDownloader(DownloadLocale downloadLocaleUseCase,
                            DeleteLocale deleteLocaleUseCase,
                            AudioDownloader audioDownloader,
                            TranslationModelMapper translationModelMapper,
                            InternetConnectivity connectivity,
                            GetLocales getLocales,
                            LocaleModelMapper localeMapper,
                            SettingsCache settingsCache) {
        listeners = new HashMap<Object, OnDownloadLanguagePairListener>();
        downloadedLocales = new ArrayList<>();
        this.downloadLocaleUseCase = downloadLocaleUseCase;
        this.deleteLocaleUseCase = deleteLocaleUseCase;
        this.audioDownloader = audioDownloader;
        this.translationModelMapper = translationModelMapper;
        this.connectivity = connectivity;
        this.getLocales = getLocales;
        this.localeMapper = localeMapper;
        this.settingsCache = settingsCache;
        // Both calls use the injected fields, so they run after every assignment. Until GetLocales
        // delivers, the list stays empty.
        loadCurrentDownloadedLanguagePairList();
        addAudioDownloaderListener();
    }

    public void register(Object subscriber, OnDownloadLanguagePairListener callback) {
        synchronized (this) {
            if(!listeners.containsKey(subscriber)) {
                listeners.put(subscriber, callback);
            }
        }
        Timber.d("LocaleDownloader register " + downloadedLocales.size());
        // Every registered listener is notified, not only the new one, so a new registrant gets
        // the current list straight away and earlier ones receive it again.
        callOnDownloadedList();
    }

    public void unregister(Object subscriber) {
        listeners.remove(subscriber);
    }

    private void callOnDownloadedList() {
        for (OnDownloadLanguagePairListener listener : listeners.values()) {
            listener.onDownloadedList(this.downloadedLocales);
        }
    }

    private void callOnListDeleted(List<LocaleModel> deleted) {
        for (OnDownloadLanguagePairListener listener : listeners.values()) {
            listener.onListDeleted(deleted);
        }
    }

    private void callOnError(Throwable e) {
        for (OnDownloadLanguagePairListener listener : listeners.values()) {
            listener.onError(e);
        }
    }
    private void addAudioDownloaderListener() {
        // Only a completed locale triggers work: the stored locales are read again through
        // GetLocales, and the list is rebuilt and rebroadcast. The other callbacks are left empty.
        audioDownloader.register(this, new AudioDownloader.OnAudioDownloaderListener() {
            @Override
            public void onStarted(LocaleModel localeModel) {
            }
            @Override
            public void onNext(long localeId, int percent) {
            }
            @Override
            public void onCompleted() {
            }
            @Override
            public void onStopped() {
            }
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onLocaleAudioDownloadComplete(long localeId) {
                Timber.d("LocaleDownloader onLocaleAudioDownloadComplete ");
                getLocales.execute(new DefaultSubscriber<List<Locale>>(){
                    @Override
                    public void onNext(List<Locale> value) {
                        Timber.d("LocaleDownloader onLocaleAudioDownloadComplete " + value);
                        cacheDownloadedLocales(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        });
    }

    private void cacheDownloadedLocales(List<Locale> value) {
        // Clearing and refilling, instead of assigning a new list, keeps current the instance that
        // listeners already hold.
        downloadedLocales.clear();
        downloadedLocales.addAll(localeMapper.transform(value));
        callOnDownloadedList();
    }

    private void loadCurrentDownloadedLanguagePairList() {
        Timber.d("LocaleDownloader loadCurrentDownloadedLanguagePairList ");
        getLocales.execute(new DefaultSubscriber<List<Locale>>() {
            @Override
            public void onNext(List<Locale> locales) {
                Timber.d("LocaleDownloader loadCurrentDownloadedLanguagePairList onNext " + locales.size());
                cacheDownloadedLocales(locales);
            }

            @Override
            public void onError(Throwable e) {
                Timber.d("onError " + e.getMessage());
            }
        });
    }

    /**
     * Works in two passes. First, each model is cancelled if pending and removed from the live
     * list. Then only the fully downloaded ones go to the delete use case. On failure the list is
     * reloaded through GetLocales and listeners get the error.
     */
    public void delete(List<LocaleModel> deletedLocales) {
        for (LocaleModel deleted : deletedLocales) {
            stopLanguagePairDownload(deleted);
            downloadedLocales.remove(deleted);
        }

        List<Locale> savedLocales = excludeNotYetDownloaded(deletedLocales);
        // When only not-yet-downloaded pairs were deleted, there is nothing stored to remove, so
        // listeners are told at once without running the use case.
        if(savedLocales.isEmpty()) {
            downloading = false;
            callOnListDeleted(downloadedLocales);
        }
        else {
            deleteLocaleUseCase.setLocale(savedLocales);
            deleteLocaleUseCase.execute(new DefaultSubscriber() {
                @Override
                public void onCompleted() {
                    callOnListDeleted(downloadedLocales);
                    Timber.d("deleteLocalesUseCase onCompleted " + downloadedLocales);
                }

                @Override
                public void onError(Throwable e) {
                    Timber.d("onError " + e.getMessage());
                    e.printStackTrace();
                    loadCurrentDownloadedLanguagePairList();
                    callOnError(e);
                }
            });
        }
    }

    private void stopLanguagePairDownload(LocaleModel deleted) {
        // For an id that LocaleModel reports as not downloaded, the running download use case is
        // unsubscribed and the flag cleared. Downloaded ids are left alone here.
        if(LocaleModel.IS_NOT_DOWNLOADED(deleted.id())) {
            downloadLocaleUseCase.unsubscribe();
            downloading = false;
        }
    }

    private List<Locale> excludeNotYetDownloaded(List<LocaleModel> deletedLocales) {
        // Filters synchronously: toBlocking().single() waits for the one list that toList emits.
        // That list is empty when no model passes, so an empty input gives an empty result.
        List<LocaleModel> fullyDownloaded = Observable.from(deletedLocales)
                .filter(new Func1<LocaleModel, Boolean>() {
                    @Override
                    public Boolean call(LocaleModel localeModel) {
                        return LocaleModel.IS_DOWNLOADED(localeModel.id());
                    }
                }).toList().toBlocking().single();
        Timber.d("excludeNotYetDownloaded " + fullyDownloaded);
        return localeMapper.toLocale(fullyDownloaded);
    }

    public void download(TranslationModel languagePair) {
        // Without a connection only the failure dialog is shown; no placeholder is added and the
        // flag is untouched.
        if(connectivity.isNotConnected()) {
            connectivity.displayLanguagePairFailedToDownloadDialog();
        }
        else {
            downloading = true;
            downloadLocaleUseCase.setTranslation(translationModelMapper.transform(languagePair));
            downloadLocaleUseCase.execute(new DefaultSubscriber<Locale>() {
                @Override
                public void onNext(Locale locale) {
                    // On success the settings cache is cleared, the placeholder is replaced,
                    // listeners get the new list and the audio downloader is resumed.
                    settingsCache.clear();
                    replaceStubbedLanguagePair(localeMapper.transform(locale));
                    callOnDownloadedList();
                    audioDownloader.resume();
                    downloading = false;
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Only HTTP failures get the API dialog, but every failure is still passed to
                    // listeners.
                    if(e instanceof HttpException) {
                        ErrorDialogs.showUnableToAccessAPIError(connectivity.getActivity());
                    }

                    callOnError(e);
                    downloading = false;
                }
            });
            // The placeholder goes in as soon as the use case is started, so listeners can show
            // the pair as pending before the locale arrives.
            downloadedLocales.add(LocaleModel.PlaceHolder(languagePair));
            callOnDownloadedList();
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    private void replaceStubbedLanguagePair(LocaleModel downloaded) {
        // Removes every entry equal to the downloaded model, then appends it once. Anything that
        // compares equal to it is therefore replaced rather than duplicated, and the new entry
        // ends up last.
        ListIterator<LocaleModel> iterator = downloadedLocales.listIterator();
        while(iterator.hasNext()) {
            LocaleModel localeModel = iterator.next();
            if(localeModel.equals(downloaded)) {
                iterator.remove();
            }
        }
        downloadedLocales.add(downloaded);
    }

    public interface OnDownloadLanguagePairListener {
        void onDownloadedList(List<LocaleModel> languagePair);
        void onListDeleted(List<LocaleModel> deleted);
        void onError(Throwable e);
    }
}
