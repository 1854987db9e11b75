package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.top.AlvoTecDialogFragment;

public final class AlvoTecDialogBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public AlvoTecDialogBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        // The cast rejects anything but a AlvoTecDialogFragment; create returns an injector
        // holding only the component.
        AlvoTecDialogFragment alvoTecDialogFragment = (AlvoTecDialogFragment) obj;
        return new AlvoTecDialogFragmentInjector(this.component);
    }
}
