package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mypage.announce.AnnounceUiModel;
import jp.melnetor.R;

/**
 * Binding of list_item_announce: an announcement's title and date.
 */
public class ListItemAnnounceBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;

    private AnnounceUiModel item;
    private boolean dirty = true;

    public ListItemAnnounceBinding(@NonNull View root) {
        super(null, root, 0);
        this.titleText = root.findViewById(R.id.announce_title_text);
        this.dateText = root.findViewById(R.id.announce_date_text);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static ListItemAnnounceBinding bind(@NonNull View view) {
        Object binding = view.getTag(R.id.dataBinding);
        return binding instanceof ListItemAnnounceBinding ? (ListItemAnnounceBinding) binding : new ListItemAnnounceBinding(view);
    }

    public void setItem(AnnounceUiModel item) {
        this.item = item;
        invalidateAll();
    }

    public AnnounceUiModel getItem() {
        return item;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (item == null) return;
        titleText.setText(item.getTitle());
        dateText.setText(item.getAnnouncedAt());
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
