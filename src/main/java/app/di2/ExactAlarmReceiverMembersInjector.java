/*
 * Fills the seven dependency fields of an ExactAlarmPermissionStateChangedReceiver: user prefs,
 * notice prefs, notice repository, both alarm managers, the alarm-registered comic DAO and the
 * logger. Values come either from component factory methods or from provider fields on the
 * component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.worker.ExactAlarmPermissionStateChangedReceiver;

public final class ExactAlarmReceiverMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public ExactAlarmReceiverMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        ExactAlarmPermissionStateChangedReceiver exactAlarmPermissionStateChangedReceiver = (ExactAlarmPermissionStateChangedReceiver) obj;
        // newLocalStorage, newDateProvider and newMypageRepository are component methods called
        // anew on each inject, while the later fields go through the get of provider fields.
        exactAlarmPermissionStateChangedReceiver.userPrefs = this.component.newLocalStorage();
        exactAlarmPermissionStateChangedReceiver.noticePrefs = this.component.newDateProvider();
        exactAlarmPermissionStateChangedReceiver.noticeRepository = this.component.newMypageRepository();
        // The same ticket-recovery alarm manager binding the ticket recovery receiver gets.
        exactAlarmPermissionStateChangedReceiver.ticketRecoveryNoticeAlarmManager = this.component.ticketRecoveryNoticeManagerProvider.get();
        // The same login-reward alarm manager binding the login reward receiver gets.
        exactAlarmPermissionStateChangedReceiver.alvoTecNoticeAlarmManager = this.component.alvoTecNoticeManagerProvider.get();
        // alarmDaoProvider is read by no other injector in this document.
        exactAlarmPermissionStateChangedReceiver.alarmRegisteredComicDao = this.component.alarmDaoProvider.get();
        exactAlarmPermissionStateChangedReceiver.logger = this.component.loggerProvider.get();
    }
}
