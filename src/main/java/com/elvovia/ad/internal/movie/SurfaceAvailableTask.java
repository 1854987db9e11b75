/*
 * Runnable with the same effect as SurfaceAttachTask, posted from onSurfaceTextureAvailable when a
 * surface request was waiting for the texture.
 */
package com.elvovia.ad.internal.movie;

import android.view.Surface;

public final class SurfaceAvailableTask
implements Runnable {
    public final SurfaceHolder2.SurfaceCallback callback;
    public final Surface surface;

    public SurfaceAvailableTask(SurfaceHolder2.SurfaceCallback surfaceCallback, Surface surface) {
        this.callback = surfaceCallback;
        this.surface = surface;
    }

    @Override
    public void run() {
        this.callback.onSurfaceAvailable(this.surface);
    }
}
