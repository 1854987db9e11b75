/*
 * Wraps an already-decoded Drawable in a GenericDrawableResource, with no pixel decoding; width,
 * height and options are ignored.
 */
package image.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import decoding.DecodeOptions;
import decoding.SourceDecoder;

import loading.LoadedResource;

/**
 * Drawable에 대한 디코더.
 */
public final class DrawableDecoder implements SourceDecoder
{

	@Override
	public boolean handles(@NonNull Object obj, @NonNull DecodeOptions options)
	{
		// Accepts every source, so decode throws ClassCastException for any object that is not a
		// Drawable.
		return true;
	}

	@Override
	public LoadedResource decode(@NonNull Object obj, int width, int height, @NonNull DecodeOptions options)
	{
		Drawable drawable = (Drawable) obj;
		return drawable != null ? new GenericDrawableResource(drawable) : null;
	}

}
