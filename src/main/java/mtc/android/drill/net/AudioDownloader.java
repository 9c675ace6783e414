/*
 * Downloads the missing audio files of every stored locale, one locale after another, on the io
 * scheduler. Progress is reported on the main thread to listeners registered per subscriber
 * object, and each saved file is posted to the Bus. The io-side download sends Progress records,
 * which the main-thread subscriber turns into onStarted, onNext and onLocaleAudioDownloadComplete
 * calls. resume stops any run in progress, tells listeners onStopped, and starts a new run over
 * the locales stored at that moment.
 */
package mtc.android.drill.net;

import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mtc.android.drill.data.cache.LocaleCache;
import mtc.android.drill.di.PerActivity;
import mtc.android.drill.domain.Card;
import mtc.android.drill.domain.Locale;
import mtc.android.drill.mapper.LocaleModelMapper;
import mtc.android.drill.model.LocaleModel;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

@PerActivity
public class AudioDownloader {
    /**
     * Keyed by the subscriber object, so registering the same subscriber again replaces its
     * listener. HashMap gives no call order between listeners.
     */
    private final Map<Object, OnAudioDownloaderListener> listeners = new HashMap<>();
    private final LocaleCache localeCache;
    private final LocaleModelMapper localeMapper;
    private final DrillApi api;
    private final Bus bus;
    /**
     * Starts unsubscribed so the first resume reports no onStopped.
     */
    private Subscription subscription = Subscriptions.unsubscribed();

    @Inject
    public AudioDownloader(LocaleCache localeCache, LocaleModelMapper localeMapper, DrillApi api, Bus bus) {
        this.localeCache = localeCache;
        this.localeMapper = localeMapper;
        this.api = api;
        this.bus = bus;
    }

    public void register(Object subscriber, OnAudioDownloaderListener listener) {
        listeners.put(subscriber, listener);
    }

    public void unregister(Object subscriber) {
        listeners.remove(subscriber);
    }

    /**
     * A run still going is stopped and started again, so that it takes in locales stored since.
     */
    public void resume() {
        // onStopped is sent only when a run was actually still going.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            for (OnAudioDownloaderListener listener : listeners()) {
                listener.onStopped();
            }
        }
        subscription = Observable.create(new Observable.OnSubscribe<Progress>() {
            @Override
            public void call(Subscriber<? super Progress> subscriber) {
                try {
                    // An IOException from reading a locale or saving a file ends the whole run
                    // through onError, and the remaining locales are skipped.
                    for (Locale locale : localeCache.getAll()) {
                        download(locale, subscriber);
                    }
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Progress>() {
            @Override
            public void onNext(Progress progress) {
                for (OnAudioDownloaderListener listener : listeners()) {
                    // File set means per-file progress. No file with percent 0 means start. No
                    // file otherwise means the locale's end, which carries 100.
                    if (progress.file != null) {
                        listener.onNext(progress.locale.id(), progress.percent);
                    } else if (progress.percent == 0) {
                        listener.onStarted(progress.locale);
                    } else {
                        listener.onLocaleAudioDownloadComplete(progress.locale.id());
                    }
                }
                if (progress.file != null) {
                    // Posted once per file, after every listener has been told.
                    bus.post(new AudioFileDownloaded(progress.file));
                }
            }

            @Override
            public void onCompleted() {
                for (OnAudioDownloaderListener listener : listeners()) {
                    listener.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                for (OnAudioDownloaderListener listener : listeners()) {
                    listener.onError(e);
                }
            }
        });
    }

    private List<OnAudioDownloaderListener> listeners() {
        // Iterates over a copy, so a listener may register or unregister during a callback without
        // a ConcurrentModificationException.
        return new ArrayList<>(listeners.values());
    }

    /**
     * Emits the start (no file, 0), each file with the percent of the locale's missing files done,
     * then the end (no file, 100).
     */
    private void download(Locale locale, Subscriber<? super Progress> subscriber) throws IOException {
        LocaleModel model = localeMapper.transform(locale);
        List<String> missing = new ArrayList<>();
        for (Card card : locale.cards) {
            // Only cards whose final file is absent count. A leftover ".part" file has a different
            // name, so its audio is fetched again.
            if (!localeCache.audioFile(card.audio).exists()) {
                missing.add(card.audio);
            }
        }
        // The start is sent even when nothing is missing; that locale then gives onStarted
        // followed directly by onLocaleAudioDownloadComplete.
        subscriber.onNext(new Progress(model, null, 0));
        // Unsubscription is checked before each file, so a stop from resume lets the file in
        // progress finish and skips the rest.
        for (int i = 0; i < missing.size() && !subscriber.isUnsubscribed(); i++) {
            // Runs synchronously, since this code already runs on an io thread; a non-2xx status
            // becomes an HttpException carrying the response.
            Response<ResponseBody> response = api.audio(missing.get(i)).execute();
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            // try-with-resources closes the body, which releases the connection.
            try (ResponseBody body = response.body()) {
                localeCache.putAudio(missing.get(i), body.byteStream());
            }
            // Integer division: with 3 missing files the percents are 1*100/3=33, 2*100/3=66 and
            // 3*100/3=100.
            subscriber.onNext(new Progress(model, missing.get(i), (i + 1) * 100 / missing.size()));
        }
        subscriber.onNext(new Progress(model, null, 100));
    }

    /**
     * Internal message from the download thread to the main thread: the locale's model, the saved
     * file name or null, and a percent.
     */
    private static class Progress {
        final LocaleModel locale;
        final String file;
        final int percent;

        Progress(LocaleModel locale, String file, int percent) {
            this.locale = locale;
            this.file = file;
            this.percent = percent;
        }
    }

    /**
     * Bus event carrying the name of a saved audio file, the same name that LocaleCache.audioFile
     * resolves.
     */
    public static class AudioFileDownloaded {
        public final String filename;

        AudioFileDownloaded(String filename) {
            this.filename = filename;
        }
    }

    /**
     * Called on the main thread because of observeOn. onStarted gets the whole model, and the
     * other per-locale callbacks get only its id.
     */
    public interface OnAudioDownloaderListener {
        void onStarted(LocaleModel localeModel);

        void onNext(long localeId, int percent);

        void onLocaleAudioDownloadComplete(long localeId);

        void onCompleted();

        void onStopped();

        void onError(Throwable e);
    }
}
