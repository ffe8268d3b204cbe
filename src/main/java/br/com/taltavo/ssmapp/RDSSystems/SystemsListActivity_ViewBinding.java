/*
 * Binds the toolbar, title and back-arrow fields of SystemsListActivity, and clears them again in
 * unbind. Each lookup throws if the id is missing or the view has a different type.
 */
package br.com.taltavo.ssmapp.RDSSystems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SystemsListActivity_ViewBinding implements Unbinder {
  private SystemsListActivity target;

  public SystemsListActivity_ViewBinding(SystemsListActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SystemsListActivity_ViewBinding(SystemsListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_rds, "field 'mToolbar'", Toolbar.class);
    target.titleSystemsList = Utils.findRequiredViewAsType(source, R.id.tv_title_rds, "field 'titleSystemsList'", TextView.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SystemsListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.titleSystemsList = null;
    target.leftArrow = null;
  }
}
