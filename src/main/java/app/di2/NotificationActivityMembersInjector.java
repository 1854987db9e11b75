/*
 * Sets only the fragmentFactory of a NotificationActivity from fragmentMapProvider. The cast
 * throws ClassCastException for other objects.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.notification.NotificationActivity;

public final class NotificationActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public NotificationActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        ((NotificationActivity) obj).fragmentFactory = this.component.fragmentMapProvider.get();
    }
}
