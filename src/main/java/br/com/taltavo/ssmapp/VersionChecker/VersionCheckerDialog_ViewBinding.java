/*
 * Binds the dialog's annotated fields to views found under a source view and wires the yes and no
 * views to their click handlers. unbind clears those fields and listeners. It may be called only
 * once, because a second call throws.
 */
package br.com.taltavo.ssmapp.VersionChecker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VersionCheckerDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs. Null marks the bindings as cleared.
   */
  private VersionCheckerDialog target;

  /**
   * These are kept so that unbind can detach the click listeners it set.
   */
  private View yesButtonView;
  private View noButtonView;

  public VersionCheckerDialog_ViewBinding(VersionCheckerDialog target) {
    // Uses the dialog window's decor view as the search root, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VersionCheckerDialog_ViewBinding(final VersionCheckerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description instead of returning null when the
    // id is missing or the view has the wrong type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_new_version_title, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textview_new_version_yes_button, "field 'yesButton' and method 'onclickYesButton'");
    target.yesButton = Utils.castView(view, R.id.textview_new_version_yes_button, "field 'yesButton'", TextView.class);
    yesButtonView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap does not open the store
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickYesButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_new_version_no_button, "field 'noButton' and method 'onclickNoButton'");
    target.noButton = Utils.castView(view, R.id.textview_new_version_no_button, "field 'noButton'", TextView.class);
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickNoButton();
      }
    });
    target.versionTextHolder = Utils.findRequiredViewAsType(source, R.id.textview_version_text_holder, "field 'versionTextHolder'", TextView.class);
    target.updateLaterButton = Utils.findRequiredViewAsType(source, R.id.version_checker_later_button, "field 'updateLaterButton'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VersionCheckerDialog target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.yesButton = null;
    target.noButton = null;
    target.versionTextHolder = null;
    target.updateLaterButton = null;

    // Removing the listeners drops the references they hold to the dialog.
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
