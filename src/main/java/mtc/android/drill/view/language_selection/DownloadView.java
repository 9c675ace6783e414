/*
 * Shows download progress for one language, with a button that asks an OnDownloadViewListener to
 * cancel while the download is unfinished. It starts hidden with zero progress.
 * setDownloadedLanguage supplies the model that a cancel request sends.
 */
package mtc.android.drill.view.language_selection;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import mtc.android.drill.R;
import mtc.android.drill.model.LocaleModel;

public class DownloadView extends ViewLayout {

    @BindView(R.id.language_label_txt)
    TextView languageLabelTxt;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.delete_btn)
    ImageButton deleteBtn;

    private LocaleModel model;

    OnDownloadViewListener onDownloadViewListener;

    public DownloadView(View layout, OnDownloadViewListener onDownloadViewListener) {
        super(layout);
        this.onDownloadViewListener = onDownloadViewListener;
        progressBar.setProgress(0);
        setVisible(false);
    }

    public void setDownloadedLanguage(LocaleModel model) {
        this.model = model;
        languageLabelTxt.setText(model.label());
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The icon changes only at exactly 100 and is never switched back by this class; a bar
        // with a different max will not show the check icon when full.
        if (progress == 100) {
            deleteBtn.setImageResource(R.drawable.ic_language_download_check);
        }
    }

    @OnClick(R.id.delete_btn)
    void cancelDownload() {
        // A tap cancels only while progress is below the bar's max. With max 100 and progress 100
        // the tap does nothing, and before setDownloadedLanguage the listener receives null.
        if (progressBar.getProgress() != progressBar.getMax())
            onDownloadViewListener.onCancelDownload(model);
    }

    public interface OnDownloadViewListener {
        void onCancelDownload(LocaleModel model);
    }
}
