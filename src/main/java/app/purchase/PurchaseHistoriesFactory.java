package app.purchase;

import androidx.lifecycle.h1_2;

import jp.melnetor.ui.coin.PurchaseHistoriesFragment;

import inject.Provider2;

import provider.ValueProvider;

/**
 * Each get builds a new PurchaseHistoriesFragment from a freshly provided view model factory.
 */
public final class PurchaseHistoriesFactory implements ValueProvider {

    public final Provider2<h1_2.a_2> viewModelFactoryProvider;

    public PurchaseHistoriesFactory(Provider2<h1_2.a_2> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public final Object get() {
        h1_2.a_2 viewModelFactory = viewModelFactoryProvider.get();
        return new PurchaseHistoriesFragment(viewModelFactory);
    }
}
