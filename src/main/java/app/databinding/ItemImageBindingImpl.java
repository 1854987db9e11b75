/*
 * Shows a ComicImageUiModel as an image and a title. setItem, also reached through setVariable
 * with id 23, stores the model, sets bit 0 of mDirtyFlags and asks for a rebind, and invalidateAll
 * sets bit 1. executeBindings then reads and clears the flags under the object lock, pulls the
 * image URL and title from the model, and passes them to ImageBindingAdapter.loadImage and
 * BindingAdapters.setTextIfChanged.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.BindingAdapters;
import app.binding.ImageBindingAdapter;
import app.comic.ui.ComicImageUiModel;

import jp.melnetor.R;

public final class ItemImageBindingImpl extends ItemImageBinding {

    public ItemImageBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
        // There are no id-only views, so mapBindings gets a null id map and fills three slots: the
        // ConstraintLayout at 0, the image at 1 and the title at 2.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemImageBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.image.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown ids return false; a value for id 23 that is not a ComicImageUiModel throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setItem((ComicImageUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable ComicImageUiModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock keeps a bit set by a concurrent setItem for
            // the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ComicImageUiModel item = this.item;
        java.lang.String itemImageUrl = null;
        java.lang.String itemTitle = null;

        // A null item skips both getters, so loadImage and setTextIfChanged below still run but
        // receive a null URL and a null title.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
                itemImageUrl = item.getImageUrl();
                itemTitle = item.getTitle();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.loadImage(this.image, itemImageUrl, 2, 2, true, 104, 153);
            BindingAdapters.setTextIfChanged(this.title, itemTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
