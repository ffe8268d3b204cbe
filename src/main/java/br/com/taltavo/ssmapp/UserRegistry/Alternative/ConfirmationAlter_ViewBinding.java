/*
 * Binds ConfirmationAlter's five view fields to their layout views by id, and clears them again.
 * The one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root. The lookup fails if a view is missing or has an unexpected type. unbind
 * nulls the fields and may be called only once per binding.
 */
package br.com.taltavo.ssmapp.UserRegistry.Alternative;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConfirmationAlter_ViewBinding implements Unbinder {
    private ConfirmationAlter target;

    public ConfirmationAlter_ViewBinding(ConfirmationAlter target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmationAlter_ViewBinding(ConfirmationAlter target, View source) {
        this.target = target;

        target.mLoginAD = Utils.findRequiredViewAsType(source, R.id.et_matricula_alter, "field 'mLoginAD'", EditText.class);
        target.mPasswordAD = Utils.findRequiredViewAsType(source, R.id.et_senha_alter, "field 'mPasswordAD'", EditText.class);
        target.toolbarScreen = Utils.findRequiredViewAsType(source, R.id.toolbar_confirmation_alter, "field 'toolbarScreen'", Toolbar.class);
        target.titleConfirmationAlter = Utils.findRequiredViewAsType(source, R.id.tv_title_confirmation_alter, "field 'titleConfirmationAlter'", TextView.class);
        target.buttonConfirmarAlter = Utils.findRequiredViewAsType(source, R.id.bt_confirmar_alter, "field 'buttonConfirmarAlter'", Button.class);
    }

    @Override
    public void unbind() {
        ConfirmationAlter target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoginAD = null;
        target.mPasswordAD = null;
        target.toolbarScreen = null;
        target.titleConfirmationAlter = null;
        target.buttonConfirmarAlter = null;
    }
}
