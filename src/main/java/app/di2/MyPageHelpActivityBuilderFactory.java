package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.mypage.help.MyPageHelpActivity;

public final class MyPageHelpActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public MyPageHelpActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        // The cast rejects anything but a MyPageHelpActivity; the injector keeps only the component.
        MyPageHelpActivity myPageHelpActivity = (MyPageHelpActivity) obj;
        return new MyPageHelpActivityMembersInjector(this.component);
    }
}
