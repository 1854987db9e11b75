/*
 * Binds one row of the favourites list: setModel stores the row's model and asks for a rebind, and
 * bindViews writes its title and author and loads its cover through ImageBindingAdapter.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import app.binding.ImageBindingAdapter;
import app.binding.RebindAllBinding;
import jp.melnetor.R;
import melvizo.FavoriteComicUiModel;

/**
 * Binding of list_item_favorite_comic: a favourite's cover, title and author. Variable model.
 */
public class FavoriteComicItemBinding extends RebindAllBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView author;

    private FavoriteComicUiModel model;

    /**
     * The binding observes no fields, so the base class gets 0; tagging the root lets data binding
     * find this binding again for the view.
     */
    public FavoriteComicItemBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.image = root.findViewById(R.id.image);
        this.title = root.findViewById(R.id.title);
        this.author = root.findViewById(R.id.author);
        root.setTag(R.id.dataBinding, this);
    }

    public void setModel(FavoriteComicUiModel model) {
        this.model = model;
        invalidateAll();
    }

    public FavoriteComicUiModel getModel() {
        return model;
    }

    /**
     * A null model binds null texts and a null image URL, so a reused row does not keep the
     * previous favourite's title and author.
     */
    @Override
    protected void bindViews() {
        FavoriteComicUiModel model = this.model;
        title.setText(model == null ? null : model.getTitle());
        author.setText(model == null ? null : model.getAuthor());
        ImageBindingAdapter.loadImage(image, model == null ? null : model.getImageUrl(), 0, 0, false, 0, 0);
    }
}
