/*
 * Binds a grid cell that shows a comic's cover and title from a ComicImageUiModel. setUiModel sets
 * bit 0x1 and requests a rebind, and invalidateAll replaces the flags with 0x2. executeBindings
 * clears the flags and, if either bit was set, loads the image and sets the title. No LiveData is
 * observed, so the cell changes only through these two calls.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;
import app.binding.ImageBindingAdapter;
import app.comic.ui.ComicImageUiModel;

import jp.melnetor.R;

/**
 * Binding of list_item_comic_image: a comic's cover and title in a grid cell. Dirty bits: 0x1 the
 * ui model, 0x2 everything.
 */
public final class ListItemComicImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @Nullable
    public ComicImageUiModel uiModel;

    private long mDirtyFlags = -1L;

    private ListItemComicImageBinding(View root, Object[] bindings) {
        super(null, root, 0);
        // mapBindings fills slot 0 with the root, slot 1 with the image and slot 2 with the title,
        // which is why 3 slots are requested.
        this.image = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        root.setTag(null);
        image.setTag(null);
        title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /** The comic common module's mapper makes it from an inflated layout. */
    public ListItemComicImageBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(root, mapBindings(bindingComponent, root, 3, null, null));
    }

    @NonNull
    public static ListItemComicImageBinding bind(@NonNull View view) {
        // Does the same as the public constructor, with no binding component.
        return new ListItemComicImageBinding(view, mapBindings(null, view, 3, null, null));
    }

    public void setUiModel(@Nullable ComicImageUiModel uiModel) {
        this.uiModel = uiModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no pending bit nothing is reloaded. For example, a second executeBindings right
        // after the first one returns here.
        if ((dirtyFlags & 0x3L) == 0) return;
        ComicImageUiModel model = this.uiModel;
        // A null model passes a null URL and a null title, so the cell is cleared rather than left
        // showing an old comic.
        ImageBindingAdapter.loadImage(image, model != null ? model.getImageUrl() : null, 2, 2, true, 104, 153);
        BindingAdapters.setTextIfChanged(title, model != null ? model.getTitle() : null);
    }
}
