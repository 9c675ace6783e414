/*
 * Attaches a DownloadView to its layout. bind stores the language label, the progress bar and the
 * delete button in the view's fields, and it installs a debounced click listener on the delete
 * button that calls cancelDownload. The returned InnerUnbinder keeps the button so that one unbind
 * call can null all three fields and remove the listener.
 */
package mtc.android.drill.view.language_selection;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mtc.android.drill.R;

public class DownloadView$$ViewBinder<T extends DownloadView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.language_label_txt, "field 'languageLabelTxt'");
    target.languageLabelTxt = finder.castView(view, R.id.language_label_txt, "field 'languageLabelTxt'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    // The delete button is both a bound field and the click source, so a single required lookup
    // covers both.
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'cancelDownload'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    // The unbinder's own reference lets unbind remove the listener regardless of the order in
    // which the target fields are cleared.
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDownload();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DownloadView> implements Unbinder {
    private T target;

    View deleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.languageLabelTxt = null;
      target.progressBar = null;
      deleteView.setOnClickListener(null);
      target.deleteBtn = null;
    }
  }
}
