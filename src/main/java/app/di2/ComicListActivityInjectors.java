package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.feature.ComicFeatureActivity;
import jp.melnetor.ui.comic.feature.ComicFeatureFragment;
import jp.melnetor.ui.comic.feature.ComicFeatureViewModelFactory;
import jp.melnetor.ui.comic.tags.ObveDorActivity;
import jp.melnetor.ui.comic.tags.ObveDorFragment;
import jp.melnetor.ui.comic.tags.ObveDorViewModelFactory2;

/**
 * The injectors of the feature list and the tag list: each activity gets the component's fragment
 * factory where it has one, and the factory of its list fragment, which takes the feature path or
 * the tag, the detail router and the view model factory.
 */
public final class ComicListActivityInjectors {
    private ComicListActivityInjectors() {}

    public static final class Feature implements AndroidInjector.Factory<ComicFeatureActivity> {
        private final MelnetorComponent component;

        public Feature(MelnetorComponent component) {
            this.component = component;
        }

        @Override
        public AndroidInjector<ComicFeatureActivity> create(ComicFeatureActivity instance) {
            return activity -> {
                ComicFeatureViewModelFactory viewModelFactory =
                        new ComicFeatureViewModelFactory(component.comicsApiProvider, component.loggerProvider);
                activity.fragmentFactory = component.fragmentMapProvider.get();
                activity.viewModelFactory = viewModelFactory;
                activity.comicFeatureFragmentFactory = (featurePath, comicDetailRouter) ->
                        new ComicFeatureFragment(featurePath, viewModelFactory, comicDetailRouter);
            };
        }
    }

    public static final class Tags implements AndroidInjector.Factory<ObveDorActivity> {
        private final MelnetorComponent component;

        public Tags(MelnetorComponent component) {
            this.component = component;
        }

        @Override
        public AndroidInjector<ObveDorActivity> create(ObveDorActivity instance) {
            return activity -> {
                ObveDorViewModelFactory2 viewModelFactory = new ObveDorViewModelFactory2(component.comicsApiProvider);
                activity.obveDorFragmentFactory = (tag, comicDetailRouter) ->
                        new ObveDorFragment(tag, comicDetailRouter, viewModelFactory);
            };
        }
    }
}
