/*
 * Copies the six views this screen needs from the layout into the activity's fields by id, using
 * ButterKnife's required lookup so each must be present and of the declared type. The one-argument
 * constructor searches the window's decor view, and unbind clears those fields and the stored
 * target.
 */
package br.com.taltavo.ssmapp.EditProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditProfileActivity_ViewBinding implements Unbinder {
    private EditProfileActivity target;

    public EditProfileActivity_ViewBinding(EditProfileActivity target) {
        // Searches the whole window, so it works only after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        this.target = target;

        target.userName = Utils.findRequiredViewAsType(source, R.id.edit_profile_user_name, "field 'userName'", TextView.class);
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.edit_profile_thumbnail, "field 'thumbnail'", ImageView.class);
        target.toolbarScreen = Utils.findRequiredViewAsType(source, R.id.toolbar_edit_profile, "field 'toolbarScreen'", Toolbar.class);
        target.titleEditProfile = Utils.findRequiredViewAsType(source, R.id.tv_title_edit_profile, "field 'titleEditProfile'", TextView.class);
        target.leftArrow = Utils.findRequiredViewAsType(source, R.id.ic_left_arrow, "field 'leftArrow'", ImageView.class);
        target.buttonFoto = Utils.findRequiredViewAsType(source, R.id.bt_foto, "field 'buttonFoto'", Button.class);
    }

    @Override
    public void unbind() {
        EditProfileActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.thumbnail = null;
        target.toolbarScreen = null;
        target.titleEditProfile = null;
        target.leftArrow = null;
        target.buttonFoto = null;
    }
}
