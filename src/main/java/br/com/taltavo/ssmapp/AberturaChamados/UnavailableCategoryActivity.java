/*
 * Shows a screen telling the user that a category is unavailable, with an optional custom message
 * from the starting intent and a back action.
 */
package br.com.taltavo.ssmapp.AberturaChamados;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class UnavailableCategoryActivity extends BaseActivity {
    /**
     * Name of the extra that onCreate reads for the message text.
     */
    public static final String KEY_ORIENTATION_MESSAGE = "KEY_ORIENTATION_MESSAGE";

    @BindView(R.id.toolbar_abertura_chamado) Toolbar toolbarScreen;
    @BindView(R.id.tv_title_abertura_chamado) TextView titleAberturaChamadoMotivo;
    @BindView(R.id.ic_left_arrow) ImageView leftArrow;

    @BindView(R.id.tv_unavailable_category) TextView tvUnavailableCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unavailable_category);

        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        ApplyVisualIdentityActivity(toolbarScreen, titleAberturaChamadoMotivo, null, leftArrow);

        if (getIntent().hasExtra(KEY_ORIENTATION_MESSAGE)) {
            String orientationMessage = getIntent().getStringExtra(KEY_ORIENTATION_MESSAGE);

            // An empty message keeps the text the layout already provides.
            if (!orientationMessage.isEmpty()) {
                tvUnavailableCategory.setText(orientationMessage);
            }
        }
    }

    /**
     * The public void method taking a View is the form Android requires for a method named in an
     * android:onClick layout attribute.
     */
    public synchronized void UnavailableCategoryClickBack(View view) {
        onBackPressed();
    }
}
