/*
 * Turns http, https and ftp URLs in a TextView's text into clickable spans and reports taps on
 * them. linkify wraps each match of URL_PATTERN in a ClickableUrlSpan, puts the spanned text back
 * and installs a LinkMovement, adding a LinkClickListener when a listener is given. On finger-up,
 * LinkMovement finds the span under the touch, opens it and records handled and pendingUrl, which
 * the click listener reads to tell a link tap from a plain click.
 */
package app.data;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Linkify {
    /**
     * Group 1 is the whole URL and group 2 the scheme; a URL ends at the first character outside
     * the bracketed set, such as a space.
     */
    public static final Pattern URL_PATTERN = Pattern
            .compile("((https?|ftp)(:\\/\\/[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+))");

    /**
     * Finds urls in text and converts them into linked text with the given OnLinkClickListener.
     * The default pattern used to find URLs is {@link #URL_PATTERN}.
     */
    public static void linkify(TextView view, final OnLinkClickListener listener) {
        String text = view.getText().toString();

        // Empty text leaves the view untouched, with no movement method or click listener.
        if (!TextUtils.isEmpty(text)) {
            Spannable s = new SpannableString(text);

            final Pattern p = TextUtils.isEmpty(null) ? URL_PATTERN : Pattern.compile(null);

            Matcher m = p.matcher(text);
            while (m.find()) {
                ClickableSpan span = new ClickableUrlSpan(m.group(1), p);
                s.setSpan(span, m.start(1),
                        m.end(1),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            view.setText(s, TextView.BufferType.SPANNABLE);
            final LinkMovement linkMovement = new LinkMovement();
            view.setMovementMethod(linkMovement);
            // With a null listener links still open through LinkMovement, but no click is
            // reported.
            if (listener != null) {
                view.setOnClickListener(new LinkClickListener(linkMovement, listener));
            }
        }
    }

    public interface OnLinkClickListener {
        void onLinkClicked(String url);
    }

    public static class LinkMovement extends LinkMovementMethod {

        public boolean handled;
        public String pendingUrl;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Both fields are reset on every finger-up so a miss does not reuse the previous
                // link.
                handled = false;
                pendingUrl = null;
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Touch coordinates move into layout space: a tap at x 50 with 10 of left padding
                // and no scroll becomes x 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    // linkify adds only ClickableUrlSpan spans to this text, which is what this
                    // cast relies on.
                    ClickableUrlSpan clickableUrlSpan = (ClickableUrlSpan) link[0];
                    handled = clickableUrlSpan.openIfMatches(widget);
                    pendingUrl = clickableUrlSpan.getURL();
                    return handled;
                }
            }
            // Other actions and taps off a link go to the base class but are reported as not
            // consumed.
            super.onTouchEvent(widget, buffer, event);
            return false;
        }
    }

    public static class ClickableUrlSpan extends URLSpan {

        public Pattern urlPattern;

        public ClickableUrlSpan(String url, Pattern urlPattern) {
            super(url);
            this.urlPattern = urlPattern;
        }

        /*
            Opens the link if it matches the pattern passed to the view.
            Returns true if it matches
         */
        public boolean openIfMatches(View view) {
            Matcher m = urlPattern.matcher(getURL());

            // matches needs the whole URL to fit the pattern; super.onClick then opens it through
            // URLSpan.
            if(m.matches()) {
                super.onClick(view);
                return true;
            }
            return false;
        }
    }
}
