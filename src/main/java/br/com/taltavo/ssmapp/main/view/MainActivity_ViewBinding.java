/*
 * Butter Knife binding for MainActivity: the constructor looks up each view by id under a root
 * view and assigns it to the activity's fields, and unbind clears them. findRequiredViewAsType
 * throws if a view is missing or of the wrong type, so the layout must hold all seven ids.
 */
package br.com.taltavo.ssmapp.main.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_main, "field 'toolbar'", Toolbar.class);
        target.btnSair = Utils.findRequiredViewAsType(source, R.id.btnSair, "field 'btnSair'", Button.class);
        target.ctWebView = Utils.findRequiredViewAsType(source, R.id.ctWebView, "field 'ctWebView'", WebView.class);
        target.mCardsList = Utils.findRequiredViewAsType(source, R.id.rv_cards_list, "field 'mCardsList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.titleMain = Utils.findRequiredViewAsType(source, R.id.tv_title_main, "field 'titleMain'", TextView.class);
        target.fabMain = Utils.findRequiredViewAsType(source, R.id.fabChatbot, "field 'fabMain'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind call fail at the check above instead of
        // clearing again.
        this.target = null;

        // Dropping these references lets the views be released while the activity object stays
        // alive.
        target.toolbar = null;
        target.btnSair = null;
        target.ctWebView = null;
        target.mCardsList = null;
        target.swipeRefreshLayout = null;
        target.titleMain = null;
        target.fabMain = null;
    }
}
