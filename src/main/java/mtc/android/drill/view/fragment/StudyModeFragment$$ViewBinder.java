/*
 * Wires a StudyModeFragment to its inflated layout. bind looks up the pager and the page-counter
 * views and stores them in the fragment's fields. It also attaches debounced click listeners to
 * the option and shuffle views, which call displayOptions and shuffleCards, and it reads the pager
 * margin dimension. The returned InnerUnbinder keeps the two clicked views so that unbind can
 * later null the fragment's view fields and drop those listeners.
 */
package mtc.android.drill.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mtc.android.drill.R;

public class StudyModeFragment$$ViewBinder<T extends StudyModeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text only names the member that the lookup is for, so a missing id produces a
    // readable binding error.
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.index, "field 'pageCounter'");
    target.pageCounter = finder.castView(view, R.id.index, "field 'pageCounter'");
    view = finder.findRequiredView(source, R.id.option, "method 'displayOptions'");
    // The fragment has no field for the option view, so the unbinder keeps its own reference in
    // order to clear the listener later.
    unbinder.optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayOptions();
      }
    });
    view = finder.findRequiredView(source, R.id.shuffle, "method 'shuffleCards'");
    unbinder.shuffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shuffleCards();
      }
    });
    // The margin is a plain pixel int read from resources, so unbind has nothing to clear for it.
    target.margin = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.pager_margin);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StudyModeFragment> implements Unbinder {
    private T target;

    View optionView;

    View shuffleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Views are reached through the unbinder's own references, not through target fields, so the
     * order of these steps does not matter.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.pageCounter = null;
      optionView.setOnClickListener(null);
      shuffleView.setOnClickListener(null);
    }
  }
}
