/*
 * Binding for one notice row. The constructor finds the title, description and toggle by id.
 * setUiModel stores the model and asks for a full rebind. bindViews then copies the model's title,
 * description and checked flag into those views.
 */
package notificationbinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.RebindAllBinding;
import app.inject.NoticeUiModel;
import jp.melnetor.R;

/**
 * Binding of list_item_notice: the notice's title and description, and its toggle checked as
 * the ui model says.
 */
public class ListItemNoticeBinding extends RebindAllBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final CompoundButton checkBox;

    private NoticeUiModel uiModel;

    public ListItemNoticeBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.title = root.findViewById(R.id.title);
        this.description = root.findViewById(R.id.description);
        this.checkBox = root.findViewById(R.id.check_box);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static ListItemNoticeBinding bind(@NonNull View view) {
        return ViewDataBinding.bind(null, view, R.layout.list_item_notice);
    }

    public void setUiModel(NoticeUiModel uiModel) {
        this.uiModel = uiModel;
        // Every new model rebinds all three views, not only the ones that changed.
        invalidateAll();
    }

    public NoticeUiModel getUiModel() {
        return uiModel;
    }

    @Override
    protected void bindViews() {
        // Until a model is set, a rebind leaves the views untouched.
        if (uiModel == null) return;
        title.setText(uiModel.getTitle());
        description.setText(uiModel.getDescription());
        // setChecked notifies any attached change listener, so a rebind can look like a user
        // toggle to that listener.
        checkBox.setChecked(uiModel.isCheck());
    }
}
