/*
 * Bridges a TextureView's SurfaceTexture lifecycle to one SurfaceCallback, creating a Surface from
 * the texture and delivering it on the registered handler. A request through dispatchSurface gets
 * the current surface at once, or is marked pending until onSurfaceTextureAvailable supplies one.
 * When the texture is destroyed, the callback is told before the surface and texture are released.
 * Shared fields are read and written under lock, and callback work is posted after the lock is
 * dropped.
 */
package com.elvovia.ad.internal.movie;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import ad.container.ErrorLogger;
import logging.AdLogger;

public final class SurfaceHolder2
implements TextureView.SurfaceTextureListener {
    @NonNull
    public final AdLogger logger;
    /**
     * Guards surfaceTexture, surface, surfacePending, callback and handler; in this class
     * callbacks are posted only after it is released.
     */
    public final Object lock;
    public SurfaceTexture surfaceTexture;
    public Surface surface = null;
    /**
     * True when a surface was requested before any texture existed; onSurfaceTextureAvailable
     * reads and clears it.
     */
    public boolean surfacePending;
    public SurfaceCallback callback;
    public Handler handler;

    public SurfaceHolder2(@NonNull TextureView textureView, @NonNull AdLogger adLogger) {
        super();
        System.identityHashCode(this);
        this.lock = new Object();
        this.surfacePending = false;
        this.logger = adLogger;
        textureView.setSurfaceTextureListener(this);
    }

    public void dispatchSurface() {
        SurfaceCallback surfaceCallback;
        Surface surface;
        Handler handler;
        Object object2;
        object2 = this.lock;
        synchronized (object2) {
            surface = this.surface;
            // An existing surface is reused; otherwise one is created from the texture. If
            // callback or handler is missing, the surface is still created but not delivered.
            if (surface != null) {
                this.surfacePending = false;
            } else if (this.surfaceTexture == null) {
                // no texture yet; deliver the surface once it becomes available
                this.surfacePending = true;
                return;
            } else {
                this.surfacePending = false;
                this.surface = surface = new Surface(this.surfaceTexture);
            }
            surfaceCallback = this.callback;
            handler = this.handler;
        }
        if (surfaceCallback != null && handler != null) {
            handler.post(new SurfaceAttachTask(surfaceCallback, surface));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            this.logger.getClass();
            Surface surface;
            boolean pending;
            SurfaceCallback surfaceCallback;
            Handler handler;
            synchronized (this.lock) {
                this.surfaceTexture = surfaceTexture;
                // The new surface replaces any earlier reference. It is delivered only if a
                // request was pending, so a texture that appears first is held until
                // dispatchSurface asks.
                this.surface = surface = new Surface(surfaceTexture);
                pending = this.surfacePending;
                this.surfacePending = false;
                surfaceCallback = this.callback;
                handler = this.handler;
            }
            if (surfaceCallback != null && handler != null && pending) {
                handler.post(new SurfaceAvailableTask(surfaceCallback, surface));
            }
        } catch (Throwable throwable) {
            this.logger.getClass();
            // Throwables are logged rather than thrown back into the TextureView.
            ErrorLogger.log(throwable);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        SurfaceCallback surfaceCallback;
        Surface surface;
        Handler handler;
        try {
            this.logger.getClass();
            Object object = this.lock;
            synchronized (object) {
                // Destruction of a texture other than the current one is ignored, and true lets
                // the view release it.
                if (this.surfaceTexture != surfaceTexture) {
                    return true;
                }
                this.surfaceTexture = null;
                surface = this.surface;
                if (surface == null) {
                    return true;
                }
                this.surface = null;
                surfaceCallback = this.callback;
                handler = this.handler;
            }
            if (surfaceCallback != null && handler != null) {
                // the posted task releases the texture itself
                handler.post(new SurfaceDestroyTask(surfaceCallback, surface, surfaceTexture));
                // False tells the TextureView not to release the texture.
                return false;
            }
            // With no callback or handler, the surface is released here and true lets the view
            // release the texture.
            surface.release();
            return true;
        } catch (Throwable throwable) {
            this.logger.getClass();
            ErrorLogger.log(throwable);
            return true;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Size changes are not handled.
        this.logger.getClass();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public interface SurfaceCallback {
        public void onSurfaceDestroyed();

        public void onSurfaceAvailable(@NonNull Surface surface);
    }
}
