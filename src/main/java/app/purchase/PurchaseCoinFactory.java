/*
 * Builds a PurchaseCoinFragment from three providers. The caller supplies the view model factory
 * provider, and the constructor fixes the other two to the AnnounceNavigatorFactory and
 * WebUrlFactory Holder instances. Each get resolves all three providers and constructs a new
 * fragment.
 */
package app.purchase;

import androidx.lifecycle.ViewModelProvider;

import jp.melnetor.ui.coin.PurchaseCoinFragment;

import app.navigation.AnnounceNavigator;
import app.reward.WebUrl;

import announce.AnnounceNavigatorFactory;

import di.WebUrlFactory;

import javax.inject.Provider;

import provider.ValueProvider;

public final class PurchaseCoinFactory implements ValueProvider {

    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public final Provider<AnnounceNavigator> repositoryProvider;

    public final Provider<WebUrl> billingProvider;

    public PurchaseCoinFactory(Provider viewModelFactoryProvider) {
        AnnounceNavigatorFactory announceNavigatorFactory = AnnounceNavigatorFactory.Holder.INSTANCE;
        WebUrlFactory webUrlFactory = WebUrlFactory.Holder.INSTANCE;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        // Only the announce factory goes through the raw Provider cast. WebUrlFactory is assigned
        // to the Provider<WebUrl> field without a cast.
        this.repositoryProvider = (Provider<AnnounceNavigator>) (Provider) announceNavigatorFactory;
        this.billingProvider = webUrlFactory;
    }

    @Override
    public final Object get() {
        return new PurchaseCoinFragment(viewModelFactoryProvider.get(), repositoryProvider.get(), billingProvider.get());
    }
}
