/*
 * Binds the two annotated view fields of LocalidadeActivity to views in its layout and sets them
 * back to null on unbind, following the ButterKnife binder pattern.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura.Localidade;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LocalidadeActivity_ViewBinding implements Unbinder {
  private LocalidadeActivity target;

  @UiThread
  public LocalidadeActivity_ViewBinding(LocalidadeActivity target) {
    // Uses the window's decor view as the root that is searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalidadeActivity_ViewBinding(LocalidadeActivity target, View source) {
    this.target = target;

    target.rgPropertyGroup = Utils.findRequiredViewAsType(source, R.id.rb_property_group, "field 'rgPropertyGroup'", RadioGroup.class);
    target.mPropertyTitle = Utils.findRequiredViewAsType(source, R.id.tv_property_title, "field 'mPropertyTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalidadeActivity target = this.target;
    // unbind may run once only; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgPropertyGroup = null;
    target.mPropertyTitle = null;
  }
}
