package list;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.OnItemClickListener;

/**
 * The adapter of a list of {@link ComicSection}s and {@link ComicListItem}s: Groupie's
 * {@link GroupAdapter}, whose click listener the my-page top sets as a property.
 */
public class ComicItemsHolder<VH extends ComicItem> extends GroupAdapter<VH> {
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        super.setOnItemClickListener(onItemClickListener);
    }
}
