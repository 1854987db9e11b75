/*
 * Creates the injector for a SplashActivity. create throws ClassCastException for any other object
 * and returns a new SplashActivityMembersInjector.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.splash.SplashActivity;

public final class SplashActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public SplashActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        SplashActivity splashActivity = (SplashActivity) obj;
        return new SplashActivityMembersInjector(this.component);
    }
}
