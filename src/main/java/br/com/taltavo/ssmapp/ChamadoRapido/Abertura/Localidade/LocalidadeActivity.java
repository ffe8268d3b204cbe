/*
 * Shows a list of options as radio buttons under a title and returns the tapped option to the
 * calling activity. A caller builds the launch intent with prepareIntent. onCreate reads the three
 * extras back, builds one RadioButton per option and wires each one to finish with the choice.
 * When no options array arrives, onCreate only clears hasOptions. onResume then shows an error
 * dialog whose OK button closes the dialog after a short delay and leaves the activity open.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura.Localidade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.UI;

import butterknife.BindView;
import butterknife.ButterKnife;

public class LocalidadeActivity extends AppCompatActivity {

    public static final String KEY_OPTIONS = "OPTIONS";
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_OPT_SELECTED = "OPT_SELECTED";
    private SSMApplicaton appGA;
    private Context baseContext;
    private Dialog dialog;
    private View.OnClickListener onClickOK;
    private String[] options;
    private String title;
    private String optSelected;
    /**
     * Cleared in onCreate when the options extra is missing; onResume checks it to decide whether
     * to show the error dialog.
     */
    private boolean hasOptions = true;

    @BindView(R.id.rb_property_group)
    RadioGroup rgPropertyGroup;
    @BindView(R.id.tv_property_title)
    TextView mPropertyTitle;


    /**
     * Packs the arguments under KEY_OPTIONS, KEY_TITLE and KEY_OPT_SELECTED, the same keys
     * onCreate reads, so the activity must be started with this intent or its extras are absent.
     */
    public static Intent prepareIntent(Context context, String[] options, String title, String optSelected) {
        Intent intent = new Intent(context, LocalidadeActivity.class);
        intent.putExtra(KEY_OPTIONS, options);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_OPT_SELECTED, optSelected);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localidade_via);
        baseContext = this;
        ButterKnife.bind(this);
        appGA = (SSMApplicaton) getApplication();
        //get items from intents
        Bundle b = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so these reads depend on the
        // intent built by prepareIntent.
        options = b.getStringArray(KEY_OPTIONS);
        title = b.getString(KEY_TITLE);
        optSelected = b.getString(KEY_OPT_SELECTED);

        //put value in V;
        mPropertyTitle.setText(title);

        // Shared by the error dialog built in showError: it plays the button effect, then after
        // 200 ms dismisses the dialog if it is still showing, without finishing the activity.
        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.ButtonEffect(v);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                        }

                    }
                }, 200);
            }
        };

        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                RadioButton rb = new RadioButton(this);
                // The view id equals the array index, which the click handler returns as
                // INDEX_SELECTED; with options {"A", "B", "C"}, tapping "B" returns index 1.
                rb.setId(i);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rb.setLayoutParams(lp);
                rb.setText(options[i]);
                // optSelected must be non-null whenever options is, because equals is called on
                // it; the entry that matches it starts checked.
                if (optSelected.equals(options[i])) {
                    rb.setChecked(true);
                }
                rb.setTextColor(Color.BLACK);
                rb.setButtonDrawable(R.drawable.radio_button_selector);
                rb.setPadding(35, 25, 25, 25);
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RadioButton rb = (RadioButton) v;
                        // Sends the tapped text and its id back in the result intent, with result
                        // code RESULT_CANCELED, and closes the screen.
                        if (rb.isChecked()) {
                            Intent data = new Intent();
                            data.putExtra("TXT_SELECTED", rb.getText().toString());
                            data.putExtra("INDEX_SELECTED", v.getId());
                            setResult(RESULT_CANCELED, data);
                            finish();
                        }
                    }
                });
                rgPropertyGroup.addView(rb, lp);
            }
        } else {
            hasOptions = false;
        }
    }

    public synchronized void ClickBack(View v) {
        onBackPressed();
    }


    @Override
    protected void onResume() {
        // Runs on every resume, so while no options were given the error dialog appears again each
        // time the activity returns to the foreground.
        if (!hasOptions) {
            showError(baseContext.getString(R.string.open_ticket_no_options), baseContext.getString(R.string.newline_message));
        }
        super.onResume();
    }

    public void showError(String message, String newlineMessage) {
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog, message, baseContext.getString(R.string.string_OK), onClickOK, true, newlineMessage);
        // The dialog is built in any case but only shown while the activity is not finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

}
