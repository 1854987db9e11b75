package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.bookshelf.favorite.MelviZoFragment;

public final class MelviZoBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public MelviZoBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        // The cast fails for anything but a MelviZoFragment; each create call builds a new
        // members injector.
        MelviZoFragment melviZoFragment = (MelviZoFragment) obj;
        return new MelviZoMembersInjector(this.component);
    }
}
