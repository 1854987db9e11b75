// Stand-in for Groupie's com.xwray.groupie.Section (Groupie is not served by Maven Central): a group of
// groups, with an optional header and footer, whose content can be added to or replaced.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section implements Group, GroupDataObserver {
    private final List<Group> children = new ArrayList<>();
    private Group header;
    private Group footer;
    private boolean hideWhenEmpty;
    private GroupDataObserver parentDataObserver;

    public Section() {
    }

    public Section(Collection<? extends Group> children) {
        this(null, children);
    }

    public Section(Group header, Collection<? extends Group> children) {
        setHeader(header);
        if (children != null) addAll(children);
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        onChanged(this);
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group group : groups) group.registerGroupDataObserver(this);
        children.addAll(groups);
        onChanged(this);
    }

    public void remove(Group group) {
        group.unregisterGroupDataObserver(this);
        if (children.remove(group)) onChanged(this);
    }

    public void clear() {
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        onChanged(this);
    }

    /** Replaces the content; the adapter diffs the old rows against the new ones. */
    public void update(Collection<? extends Group> newGroups) {
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        for (Group group : newGroups) group.registerGroupDataObserver(this);
        children.addAll(newGroups);
        onChanged(this);
    }

    public List<Group> getGroups() {
        return new ArrayList<>(children);
    }

    public void setHeader(Group header) {
        // A null header is accepted here, while Groupie's setHeader throws on null and points to
        // removeHeader.
        if (this.header != null) this.header.unregisterGroupDataObserver(this);
        this.header = header;
        if (header != null) header.registerGroupDataObserver(this);
        onChanged(this);
    }

    public void removeHeader() {
        setHeader(null);
    }

    public void setFooter(Group footer) {
        // A null footer is accepted here, unlike Groupie's setFooter, which throws on null.
        if (this.footer != null) this.footer.unregisterGroupDataObserver(this);
        this.footer = footer;
        if (footer != null) footer.registerGroupDataObserver(this);
        onChanged(this);
    }

    public void removeFooter() {
        setFooter(null);
    }

    /** When set, the header and footer are not shown while the section has no content. */
    public void setHideWhenEmpty(boolean hide) {
        hideWhenEmpty = hide;
        onChanged(this);
    }

    private List<Group> shown() {
        List<Group> shown = new ArrayList<>();
        int content = 0;
        for (Group group : children) content += group.getItemCount();
        boolean decorated = !(hideWhenEmpty && content == 0);
        if (decorated && header != null) shown.add(header);
        shown.addAll(children);
        if (decorated && footer != null) shown.add(footer);
        return shown;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : shown()) count += group.getItemCount();
        return count;
    }

    @Override
    public Item getItem(int position) {
        int start = 0;
        for (Group group : shown()) {
            int size = group.getItemCount();
            if (position < start + size) return group.getItem(position - start);
            start += size;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + start + " items");
    }

    @Override
    public int getPosition(Item item) {
        int start = 0;
        for (Group group : shown()) {
            int position = group.getPosition(item);
            if (position >= 0) return start + position;
            start += group.getItemCount();
        }
        return -1;
    }

    private int startOf(Group child) {
        int start = 0;
        for (Group group : shown()) {
            if (group == child) return start;
            start += group.getItemCount();
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
        // Only one observer is kept, and a new one replaces it, while Groupie's Section keeps a
        // list of observers and each hears its changes.
        parentDataObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
        if (parentDataObserver == groupDataObserver) parentDataObserver = null;
    }

    @Override
    public void onChanged(Group group) {
        if (parentDataObserver != null) parentDataObserver.onChanged(this);
    }

    @Override
    public void onItemChanged(Group group, int position, Object payload) {
        int start = startOf(group);
        if (parentDataObserver != null && start >= 0) parentDataObserver.onItemChanged(this, start + position, payload);
    }
}
