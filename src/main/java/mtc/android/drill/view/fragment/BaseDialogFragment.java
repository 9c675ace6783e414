/*
 * Base for dialog fragments. getComponent casts the host activity's dependency component to the
 * requested type, applyStyle drops the dialog title, and onDestroyView releases any view bindings
 * a subclass stored in unbinder.
 */
package mtc.android.drill.view.fragment;

import android.support.v4.app.DialogFragment;
import android.view.Window;

import butterknife.Unbinder;

import javax.inject.Inject;

import mtc.android.drill.navigation.Navigator;
import mtc.android.drill.view.activity.BaseActivity;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Unbinder unbinder;
    @Inject Navigator navigator;

    protected <C> C getComponent(Class<C> componentType) {
        return componentType.cast(((BaseActivity) getActivity()).getComponent());
    }

    protected void applyStyle() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
