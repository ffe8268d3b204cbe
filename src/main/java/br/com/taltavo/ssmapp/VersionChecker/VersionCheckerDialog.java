/*
 * Shows a full-screen dialog that asks the user to update the app, using a layout whose views
 * ButterKnife binds into the annotated fields. The presenter creates it, calls setupView to set
 * the mandatory flag and fill in the version text, and then calls showView. The yes button opens
 * this app's store page, dismisses the dialog and finishes the host activity. The no button and a
 * back press on an optional prompt dismiss the dialog and report to the presenter's onUpdateLater.
 * A back press on a mandatory prompt goes to the presenter's onBackPressed.
 */
package br.com.taltavo.ssmapp.VersionChecker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.taltavo.ssmapp.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@SuppressWarnings("WeakerAccess")
public class VersionCheckerDialog extends Dialog {

    /**
     * Host activity. It supplies the font asset and is checked before showing. It is finished
     * after the yes button.
     */
    Activity activity;
    VersionCheckerPresenter versionCheckerPresenter;
    /**
     * Set by setupView and read by onBackPressed. It stays false if setupView was never called.
     */
    private boolean isMandatory;

    public VersionCheckerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public VersionCheckerDialog(Activity activity, int dialogLayoutResId, VersionCheckerPresenter versionCheckerPresenter) {
        this(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        this.activity = activity;

            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(dialogLayoutResId, null);
            // Binding runs against the inflated view before it becomes the content, so the fields
            // are already filled when the typefaces are applied below.
            ButterKnife.bind(this, view);
            setContentView(view);

        this.versionCheckerPresenter = versionCheckerPresenter;

        Typeface sondaSans = Typeface.createFromAsset(activity.getAssets(), "fonts/SondaSans-Regular.ttf");
        titleTextView.setTypeface(sondaSans);
        noButton.setTypeface(sondaSans);
        yesButton.setTypeface(sondaSans);
    }

    public void setupView(String currentVersion, boolean isMandatory) {
        // Neither the back key's default cancel nor an outside touch can close the dialog, so only
        // the buttons and onBackPressed end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.isMandatory = isMandatory;
        // A mandatory prompt hides the "later" option, leaving only the update button.
        if (isMandatory) {
            updateLaterButton.setVisibility(View.GONE);
        } else {
            updateLaterButton.setVisibility(View.VISIBLE);
        }

        // Replaces the literal "VERSION" in the layout text. For example, "Version VERSION
        // available" with "1.6.0" becomes "Version 1.6.0 available". A second call finds no
        // placeholder left and keeps the first version.
        if (versionTextHolder != null) {
            String newVersionMessageString = versionTextHolder.getText().toString();
            newVersionMessageString = newVersionMessageString.replace("VERSION", currentVersion);
            versionTextHolder.setText(newVersionMessageString);
        }

    }

    /**
     * hide keeps the dialog alive so showView can display it again, unlike dismiss.
     */
    public void hideView() {
        hide();
    }

    public void showView() {
        // Skips showing while the activity is finishing, so no window is attached to an activity
        // that is going away.
        if(!activity.isFinishing())
            show();
    }

    /**
     * These are package-private so that the generated binding class can assign them.
     */
    @BindView(R.id.textview_new_version_title) TextView titleTextView;
    @BindView(R.id.textview_new_version_yes_button) TextView yesButton;
    @BindView(R.id.textview_new_version_no_button) TextView noButton;
    @BindView(R.id.textview_version_text_holder) TextView versionTextHolder;
    @BindView(R.id.version_checker_later_button) FrameLayout updateLaterButton;

    @OnClick(R.id.textview_new_version_yes_button)
    public void onclickYesButton() {

        // Uses this app's own package name, so the store page opened is this app's listing.
        String appPackageName = getContext().getPackageName();
        try {
            // The market scheme targets an installed store app. If nothing handles it,
            // ActivityNotFoundException falls through to the web URL.
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName));
            getContext().startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } finally {
            // This runs on both paths, even if the web fallback also throws, in which case that
            // exception propagates after the activity is finished.
            dismiss();
            if(activity !=null)
                activity.finish();
        }

    }
    @OnClick(R.id.textview_new_version_no_button)
    public void onclickNoButton() {
        // The dialog is dismissed before the presenter is told, so the presenter acts with the
        // dialog already gone.
        dismiss();
        versionCheckerPresenter.onUpdateLater();
    }

    /**
     * super is not called: on a mandatory update the presenter decides what happens, and an
     * optional one closes as its "no" button does.
     */
    @Override
    public void onBackPressed() {
        if(isMandatory) versionCheckerPresenter.onBackPressed();
        else onclickNoButton();
    }

}
