/*
 * Binds a SearchTabFragment to its views and resources. bind looks up the required view pager and
 * tab layout in source and casts them onto the target's fields, then reads three search-bar
 * padding dimensions in pixels from the resources of the finder's context. The returned unbinder
 * holds the target until unbind clears its two view fields.
 */
package mtc.android.drill.view.fragment;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mtc.android.drill.R;

public class SearchTabFragment$$ViewBinder<T extends SearchTabFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    // The resources come from source's context, so the three paddings are resolved for the
    // configuration in effect when bind runs.
    Resources res = finder.getContext(source).getResources();
    target.searchbarPaddingLeft = res.getDimensionPixelSize(R.dimen.search_bar_padding_left);
    target.searchbarPaddingRightInitValue = res.getDimensionPixelSize(R.dimen.search_bar_padding_right_init_value);
    target.searchbarPaddingRightNewValue = res.getDimensionPixelSize(R.dimen.search_bar_padding_right_new_value);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchTabFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the two view references are cleared; the three padding ints stay on the target.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.tabLayout = null;
    }
  }
}
