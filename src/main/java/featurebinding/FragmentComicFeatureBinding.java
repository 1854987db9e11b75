/*
 * The feature module's name for the comic feature layout binding; all of its behavior comes from
 * ComicFeatureBinding.
 */
package featurebinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import databinding.ComicFeatureBinding;

/** The feature module's binding of fragment_comic_feature (see ComicFeatureBinding). */
public class FragmentComicFeatureBinding extends ComicFeatureBinding {
    public FragmentComicFeatureBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
    }
}
