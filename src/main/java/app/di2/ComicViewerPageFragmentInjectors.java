/*
 * Groups three injector factories, one for each of these viewer page fragment types. Each factory
 * keeps MelnetorComponent and returns a lambda as the injector. create ignores its argument. The
 * lambda casts the instance it is handed and sets that fragment's fields, starting in all three
 * with a view model factory from newComicViewerPresenter. Beyond that, the comic page gets a page
 * view model factory, the ad page a review requester and the announcement page a screen tracker.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.viewer.pages.ComicPageViewModel;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerAdFragment;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerAnnounceFragment;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerComicPageFragment;

/**
 * The injectors of the viewer's comic, ad and announcement pages (the last and recommendation
 * pages have their own). Each page gets the viewer's view model factory, so it shares the
 * activity's view model.
 */
public final class ComicViewerPageFragmentInjectors {
    /**
     * The private constructor means the class only serves as a namespace for the nested factories.
     */
    private ComicViewerPageFragmentInjectors() {
    }

    public static final class ComicPage implements AndroidInjector.Factory {
        public final MelnetorComponent component;

        public ComicPage(MelnetorComponent component) {
            this.component = component;
        }

        @Override
        public final AndroidInjector create(Object obj) {
            // The injector captures only the component. Its cast fails with ClassCastException if
            // it is handed another fragment type.
            return instance -> {
                ComicViewerComicPageFragment fragment = (ComicViewerComicPageFragment) instance;
                fragment.viewModelFactory = MelnetorComponent.newComicViewerPresenter(component);
                // An anonymous subclass with an empty body, so ComicPageViewModel.Factory requires
                // no members to be overridden here.
                fragment.pageViewModelFactory = new ComicPageViewModel.Factory() {
                };
            };
        }
    }

    public static final class AdPage implements AndroidInjector.Factory {
        public final MelnetorComponent component;

        public AdPage(MelnetorComponent component) {
            this.component = component;
        }

        @Override
        public final AndroidInjector create(Object obj) {
            return instance -> {
                ComicViewerAdFragment fragment = (ComicViewerAdFragment) instance;
                fragment.viewModelFactory = MelnetorComponent.newComicViewerPresenter(component);
                // The review requester comes from the component's provider each time a page is
                // injected.
                fragment.reviewRequester = component.reviewRequesterProvider.get();
            };
        }
    }

    public static final class AnnouncePage implements AndroidInjector.Factory {
        public final MelnetorComponent component;

        public AnnouncePage(MelnetorComponent component) {
            this.component = component;
        }

        @Override
        public final AndroidInjector create(Object obj) {
            return instance -> {
                ComicViewerAnnounceFragment fragment = (ComicViewerAnnounceFragment) instance;
                fragment.viewModelFactory = MelnetorComponent.newComicViewerPresenter(component);
                // The announcement page's screen tracker is the value of the component's tracking
                // listener provider.
                fragment.screenTracker = component.trackingListenerProvider.get();
            };
        }
    }
}
