/*
 * Builds a new MyPageDeleteAccountFragment on each get call from three providers. The view model
 * factory provider is passed in, while the Env and BookIntentFactory providers are fixed
 * singletons set at construction.
 */
package app.deleteaccount;

import androidx.lifecycle.ViewModelProvider;

import app.di2.CacheConfigProvider;

import app.mypage.listeners.ListenerFactory;

import app.navigation.BookIntentFactory;

import app.reward.Env;

import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountFragment;

import javax.inject.Provider;

import provider.ValueProvider;

public final class DeleteAccountFragmentFactory implements ValueProvider {

    public final Provider<ViewModelProvider.Factory> ownerProvider;
    public final Provider<Env> sessionProvider;
    public final Provider<BookIntentFactory> accountProvider;

    /**
     * The raw Provider is stored as a ViewModelProvider.Factory provider without a check; a
     * provider of another type fails only when get casts its result.
     */
    public DeleteAccountFragmentFactory(
            Provider ownerProvider) {
        this.ownerProvider = ownerProvider;
        this.sessionProvider = CacheConfigProvider.Holder.INSTANCE;
        this.accountProvider = ListenerFactory.InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new MyPageDeleteAccountFragment(
                ownerProvider.get(),
                sessionProvider.get(),
                accountProvider.get()
        );
    }
}
