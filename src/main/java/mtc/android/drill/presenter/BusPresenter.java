package mtc.android.drill.presenter;

public abstract class BusPresenter {
    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();
}
