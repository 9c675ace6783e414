/*
 * Stores each locale as a UTF-8 JSON file named after its id in a "locales" folder under the app's
 * private files directory. Audio files sit directly in the files directory under each card's audio
 * name. get and getAll read files back through Gson, and put creates the folder before it writes.
 * delete reads a locale first so it can remove its cards' audio before the JSON file. putAudio
 * writes to a ".part" file and renames it once the stream ends.
 */
package mtc.android.drill.data.cache;

import android.app.Activity;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mtc.android.drill.domain.Card;
import mtc.android.drill.domain.Locale;

public class LocaleCache {
    private final File filesDir;
    private final File localesDir;
    private final Gson gson = new Gson();

    @Inject
    public LocaleCache(Activity activity) {
        filesDir = activity.getFilesDir();
        localesDir = new File(filesDir, "locales");
    }

    /**
     * Files are read in path-name order, which is text order, so "10.json" comes before "2.json".
     * listFiles returns null while the folder does not exist yet, and then the result is an empty
     * list.
     */
    public List<Locale> getAll() throws IOException {
        List<Locale> locales = new ArrayList<>();
        File[] files = localesDir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                locales.add(read(file));
            }
        }
        return locales;
    }

    public Locale get(long id) throws IOException {
        return read(localeFile(id));
    }

    public void put(Locale locale) throws IOException {
        // The folder may not exist before the first put, and FileOutputStream cannot create
        // missing parent folders.
        localesDir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(localeFile(locale.id)), "UTF-8")) {
            gson.toJson(locale, writer);
        }
    }

    public void delete(long id) throws IOException {
        // The locale must be read before its JSON file is removed, because only that file lists
        // the audio names to delete.
        for (Card card : get(id).cards) {
            audioFile(card.audio).delete();
        }
        localeFile(id).delete();
    }

    /**
     * Only builds the path, so callers check exists() themselves, as AudioDownloader does.
     */
    public File audioFile(String name) {
        return new File(filesDir, name);
    }

    /**
     * Written under another name first, so that an interrupted download leaves no audio file.
     */
    public void putAudio(String name, InputStream audio) throws IOException {
        File part = new File(filesDir, name + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = audio.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
        }
        part.renameTo(audioFile(name));
    }

    private File localeFile(long id) {
        // For example, id 42 maps to locales/42.json.
        return new File(localesDir, id + ".json");
    }

    private Locale read(File file) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return gson.fromJson(reader, Locale.class);
        }
    }
}
