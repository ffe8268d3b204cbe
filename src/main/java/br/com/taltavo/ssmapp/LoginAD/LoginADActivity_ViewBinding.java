/*
 * Fills LoginADActivity's annotated view fields by looking up each layout id under a root view. It
 * clears those fields again on unbind. Binding with the activity alone uses its window's decor
 * view as the root.
 */
package br.com.taltavo.ssmapp.LoginAD;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginADActivity_ViewBinding implements Unbinder {
  private LoginADActivity target;

  public LoginADActivity_ViewBinding(LoginADActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginADActivity_ViewBinding(LoginADActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // goes into that error.
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mCompanyName'", EditText.class);
    target.mLoginAD = Utils.findRequiredViewAsType(source, R.id.et_login_ad, "field 'mLoginAD'", EditText.class);
    target.mPasswordAD = Utils.findRequiredViewAsType(source, R.id.et_password_ad, "field 'mPasswordAD'", EditText.class);
    target.mBTEntrar = Utils.findRequiredViewAsType(source, R.id.bt_entrar_ad, "field 'mBTEntrar'", Button.class);
    target.mTextMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg_ad, "field 'mTextMsg'", TextView.class);
    target.mPrivacyLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'mPrivacyLink'", TextView.class);
    target.versionLabel = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionLabel'", TextView.class);
    target.mImageLoginOpacity = Utils.findRequiredViewAsType(source, R.id.iv_login_opacity, "field 'mImageLoginOpacity'", ImageView.class);
    target.mImageLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'mImageLoginLogo'", ImageView.class);
    target.selectLanguage = Utils.findRequiredViewAsType(source, R.id.select_language, "field 'selectLanguage'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginADActivity target = this.target;
    // A second unbind finds target null and throws, so unbind must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompanyName = null;
    target.mLoginAD = null;
    target.mPasswordAD = null;
    target.mBTEntrar = null;
    target.mTextMsg = null;
    target.mPrivacyLink = null;
    target.versionLabel = null;
    target.mImageLoginOpacity = null;
    target.mImageLoginLogo = null;
    target.selectLanguage = null;
  }
}
