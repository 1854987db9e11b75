/*
 * Creates the injector for a PurchaseCoinActivity. Passing anything else makes the cast throw
 * ClassCastException, and each call returns a new PurchaseCoinActivityMembersInjector.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.coin.PurchaseCoinActivity;

public final class PurchaseCoinActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public PurchaseCoinActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        PurchaseCoinActivity purchaseCoinActivity = (PurchaseCoinActivity) obj;
        return new PurchaseCoinActivityMembersInjector(this.component);
    }
}
