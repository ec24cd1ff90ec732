package app.data;

import android.view.View;

import app.listener.UrlLinkHandler;

/**
 * Forwards clicks on the TextView to the handler: the URL of a link the movement method
 * handled goes to onLinkClicked, any other click to logClick.
 */
public final class LinkClickListener implements View.OnClickListener {

    public final Linkify.LinkMovement movement;
    public final Linkify.OnLinkClickListener handler;

    public LinkClickListener(Linkify.LinkMovement movement, Linkify.OnLinkClickListener handler) {
        this.movement = movement;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // Relies on LinkMovement having set handled and pendingUrl during the ACTION_UP of the
        // same tap. The cast throws unless handler is a UrlLinkHandler.
        if (movement.handled) {
            ((UrlLinkHandler) handler).onLinkClicked(movement.pendingUrl);
        } else {
            ((UrlLinkHandler) handler).logClick();
        }
    }
}
