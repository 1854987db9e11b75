package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.mypage.setting.MyPageSettingActivity;

/**
 * The injector factory of the my-page settings screen: its activity gets the app's fragment
 * factory, which builds the settings fragment.
 */
public final class SettingsBuilder implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public SettingsBuilder(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        MyPageSettingActivity activity = (MyPageSettingActivity) obj;
        return instance -> ((MyPageSettingActivity) instance).fragmentFactory = component.fragmentMapProvider.get();
    }
}
