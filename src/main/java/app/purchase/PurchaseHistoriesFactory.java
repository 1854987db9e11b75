/*
 * Supplies a PurchaseHistoriesFragment whose only dependency is a ViewModelProvider.Factory,
 * fetched from the stored provider on each get.
 */
package app.purchase;

import androidx.lifecycle.ViewModelProvider;

import jp.melnetor.ui.coin.PurchaseHistoriesFragment;

import javax.inject.Provider;

import provider.ValueProvider;

public final class PurchaseHistoriesFactory implements ValueProvider {

    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public PurchaseHistoriesFactory(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public final Object get() {
        // The factory is resolved at call time rather than at construction, so each fragment
        // receives whatever the provider returns at that moment.
        ViewModelProvider.Factory viewModelFactory = viewModelFactoryProvider.get();
        return new PurchaseHistoriesFragment(viewModelFactory);
    }
}
