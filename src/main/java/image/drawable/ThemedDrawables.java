/*
 * Loads a drawable through the themed path first. It falls back to plain resource loading when
 * that path is unavailable or cannot find the resource.
 */
package image.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import content.ContextDrawables;
import loaders.ThemedResources;
import resources.ResourceDrawables;
import themes.ThemedContext;

/**
 * 테마를 적용해 드로어블을 로딩하고, 실패하면 다른 방법으로 로딩.
 */
public final class ThemedDrawables
{

    /**
     * Cleared the first time the themed path raises NoClassDefFoundError; volatile, so every
     * thread then goes straight to the resource loader.
     */
    public static volatile boolean vectorsEnabled = true;

    public static Drawable loadDrawable(Context context
            , final Context resourceContext
            , final int resId
            , final Resources.Theme theme)
    {
        try
        {
            if (vectorsEnabled)
            {
                final Context toUse = theme != null
                        ? new ThemedContext(resourceContext, theme)
                        : resourceContext;
                return ThemedResources.getDrawable(toUse, resId);
            }
        }
        catch (final NoClassDefFoundError e)
        {
            vectorsEnabled = false;
        }
        catch (final IllegalStateException e)
        {
            // 같은 패키지의 컨텍스트라면 예외를 그대로 전달한다.
            if (context.getPackageName().equals(resourceContext.getPackageName()))
            {
                throw e;
            }
            else
            {
                // A resource context from another package is loaded through the context loader,
                // which is not passed the theme.
                return ContextDrawables.Loader.getDrawable(resourceContext, resId);
            }

        }
        catch (final Resources.NotFoundException e)
        {
        }
        // Reached when the themed path is disabled, missing or lacks the resource; with no theme
        // given, the resource context's own theme is used.
        final Resources.Theme toUse = theme != null ? theme : resourceContext.getTheme();
        return ResourceDrawables.Loader.getDrawable(resourceContext.getResources(), resId, toUse);
    }

}
