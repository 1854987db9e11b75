/*
 * Dispatches one ad event on whatever thread runs it; the kind code picks either the event poster
 * or an AdSession callback. The constants below are the only codes the session switch acts on, and
 * any other code does nothing.
 */
package app.task;

import androidx.annotation.NonNull;

import ad.init.AdSession;
import ad.settings.EventPoster;

/**
 * Runs one event of a shown ad: kind 0 goes to the SDK's event poster with its payload, the other
 * kinds to the ad's session, which tells the app's listener.
 */
public final class PostTask implements Runnable {
    public static final int SHOWN = 0;
    public static final int PAUSE = 1;
    public static final int RECOVER = 2;
    public static final int START = 3;
    public static final int RESUME = 4;
    public static final int VIEW_THROUGH = 5;
    public static final int STALL = 6;
    public static final int IMPRESSION = 7;
    public static final int CLICK = 8;

    public final int kind;
    @NonNull public final Object target;
    public final Object payload;

    public PostTask(int kind, @NonNull Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Session events carry no payload, so this form passes null.
     */
    public PostTask(int kind, @NonNull AdSession session) {
        this(kind, session, null);
    }

    @Override
    public void run() {
        // The target is cast to the event poster only for kind SHOWN. For every other kind it has
        // to be an AdSession, or the cast below throws ClassCastException.
        if (kind == SHOWN) {
            ((EventPoster) target).post(kind, payload);
            return;
        }
        AdSession session = (AdSession) target;
        switch (kind) {
            case PAUSE: session.adPaused(); break;
            case RECOVER: session.adRecovered(); break;
            case START: session.adStarted(); break;
            case RESUME: session.adResumed(); break;
            case VIEW_THROUGH: session.adViewThrough(); break;
            case STALL: session.adStalled(); break;
            case IMPRESSION: session.adImpression(); break;
            case CLICK: session.adClicked(); break;
            default: break;
        }
    }
}
