/*
 * Creates the injector for a ComicViewerLastPageFragment. create throws ClassCastException for any
 * other object and returns a new LastPageFragmentMembersInjector over this factory's component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.viewer.pages.ComicViewerLastPageFragment;

public final class LastPageFragmentBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public LastPageFragmentBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        ComicViewerLastPageFragment comicViewerLastPageFragment = (ComicViewerLastPageFragment) obj;
        return new LastPageFragmentMembersInjector(this.component);
    }
}
