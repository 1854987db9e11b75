package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBindingAdapter;
import jp.melnetor.R;
import melvizo.FavoriteComicUiModel;

/**
 * Binding of list_item_favorite_comic: a favourite's cover, title and author. Variable model.
 */
public class FavoriteComicItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView author;

    private FavoriteComicUiModel model;
    private boolean dirty = true;

    public FavoriteComicItemBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.image = root.findViewById(R.id.image);
        this.title = root.findViewById(R.id.title);
        this.author = root.findViewById(R.id.author);
        root.setTag(R.id.dataBinding, this);
    }

    public void setModel(FavoriteComicUiModel model) {
        this.model = model;
        dirty = true;
        requestRebind();
    }

    public FavoriteComicUiModel getModel() {
        return model;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        FavoriteComicUiModel model = this.model;
        title.setText(model == null ? null : model.getTitle());
        author.setText(model == null ? null : model.getAuthor());
        ImageBindingAdapter.loadImage(image, model == null ? null : model.getImageUrl(), 0, 0, false, 0, 0);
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
