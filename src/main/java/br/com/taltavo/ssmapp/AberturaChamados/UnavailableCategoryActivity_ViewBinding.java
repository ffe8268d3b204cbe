/*
 * Binds UnavailableCategoryActivity's four view fields from its layout and clears them on
 * unbind(), which may run only once.
 */
package br.com.taltavo.ssmapp.AberturaChamados;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UnavailableCategoryActivity_ViewBinding implements Unbinder {
  private UnavailableCategoryActivity target;

  public UnavailableCategoryActivity_ViewBinding(UnavailableCategoryActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required; a missing id or a view of the wrong class throws, naming the quoted
   * field.
   */
  public UnavailableCategoryActivity_ViewBinding(UnavailableCategoryActivity target, View source) {
    this.target = target;

    target.toolbarScreen = Utils.findRequiredViewAsType(source, R.id.toolbar_abertura_chamado, "field 'toolbarScreen'", Toolbar.class);
    target.titleAberturaChamadoMotivo = Utils.findRequiredViewAsType(source, R.id.tv_title_abertura_chamado, "field 'titleAberturaChamadoMotivo'", TextView.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
    target.tvUnavailableCategory = Utils.findRequiredViewAsType(source, R.id.tv_unavailable_category, "field 'tvUnavailableCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking the reference into a local and then nulling the field makes a second unbind() throw
    // instead of repeating the work.
    UnavailableCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarScreen = null;
    target.titleAberturaChamadoMotivo = null;
    target.leftArrow = null;
    target.tvUnavailableCategory = null;
  }
}
