/*
 * Assembles a PurchaseCoinViewModel from six injected providers: the user store, logger, billing
 * repository, coin API, user item API and a string resolver. The constructor only keeps the
 * providers. Each get asks every one of them once, left to right, and passes the results by
 * position, so the call order must follow the view model's parameter order.
 */
package app.purchase;

import api.CoinApi;
import api.UserItemApi;
import app.reward.Logger;
import app.reward.StringResolver;
import appprefs.UserStore;
import billing.BillingRepository;
import jp.melnetor.ui.coin.PurchaseCoinViewModel;

import javax.inject.Provider;

import provider.ValueProvider;

public final class PurchaseFragmentFactory implements ValueProvider {

    public final Provider<UserStore> userProvider;

    public final Provider<Logger> purchaseProvider;

    public final Provider<BillingRepository> settingsProvider;

    public final Provider<CoinApi> gameDataProvider;

    public final Provider<UserItemApi> eventProvider;

    public final Provider<StringResolver> sessionProvider;

    public PurchaseFragmentFactory(Provider<UserStore> userProvider, Provider<Logger> purchaseProvider, Provider<BillingRepository> settingsProvider, Provider<CoinApi> gameDataProvider, Provider<UserItemApi> eventProvider, Provider<StringResolver> sessionProvider) {
        this.userProvider = userProvider;
        this.purchaseProvider = purchaseProvider;
        this.settingsProvider = settingsProvider;
        this.gameDataProvider = gameDataProvider;
        this.eventProvider = eventProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        // A new view model is built on each call, and no value fetched from a provider is kept in
        // this factory.
        return new PurchaseCoinViewModel(userProvider.get(), purchaseProvider.get(), settingsProvider.get(), gameDataProvider.get(), eventProvider.get(), sessionProvider.get());
    }
}
