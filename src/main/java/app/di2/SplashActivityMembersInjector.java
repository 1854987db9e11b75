/*
 * Fills the seven dependency fields of a SplashActivity. Some come from component providers, and
 * the rest are built fresh here, including an Env and a dark-mode store.
 */
package app.di2;

import dagger.android.AndroidInjector;
import home.TopRouter;
import jp.melnetor.ui.splash.SplashActivity;
import jp.melnetor.ui.welcome.WelcomeIntentFactory;
import appprefs.DarkModeStoreImpl;

public final class SplashActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public SplashActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        SplashActivity splashActivity = (SplashActivity) obj;
        splashActivity.viewModelFactory = this.component.viewModelFactoryMap.get();
        splashActivity.topRouter = new TopRouter();
        splashActivity.welcomeRouter = new WelcomeIntentFactory();
        splashActivity.userPrefs = this.component.newLocalStorage();
        // env is a fresh Env from CacheConfigProvider: the list [10, 50] and 3,600,000 ms, which
        // is one hour.
        splashActivity.env = CacheConfigProvider.createCacheConfig();
        splashActivity.fragmentFactory = this.component.fragmentMapProvider.get();
        // DarkModeStoreImpl is built over component.context on each injection rather than taken
        // from a provider.
        splashActivity.myPageSettingPref = new DarkModeStoreImpl(this.component.context);
    }
}
