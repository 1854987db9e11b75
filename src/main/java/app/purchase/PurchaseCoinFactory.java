package app.purchase;

import androidx.lifecycle.h1_2;

import jp.melnetor.ui.coin.PurchaseCoinFragment;

import app.navigation.AnnounceNavigator;
import app.reward.WebUrl;

import announce.AnnounceNavigatorFactory;

import di.WebUrlFactory;

import inject.Provider2;

import provider.ValueProvider;

public final class PurchaseCoinFactory implements ValueProvider {

    public final Provider2<h1_2.a_2> viewModelFactoryProvider;

    public final Provider2<AnnounceNavigator> repositoryProvider;

    public final Provider2<WebUrl> billingProvider;

    /**
     * Only the view model factory comes from the caller; the other two dependencies are fixed
     * singleton holders.
     */
    public PurchaseCoinFactory(Provider2 viewModelFactoryProvider) {
        AnnounceNavigatorFactory announceNavigatorFactory = AnnounceNavigatorFactory.Holder.INSTANCE;
        WebUrlFactory webUrlFactory = WebUrlFactory.Holder.INSTANCE;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        // Unchecked cast through the raw type; a holder that yields the wrong type fails only when
        // get is called.
        this.repositoryProvider = (Provider2<AnnounceNavigator>) (Provider2) announceNavigatorFactory;
        this.billingProvider = webUrlFactory;
    }

    @Override
    public final Object get() {
        // Argument order must match the PurchaseCoinFragment constructor: factory,
        // AnnounceNavigator, WebUrl.
        return new PurchaseCoinFragment(viewModelFactoryProvider.get(), repositoryProvider.get(), billingProvider.get());
    }
}
