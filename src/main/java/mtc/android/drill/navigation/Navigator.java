/*
 * Starts the login, language selection and card content activities, and shows the About and audio
 * settings dialogs on the injected activity. Login and card content start in a cleared task, so
 * Back cannot return to earlier screens. Language selection is pushed on top of the current
 * screen. The audio dialog reads and writes the autoplay flag through SettingsCache.
 */
package mtc.android.drill.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.data.cache.SettingsCache;
import mtc.android.drill.view.activity.BaseActivity;
import mtc.android.drill.view.activity.CardContentActivity;
import mtc.android.drill.view.activity.LanguageSelectionActivity;
import mtc.android.drill.view.activity.LoginActivity;

public class Navigator {
    private final BaseActivity activity;
    private final SettingsCache settingsCache;

    @Inject
    public Navigator(BaseActivity activity, SettingsCache settingsCache) {
        this.activity = activity;
        this.settingsCache = settingsCache;
    }

    public void navigateToLogin(Context context) {
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, leaving LoginActivity as
        // the only one.
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void navigateToLanguageSelection(Context context) {
        // No flags, so the new screen opens above the caller and Back returns to it.
        context.startActivity(new Intent(context, LanguageSelectionActivity.class));
    }

    public void navigateToCardContent(Context context) {
        context.startActivity(new Intent(context, CardContentActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void showLocaleSelection() {
        // Uses the injected activity as the context.
        navigateToLanguageSelection(activity);
    }

    public void showAbout() {
        String version;
        try {
            // The version is looked up each time the dialog opens. Asking about the app's own
            // package should always succeed, so the checked exception is rethrown unchecked.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.about)
                .setMessage(activity.getString(R.string.about_message, activity.getString(R.string.app_name), version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showAudioSettings() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.audio_settings)
                .setMultiChoiceItems(new CharSequence[]{activity.getString(R.string.autoplay)},
                        new boolean[]{settingsCache.isAutoplay()},
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                settingsCache.setAutoplay(isChecked);
                            }
                        })
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
