/*
 * Connects Register's four view fields to their layout views and clears them again.
 * ButterKnife.bind(activity) finds this class by its name and uses the one-argument constructor,
 * which searches the window's decor view.
 */
package br.com.taltavo.ssmapp.UserRegistry.Photo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Register_ViewBinding implements Unbinder {
  private Register target;

  public Register_ViewBinding(Register target) {
    this(target, target.getWindow().getDecorView());
  }

  public Register_ViewBinding(Register target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.toolbarScreen = Utils.findRequiredViewAsType(source, R.id.toolbar_information, "field 'toolbarScreen'", Toolbar.class);
    target.titleInformation = Utils.findRequiredViewAsType(source, R.id.tv_title_information, "field 'titleInformation'", TextView.class);
    target.buttonFoto = Utils.findRequiredViewAsType(source, R.id.bt_foto, "field 'buttonFoto'", Button.class);
    target.buttonPular = Utils.findRequiredViewAsType(source, R.id.bt_pular, "field 'buttonPular'", Button.class);
  }

  @Override
  public void unbind() {
    Register target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarScreen = null;
    target.titleInformation = null;
    target.buttonFoto = null;
    target.buttonPular = null;
  }
}
