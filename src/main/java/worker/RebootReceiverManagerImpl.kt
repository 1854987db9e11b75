/*
 * Enables or disables the RebootReceiver component through PackageManager, but only when no
 * NoticeRegister of another class reports a registration. Each call launches a coroutine on the
 * main dispatcher, so setEnabled returns before the check and the change happen. The SupervisorJob
 * keeps one failed launch from cancelling the others.
 */
package worker

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import app.reward.CoroutineDispatchers
import app.reward.Logger
import jp.melnetor.worker.RebootReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RebootReceiverManagerImpl(
    dispatchers: CoroutineDispatchers,
    private val noticeRegisters: Set<@JvmSuppressWildcards NoticeRegister>,
    private val logger: Logger,
) : RebootReceiverManager {

    private val scope = CoroutineScope(dispatchers.main + SupervisorJob())

    override fun setEnabled(context: Context, clazz: Class<*>, enabled: Boolean) {
        scope.launch {
            // The receiver setting is left alone while any other register still has a notice.
            val tasks = noticeRegisters.filter { !clazz.isInstance(it) }
            var isOtherTaskRegistered = false
            for (task in tasks) {
                if (task.isRegistered()) {
                    isOtherTaskRegistered = true
                    break
                }
            }
            // An enable request is skipped the same way, and the component keeps its current
            // setting.
            if (isOtherTaskRegistered) return@launch
            logger.d("enabledSetting: $enabled")
            context?.packageManager
                ?.setComponentEnabledSetting(
                    ComponentName(context, RebootReceiver::class.java),
                    if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP,
                )
        }
    }
}
