/*
 * Creates the injector for a WelcomeActivity. create throws ClassCastException for any other
 * object and returns a new WelcomeActivityMembersInjector.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.welcome.WelcomeActivity;

public final class WelcomeActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public WelcomeActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        WelcomeActivity welcomeActivity = (WelcomeActivity) obj;
        return new WelcomeActivityMembersInjector(this.component);
    }
}
