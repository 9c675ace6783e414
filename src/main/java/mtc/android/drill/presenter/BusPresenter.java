package mtc.android.drill.presenter;

/**
 * A presenter that follows its view's life. One that listens on the bus registers in resume and
 * unregisters in pause.
 */
public abstract class BusPresenter {
    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();
}
