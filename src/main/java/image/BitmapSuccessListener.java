/*
 * Handles a decoded bitmap from a Volley image request. The bitmap is stored in the loader's cache
 * under the key, and then the in-flight batch request for that key receives it and moves to the
 * batched responses awaiting delivery.
 */
package image;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

public final class BitmapSuccessListener implements Response.Listener<Bitmap> {

	public final String cacheKey;
	public final ImageLoader imageLoader;

	public BitmapSuccessListener(String cacheKey, ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onResponse(Bitmap response) {
		// The cache is written before the in-flight lookup, so the bitmap is cached even when no
		// request is still waiting for it.
		imageLoader.mCache.putBitmap(cacheKey, response);
		ImageLoader.BatchedImageRequest request = imageLoader.mInFlightRequests.remove(cacheKey);
		if (request != null) {
			request.mResponseBitmap = response;
			imageLoader.mBatchedResponses.put(cacheKey, request);
			// Schedule delivery of the batched responses once
			if (imageLoader.mRunnable == null) {
				com.mopub.volley.toolbox.a_2 runnable = new com.mopub.volley.toolbox.a_2(imageLoader);
				imageLoader.mRunnable = runnable;
				// While a run is pending, further responses are only added to mBatchedResponses,
				// and no second run is posted.
				imageLoader.mHandler.postDelayed(runnable, imageLoader.mBatchResponseDelayMs);
			}
		}
	}
}
