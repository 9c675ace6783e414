/*
 * Shows a one-button alert whose message is a string resource; the OK button has no listener, so
 * tapping it only dismisses the dialog.
 */
package mtc.android.drill.utils;

import android.app.Activity;
import android.app.AlertDialog;

import mtc.android.drill.R;

public class ErrorDialogs {
    public static void showUnableToAccessAPIError(Activity activity) {
        show(activity, R.string.api_error);
    }

    public static void show(Activity activity, int message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
