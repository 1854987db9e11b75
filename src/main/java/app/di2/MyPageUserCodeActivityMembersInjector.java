/*
 * Sets only the fragmentFactory of a MyPageUserCodeActivity from the component's
 * fragmentMapProvider. The cast throws ClassCastException for any other object.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeActivity;

public final class MyPageUserCodeActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public MyPageUserCodeActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        ((MyPageUserCodeActivity) obj).fragmentFactory = this.component.fragmentMapProvider.get();
    }
}
