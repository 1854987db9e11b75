/*
 * Creates the injector for a TicketRecoveryAlarmReceiver. create throws ClassCastException for any
 * other object and returns a new TicketRecoveryReceiverMembersInjector holding this factory's
 * component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.worker.TicketRecoveryAlarmReceiver;

public final class TicketRecoveryReceiverBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public TicketRecoveryReceiverBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        TicketRecoveryAlarmReceiver ticketRecoveryAlarmReceiver = (TicketRecoveryAlarmReceiver) obj;
        return new TicketRecoveryReceiverMembersInjector(this.component);
    }
}
