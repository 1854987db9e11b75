// Stand-in for Groupie's com.xwray.groupie.GroupDataObserver (Groupie is not served by Maven Central):
// told when a group's items change, so the adapter can show the change.
package com.xwray.groupie;

public interface GroupDataObserver {
    /** The items of group have changed in any way; the adapter works out which. */
    void onChanged(Group group);

    /** The item at position in group has new content (payload may be null). */
    void onItemChanged(Group group, int position, Object payload);
}
