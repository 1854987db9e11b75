/*
 * Runnable posted by onCompletion after it takes the surface from the holder: the callback
 * releases its player first, then the surface is released; the texture is not touched.
 */
package com.elvovia.ad.internal.movie;

import android.view.Surface;

public final class SurfaceReleaseTask
implements Runnable {
    public final SurfaceHolder2.SurfaceCallback callback;
    public final Surface surface;

    public SurfaceReleaseTask(SurfaceHolder2.SurfaceCallback surfaceCallback, Surface surface) {
        this.callback = surfaceCallback;
        this.surface = surface;
    }

    @Override
    public void run() {
        this.callback.onSurfaceDestroyed();
        this.surface.release();
    }
}
