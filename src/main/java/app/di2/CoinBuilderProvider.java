/*
 * Supplies the injector factory for PurchaseCoinActivity. That factory creates
 * PurchaseCoinActivityMembersInjector, which sets only the activity's fragmentFactory.
 */
package app.di2;

import javax.inject.Provider;

/**
 * Each get returns a new PurchaseCoinActivityBuilderFactory built from component.self.
 */
public final class CoinBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public CoinBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new PurchaseCoinActivityBuilderFactory(this.component.self);
    }
}
