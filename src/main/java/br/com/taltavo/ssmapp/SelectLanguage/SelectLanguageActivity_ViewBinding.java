/*
 * Links the three annotated fields of SelectLanguageActivity to their views and clears them again.
 * The one-argument constructor searches under the window's decor view, while the other takes any
 * root view. Utils.findRequiredViewAsType fails with the quoted field name when an id is missing
 * or has another type.
 */
package br.com.taltavo.ssmapp.SelectLanguage;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
    private SelectLanguageActivity target;

    public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target, View source) {
        this.target = target;

        target.radioGroupOptions = Utils.findRequiredViewAsType(source, R.id.country_options, "field 'radioGroupOptions'", RadioGroup.class);
        target.buttonSelectLanguage = Utils.findRequiredViewAsType(source, R.id.bt_select_language, "field 'buttonSelectLanguage'", Button.class);
        target.scrollViewSelectLanguage = Utils.findRequiredViewAsType(source, R.id.scroll_select_language, "field 'scrollViewSelectLanguage'", ScrollView.class);
    }

    @Override
    public void unbind() {
        SelectLanguageActivity target = this.target;
        // unbind works once; after it has cleared target a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroupOptions = null;
        target.buttonSelectLanguage = null;
        target.scrollViewSelectLanguage = null;

    }
}
