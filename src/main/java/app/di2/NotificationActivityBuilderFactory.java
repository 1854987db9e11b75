/*
 * Creates the injector for a NotificationActivity. create throws ClassCastException for any other
 * object and returns a new NotificationActivityMembersInjector holding this factory's component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.notification.NotificationActivity;

public final class NotificationActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public NotificationActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        NotificationActivity unreadListActivity = (NotificationActivity) obj;
        return new NotificationActivityMembersInjector(this.component);
    }
}
