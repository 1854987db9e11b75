/*
 * Binds a comic row with cover, title and tags from a ComicWithTagsUiModel. The views are found by
 * id on the root instead of through mapBindings. Changes go through RebindAllBinding: setUiModel
 * stores the model and calls invalidateAll, and bindViews writes all three views from the stored
 * model in one pass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBindingAdapter;
import app.binding.RebindAllBinding;
import app.comic.ui.ComicWithTagsUiModel;
import jp.melnetor.R;

/**
 * Binding of list_item_comic_with_tags: a comic's cover, title and tags. Variable uiModel.
 */
public class ListItemComicWithTagsBinding extends RebindAllBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tags;

    private ComicWithTagsUiModel uiModel;

    public ListItemComicWithTagsBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        // Zero observed fields, so the row changes only when setUiModel is called.
        super(bindingComponent, root, 0);
        this.image = root.findViewById(R.id.image);
        this.title = root.findViewById(R.id.title);
        this.tags = root.findViewById(R.id.tags);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static ListItemComicWithTagsBinding bind(@NonNull View view) {
        // The layout id lets the data binding mapper pick the binding class for this view.
        return ViewDataBinding.bind(null, view, R.layout.list_item_comic_with_tags);
    }

    public void setUiModel(ComicWithTagsUiModel uiModel) {
        this.uiModel = uiModel;
        invalidateAll();
    }

    public ComicWithTagsUiModel getUiModel() {
        return uiModel;
    }

    @Override
    protected void bindViews() {
        ComicWithTagsUiModel model = uiModel;
        // A null model clears the title and tags and loads a null image URL, with zeros for every
        // image option.
        title.setText(model == null ? null : model.getTitle());
        tags.setText(model == null ? null : model.getTagsText());
        ImageBindingAdapter.loadImage(image, model == null ? null : model.getImageUrl(), 0, 0, false, 0, 0);
    }
}
