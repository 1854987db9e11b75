/*
 * Long-click listener that consumes every long press by returning true, so no further long-click
 * handling runs.
 */
package app.top.listeners;

import android.view.View;

import java.util.Map;

import jp.melnetor.ui.top.TopActivity;

public final class TopLongClickListener implements View.OnLongClickListener{
    @Override
    public final boolean onLongClick(View view){
        Map<Integer, Integer> menuIdMap = TopActivity.tabIndexByMenuId;
        return true;
    }
}
