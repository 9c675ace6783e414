/*
 * Opens the main settings dialog fragment and a feedback dialog that offers to compose an email,
 * both on the injected activity.
 */
package mtc.android.drill.navigation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.view.activity.BaseActivity;
import mtc.android.drill.view.fragment.MainSettingsFragment;

public class FragmentDialogNavigator {
    private final BaseActivity activity;

    @Inject
    public FragmentDialogNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    public void showMainSettings() {
        // Shown through the activity's support fragment manager under the tag "settings".
        new MainSettingsFragment().show(activity.getSupportFragmentManager(), "settings");
    }

    public void showFeedbackOption() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.feedback)
                .setMessage(R.string.feedback_message)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with a mailto: URI targets email apps. The app name
                        // becomes the subject, and createChooser titles the picker with the
                        // feedback string.
                        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)))
                                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.feedback)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
