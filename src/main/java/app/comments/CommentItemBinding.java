/*
 * Fills one comment row from a CommentUiModel. The constructor takes six views from the binding
 * array by index, setItem and invalidateAll() set dirty bits and request a rebind, and
 * executeBindings() later copies the model's title, body, formatted like count, like state and
 * nickname label into the text views. Dirty bits are read and cleared under the binding's lock, so
 * a bit set during a pass waits for the next one.
 */
package app.comments;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;
import app.comic.listeners.CommentUiModel;
import app.reward.CountFormatter;

import jp.melnetor.R;

/**
 * Binds one comment row from a CommentUiModel. Bit 0 marks a new item and bit 1 a full rebind. onFieldChange()
 * always returns false, so only setItem and invalidateAll() make it dirty.
 */
public final class CommentItemBinding extends CommentBaseBinding {

    /**
     * Slot 5 of the binding array holds the report_text view, which the constructor passes up as
     * ratingText.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, every bit set, so hasPendingBindings() reports true until the first pass.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final TextView authorText;

    static {
        sViewsWithIds.put(R.id.report_text, 5);
    }

    public CommentItemBinding(@NonNull View root, androidx.databinding.DataBindingComponent component) {
        this(root, component, mapBindings(component, root));
    }

    private CommentItemBinding(View root, androidx.databinding.DataBindingComponent component, Object[] bindings) {
        super(
                component, root,
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[5]);
        // Clears the tags the layout used to locate these views in mapBindings.
        titleText.setTag(null);
        bodyText.setTag(null);
        dateText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.authorText = (TextView) bindings[4];
        this.authorText.setTag(null);
        // Lets a later bind or lookup on the root view find this binding instead of creating
        // another.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    private static Object[] mapBindings(
            androidx.databinding.DataBindingComponent component, View root) {
        return ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String uiModelTitleName = null;
        String uiModelBodyName = null;
        String nickname = null;
        String commentCount = null, authorLabel = null;
        boolean isLiked = false;

        CommentUiModel uiModel = this.uiModel;
        int uiModelLikeCount = 0;

        // Bits 0 and 1 share one mask: for example setItem after the first pass leaves flags at 1,
        // and 1 & 3 is nonzero, so every view is refreshed, not just a changed field. A null model
        // leaves null text, like count 0 and an unselected like view.
        if ((dirtyFlags & 3L) != 0) {

            if (uiModel != null) {
                uiModelTitleName = uiModel.title;
                uiModelBodyName = uiModel.body;
                nickname = uiModel.nickname;
                isLiked = uiModel.isLiked;
                uiModelLikeCount = uiModel.likeCount;
            }

            commentCount = CountFormatter.INSTANCE.formatCount(uiModelLikeCount);

            authorLabel = String.format(authorText.getResources().getString(R.string.by_nickname), nickname);
        }
        if ((dirtyFlags & 3L) != 0) {
            BindingAdapters.setTextIfChanged(titleText, uiModelTitleName);
            BindingAdapters.setTextIfChanged(bodyText, uiModelBodyName);
            BindingAdapters.setTextIfChanged(dateText, commentCount);
            // The like count shown here takes its selected state from isLiked.
            dateText.setSelected(isLiked);
            BindingAdapters.setTextIfChanged(authorText, authorLabel);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but bit 1 alone already passes the mask 3 used by
            // executeBindings().
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setItem(CommentUiModel Item) {
        this.uiModel = Item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

}
