/*
 * Declares the views of the announcement list item layout and the AnnounceUiModel they show. The
 * generated implementation supplies setItem and the binding logic.
 */
package ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mypage.announce.AnnounceUiModel;

public abstract class ItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    /**
     * Written by the implementation's setItem before it schedules a rebind, and read back by
     * getItem.
     */
    protected AnnounceUiModel item;

    public static final int layoutVersion = 0;

    public ItemTitleBinding(View root, View divider, TextView titleView, TextView subtitleView, Object bindingComponent) {
        // 0 registers no observable fields, so only setItem or invalidation triggers a rebind.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.divider = divider;
        this.subtitleView = subtitleView;
    }

    public abstract void setItem(AnnounceUiModel item);

    public AnnounceUiModel getItem() {
        return item;
    }

    @NonNull
    public static ItemTitleBinding bind(@NonNull View view) {
        return bind(null, view, jp.melnetor.R.layout.list_item_announce);
    }
}
