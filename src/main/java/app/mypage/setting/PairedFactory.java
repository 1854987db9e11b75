/*
 * Creates a MyPageSettingViewModel on each get from an auth repository and a user store. Both come
 * from providers stored at construction and are resolved only when get runs.
 */
package app.mypage.setting;

import app.auth.AuthRepository;
import appprefs.UserStore;

import javax.inject.Provider;

import provider.ValueProvider;

public final class PairedFactory implements ValueProvider {

    public final Provider<AuthRepository> repositoryProvider;

    public final Provider<UserStore> userProvider;

    public PairedFactory(Provider<AuthRepository> repositoryProvider, Provider<UserStore> userProvider) {
        this.repositoryProvider = repositoryProvider;
        this.userProvider = userProvider;
    }

    @Override
    public final Object get() {
        // The repository comes first, matching the view model's constructor order.
        return new MyPageSettingViewModel(repositoryProvider.get(), userProvider.get());
    }
}
