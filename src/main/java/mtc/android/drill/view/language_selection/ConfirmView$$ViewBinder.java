/*
 * Attaches a ConfirmView to its layout. bind stores the language label and the download button in
 * the view's fields and installs debounced click listeners on the download and back buttons, which
 * call downloadBtnClick and backBtnClick. The InnerUnbinder it returns holds both clicked views.
 * One unbind call nulls the fields and removes the listeners, and any later call throws
 * IllegalStateException.
 */
package mtc.android.drill.view.language_selection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mtc.android.drill.R;

public class ConfirmView$$ViewBinder<T extends ConfirmView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.language_label_txt, "field 'languageLabelTxt'");
    target.languageLabelTxt = finder.castView(view, R.id.language_label_txt, "field 'languageLabelTxt'");
    // One lookup serves both the downloadBtn field and its click handler, which is why the error
    // description names both.
    view = finder.findRequiredView(source, R.id.download_btn, "field 'downloadBtn' and method 'downloadBtnClick'");
    target.downloadBtn = finder.castView(view, R.id.download_btn, "field 'downloadBtn'");
    unbinder.downloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadBtnClick();
      }
    });
    // ConfirmView has no field for the back button, so only the unbinder keeps it, to clear its
    // listener later.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'backBtnClick'");
    unbinder.backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until the first unbind, plus the two views whose listeners it must remove.
   */
  protected static class InnerUnbinder<T extends ConfirmView> implements Unbinder {
    private T target;

    View downloadBtnView;

    View backBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the unbinder's own view references, so clearing
     * target.downloadBtn first or last makes no difference.
     */
    protected void unbind(T target) {
      target.languageLabelTxt = null;
      downloadBtnView.setOnClickListener(null);
      target.downloadBtn = null;
      backBtnView.setOnClickListener(null);
    }
  }
}
