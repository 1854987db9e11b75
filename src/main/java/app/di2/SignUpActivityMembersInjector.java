package app.di2;

import dagger.android.AndroidInjector;
import home.TopRouter;
import jp.melnetor.ui.signup.SignUpActivity;
import jp.melnetor.ui.signup.SignUpViewModelFactoryHolder;

/**
 * Injects the sign-up screen: the view model factory (directly, and held for its fragment factory), the
 * app's fragment factory, the top router, the user preferences and the logger.
 */
public final class SignUpActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public SignUpActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        SignUpActivity activity = (SignUpActivity) obj;
        activity.prefs = new TopRouter();
        activity.fragmentFactory = new SignUpViewModelFactoryHolder(component.viewModelFactoryMap);
        activity.fragmentHelper = component.fragmentMapProvider.get();
        activity.viewModelFactory = component.viewModelFactoryMap.get();
        activity.userPref = component.newLocalStorage();
        activity.logger = component.loggerProvider.get();
    }
}
