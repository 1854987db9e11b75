/*
 * Data binding for a my-page menu tile. setItem and invalidateAll set dirty bits and request a
 * rebind. executeBindings clears the bits and copies the MenuUiModel's image and text resources
 * into the icon and title views.
 */
package mypage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.mypage.top.MenuUiModel;
import jp.melnetor.R;

/**
 * Binding of list_item_mypage_top_menu: a my-page top grid entry, its icon (slot 1) and its title
 * (slot 2) from the item's {@link MenuUiModel}.
 */
public class ItemImageBindingImpl extends ItemImageBinding {
    private long mDirtyFlags = -1;

    public ItemImageBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
        // mapBindings collects up to 3 views from the tree, and the super call takes slots 1 and 2
        // as icon and title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);
        // Layout tags are cleared before the root is tagged with this binding, so the framework
        // can find the binding from its view.
        root.setTag(null);
        imageView.setTag(null);
        titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setItem(MenuUiModel item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: any nonzero value counts as pending, and executeBindings
            // treats every bit alike.
            mDirtyFlags = 2;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        MenuUiModel item = mItem;
        // With no item set, the views keep what they showed before.
        if (item == null) return;
        imageView.setImageResource(item.getImageRes());
        titleText.setText(item.getTextRes());
    }
}
