/*
 * Robolectric tests of LanguageSelectionActivity against the ApiServer. They cover listing
 * translations, confirming and downloading one with its audio, the placeholder in the downloaded
 * list, failure dialogs, cancelling a pending download and deleting a stored one. start() builds
 * the activity, waits for the list adapter, then passes a Recorder as both arguments of the
 * activity's localeDownloader register, so the recorder sees only events that come after start.
 */
package mtc.android.drill.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import mtc.android.drill.R;
import mtc.android.drill.data.cache.LocaleCache;
import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.model.LocaleModel;
import mtc.android.drill.model.TranslationModel;
import mtc.android.drill.net.LocaleDownloader;

import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {
    /**
     * The first row of the served list; the tests download it as locale 101.
     */
    private static final TranslationModel JAPANESE = new TranslationModel(1, "Japanese", "English - Japanese");
    @Rule public final Fixtures fixtures = new Fixtures();
    private final Recorder recorder = new Recorder();
    private LanguageSelectionActivity activity;
    private ListView list;

    private void start() throws Exception {
        activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.translation_list);
        // The adapter stays null until the translation list has loaded through the scheduler.
        fixtures.await(() -> list.getAdapter());
        activity.localeDownloader.register(recorder, recorder);
    }

    /**
     * The confirm and download panels reuse ids such as language_label_txt, so the panel is looked
     * up first and the view is searched inside it.
     */
    private View view(int part, int id) {
        return activity.findViewById(part).findViewById(id);
    }

    private String text(int part, int id) {
        return ((TextView) view(part, id)).getText().toString();
    }

    private void chooseJapanese() {
        // Clicks row 0, the Japanese translation, without passing a row view.
        list.performItemClick(null, 0, 0);
        Fixtures.click(view(R.id.confirm_view, R.id.download_btn));
    }

    private String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void listsTheTranslationsAndDownloadsOneWithItsAudio() throws Exception {
        start();
        assertEquals(2, list.getCount());
        assertEquals("English - Spanish", list.getItemAtPosition(1).toString());
        list.performItemClick(null, 0, 0);
        // Choosing a row hides the list and shows the confirm panel.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("English - Japanese", text(R.id.confirm_view, R.id.language_label_txt));
        assertEquals("Download Japanese", text(R.id.confirm_view, R.id.download_btn));
        Fixtures.click(view(R.id.confirm_view, R.id.back_btn));
        assertEquals(View.VISIBLE, list.getVisibility());

        chooseJapanese();
        assertEquals("English - Japanese", text(R.id.download_view, R.id.language_label_txt));
        ProgressBar progress = (ProgressBar) view(R.id.download_view, R.id.progress_bar);
        // Progress is still 0 because no scheduler work has run yet.
        assertEquals(0, progress.getProgress());
        // Each await round advances the download; the next activity starts only once it has
        // finished.
        Intent next = fixtures.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(CardContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100, progress.getProgress());
        // Finishing selects the downloaded locale, id 101, and stores it as the only locale.
        assertEquals(101, new SettingsCache(activity).getSelectedLanguage());
        assertEquals(101, new LocaleCache(activity).getAll().get(0).id);
        assertTrue(new LocaleCache(activity).audioFile("ja_how.wav").exists());
    }

    @Test
    public void placeholderIsAppendedThenReplacedByTheDownloadAtTheEnd() throws Exception {
        // The Spanish locale, 102, is already stored but not selected.
        Fixtures.storeLocale(2, false);
        start();
        activity.localeDownloader.download(JAPANESE);
        // The download appends a placeholder with id -1 at once, before the scheduler runs; at the
        // end it is replaced in place by 101.
        assertEquals(Arrays.asList(102L, -1L), recorder.ids());
        fixtures.await(() -> recorder.ids().equals(Arrays.asList(102L, 101L)));
    }

    @Test
    public void noConnectionOrAnHttpErrorShowsADialog() throws Exception {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored; a null active network stands for no
        // connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.localeDownloader.download(JAPANESE);
        // Without a connection the download fails straight away with a dialog, and the recorder
        // gets no list.
        assertEquals(activity.getString(R.string.download_failed), dialog());
        assertEquals(0, recorder.ids().size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The server has no translation 9, so the request ends in an HttpException. It is reported
        // to the recorder and shown as the api_error dialog, and the screen returns to the list.
        activity.onConfirmDownload(new TranslationModel(9, "Klingon", "English - Klingon"));
        fixtures.await(() -> recorder.error);
        assertTrue(recorder.error instanceof HttpException);
        assertEquals(activity.getString(R.string.api_error), dialog());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.download_view).getVisibility());
    }

    @Test
    public void deletingAPendingDownloadStopsItUnlessComplete() throws Exception {
        start();
        chooseJapanese();
        // Progress is fed to the activity directly; at 100 the download counts as complete, so
        // delete removes nothing and onListDeleted is not called.
        activity.onNext(-1, 100);
        Fixtures.click(view(R.id.download_view, R.id.delete_btn));
        assertNull(recorder.deleted);

        // At 99 the download is still pending. Delete reports an empty deleted list and returns to
        // the list.
        activity.onNext(-1, 99);
        Fixtures.click(view(R.id.download_view, R.id.delete_btn));
        assertEquals(0, recorder.deleted.size());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.download_view).getVisibility());
        // Once the background work has run, nothing is left in storage.
        fixtures.settle(5);
        assertEquals(0, new LocaleCache(activity).getAll().size());
    }

    @Test
    public void deletingADownloadedPairRemovesItFromStorage() throws Exception {
        Fixtures.storeLocale(2, false);
        start();
        // A copy of the recorded list, which holds locale 102, is deleted; onListDeleted arrives
        // only after the scheduler runs.
        activity.localeDownloader.delete(new ArrayList<>(recorder.list));
        assertNull(recorder.deleted);
        fixtures.await(() -> recorder.deleted);
        assertEquals(0, new LocaleCache(activity).getAll().size());
    }

    /**
     * Records the last list delivered, a copy of the last deleted list and the last error. list
     * starts empty so that ids() works before any callback.
     */
    private static class Recorder implements LocaleDownloader.OnDownloadLanguagePairListener {
        List<LocaleModel> list = new ArrayList<>();
        List<LocaleModel> deleted;
        Throwable error;

        List<Long> ids() {
            return list.stream().map(LocaleModel::id).collect(Collectors.toList());
        }

        @Override public void onDownloadedList(List<LocaleModel> languagePair) {
            // The delivered list is kept by reference, so ids() reflects it as delivered.
            list = languagePair;
        }

        @Override public void onListDeleted(List<LocaleModel> deleted) {
            // The deleted list is copied.
            this.deleted = new ArrayList<>(deleted);
        }

        @Override public void onError(Throwable e) {
            error = e;
        }
    }
}
