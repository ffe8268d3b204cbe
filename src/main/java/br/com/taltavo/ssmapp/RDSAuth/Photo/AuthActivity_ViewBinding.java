/*
 * Binds the four views that AuthActivity uses into its fields. Each id is looked up under the
 * source view and cast to the field's type, and the lookup fails with the quoted field name if the
 * view is missing or of another type. unbind clears the fields again.
 */
package br.com.taltavo.ssmapp.RDSAuth.Photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // With no explicit source, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_rds_authentication, "field 'mToolbar'", Toolbar.class);
    target.titleRDSAuth = Utils.findRequiredViewAsType(source, R.id.tv_title_rds_authentication, "field 'titleRDSAuth'", TextView.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
    target.imageCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera_t1, "field 'imageCamera'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.titleRDSAuth = null;
    target.leftArrow = null;
    target.imageCamera = null;
  }
}
