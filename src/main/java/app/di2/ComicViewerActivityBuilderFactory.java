/*
 * Builds the comic viewer's members injector. The injector keeps only the component, never the
 * activity that create receives.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.viewer.ComicViewerActivity;

public final class ComicViewerActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public ComicViewerActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        // This cast throws ClassCastException for anything but a ComicViewerActivity. The result
        // is not used afterwards.
        ComicViewerActivity comicViewerActivity = (ComicViewerActivity) obj;
        return new ComicViewerActivityMembersInjector(this.component);
    }
}
