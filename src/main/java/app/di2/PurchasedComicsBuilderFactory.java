/*
 * Creates the injector for a PurchasedComicsFragment. create throws ClassCastException for any
 * other object and returns a new PurchasedComicsMembersInjector holding this factory's component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.bookshelf.purchased.PurchasedComicsFragment;

public final class PurchasedComicsBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public PurchasedComicsBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        PurchasedComicsFragment purchasedComicsFragment = (PurchasedComicsFragment) obj;
        return new PurchasedComicsMembersInjector(this.component);
    }
}
