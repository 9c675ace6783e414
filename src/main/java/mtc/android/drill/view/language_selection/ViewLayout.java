/*
 * Wraps a layout view, binds this object's ButterKnife fields to views inside it, and shows or
 * hides it, using GONE so a hidden layout takes no space.
 */
package mtc.android.drill.view.language_selection;

import android.view.View;

import butterknife.ButterKnife;

public class ViewLayout {
    private final View layout;

    public ViewLayout(View layout) {
        this.layout = layout;
        ButterKnife.bind(this, layout);
    }

    public void setVisible(boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
