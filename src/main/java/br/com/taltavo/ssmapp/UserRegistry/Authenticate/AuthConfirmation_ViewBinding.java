/*
 * Fills the @BindView fields of AuthConfirmation by looking up each view ID in a source view and
 * casting it to the field's type; ButterKnife.bind(this) in onCreate reaches this class. The
 * single-argument constructor uses the activity window's decor view as the source. A missing or
 * wrongly typed view makes the lookup fail with a message naming the field. unbind clears the
 * target first and then nulls every bound field, so a second call throws IllegalStateException.
 */
package br.com.taltavo.ssmapp.UserRegistry.Authenticate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AuthConfirmation_ViewBinding implements Unbinder {
  private AuthConfirmation target;

  public AuthConfirmation_ViewBinding(AuthConfirmation target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthConfirmation_ViewBinding(AuthConfirmation target, View source) {
    this.target = target;

    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_selfie, "field 'mThumbnail'", ImageView.class);
    target.greetingPicture = Utils.findRequiredViewAsType(source, R.id.greeting_picture, "field 'greetingPicture'", ImageView.class);
    target.toolbarScreen = Utils.findRequiredViewAsType(source, R.id.toolbar_confirmation, "field 'toolbarScreen'", Toolbar.class);
    target.titleConfirmation = Utils.findRequiredViewAsType(source, R.id.tv_title_confirmation, "field 'titleConfirmation'", TextView.class);
    target.buttonPhotoConfirmation = Utils.findRequiredViewAsType(source, R.id.bt_photo_confirmation, "field 'buttonPhotoConfirmation'", Button.class);
  }

  @Override
  public void unbind() {
    AuthConfirmation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mThumbnail = null;
    target.greetingPicture = null;
    target.toolbarScreen = null;
    target.titleConfirmation = null;
    target.buttonPhotoConfirmation = null;
  }
}
