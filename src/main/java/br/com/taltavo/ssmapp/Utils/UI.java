/*
 * Shared UI helpers for activities: a full-screen busy overlay switched on and off around long
 * work, Toast and Snackbar messages, a tap fade effect, several ready-made dialogs and a circular
 * thumbnail cropper. The overlay needs the calling activity's layout to contain the progress
 * container, bar and, for the text variant, caption views. WaitProcessingOn and WaitProcessingOff
 * work as a pair: the second undoes the touch block and visibility set by the first. The dialog
 * builders inflate a layout, size the window, fill texts and buttons and return the dialog
 * unshown, so the caller must call show() and later dismiss it itself.
 */
package br.com.taltavo.ssmapp.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.taltavo.ssmapp.R;

import com.google.android.material.snackbar.Snackbar;

/**
 * Every member is static and no state is kept between calls.
 */
public class UI {
    /**
     * Builds and immediately shows a standard AlertDialog with one positive button; setCancelable
     * is not called here, so the platform default applies and the dialog can be closed without
     * onClickListener running.
     */
    public static void AlertMessage(String Title, String sub_title, String btn_label, Context context, DialogInterface.OnClickListener onClickListener){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(Title);
        alertDialog.setMessage(sub_title);
        alertDialog.setPositiveButton(btn_label, onClickListener);
        alertDialog.create().show();
    }

    /**
     * Shows the overlay, plus a Toast and a Snackbar when their strings are non-null. With
     * hasFullScreen true the window gets FLAG_NOT_TOUCHABLE, so touches are ignored until
     * WaitProcessingOff clears it. Only the presence of a useDefaultColors argument is tested, not
     * its value: passing false still selects the default palette.
     */
    public static void WaitProcessingOn(Activity activity, View view, String Toast, String Snack, boolean hasFullScreen, boolean... useDefaultColors) {
        if(hasFullScreen)
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // findViewById returns null if the current layout lacks this id, so setContentView must
        // already have run with a layout that includes the overlay views, or this line throws.
        activity.findViewById(R.id.full_screen_progress_container).setVisibility(View.VISIBLE);
        View progress_bar = activity.findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.VISIBLE);

       if(useDefaultColors.length == 0)
           VisualIdentity.ApplyColor(progress_bar, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue());
       else
           VisualIdentity.ApplyColor(progress_bar, VisualIdentity.VisualIdentityItems.DEFAULT_PRIMARY_COLOR.getValue());

        if(Toast != null)
            android.widget.Toast.makeText(activity, Toast, android.widget.Toast.LENGTH_SHORT).show();

        // view must be non-null whenever Snack is non-null; because the action listener is null,
        // the Snackbar hides the action button and shows only the message.
        if(Snack != null)
            Snackbar.make(view, Snack, Snackbar.LENGTH_SHORT).setAction("Action", null).show();
    }

    /**
     * Same overlay as WaitProcessingOn plus an optional caption: a null Text sets the caption GONE
     * so it takes no space; otherwise it is shown and tinted. The varargs array is forwarded
     * unchanged, so bar and caption use the same palette.
     */
    public static void WaitProcessingOnText(Activity activity, View view, String Toast, String Snack, boolean hasFullScreen, String Text, boolean... useDefaultColors) {
        WaitProcessingOn(activity, view, Toast, Snack, hasFullScreen, useDefaultColors);

        TextView progress_bar_text = activity.findViewById(R.id.text_progress_bar_with_text);
        if(Text == null)
            progress_bar_text.setVisibility(View.GONE);
        else {
            progress_bar_text.setText(Text);
            progress_bar_text.setVisibility(View.VISIBLE);

            if(useDefaultColors.length == 0) {
                VisualIdentity.ApplyColor(progress_bar_text, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue());
                VisualIdentity.ApplyColor(progress_bar_text, VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true);
            }
            else {
                VisualIdentity.ApplyColor(progress_bar_text, VisualIdentity.VisualIdentityItems.DEFAULT_PRIMARY_COLOR.getValue());
                VisualIdentity.ApplyColor(progress_bar_text, VisualIdentity.VisualIdentityItems.DEFAULT_SECONDARY_COLOR.getValue(), true);
            }
        }
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE whether or not it was set, and makes container and bar INVISIBLE
     * rather than GONE, so they keep their layout space. view may be null when Snack is null, as
     * WebViewActivity passes it.
     */
    public static void WaitProcessingOff(Activity activity, View view, String Toast, String Snack) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.findViewById(R.id.full_screen_progress_container).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);

        if(Toast != null)
            android.widget.Toast.makeText(activity, Toast, android.widget.Toast.LENGTH_SHORT).show();

        if(Snack != null)
            Snackbar.make(view, Snack, Snackbar.LENGTH_SHORT).setAction("Action", null).show();
    }

    /**
     * Uses LENGTH_LONG, whereas the overlay helpers show their Toasts with LENGTH_SHORT.
     */
    public static void ToastMessage(Activity activity, String text){
        android.widget.Toast.makeText(activity, text, android.widget.Toast.LENGTH_LONG).show();
    }

    /**
     * Fades the view from full to half opacity over 200 ms; fillAfter stays at its default false,
     * so the view returns to full opacity when the animation ends.
     */
    public static void ButtonEffect(View button){
        Animation buttonAnimation = new AlphaAnimation(1F, 0.5F);
        buttonAnimation.setDuration(200);
        button.startAnimation(buttonAnimation);
    }

    /**
     * Single-button dialog from dialog_custom. Width is 80% of the screen width, truncated to int:
     * 1080 px gives 864 px. When addEnter is true the newline_message string is appended to Title.
     * If any useDefaultColors argument is passed, ApplyButton is skipped entirely and the button
     * keeps the layout's styling. A call with no trailing argument picks this overload.
     */
    public static Dialog CustomAlert(Context context, int logo, String Title, String btn_label, View.OnClickListener onClickListener, boolean addEnter, boolean... useDefaultColors) {

        final Dialog dialog         =   new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);

        Window dialogWindow         =   dialog.getWindow();
        int width                   =   (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView image             =   dialog.findViewById(R.id.iv_dialog_custom);
        image.setImageResource(logo);
        TextView textTitle          =   dialog.findViewById(R.id.dialog_custom_tv);

        Title += addEnter?context.getString(R.string.newline_message):"";
        textTitle.setText(Title);

        // With setCancelable(false), neither the back key nor an outside tap closes the dialog; it
        // stays until code calls dismiss() or cancel().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Button button = dialog.findViewById(R.id.dialog_custom_bt1);
        if(useDefaultColors.length == 0)
            VisualIdentity.ApplyButton(button, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, false);

        button.setText(btn_label);
        button.setOnClickListener(onClickListener);

        return dialog;
    }

    /**
     * Chosen when a trailing String is passed. comments is only checked for null: the newline is
     * appended only when addEnter is true and comments is non-null, so addEnter true with null
     * comments leaves Title unchanged. The button always gets the configured colors.
     */
    public static Dialog CustomAlert(Context context, int logo, String Title, String btn_label, View.OnClickListener onClickListener, boolean addEnter, String comments) {

        final Dialog dialog         =   new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);

        Window dialogWindow         =   dialog.getWindow();
        int width                   =   (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView image             =   dialog.findViewById(R.id.iv_dialog_custom);
        image.setImageResource(logo);
        TextView textTitle          =   dialog.findViewById(R.id.dialog_custom_tv);

        Title += addEnter && comments != null?context.getString(R.string.newline_message):"";
        textTitle.setText(Title);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Button button = dialog.findViewById(R.id.dialog_custom_bt1);

        VisualIdentity.ApplyButton(button, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, false);

        button.setText(btn_label);
        button.setOnClickListener(onClickListener);

        return dialog;
    }

    /**
     * Two-button dialog from dialog_custom_2. A logo of -1 skips setImageResource, so the layout's
     * image remains. The second button is filled only when btn_label2 is non-empty; otherwise it
     * keeps the layout's text and has no listener. btn_label2 must not be null, since isEmpty() is
     * called on it.
     */
    public static Dialog CustomAlert_2(Context context, int logo, String Title, String subTitle, String btn_label1, View.OnClickListener onClickListener1, String btn_label2, View.OnClickListener onClickListener2) {

        final Dialog dialog         =   new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_2);

        Window dialogWindow         =   dialog.getWindow();
        int width                   =   (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView image             =   dialog.findViewById(R.id.iv_dialog_custom);
        if(logo != -1)
            image.setImageResource(logo);

        TextView textTitle          =   dialog.findViewById(R.id.dialog_custom_tv_1);
        textTitle.setText(Title);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Button button1 = dialog.findViewById(R.id.dialog_custom_2_bt1);
        button1.setText(btn_label1);
        button1.setOnClickListener(onClickListener1);
        VisualIdentity.ApplyButton(button1, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true , true);

        if(!btn_label2.isEmpty()) {
            Button button2 = dialog.findViewById(R.id.dialog_custom_2_bt2);
            button2.setText(btn_label2);
            button2.setOnClickListener(onClickListener2);
            VisualIdentity.ApplyButton(button2, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, false);
        }

        return dialog;
    }

    /**
     * Same two-button pattern on dialog_two_buttons_with_edittext, with no image and a window as
     * wide as the whole screen. Reading any input from the layout is left to the caller, through
     * the returned Dialog. buttonRightText must be non-null.
     */
    public static Dialog CustomAlertTwoButtonWithEditText(Context context, String dialogMessage, String buttonLeftText,
                                                          View.OnClickListener onClickListenerLeft, String buttonRightText, View.OnClickListener onClickListenerRight) {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_buttons_with_edittext);

        Window dialogWindow = dialog.getWindow();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView dialogMessageTextLeft = dialog.findViewById(R.id.dialog_custom_tv_1);
        dialogMessageTextLeft.setText(dialogMessage);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Button buttonLeft = dialog.findViewById(R.id.dialog_custom_2_bt1);
        buttonLeft.setText(buttonLeftText);
        buttonLeft.setOnClickListener(onClickListenerLeft);
        VisualIdentity.ApplyButton(buttonLeft, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, true);

        if (!buttonRightText.isEmpty()) {
            Button buttonRight = dialog.findViewById(R.id.dialog_custom_2_bt2);
            buttonRight.setText(buttonRightText);
            buttonRight.setOnClickListener(onClickListenerRight);
            VisualIdentity.ApplyButton(buttonRight, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, false);
        }

        return dialog;
    }

    /**
     * Unlike the builders above, both buttons always receive text, listener and colors, even when
     * a label is empty. The title typeface is loaded from the app's assets anew on every call.
     */
    public static Dialog customAlertTwoButtonWithTitle(Context context, String dialogTitle, String dialogMessage,
                  String buttonLeftText, View.OnClickListener onClickListenerLeft, String buttonRightText, View.OnClickListener onClickListenerRight) {

        Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_buttons_with_title);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/SondaSans-Bold.ttf");

        TextView tvTitle = dialog.findViewById(R.id.dialog_title);
        tvTitle.setText(dialogTitle);
        tvTitle.setTypeface(font);

        TextView tvDescription = dialog.findViewById(R.id.dialog_description);
        tvDescription.setText(dialogMessage);

        Button buttonLeft = dialog.findViewById(R.id.dialog_button_left);
        buttonLeft.setText(buttonLeftText);
        buttonLeft.setOnClickListener(onClickListenerLeft);
        VisualIdentity.ApplyButton(buttonLeft, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, true);

        Button buttonRight = dialog.findViewById(R.id.dialog_button_right);
        buttonRight.setText(buttonRightText);
        buttonRight.setOnClickListener(onClickListenerRight);
        VisualIdentity.ApplyButton(buttonRight, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, false);

        return dialog;
    }

    /**
     * Vertical two-button dialog with title, subtitle and message. The logo is always applied,
     * with no -1 check as in CustomAlert_2; the second button follows the same non-empty
     * btn_label2 rule.
     */
    public static Dialog CustomAlert_TwoButtonsVertical(Context context, int logo, String dialogTitle,  String dialogSubTitle,
                                                  String dialogMessage, String btn_label1, View.OnClickListener onClickListener1, String btn_label2, View.OnClickListener onClickListener2) {

        final Dialog dialog         =   new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_twobuttonsvertical);

        Window dialogWindow         =   dialog.getWindow();
        int width                   =   (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView image             =   dialog.findViewById(R.id.iv_dialog_custom);
        image.setImageResource(logo);

        TextView textTitle          =   dialog.findViewById(R.id.dialog_custom_tv_1);
        textTitle.setText(dialogTitle);

        TextView textSubTitle       =   dialog.findViewById(R.id.dialog_custom_tv_2);
        textSubTitle.setText(dialogSubTitle);


        TextView textMessage       =   dialog.findViewById(R.id.dialog_custom_tv_3);
        textMessage.setText(dialogMessage);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Button button1 = dialog.findViewById(R.id.dialog_custom_2_bt1);
        button1.setText(btn_label1);
        button1.setOnClickListener(onClickListener1);
        VisualIdentity.ApplyButton(button1, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true , true);

        if(!btn_label2.isEmpty()) {
            Button button2 = dialog.findViewById(R.id.dialog_custom_2_bt2);
            button2.setText(btn_label2);
            button2.setOnClickListener(onClickListener2);
            VisualIdentity.ApplyButton(button2, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, false);
        }


        return dialog;
    }

    /**
     * Decodes in two passes and returns the image as a circle on a transparent bitmap. The
     * sampling factor is the smaller integer ratio, halved: a 1000x800 image with a 100x100 target
     * gives min(10, 8) = 8, so inSampleSize is 4 and the decoder returns about 250x200. A factor
     * below 1 makes the decoder use full size. width and height must be non-zero.
     */
    public static Bitmap CreateThumbnailFromByteArray(byte[] img, int width, int height) {
        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        outOptions.inJustDecodeBounds = true;
        outOptions.inMutable = true;

        // query bitmap size
        BitmapFactory.decodeByteArray(img, 0, img.length, outOptions);
        int scale = Math.min(outOptions.outWidth / width, outOptions.outHeight / height);
        outOptions.inJustDecodeBounds = false;
        outOptions.inSampleSize = scale/2;

        // decode the bitmap subsampled towards the requested size
        Bitmap src = BitmapFactory.decodeByteArray(img, 0, img.length, outOptions);
        // empty bitmap the circle is drawn into
        Bitmap circleBM = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setShader(shader);

        Canvas c = new Canvas(circleBM);
        // Uses integer division for a radius of half the width; pixels outside the circle stay
        // transparent. In a 250x200 bitmap the radius is 125 while the height is 200, so the
        // bitmap edges cut off the circle's top and bottom.
        c.drawCircle(src.getWidth()/2, src.getHeight()/2, src.getWidth()/2, paint);

        return circleBM;
    }
}
