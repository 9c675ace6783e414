package mtc.android.drill.presenter;

import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * A presenter that receives bus events while it is resumed. Dagger injects the bus field.
 */
public abstract class BusPresenter {
    @Inject Bus bus;

    public void resume() {
        bus.register(this);
    }

    public void pause() {
        bus.unregister(this);
    }

    public abstract void destroy();
}
