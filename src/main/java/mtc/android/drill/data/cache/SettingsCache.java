/*
 * Keeps user settings in the private "settings" preferences file: the selected locale id, the
 * romanization and autoplay flags, and the display mode. Each setter saves with apply, so the new
 * value can be read at once while the disk write happens in the background.
 */
package mtc.android.drill.data.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import mtc.android.drill.view.StudyModeView.DISPLAY;

public class SettingsCache {
    private static final String SELECTED_LANGUAGE = "selected_language";
    private final SharedPreferences preferences;

    @Inject
    public SettingsCache(Activity activity) {
        preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key, so hasSelectedLanguage returns false afterwards and each getter falls
     * back to its default.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * Tells "never chosen" apart from a stored id, because getSelectedLanguage returns -1 when the
     * key is absent.
     */
    public boolean hasSelectedLanguage() {
        return preferences.contains(SELECTED_LANGUAGE);
    }

    public long getSelectedLanguage() {
        return preferences.getLong(SELECTED_LANGUAGE, -1);
    }

    public void setSelectedLanguage(long localeId) {
        preferences.edit().putLong(SELECTED_LANGUAGE, localeId).apply();
    }

    public boolean isRomanization() {
        return preferences.getBoolean("romanization", false);
    }

    public void setRomanization(boolean romanization) {
        preferences.edit().putBoolean("romanization", romanization).apply();
    }

    public boolean isAutoplay() {
        return preferences.getBoolean("autoplay", false);
    }

    public void setAutoplay(boolean autoplay) {
        preferences.edit().putBoolean("autoplay", autoplay).apply();
    }

    public DISPLAY getDisplay() {
        // The mode is stored by its enum name and defaults to BOTH; valueOf throws
        // IllegalArgumentException if the stored name matches no constant.
        return DISPLAY.valueOf(preferences.getString("display", DISPLAY.BOTH.name()));
    }

    public void setDisplay(DISPLAY display) {
        preferences.edit().putString("display", display.name()).apply();
    }
}
