package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.worker.ExactAlarmPermissionStateChangedReceiver;

public final class ExactAlarmReceiverMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public ExactAlarmReceiverMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    /**
     * Sets seven receiver fields, so this receiver holds both the ticket-recovery and the
     * login-reward alarm managers.
     */
    @Override
    public final void inject(Object obj) {
        ExactAlarmPermissionStateChangedReceiver exactAlarmPermissionStateChangedReceiver = (ExactAlarmPermissionStateChangedReceiver) obj;
        exactAlarmPermissionStateChangedReceiver.userPrefs = this.component.newLocalStorage();
        exactAlarmPermissionStateChangedReceiver.noticePrefs = this.component.newDateProvider();
        exactAlarmPermissionStateChangedReceiver.noticeRepository = this.component.newMypageRepository();
        // Same static newComicViewerRepository call the ticket recovery receiver uses for its
        // alarm manager.
        exactAlarmPermissionStateChangedReceiver.ticketRecoveryNoticeAlarmManager = MelnetorComponent.newComicViewerRepository(this.component);
        // Same newAppCacheFactory call the login reward receiver uses for
        // alvoTecNoticeAlarmManager.
        exactAlarmPermissionStateChangedReceiver.alvoTecNoticeAlarmManager = this.component.newAppCacheFactory();
        exactAlarmPermissionStateChangedReceiver.alarmRegisteredComicDao = this.component.userRepositoryProvider.get();
        exactAlarmPermissionStateChangedReceiver.logger = this.component.okHttpClientProvider.get();
    }
}
