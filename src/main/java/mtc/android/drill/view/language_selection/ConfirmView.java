/*
 * Shows the language picked for download and a matching download button, and passes back and
 * download taps to an OnConfirmViewListener. It starts hidden. setSelectedItem should run before
 * any download tap, because downloadBtnClick sends the stored selection, which stays null until
 * then.
 */
package mtc.android.drill.view.language_selection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import mtc.android.drill.R;
import mtc.android.drill.model.TranslationModel;

public class ConfirmView extends ViewLayout {

    @BindView(R.id.language_label_txt)
    TextView languageLabelTxt;

    @BindView(R.id.download_btn)
    Button downloadBtn;

    private TranslationModel selected;

    OnConfirmViewListener onConfirmViewListener;

    public ConfirmView(View layout, OnConfirmViewListener onConfirmViewListener) {
        super(layout);
        this.onConfirmViewListener = onConfirmViewListener;
        setVisible(false);
    }

    public void setSelectedItem(TranslationModel selected) {
        this.selected = selected;
        languageLabelTxt.setText(selected.toString());
        // The label shows selected.toString(), while the button text is "Download " followed by
        // toName().
        downloadBtn.setText(String.format("Download %s", selected.toName()));
    }

    @OnClick(R.id.back_btn)
    public void backBtnClick() {
        onConfirmViewListener.onBackArrowButtonClicked();
    }

    @OnClick(R.id.download_btn)
    public void downloadBtnClick() {
        // Sends whatever selection was stored last, or null if setSelectedItem was never called.
        onConfirmViewListener.onConfirmDownload(selected);
    }

    public interface OnConfirmViewListener {

        void onConfirmDownload(TranslationModel translation);

        void onBackArrowButtonClicked();
    }
}
