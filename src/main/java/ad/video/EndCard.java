package ad.video;

import org.json.JSONObject;

/**
 * Same as HtmlCard, but showing it also raises the WebView above its siblings.
 */
public final class EndCard extends HtmlCard {
    public EndCard(JSONObject json) throws InstantiationException {
        super(json);
    }

    @Override
    public final boolean show() {
        if (super.show()) {
            // Ensures the end card draws over the video and other views in the same parent.
            this.webView.bringToFront();
            return true;
        } else {
            return false;
        }
    }
}
