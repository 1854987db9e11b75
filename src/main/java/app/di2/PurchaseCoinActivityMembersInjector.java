/*
 * Sets only the fragmentFactory of a PurchaseCoinActivity from the component's
 * fragmentMapProvider. Any other object fails the cast.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.coin.PurchaseCoinActivity;

public final class PurchaseCoinActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public PurchaseCoinActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        ((PurchaseCoinActivity) obj).fragmentFactory = this.component.fragmentMapProvider.get();
    }
}
