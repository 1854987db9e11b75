package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeActivity;

public final class MyPageUserCodeActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public MyPageUserCodeActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        // The cast rejects anything but a MyPageUserCodeActivity with ClassCastException before an
        // injector is built.
        MyPageUserCodeActivity activity = (MyPageUserCodeActivity) obj;
        return new MyPageUserCodeActivityMembersInjector(this.component);
    }
}
