// Stand-in for Groupie's com.xwray.groupie.GroupAdapter (Groupie is not served by Maven Central): a
// RecyclerView adapter over a list of groups. Each change is diffed (DiffUtil, by the items' isSameAs,
// hasSameContentAs and getChangePayload) against the rows shown, and only the changed rows are rebound.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();
    private List<Item> shown = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int spanCount = 1;

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            try {
                return getItem(position).getSpanSize(spanCount, position);
            } catch (IndexOutOfBoundsException e) {
                return spanCount;
            }
        }
    };

    /** Shows newGroups in place of the current groups. */
    public void update(Collection<? extends Group> newGroups) {
        for (Group group : groups) group.unregisterGroupDataObserver(this);
        groups.clear();
        for (Group group : newGroups) group.registerGroupDataObserver(this);
        groups.addAll(newGroups);
        refresh();
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
        groups.add(group);
        refresh();
    }

    public void addAll(Collection<? extends Group> newGroups) {
        for (Group group : newGroups) group.registerGroupDataObserver(this);
        groups.addAll(newGroups);
        refresh();
    }

    public void remove(Group group) {
        group.unregisterGroupDataObserver(this);
        groups.remove(group);
        refresh();
    }

    public void clear() {
        for (Group group : groups) group.unregisterGroupDataObserver(this);
        groups.clear();
        refresh();
    }

    public int getGroupCount() {
        return groups.size();
    }

    public Group getGroup(int index) {
        return groups.get(index);
    }

    public Item getItem(int position) {
        return shown.get(position);
    }

    public Item getItem(VH holder) {
        return holder.getItem();
    }

    public int getAdapterPosition(Item item) {
        return shown.indexOf(item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    public int getItemCount() {
        // Counts the rows of the last refresh, while Groupie sums the groups' current counts, so a
        // group that changes without notifying shows there at once but not here.
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Item item = null;
        for (Item candidate : shown) {
            if (candidate.getViewType() == viewType) {
                item = candidate;
                break;
            }
        }
        if (item == null) throw new IllegalStateException("No item for view type " + viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        Item item = getItem(position);
        if (holder.getItem() != null) holder.getItem().unbind(holder);
        item.bind(holder, position, payloads, onItemClickListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(VH holder) {
        Item item = holder.getItem();
        if (item != null) item.unbind(holder);
    }

    @Override
    public void onChanged(Group group) {
        // Re-diffs all rows, while Groupie's adapter only marks the group's current rows changed,
        // with no inserts, removals or moves.
        refresh();
    }

    @Override
    public void onItemChanged(Group group, int position, Object payload) {
        int start = 0;
        for (Group each : groups) {
            if (each == group) {
                notifyItemChanged(start + position, payload);
                return;
            }
            start += each.getItemCount();
        }
    }

    private void refresh() {
        final List<Item> oldItems = shown;
        final List<Item> newItems = new ArrayList<>();
        for (Group group : groups) {
            for (int i = 0; i < group.getItemCount(); i++) newItems.add(group.getItem(i));
        }
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return newItems.get(newItemPosition).isSameAs(oldItems.get(oldItemPosition));
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return newItems.get(newItemPosition).hasSameContentAs(oldItems.get(oldItemPosition));
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return oldItems.get(oldItemPosition).getChangePayload(newItems.get(newItemPosition));
            }
        });
        shown = newItems;
        diff.dispatchUpdatesTo(this);
    }
}
