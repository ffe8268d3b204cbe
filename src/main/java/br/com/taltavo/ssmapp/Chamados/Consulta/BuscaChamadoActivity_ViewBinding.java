/*
 * Connects BuscaChamadoActivity's eight view fields to the views with matching ids inside a source
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as the source, so it must run after setContentView. Each lookup requires the view to
 * exist and have the stated type, and the quoted field name labels the failure. unbind nulls every
 * field and the stored target, so a second call throws.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BuscaChamadoActivity_ViewBinding implements Unbinder {
    private BuscaChamadoActivity target;

    public BuscaChamadoActivity_ViewBinding(BuscaChamadoActivity target) {
        // Searching from the decor view covers the whole content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public BuscaChamadoActivity_ViewBinding(BuscaChamadoActivity target, View source) {
        this.target = target;

        target.mNumeroChamado = Utils.findRequiredViewAsType(source, R.id.et_numero_chamado, "field 'mNumeroChamado'", EditText.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_busca_chamado, "field 'mToolbar'", Toolbar.class);
        target.mTvConsultarChamado = Utils.findRequiredViewAsType(source, R.id.tv_consultar_chamado, "field 'mTvConsultarChamado'", TextView.class);
        target.mLLConsultaChamado = Utils.findRequiredViewAsType(source, R.id.ll_consulta_chamado, "field 'mLLConsultaChamado'", LinearLayout.class);
        target.mRLNumeroChamado = Utils.findRequiredViewAsType(source, R.id.rl_numero_chamado, "field 'mRLNumeroChamado'", RelativeLayout.class);
        target.mRVListaChamados = Utils.findRequiredViewAsType(source, R.id.rv_lista_chamados, "field 'mRVListaChamados'", RecyclerView.class);
        target.titleConsultaChamado = Utils.findRequiredViewAsType(source, R.id.tv_title_busca_chamado, "field 'titleConsultaChamado'", TextView.class);
        target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        BuscaChamadoActivity target = this.target;
        // A cleared target means unbind already ran, so a repeated call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mNumeroChamado = null;
        target.mToolbar = null;
        target.mTvConsultarChamado = null;
        target.mLLConsultaChamado = null;
        target.mRLNumeroChamado = null;
        target.mRVListaChamados = null;
        target.titleConsultaChamado = null;
        target.leftArrow = null;
    }
}
