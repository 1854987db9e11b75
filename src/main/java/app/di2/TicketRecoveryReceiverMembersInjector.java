/*
 * Fills the four dependency fields of a TicketRecoveryAlarmReceiver: notice repository, notice
 * prefs, logger and its alarm manager, all read from the component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.worker.TicketRecoveryAlarmReceiver;

public final class TicketRecoveryReceiverMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public TicketRecoveryReceiverMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        TicketRecoveryAlarmReceiver ticketRecoveryAlarmReceiver = (TicketRecoveryAlarmReceiver) obj;
        // noticeRepository and noticePrefs come from component methods called on each inject, the
        // same two that AlvoTecReceiverMembersInjector uses.
        ticketRecoveryAlarmReceiver.noticeRepository = this.component.newMypageRepository();
        ticketRecoveryAlarmReceiver.noticePrefs = this.component.newDateProvider();
        // logger comes from loggerProvider, the same source the exact-alarm and login-reward
        // receivers use for logger.
        ticketRecoveryAlarmReceiver.logger = this.component.loggerProvider.get();
        ticketRecoveryAlarmReceiver.ticketRecoveryNoticeAlarmManager = this.component.ticketRecoveryNoticeManagerProvider.get();
    }
}
