/*
 * Binds fragment_comic_feature by hand: the constructor looks up the views and tags the root,
 * setViewModel registers the view model's isNotFound LiveData as the one observed field, and
 * executeBindings turns that value into the not-found text's visibility. Any change of the
 * observed LiveData requests a rebind through onFieldChange.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.melnetor.R;
import jp.melnetor.ui.comic.feature.ComicFeatureViewModel;

/**
 * Binding of fragment_comic_feature: the feature's comics, and a message when the feature is not
 * found. Variable viewModel; local field 0 is its not-found state.
 */
public class ComicFeatureBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View notFoundText;

    private ComicFeatureViewModel viewModel;

    /**
     * The tag lets ViewDataBinding find this binding again on the same root instead of creating
     * another.
     */
    public ComicFeatureBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 1);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.notFoundText = root.findViewById(R.id.not_found_text);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static ComicFeatureBinding bind(@NonNull View view) {
        // Goes through the data binding mapper, with no binding component.
        return ViewDataBinding.bind(null, view, R.layout.fragment_comic_feature);
    }

    /**
     * Replaces whatever was registered for field 0; a null view model unregisters it.
     */
    public void setViewModel(ComicFeatureViewModel viewModel) {
        this.viewModel = viewModel;
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.isNotFound());
        requestRebind();
    }

    public ComicFeatureViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        // Without a view model the text keeps its last visibility.
        if (viewModel == null) return;
        // Only a value of true shows the text; false or a value not yet set gives GONE.
        notFoundText.setVisibility(Boolean.TRUE.equals(viewModel.isNotFound().getValue()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasPendingBindings() {
        return viewModel != null;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Returning true for every change, whatever the field, makes each update of the observed
     * LiveData schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }
}
