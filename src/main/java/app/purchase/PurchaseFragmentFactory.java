package app.purchase;

import api.CoinApi;
import api.UserItemApi;
import app.reward.Logger;
import app.reward.StringResolver;
import appprefs.UserStore;
import billing.BillingRepository;
import jp.melnetor.ui.coin.PurchaseCoinViewModel;

import inject.Provider2;

import provider.ValueProvider;

/**
 * Builds a new PurchaseCoinViewModel, resolving all six dependencies on every get.
 */
public final class PurchaseFragmentFactory implements ValueProvider {

    public final Provider2<UserStore> userProvider;

    public final Provider2<Logger> purchaseProvider;

    public final Provider2<BillingRepository> settingsProvider;

    public final Provider2<CoinApi> gameDataProvider;

    public final Provider2<UserItemApi> eventProvider;

    public final Provider2<StringResolver> sessionProvider;

    /**
     * Field names do not match the types they hold; go by the generic types when wiring.
     */
    public PurchaseFragmentFactory(Provider2<UserStore> userProvider, Provider2<Logger> purchaseProvider, Provider2<BillingRepository> settingsProvider, Provider2<CoinApi> gameDataProvider, Provider2<UserItemApi> eventProvider, Provider2<StringResolver> sessionProvider) {
        this.userProvider = userProvider;
        this.purchaseProvider = purchaseProvider;
        this.settingsProvider = settingsProvider;
        this.gameDataProvider = gameDataProvider;
        this.eventProvider = eventProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match the view model constructor: UserStore, Logger,
        // BillingRepository, CoinApi, UserItemApi, StringResolver.
        return new PurchaseCoinViewModel(userProvider.get(), purchaseProvider.get(), settingsProvider.get(), gameDataProvider.get(), eventProvider.get(), sessionProvider.get());
    }
}
