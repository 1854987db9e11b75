package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment;

public final class CaltaRioBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public CaltaRioBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        // Throws ClassCastException for input that is not a CaltaRioFragment; each create builds
        // a new members injector.
        CaltaRioFragment caltaRioFragment = (CaltaRioFragment) obj;
        return new CaltaRioMembersInjector(this.component);
    }
}
