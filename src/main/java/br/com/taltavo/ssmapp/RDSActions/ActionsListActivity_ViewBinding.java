/*
 * Connects ActionsListActivity's annotated view fields to views in a layout and later releases
 * them. The one-argument constructor searches the activity's whole window. Each lookup throws an
 * exception naming the field if the id is absent or the view has another type. unbind sets every
 * field back to null and may run only once.
 */
package br.com.taltavo.ssmapp.RDSActions;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActionsListActivity_ViewBinding implements Unbinder{
    private ActionsListActivity target;

    public ActionsListActivity_ViewBinding(ActionsListActivity target){
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root of the search, so every bound id must exist somewhere under it.
     */
    public ActionsListActivity_ViewBinding(ActionsListActivity target, View source){
        this.target = target;

        target.mButtonExecuteAction = Utils.findRequiredViewAsType(source, R.id.bt_envia_action_rds, "field 'mButtonExecuteAction'", Button.class);
        target.mEditNovaSenha = Utils.findRequiredViewAsType(source, R.id.et_nova_senha, "field 'mEditNovaSenha'", EditText.class);
        target.mEditNovaNovaSenha = Utils.findRequiredViewAsType(source, R.id.et_nova__nova_senha, "field 'mEditNovaNovaSenha'", EditText.class);
        target.mNovaSenha = Utils.findRequiredViewAsType(source, R.id.tv_nova_senha, "field 'mNovaSenha'", TextView.class);
        target.mInfoNovaSenha = Utils.findRequiredViewAsType(source, R.id.tv_info_nova_senha, "field 'mInfoNovaSenha'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_rds_actions, "field 'mToolbar'", Toolbar.class);
        target.titleRDSActions = Utils.findRequiredViewAsType(source, R.id.tv_title_rds_actions, "field 'titleRDSActions'", TextView.class);
        target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
    }


    @Override
    public void unbind(){
        ActionsListActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonExecuteAction = null;
        target.mEditNovaSenha = null;
        target.mEditNovaNovaSenha = null;
        target.mNovaSenha = null;
        target.mInfoNovaSenha = null;
        target.mToolbar = null;
        target.titleRDSActions = null;
        target.leftArrow = null;

    }
}
