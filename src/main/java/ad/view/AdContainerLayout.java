package ad.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** The frame an ad view draws its content in; every child gets childLayoutParams, the view's size. */
public final class AdContainerLayout extends FrameLayout {
    @NonNull public FrameLayout.LayoutParams childLayoutParams;

    public AdContainerLayout(@NonNull Context context, @NonNull FrameLayout.LayoutParams childLayoutParams) {
        super(context);
        this.childLayoutParams = childLayoutParams;
    }
}
