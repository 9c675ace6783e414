/*
 * Checks through the injected activity's connectivity service whether a connected network exists,
 * and shows the download-failure error dialog on that same activity.
 */
package mtc.android.drill.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

import mtc.android.drill.R;
import mtc.android.drill.utils.ErrorDialogs;

public class InternetConnectivity {
    private final Activity activity;

    @Inject
    public InternetConnectivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isNotConnected() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // This is true both when no network is active (null) and when one exists but is not yet,
        // or no longer, connected.
        return network == null || !network.isConnected();
    }

    public void displayLanguagePairFailedToDownloadDialog() {
        ErrorDialogs.show(activity, R.string.download_failed);
    }

    public Activity getActivity() {
        return activity;
    }
}
