/*
 * Handles the reply to sending a video event: it writes a non-null result, logs an exception at
 * level 6, and otherwise does nothing.
 */
package app.video;

import app.lifecycle.Log2;

import request.ApiRequest;

public final class VideoEventSendCallback implements ApiRequest.Callback {

    @Override
    public final void onResult(Object obj, Exception exc) {
        String str = (String) obj;
        if (str != null) {
            Log2.write(str);
        } else if (exc != null) {
            Log2.log(6, "Failed to send video event. ", exc);
        }
    }
}
