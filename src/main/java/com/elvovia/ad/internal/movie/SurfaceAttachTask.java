/*
 * Runnable that hands a surface to the callback; dispatchSurface posts it on the holder's handler,
 * so onSurfaceAvailable runs on that handler's thread rather than the caller's.
 */
package com.elvovia.ad.internal.movie;

import android.view.Surface;

public final class SurfaceAttachTask
implements Runnable {
    public final SurfaceHolder2.SurfaceCallback callback;
    public final Surface surface;

    public SurfaceAttachTask(SurfaceHolder2.SurfaceCallback surfaceCallback, Surface surface) {
        this.callback = surfaceCallback;
        this.surface = surface;
    }

    @Override
    public void run() {
        this.callback.onSurfaceAvailable(this.surface);
    }
}
