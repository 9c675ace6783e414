/*
 * Lets fragments fetch the host BaseActivity's component as a given type, and releases any view
 * bindings held in unbinder when the view is destroyed.
 */
package mtc.android.drill.view.fragment;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

import mtc.android.drill.view.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {
    protected Unbinder unbinder;

    protected <C> C getComponent(Class<C> componentType) {
        return componentType.cast(((BaseActivity) getActivity()).getComponent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
