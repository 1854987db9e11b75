/*
 * Builds a ComicTopFragment from three providers. One is fixed in the constructor to the static
 * ComicItemsFactory.Holder instance, and the other two are passed in. Each get call asks each
 * provider for one value and passes the values in constructor order.
 */
package app.alvotec;

import androidx.lifecycle.ViewModelProvider;

import app.comicdetail.items.ComicItemsFactory;
import app.navigation.ScreenNavigator;
import analytics.TrackingListener;
import analytics2.ScreenTrackingProvider;

import jp.melnetor.ui.comic.top.ComicTopFragment;

import javax.inject.Provider;

import provider.ValueProvider;

public final class ComicTopFragmentFactory implements ValueProvider {

    public final Provider<ScreenNavigator> comicRepositoryProvider;

    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public final Provider<TrackingListener> imageProvider;

    public ComicTopFragmentFactory(Provider viewModelFactoryProvider, ScreenTrackingProvider imageProvider) {
        // The navigator provider is not injected. It is the static Holder instance, cast through
        // raw Provider so that it is accepted as Provider<ScreenNavigator>.
        this.comicRepositoryProvider = (Provider<ScreenNavigator>) (Provider) ComicItemsFactory.Holder.INSTANCE;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        // The same raw cast stores the ScreenTrackingProvider as the tracking listener source.
        // Nothing checks its element type here, so a provider that yields something other than a
        // TrackingListener fails with a ClassCastException only when get builds the fragment.
        this.imageProvider = (Provider<TrackingListener>) (Provider) imageProvider;
    }

    @Override
    public final Object get() {
        return new ComicTopFragment(
                comicRepositoryProvider.get(),
                viewModelFactoryProvider.get(),
                imageProvider.get()
        );
    }

}
