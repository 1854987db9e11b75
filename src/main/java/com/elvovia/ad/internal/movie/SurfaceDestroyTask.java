/*
 * Runnable posted when the current texture is destroyed. The callback releases its player through
 * onSurfaceDestroyed first, then the surface and texture are released, so the player stops using
 * the surface before it goes away.
 */
package com.elvovia.ad.internal.movie;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceDestroyTask
implements Runnable {
    public final SurfaceHolder2.SurfaceCallback callback;
    public final Surface surface;
    public final SurfaceTexture texture;

    public SurfaceDestroyTask(SurfaceHolder2.SurfaceCallback surfaceCallback, Surface surface, SurfaceTexture surfaceTexture) {
        this.callback = surfaceCallback;
        this.surface = surface;
        this.texture = surfaceTexture;
    }

    @Override
    public void run() {
        this.callback.onSurfaceDestroyed();
        this.surface.release();
        this.texture.release();
    }
}
