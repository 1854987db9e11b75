/*
 * Shows one read comic in the history list. setUiModel stores the model and asks for a rebind, and
 * bindViews then writes the title, recovery text, check box and cover from it. Every view gets a
 * value even when the model is null, so a reused row never keeps an earlier comic's data.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBindingAdapter;
import app.binding.RebindAllBinding;
import caltario.ReadComicUiModel;
import jp.melnetor.R;

/**
 * Binding of list_item_read_history: a read comic's cover, title and ticket recovery text, and
 * its check box while the history is edited. Variable uiModel.
 */
public class ListItemReadHistoryBinding extends RebindAllBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView recoversAtText;

    @NonNull
    public final CheckBox checkBox;

    private ReadComicUiModel uiModel;

    public ListItemReadHistoryBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        // Zero observed fields: only setUiModel triggers a rebind.
        super(bindingComponent, root, 0);
        this.image = root.findViewById(R.id.image);
        this.title = root.findViewById(R.id.title);
        this.recoversAtText = root.findViewById(R.id.recovers_at_text);
        this.checkBox = root.findViewById(R.id.check_box);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static ListItemReadHistoryBinding bind(@NonNull View view) {
        return ViewDataBinding.bind(null, view, R.layout.list_item_read_history);
    }

    public void setUiModel(ReadComicUiModel uiModel) {
        this.uiModel = uiModel;
        invalidateAll();
    }

    public ReadComicUiModel getUiModel() {
        return uiModel;
    }

    @Override
    protected void bindViews() {
        // One read of the field, so each null check and the getter after it see the same model.
        ReadComicUiModel model = uiModel;
        // A null model clears the text rather than leaving the last row's title.
        title.setText(model == null ? null : model.getTitle());
        recoversAtText.setText(model == null ? null : model.getRecoversAtText());
        // The box shows only in editing mode; outside it the row takes no space for it.
        checkBox.setVisibility(model != null && model.isEditing() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(model != null && model.isChecked());
        // With no model, the image call gets a null URL; the remaining arguments are the fixed
        // zeros and false.
        ImageBindingAdapter.loadImage(image, model == null ? null : model.getImageUrl(), 0, 0, false, 0, 0);
    }
}
