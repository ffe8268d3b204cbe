/*
 * Finds each of the activity's bound views by id, by default in its window's decor view, and
 * assigns it to the matching field. findRequiredViewAsType throws if a view is missing or has
 * another type. unbind clears those fields and the target reference, and a second call throws
 * IllegalStateException.
 */
package br.com.taltavo.ssmapp.RDSAuth.Alternative;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AuthAlterActivity_ViewBinding implements Unbinder {
  private AuthAlterActivity target;

  public AuthAlterActivity_ViewBinding(AuthAlterActivity target) {
    // Searching the decor view needs the layout in place, so setContentView must run first, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AuthAlterActivity_ViewBinding(AuthAlterActivity target, View source) {
    this.target = target;

    target.mLoginAD = Utils.findRequiredViewAsType(source, R.id.et_matricula_alter, "field 'mLoginAD'", EditText.class);
    target.mPasswordAD = Utils.findRequiredViewAsType(source, R.id.et_senha_alter, "field 'mPasswordAD'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_rds_auth_alter, "field 'mToolbar'", Toolbar.class);
    target.titleRDSAuthAlter = Utils.findRequiredViewAsType(source, R.id.tv_title_rds_auth_alter, "field 'titleRDSAuthAlter'", TextView.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
    target.buttonConfirmarAlter = Utils.findRequiredViewAsType(source, R.id.bt_confirmar_alter, "field 'buttonConfirmarAlter'", Button.class);
    target.imageConfirmarAlter = Utils.findRequiredViewAsType(source, R.id.iv_confirmar_alter, "field 'imageConfirmarAlter'", ImageView.class);
  }

  @Override
  public void unbind() {
    AuthAlterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds none of its views after unbinding.
    target.mLoginAD = null;
    target.mPasswordAD = null;
    target.mToolbar = null;
    target.titleRDSAuthAlter = null;
    target.leftArrow = null;
    target.buttonConfirmarAlter = null;
    target.imageConfirmarAlter = null;
  }
}
