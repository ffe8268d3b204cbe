/*
 * Connects each @BindView field of GuestActivity to its view and clears those fields again. The
 * one-argument constructor looks views up under the window's decor view, and each lookup fails
 * with an exception when the id is missing or the view has the wrong type, so a layout change
 * breaks the activity at bind time. unbind nulls every field and may be called only once.
 */
package br.com.taltavo.ssmapp.Chamados.SenhaGuest;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuestActivity_ViewBinding implements Unbinder {
  private GuestActivity target;

  @UiThread
  public GuestActivity_ViewBinding(GuestActivity target) {
    // Uses the decor view as the search root, so every view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuestActivity_ViewBinding(GuestActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when this id is absent or its view is
    // not a Button.
    target.bSendGuest = Utils.findRequiredViewAsType(source, R.id.bt_guest_send, "field 'bSendGuest'", Button.class);
    target.mLLNome = Utils.findRequiredViewAsType(source, R.id.ll_nome_guest, "field 'mLLNome'", LinearLayout.class);
    target.mLLContato = Utils.findRequiredViewAsType(source, R.id.ll_contato_guest, "field 'mLLContato'", LinearLayout.class);
    target.mGuestNome = Utils.findRequiredViewAsType(source, R.id.et_guest_nome, "field 'mGuestNome'", EditText.class);
    target.mGuestSobrenome = Utils.findRequiredViewAsType(source, R.id.et_guest_sobrenome, "field 'mGuestSobrenome'", EditText.class);
    target.mGuestEmpresa = Utils.findRequiredViewAsType(source, R.id.et_guest_empresa_visitante, "field 'mGuestEmpresa'", EditText.class);
    target.mGuestEmail = Utils.findRequiredViewAsType(source, R.id.et_guest_email_visitante, "field 'mGuestEmail'", EditText.class);
    target.mGuestCelular = Utils.findRequiredViewAsType(source, R.id.et_guest_celular_visitante, "field 'mGuestCelular'", EditText.class);
    target.toolbarScreen = Utils.findRequiredViewAsType(source, R.id.toolbar_senha_guest, "field 'toolbarScreen'", Toolbar.class);
    target.titleGuest = Utils.findRequiredViewAsType(source, R.id.tv_title_senha_guest, "field 'titleGuest'", TextView.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bSendGuest = null;
    target.mLLNome = null;
    target.mLLContato = null;
    target.mGuestNome = null;
    target.mGuestSobrenome = null;
    target.mGuestEmpresa = null;
    target.mGuestEmail = null;
    target.mGuestCelular = null;
    target.toolbarScreen = null;
    target.titleGuest = null;
    target.leftArrow = null;
  }
}
