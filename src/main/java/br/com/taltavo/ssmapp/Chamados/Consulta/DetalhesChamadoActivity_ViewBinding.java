/*
 * Fills the bound view fields of DetalhesChamadoActivity by looking up each layout id in a root
 * view and casting it to the field's declared type, and clears them again in unbind.
 * ButterKnife.bind in the activity's onCreate leads to the constructor, which needs the layout to
 * be set already; the field names passed with each lookup appear in the error raised when an id is
 * missing or has a different view type. Unbind may run only once per instance.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DetalhesChamadoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the views can be cleared on that same activity.
     */
    private DetalhesChamadoActivity target;

    /**
     * Uses the window's decor view as the root, so every bound id must exist somewhere in the
     * activity's content.
     */
    public DetalhesChamadoActivity_ViewBinding(DetalhesChamadoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: binding stops with an error that names the field when a view is
     * absent or of another type.
     */
    public DetalhesChamadoActivity_ViewBinding(DetalhesChamadoActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_detalhes_chamado, "field 'mToolbar'", Toolbar.class);
        target.mTextoChamado = Utils.findRequiredViewAsType(source, R.id.tv_texto_chamado, "field 'mTextoChamado'", TextView.class);
        target.mTextoNumeroChamado = Utils.findRequiredViewAsType(source, R.id.tv_numero_chamado, "field 'mTextoNumeroChamado'", TextView.class);
        target.mStatusChamadoStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_chamado_status, "field 'mStatusChamadoStatus'", TextView.class);
        target.mStatusDataStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_data_status, "field 'mStatusDataStatus'", TextView.class);
        target.tvStatusData = Utils.findRequiredViewAsType(source, R.id.tv_status_data, "field 'tvStatusData'", TextView.class);
        target.tv_data_abertura_valor = Utils.findRequiredViewAsType(source, R.id.tv_data_abertura_valor, "field 'tv_data_abertura_valor'", TextView.class);
        target.ll_solucao_chamado = Utils.findRequiredViewAsType(source, R.id.ll_solucao_chamado, "field 'll_solucao_chamado'", LinearLayout.class);
        target.tv_solucao_chamado_value = Utils.findRequiredViewAsType(source, R.id.tv_solucao_chamado_value, "field 'tv_solucao_chamado_value'", TextView.class);
        target.mCategoriaChamado = Utils.findRequiredViewAsType(source, R.id.tv_categoria_chamado_categoria, "field 'mCategoriaChamado'", TextView.class);
        target.mLLTelaDetalhesChamado = Utils.findRequiredViewAsType(source, R.id.ll_tela_detalhes_chamado, "field 'mLLTelaDetalhesChamado'", LinearLayout.class);
        target.mRLBGDetalhesChamado = Utils.findRequiredViewAsType(source, R.id.rl_bg_detalhes_chamado, "field 'mRLBGDetalhesChamado'", RelativeLayout.class);
        target.mIVLogoStatusChamado = Utils.findRequiredViewAsType(source, R.id.iv_logo_status_chamado, "field 'mIVLogoStatusChamado'", ImageView.class);
        target.titleDetalhesChamado = Utils.findRequiredViewAsType(source, R.id.tv_title_detalhes_chamado,"field 'titleDetalhesChamado'",TextView.class);
        target.leftArrow = Utils.findRequiredViewAsType(source,R.id.ic_left_arrow,"field 'leftArrow'",ImageView.class);
        target.buttonReabrir =  Utils.findRequiredViewAsType(source,R.id.bt_reabrir,"field 'buttonReabrir'",Button.class);
        target.buttonHistorico =  Utils.findRequiredViewAsType(source,R.id.bt_historico,"field 'buttonHistorico'",Button.class);
    }

    @Override
    public void unbind() {
        DetalhesChamadoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTextoChamado = null;
        target.mTextoNumeroChamado = null;
        target.mStatusChamadoStatus = null;
        target.mStatusDataStatus = null;
        target.tvStatusData = null;
        target.tv_data_abertura_valor = null;
        target.ll_solucao_chamado = null;
        target.tv_solucao_chamado_value = null;
        target.mCategoriaChamado = null;
        target.mLLTelaDetalhesChamado = null;
        target.mRLBGDetalhesChamado = null;
        target.mIVLogoStatusChamado = null;
        target.titleDetalhesChamado = null;
        target.leftArrow = null;
        target.buttonReabrir = null;
        target.buttonHistorico = null;
    }
}
