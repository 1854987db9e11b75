/*
 * Builds a MyPageSettingFragment from five providers. Three are handed in by the caller, and two
 * are fixed in the constructor to static Holder instances. Nothing is resolved until get, which
 * pulls one value from each provider and passes the values in field order.
 */
package app.mypage.setting;

import androidx.lifecycle.ViewModelProvider;

import jp.melnetor.ui.mypage.setting.MyPageSettingFragment;

import app.inject.SingletonProvider;
import app.navigation.ReaderIntentFactory;
import app.navigation.SearchIntentFactory;
import app.nickname.NicknameIntentFactory;
import app.reward.StringResolver;
import appprefs.DarkModeStore;

import di.StringResolverFactory;

import javax.inject.Provider;

import provider.ValueProvider;

public final class MyPageSettingFragmentFactory implements ValueProvider {

    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public final Provider<StringResolver> userProvider;

    public final Provider<SearchIntentFactory> settingsProvider;

    public final Provider<ReaderIntentFactory> preferenceProvider;

    public final Provider<DarkModeStore> eventProvider;

    /**
     * The StringResolverFactory argument is stored directly as the Provider<StringResolver>. The
     * raw-typed view model factory and dark mode providers are assigned without a type check, so a
     * wrong provider fails only when get runs.
     */
    public MyPageSettingFragmentFactory(Provider viewModelFactoryProvider, StringResolverFactory userProvider, Provider eventProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.userProvider = userProvider;
        // The search and reader intent providers are not parameters. They come from static Holder
        // instances, cast through raw Provider to fit the field types.
        this.settingsProvider = (Provider<SearchIntentFactory>) (Provider) NicknameIntentFactory.Holder.INSTANCE;
        this.preferenceProvider = (Provider<ReaderIntentFactory>) (Provider) SingletonProvider.Holder.INSTANCE;
        this.eventProvider = eventProvider;
    }

    @Override
    public final Object get() {
        return new MyPageSettingFragment(viewModelFactoryProvider.get(), userProvider.get(), settingsProvider.get(), preferenceProvider.get(), eventProvider.get());
    }
}
