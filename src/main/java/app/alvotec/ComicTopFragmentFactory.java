package app.alvotec;

import androidx.lifecycle.h1_2;

import app.comicdetail.items.ComicItemsFactory;
import app.navigation.ScreenNavigator;
import analytics.TrackingListener;
import analytics2.ScreenTrackingProvider;

import jp.melnetor.ui.comic.top.ComicTopFragment;

import inject.Provider2;

import provider.ValueProvider;

public final class ComicTopFragmentFactory implements ValueProvider {

    public final Provider2<ScreenNavigator> comicRepositoryProvider;

    public final Provider2<h1_2.a_2> viewModelFactoryProvider;

    public final Provider2<TrackingListener> imageProvider;

    /**
     * Raw parameter types are narrowed by unchecked casts; a mismatched provider fails only at
     * get.
     */
    public ComicTopFragmentFactory(Provider2 viewModelFactoryProvider, ScreenTrackingProvider imageProvider) {
        // The ScreenNavigator always comes from the ComicItemsFactory singleton and is never
        // passed in.
        this.comicRepositoryProvider = (Provider2<ScreenNavigator>) (Provider2) ComicItemsFactory.Holder.INSTANCE;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.imageProvider = (Provider2<TrackingListener>) (Provider2) imageProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match the ComicTopFragment constructor: navigator, view model
        // factory, tracking listener.
        return new ComicTopFragment(
                comicRepositoryProvider.get(),
                viewModelFactoryProvider.get(),
                imageProvider.get()
        );
    }

}
