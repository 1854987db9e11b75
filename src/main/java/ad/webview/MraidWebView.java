/*
 * Runs MRAID-style ad content and keeps its JavaScript side informed of the view's state, size and
 * position. Calls to load, setVisibility and setState push the new state as a notifyState call.
 * Every onDraw calls notifyPositions, which sends the max and screen sizes and, when they differ
 * from the last values sent, the default and current positions in dp. All pushes go through
 * callJs, which does nothing while the base class has no content. Console output from the page is
 * forwarded to the ResultReceiver given at construction.
 */
package ad.webview;

import app.lifecycle.Log2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import fp.JsEvent;
import fp.MraidJsInterface;
import fp.ViewUtil;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class MraidWebView extends BaseWebView {

    public State state;
    public Position defaultPosition;
    public Position expandedPosition;
    public ResultReceiver receiver;

    public MraidWebView(Context context, LinkedBlockingQueue<JsEvent> jsEventQueue, ResultReceiver receiver) {
        super(context, jsEventQueue, JsEvent.EventType.MRAID);
        // Starting in LOADING makes notifyPositions send nothing before the first state change.
        state = State.LOADING;

        this.receiver = receiver;
        setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Each console line goes to the receiver with result code 0, its level under
                // console_message_level and its text under LOGGING.
                Bundle data = new Bundle();
                data.putString("console_message_level", consoleMessage.messageLevel().toString());
                data.putString("LOGGING", consoleMessage.message());
                MraidWebView.this.receiver.send(0, data);

                Log2.debug(consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Reads back the applied visibility: any non-visible value maps to HIDDEN, and visible
        // always resets to DEFAULT, even from EXPANDED or RESIZED.
        setState(getVisibility() == VISIBLE ? State.DEFAULT : State.HIDDEN);
    }

    @Override
    public void setJavascriptInterface(BlockingQueue<JsEvent> jsEventQueue) {
        MraidJsInterface jsInterface = new MraidJsInterface(jsEventQueue);
        addJavascriptInterface(jsInterface, "nendSDK");
    }

    @Override
    public final void configureSettings() {
        super.configureSettings();
        // Lets media in the page start playing without a user tap.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public final void load(String html) {
        // Set before loading so position updates stop until the state changes again.
        setState(State.LOADING);
        super.load(html);
    }

    @Override
    public final boolean overScrollBy(
            int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Returning false without calling super turns off overscroll handling for every drag.
        return false;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Runs after each draw so the page sees layout changes; the caches in notifyPositions keep
        // unchanged positions from being sent again.
        notifyPositions(getContext());
    }

    public void setState(State state) {
        this.state = state;
        // Locale.ROOT keeps the name ASCII; under a Turkish locale HIDDEN would lower-case with a
        // dotless i. EXPANDED becomes notifyState('expanded').
        String stateString = state.toString().toLowerCase(Locale.ROOT);
        String notifyState = new StringBuilder()
                .append("notifyState('").append(stateString).append("')").toString();
        callJs(notifyState);
    }

    public State getState() {
        return this.state;
    }

    public enum State {
        HIDDEN,
        LOADING,
        DEFAULT,
        EXPANDED,
        RESIZED
    }

    public final void notifyPositions(Context context) {
        if (state == State.LOADING) {
            return;
        }

        // Max and screen sizes are sent only for an Activity context, and on every call rather
        // than only on change.
        if (context instanceof Activity) {
            Point size = ViewUtil.getMaxSize((Activity) context);
            String notifyMaxSize = new StringBuilder()
                    .append("notifyMaxSize(")
                    .append(ViewUtil.pxToDp(size.x, context))
                    .append(",")
                    .append(ViewUtil.pxToDp(size.y, context))
                    .append(")").toString();
            callJs(notifyMaxSize);

            Point screenSize = ViewUtil.getScreenSize((Activity) context);
            String notifyScreenSize = new StringBuilder()
                    .append("notifyScreenSize(")
                    .append(ViewUtil.pxToDp(screenSize.x, context))
                    .append(",")
                    .append(ViewUtil.pxToDp(screenSize.y, context))
                    .append(")")
                    .toString();
            callJs(notifyScreenSize);
        }

        // The cached position starts out null, so isSameAs returns false and the first call
        // outside LOADING always sends it.
        Position defaultPosition = new Position(getContext(), getX(), getY(), getWidth(), getHeight());
        if (!defaultPosition.isSameAs(this.defaultPosition) && state != State.LOADING) {
            this.defaultPosition = defaultPosition;
            String notifyDefaultPosition = new StringBuilder()
                    .append("notifyDefaultPosition(")
                    .append(this.defaultPosition.x)
                    .append(",")
                    .append(this.defaultPosition.y)
                    .append(",")
                    .append(this.defaultPosition.width)
                    .append(",")
                    .append(this.defaultPosition.height)
                    .append(")")
                    .toString();
            callJs(notifyDefaultPosition);
        }

        // Built from the same values as the default position, so both caches update on the same
        // calls. A changed current position also sends notifySizeChangeEvent with its width and
        // height.
        Position currentPosition = new Position(getContext(), getX(), getY(), getWidth(), getHeight());
        if (!currentPosition.isSameAs(expandedPosition) && state != State.LOADING) {
            expandedPosition = currentPosition;
            String notifyExpandedPosition = new StringBuilder()
                    .append("notifyCurrentPosition(")
                    .append(expandedPosition.x)
                    .append(",")
                    .append(expandedPosition.y)
                    .append(",")
                    .append(expandedPosition.width)
                    .append(",")
                    .append(expandedPosition.height)
                    .append(")")
                    .toString();
            callJs(notifyExpandedPosition);
            String notifySizeChange = new StringBuilder()
                    .append("notifySizeChangeEvent(")
                    .append(expandedPosition.width)
                    .append(",")
                    .append(expandedPosition.height)
                    .append(")")
                    .toString();
            callJs(notifySizeChange);
        }
    }

    public static final class Position {
        public int x;
        public int y;
        public int width;
        public int height;

        /**
         * Floats are truncated to whole pixels before conversion to dp, so sub-pixel moves that
         * leave the truncated value unchanged do not count as a change.
         */
        public Position(Context context, float x, float y, float width, float height) {
            this.x = ViewUtil.pxToDp((int) x, context);
            this.y = ViewUtil.pxToDp((int) y, context);
            this.width = ViewUtil.pxToDp((int) width, context);
            this.height = ViewUtil.pxToDp((int) height, context);
        }

        public final boolean isSameAs(Position other) {
            // A null counts as different, which forces the first notification.
            return other != null
                    && x == other.x && y == other.y && width == other.width && height == other.height;
        }
    }

    public final void callJs(final String js) {
        // Nothing is sent while the base class has no content.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Log2.debug("Invoke: " + js);
        // Every call is prefixed with a fixed object name, and the script's result is discarded.
        evaluateJavascript("nendsdkmraid." + js, null);
    }
}
