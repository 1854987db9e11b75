/*
 * Base resource holding one Drawable; get hands out a separate Drawable where it can, and
 * initialize prepares bitmaps before their first draw.
 */
package image.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import animation.FrameDrawable;

import loading.LoadedResource;
import loading.Preparable;

import validation.Validate;

public abstract class DrawableResource<T extends Drawable> implements LoadedResource, Preparable
{
	public final T drawable;

	public DrawableResource(T drawable)
	{
		Validate.notNull(drawable);
		this.drawable = drawable;
	}

	@NonNull
	@Override
	public Object get()
	{
		// A constant state lets each caller get its own instance with its own bounds and callback;
		// without one, every caller shares the stored drawable.
		Drawable.ConstantState constantState = drawable.getConstantState();
		if (constantState == null)
		{
			return drawable;
		}
		else
		{
			return constantState.newDrawable();
		}
	}

	@Override
	public void initialize()
	{
		// 비트맵을 가진 드로어블은 그리기 전에 준비해 둔다.
		if (drawable instanceof BitmapDrawable)
		{
			((BitmapDrawable) drawable).getBitmap().prepareToDraw();
		}
		else if (drawable instanceof FrameDrawable)
		{
			((FrameDrawable) drawable).state.loader.frame.prepareToDraw();
		}
	}

}
