/*
 * Base for the app's activities. onCreate builds a dependency component around this activity,
 * which subclasses use to inject themselves. The helpers each run a single fragment transaction to
 * add, hide or show a fragment. Subclasses must call super.onCreate before getComponent, which
 * returns null until then.
 */
package mtc.android.drill.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import mtc.android.drill.di.components.DaggerUseCaseComponent;
import mtc.android.drill.di.components.UseCaseComponent;
import mtc.android.drill.di.modules.ActivityModule;
import mtc.android.drill.navigation.Navigator;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set only when a subclass injects itself through the component, so getNavigator returns null
     * before that.
     */
    @Inject Navigator navigator;
    private UseCaseComponent component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component = DaggerUseCaseComponent.builder().activityModule(new ActivityModule(this)).build();
    }

    public UseCaseComponent getComponent() {
        return component;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void addFragment(int containerViewId, Fragment fragment) {
        // Each helper commits at once, and commit throws if it is called after the activity's
        // state has been saved.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }

    public void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    public void showFragmentWithAnimation(Fragment fragment, int enter, int exit) {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit).show(fragment).commit();
    }
}
