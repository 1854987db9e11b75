/*
 * Creates the injector for a ComicViewerRecommendationPageFragment. create throws
 * ClassCastException for any other object and returns a new
 * RecommendationPageFragmentMembersInjector holding this factory's component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerRecommendationPageFragment;

public final class RecommendationPageBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public RecommendationPageBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        ComicViewerRecommendationPageFragment comicViewerRecommendationPageFragment = (ComicViewerRecommendationPageFragment) obj;
        return new RecommendationPageFragmentMembersInjector(this.component);
    }
}
