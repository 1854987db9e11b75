/*
 * Finishes a swipe dismissal after the height-collapse animation ends: it resets the owner's
 * overlay view to full opacity, zero translation and its original height, then posts the host's
 * onSwipeDismissed call to the owner's main-thread handler.
 */
package ad.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DismissEndListener extends AnimatorListenerAdapter
{
    public final SwipeDismissTouchListener owner;
    public final android.view.ViewGroup.LayoutParams layoutParams;
    public final int originalHeight;

    public DismissEndListener(SwipeDismissTouchListener owner, android.view.ViewGroup.LayoutParams lp, int originalHeight)
    {
        super();
        this.owner = owner;
        this.layoutParams = lp;
        this.originalHeight = originalHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        try
        {
            //clean up
            owner.view.setAlpha(1.0f);
            owner.view.setTranslationX(0);
            owner.view.setTranslationY(0);
            // Undoes the collapse toward a height of 1; the cast below needs the callback to be a
            // HostListener.
            layoutParams.height = originalHeight;
            owner.view.setLayoutParams(layoutParams);
            owner.handler.post(new SafeTask()
            {
                @Override
                public final void execute()
                {
                    ((HostListener) owner.callback).host.onSwipeDismissed();
                }
            });
        }
        catch (Throwable t)
        {
            ErrorLogger.log(t);
        }
    }
}
