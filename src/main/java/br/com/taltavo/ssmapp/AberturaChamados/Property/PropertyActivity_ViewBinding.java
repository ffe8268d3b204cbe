/*
 * Assigns PropertyActivity's five view fields from its layout by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails when a view is missing or has the wrong type, and its message names the field. unbind
 * works once; a second call throws because target is already null.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Property;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PropertyActivity_ViewBinding implements Unbinder {
    private PropertyActivity target;

    public PropertyActivity_ViewBinding(PropertyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PropertyActivity_ViewBinding(PropertyActivity target, View source) {
        this.target = target;

        target.mSearchLocation = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'mSearchLocation'", EditText.class);
        target.mRLSearchLocation = Utils.findRequiredViewAsType(source, R.id.rl_search_location, "field 'mRLSearchLocation'", RelativeLayout.class);
        target.mRVLocations = Utils.findRequiredViewAsType(source, R.id.rv_locations, "field 'mRVLocations'", RecyclerView.class);
        target.rlScreen = Utils.findRequiredViewAsType(source, R.id.content_abertura_chamado_property_rl, "field 'rlScreen'", RelativeLayout.class);
        target.mPropertyTitle = Utils.findRequiredViewAsType(source, R.id.tv_property_title, "field 'mPropertyTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PropertyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first so that any later call fails the check above. The activity's
        // view fields are then set to null so it no longer holds the views.
        this.target = null;

        target.mSearchLocation = null;
        target.mRLSearchLocation = null;
        target.mRVLocations = null;
        target.rlScreen = null;
        target.mPropertyTitle = null;
    }
}
