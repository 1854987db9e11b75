/*
 * Sets the view-model factory, event tracker and user prefs of a ComicViewerLastPageFragment from
 * the component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerLastPageFragment;
import app.events.AppContextHolder;

public final class LastPageFragmentMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public LastPageFragmentMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        ComicViewerLastPageFragment comicViewerLastPageFragment = (ComicViewerLastPageFragment) obj;
        // The view-model factory comes from the static MelnetorComponent.newComicViewerPresenter
        // applied to this component, the same call RecommendationPageFragmentMembersInjector
        // makes.
        comicViewerLastPageFragment.viewModelFactory = MelnetorComponent.newComicViewerPresenter(this.component);
        // A new AppContextHolder over component.context is built on each injection.
        comicViewerLastPageFragment.appsFlyerEventTracker = new AppContextHolder(this.component.context);
        comicViewerLastPageFragment.userPrefs = this.component.newLocalStorage();
    }
}
