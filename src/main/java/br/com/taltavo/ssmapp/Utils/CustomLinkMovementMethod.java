/*
 * Turns a tap on a URLSpan into a WebViewActivity launch, with the link under the extra "url".
 * getInstance keeps one shared object and swaps in the newest Context on every call, so the last
 * caller's context is the one that starts the activity.
 */
package br.com.taltavo.ssmapp.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens a tapped link inside the app, in WebViewActivity, instead of a browser.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod instance;
    private Context context;

    public static MovementMethod getInstance(Context context) {
        if (instance == null)
            instance = new CustomLinkMovementMethod();
        instance.context = context;
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only a finger lift is checked; every other action falls through to LinkMovementMethod.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = widget.getLayout();
            // Converts the touch to layout coordinates. For example, a tap at x=120 with 16 px
            // left padding and no scroll gives x=104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length != 0) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // If several spans cover the offset, only the first one found is opened.
                intent.putExtra("url", links[0].getURL());
                context.startActivity(intent);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
