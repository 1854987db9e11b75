package app.mypage.setting;

import app.auth.AuthRepository;
import appprefs.UserStore;

import inject.Provider2;

import provider.ValueProvider;

/**
 * Each get builds a new MyPageSettingViewModel from the auth repository and user store.
 */
public final class PairedFactory implements ValueProvider {

    public final Provider2<AuthRepository> repositoryProvider;

    public final Provider2<UserStore> userProvider;

    public PairedFactory(Provider2<AuthRepository> repositoryProvider, Provider2<UserStore> userProvider) {
        this.repositoryProvider = repositoryProvider;
        this.userProvider = userProvider;
    }

    @Override
    public final Object get() {
        // The repository comes first, then the user store, as the constructor expects.
        return new MyPageSettingViewModel(repositoryProvider.get(), userProvider.get());
    }
}
