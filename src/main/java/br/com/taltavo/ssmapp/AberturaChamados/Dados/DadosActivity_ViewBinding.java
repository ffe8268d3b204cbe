/*
 * Connects DadosActivity's view fields to the views in its layout and later clears them, following
 * ButterKnife's Unbinder contract. A constructor looks up each required view by its resource id,
 * checks its class and stores it in the matching field of the activity, so all those fields are
 * non-null once construction returns. unbind() reverses this by nulling every field and dropping
 * the activity reference, and it may run only once per binding.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Dados;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DadosActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null here marks the binding as cleared, and a second unbind() call
   * checks for exactly that.
   */
  private DadosActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity must already have its content
   * view set; otherwise the lookups below throw because the views do not exist yet.
   */
  public DadosActivity_ViewBinding(DadosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree contains all the listed ids; every lookup is required, so
   * a single absent id or a view of another class aborts the binding with an exception that names
   * the quoted field.
   */
  public DadosActivity_ViewBinding(DadosActivity target, View source) {
    this.target = target;

    target.svScreen = Utils.findRequiredViewAsType(source, R.id.sv_dados_chamado, "field 'svScreen'", ScrollView.class);
    target.bttEnviarAberturaChamado = Utils.findRequiredViewAsType(source, R.id.bt_enviar_abertura_chamado, "field 'bttEnviarAberturaChamado'", Button.class);
    target.mNome = Utils.findRequiredViewAsType(source, R.id.et_dados_chamado_nome, "field 'mNome'", EditText.class);
    target.mTelefone = Utils.findRequiredViewAsType(source, R.id.et_dados_chamado_celular, "field 'mTelefone'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_dados_chamado_email, "field 'mEmail'", EditText.class);
    target.mDescricao = Utils.findRequiredViewAsType(source, R.id.et_descricao_chamado, "field 'mDescricao'", EditText.class);
    target.mLocalidade = Utils.findRequiredViewAsType(source, R.id.et_localidade_chamado, "field 'mLocalidade'", TextView.class);
    target.mRLLocalidade = Utils.findRequiredViewAsType(source, R.id.rl_localidade_chamado, "field 'mRLLocalidade'", RelativeLayout.class);
    target.mLLDadosCadastrais = Utils.findRequiredViewAsType(source, R.id.ll_chamado_dados_cadastrais, "field 'mLLDadosCadastrais'", LinearLayout.class);
    target.mLLNomeUsuario = Utils.findRequiredViewAsType(source, R.id.ll_chamado_nome_usuario, "field 'mLLNomeUsuario'", LinearLayout.class);
    target.mLLTelefoneUsuario = Utils.findRequiredViewAsType(source, R.id.ll_chamado_telefone_usuario, "field 'mLLTelefoneUsuario'", LinearLayout.class);
    target.mLLEmailUsuario = Utils.findRequiredViewAsType(source, R.id.ll_chamado_email_usuario, "field 'mLLEmailUsuario'", LinearLayout.class);
    target.mLLLocalidadeUsuario = Utils.findRequiredViewAsType(source, R.id.ll_chamado_localidade_usuario, "field 'mLLLocalidadeUsuario'", LinearLayout.class);
    target.mLLDetalhes = Utils.findRequiredViewAsType(source, R.id.ll_chamado_detalhes, "field 'mLLDetalhes'", LinearLayout.class);
    target.mLLDescricao = Utils.findRequiredViewAsType(source, R.id.ll_chamado_descricao, "field 'mLLDescricao'", LinearLayout.class);
    target.rlScreen = Utils.findRequiredViewAsType(source, R.id.content_abertura_chamado_dados_rl, "field 'rlScreen'", RelativeLayout.class);
    target.mRVDadosProperties = Utils.findRequiredViewAsType(source, R.id.rv_dados_chamado_properties, "field 'mRVDadosProperties'", RecyclerView.class);
    target.mLLProperties = Utils.findRequiredViewAsType(source, R.id.ll_abertura_chamado_properties, "field 'mLLProperties'", LinearLayout.class);
    target.lLAnexos = Utils.findRequiredViewAsType(source, R.id.ll_abertura_chamado_anexos, "field 'lLAnexos'", LinearLayout.class);
    target.toolbarScreen = Utils.findRequiredViewAsType(source, R.id.toolbar_abertura_chamado_dados, "field 'toolbarScreen'", Toolbar.class);
    target.titleAberturaChamadoDados = Utils.findRequiredViewAsType(source, R.id.tv_title_abertura_chamado_dados, "field 'titleAberturaChamadoDados'", TextView.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local before the field is cleared so the fields below can still
    // be reached, and a repeated call fails fast instead of silently doing nothing.
    DadosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on the view hierarchy; code that reads these
    // fields after unbind() gets null.
    target.svScreen = null;
    target.bttEnviarAberturaChamado = null;
    target.mNome = null;
    target.mTelefone = null;
    target.mEmail = null;
    target.mDescricao = null;
    target.mLocalidade = null;
    target.mRLLocalidade = null;
    target.mLLDadosCadastrais = null;
    target.mLLNomeUsuario = null;
    target.mLLTelefoneUsuario = null;
    target.mLLEmailUsuario = null;
    target.mLLLocalidadeUsuario = null;
    target.mLLDetalhes = null;
    target.mLLDescricao = null;
    target.rlScreen = null;
    target.mRVDadosProperties = null;
    target.mLLProperties = null;
    target.lLAnexos = null;
    target.toolbarScreen = null;
    target.titleAberturaChamadoDados = null;
    target.leftArrow = null;
  }
}
