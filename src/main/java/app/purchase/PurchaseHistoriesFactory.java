package app.purchase;

import androidx.lifecycle.h1_2;

import jp.melnetor.ui.coin.PurchaseHistoriesFragment;

import javax.inject.Provider;

import provider.ValueProvider;

/**
 * Each get builds a new PurchaseHistoriesFragment from a freshly provided view model factory.
 */
public final class PurchaseHistoriesFactory implements ValueProvider {

    public final Provider<h1_2.a_2> viewModelFactoryProvider;

    public PurchaseHistoriesFactory(Provider<h1_2.a_2> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public final Object get() {
        h1_2.a_2 viewModelFactory = viewModelFactoryProvider.get();
        return new PurchaseHistoriesFragment(viewModelFactory);
    }
}
