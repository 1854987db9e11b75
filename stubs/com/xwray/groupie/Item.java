// Stand-in for Groupie's com.xwray.groupie.Item (Groupie is not served by Maven Central): one list row,
// with its layout, how it binds its view holder, and how the adapter tells it apart from other rows.
package com.xwray.groupie;

import android.view.View;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private final long id;
    private GroupDataObserver parentDataObserver;

    /** An item with an id of its own, below every id that callers give. */
    public Item() {
        this(ID_COUNTER.decrementAndGet());
    }

    public Item(long id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /** Binds through the holder so that clicks on a clickable item reach the listener. */
    public void bind(VH viewHolder, int position, List<Object> payloads, OnItemClickListener onItemClickListener) {
        viewHolder.bind(this, onItemClickListener);
        bind(viewHolder, position, payloads);
    }

    public void bind(VH viewHolder, int position, List<Object> payloads) {
        bind(viewHolder, position);
    }

    public abstract void bind(VH viewHolder, int position);

    public void unbind(VH viewHolder) {
        viewHolder.unbind();
    }

    public abstract int getLayout();

    public int getViewType() {
        return getLayout();
    }

    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public boolean isClickable() {
        return true;
    }

    public long getId() {
        return id;
    }

    /** The same row (it may have other content): the same view type and id. */
    public boolean isSameAs(Item<?> other) {
        return getViewType() == other.getViewType() && getId() == other.getId();
    }

    /** The same content, so the row needs no rebind. */
    public boolean hasSameContentAs(Item<?> other) {
        return equals(other);
    }

    /** What changed from this item to newItem, handed to bind as a payload; null rebinds all. */
    public Object getChangePayload(Item<?> newItem) {
        return null;
    }

    public void notifyChanged() {
        notifyChanged(null);
    }

    public void notifyChanged(Object payload) {
        if (parentDataObserver != null) parentDataObserver.onItemChanged(this, 0, payload);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Wanted item at position " + position + " but an Item is a Group of size 1");
        return this;
    }

    @Override
    public int getPosition(Item item) {
        return this == item ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
        parentDataObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
        if (parentDataObserver == groupDataObserver) parentDataObserver = null;
    }
}
