/*
 * Resource for any Drawable, sized from its intrinsic dimensions.
 */
package image.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class GenericDrawableResource extends DrawableResource<Drawable>
{

	public GenericDrawableResource(Drawable drawable)
	{
		super(drawable);
	}

	@NonNull
	@Override
	public Class<Drawable> getResourceClass()
	{
		return (Class<Drawable>) drawable.getClass();
	}

	@Override
	public int getByteSize()
	{
		// Assumes 4 bytes per pixel; intrinsic sizes are -1 when absent, so -1 by 100 gives -400
		// and the floor returns 1.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		// At least one byte.
		return Math.max(1, height * width * 4);
	}

	@Override
	public void release()
	{
		// Do nothing.
	}

}
