/*
 * Handles a failed Volley image load for one cache key. The waiting batch request is taken out of
 * the loader's in-flight map, marked with the error and queued among the batched responses for
 * delayed delivery.
 */
package image;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public final class BitmapErrorListener implements Response.ErrorListener {

	public final String cacheKey;
	public final ImageLoader imageLoader;

	public BitmapErrorListener(String cacheKey, ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// If nothing is in flight for the key, the error is dropped and no delivery is scheduled.
		// Unlike the success path, nothing is written to mCache.
		ImageLoader.BatchedImageRequest request = imageLoader.mInFlightRequests.remove(cacheKey);
		if (request != null) {
			request.setError(error);
			imageLoader.mBatchedResponses.put(cacheKey, request);
			// Schedule delivery of the batched responses once
			if (imageLoader.mRunnable == null) {
				com.mopub.volley.toolbox.a_2 runnable = new com.mopub.volley.toolbox.a_2(imageLoader);
				imageLoader.mRunnable = runnable;
				imageLoader.mHandler.postDelayed(runnable, imageLoader.mBatchResponseDelayMs);
			}
		}
	}
}
