/*
 * Connects MotivoActivity's view fields to the views in its layout, and disconnects them again.
 * The constructor looks up each id under the given root view and assigns the result straight to
 * the activity's package-private field. The lookup fails if a view is missing or of the wrong
 * type. unbind sets every one of those fields to null and may run only once per binding.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Motivo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MotivoActivity_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; null marks a binding that has already been released.
     */
    private MotivoActivity target;

    public MotivoActivity_ViewBinding(MotivoActivity target)
    {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MotivoActivity_ViewBinding(MotivoActivity target, View source)
    {
        this.target = target;

        target.mMotivoChamado = Utils.findRequiredViewAsType(source, R.id.et_motivo_chamado, "field 'mMotivoChamado'", EditText.class);
        target.mRLMotivoChamado = Utils.findRequiredViewAsType(source, R.id.rl_motivo_chamado, "field 'mRLMotivoChamado'", RelativeLayout.class);
        target.mTVMotivoChamado = Utils.findRequiredViewAsType(source, R.id.tv_motivo_chamado, "field 'mTVMotivoChamado'", TextView.class);
        target.mRVMotivos = Utils.findRequiredViewAsType(source, R.id.rv_motivos, "field 'mRVMotivos'", RecyclerView.class);
        target.rlScreen = Utils.findRequiredViewAsType(source, R.id.content_abertura_chamado_motivo_rl, "field 'rlScreen'", RelativeLayout.class);
        target.toolbarScreen = Utils.findRequiredViewAsType(source, R.id.toolbar_abertura_chamado, "field 'toolbarScreen'", Toolbar.class);
        target.titleAberturaChamadoMotivo = Utils.findRequiredViewAsType(source, R.id.tv_title_abertura_chamado, "field 'titleAberturaChamadoMotivo'", TextView.class);
        target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        // Clearing target before the fields makes a second unbind hit the exception instead of
        // passing silently.
        MotivoActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMotivoChamado = null;
        target.mRLMotivoChamado = null;
        target.mTVMotivoChamado = null;
        target.mRVMotivos = null;
        target.rlScreen = null;
        target.toolbarScreen = null;
        target.titleAberturaChamadoMotivo = null;
        target.leftArrow = null;
    }
}
