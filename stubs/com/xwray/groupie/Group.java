// Stand-in for Groupie's com.xwray.groupie.Group (Groupie is not served by Maven Central): a run of list
// items that a GroupAdapter shows in order, and whose changes it is told of.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);

    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver groupDataObserver);

    void unregisterGroupDataObserver(GroupDataObserver groupDataObserver);
}
