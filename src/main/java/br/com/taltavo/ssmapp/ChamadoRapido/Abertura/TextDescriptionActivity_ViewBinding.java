/*
 * Binds the three annotated view fields of TextDescriptionActivity to their layout views when
 * constructed, and sets them back to null on unbind, following the ButterKnife binder pattern.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TextDescriptionActivity_ViewBinding implements Unbinder {
  private TextDescriptionActivity target;

  @UiThread
  public TextDescriptionActivity_ViewBinding(TextDescriptionActivity target) {
    // Searches for the ids starting from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextDescriptionActivity_ViewBinding(TextDescriptionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view id is absent or has another type, so the layout
    // must contain all three views.
    target.viaDescription = Utils.findRequiredViewAsType(source, R.id.et_via_place_description, "field 'viaDescription'", EditText.class);
    target.viaDescriptionContinue = Utils.findRequiredViewAsType(source, R.id.bt_continue_text_description, "field 'viaDescriptionContinue'", Button.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    TextDescriptionActivity target = this.target;
    // A second unbind throws, since target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viaDescription = null;
    target.viaDescriptionContinue = null;
    target.leftArrow = null;
  }
}
