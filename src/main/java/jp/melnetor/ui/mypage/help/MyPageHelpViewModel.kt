/*
 * Drives the help screen's log upload: it zips the app's file log and shows the zip's size, posts
 * the log to the failure-log API as a multipart part, and builds the prefilled inquiry text. Each
 * action runs in viewModelScope and reports progress, results and errors only as one-shot events
 * on stateLiveData. Both long actions run the real work alongside a one-second delay, so the
 * spinner stays up for at least that long. uploadFile calls cleanUp in its finally block, so the
 * log is deleted whether the send succeeds, fails or is cancelled.
 */
package jp.melnetor.ui.mypage.help

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.reward.Env
import app.reward.LoadState
import app.reward.Logger
import app.reward.StringResolver
import app.reward.WebUrl
import app.reward.toApiError
import app.advertising.AdvertisingDependencies
import app.advertising.getAdvertisingId
import app.base.BaseViewModel
import com.hadilq.liveevent.LiveEvent
import api.AppFailureLogApi
import appprefs.UserStore
import filelog.LogArchive
import jp.melnetor.R
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.CancellationException

class MyPageHelpViewModel(
    private val env: Env,
    webUrl: WebUrl,
    private val userPrefs: UserStore,
    private val advertisingIdProvider: AdvertisingDependencies,
    private val fileLogRepo: LogArchive,
    private val resourceResolver: StringResolver,
    private val appFailureLogsApi: AppFailureLogApi,
    private val logger: Logger
) : BaseViewModel(env, webUrl, logger) {

    /**
     * Internal mutable source. state exposes the same LiveEvent, which delivers each event to the
     * observer once rather than replaying it.
     */
    internal val stateLiveData = LiveEvent<MyPageHelpEvent>()
    val state: LiveEvent<MyPageHelpEvent> = stateLiveData

    /**
     * ロード状態が IDLE かどうか
     */
    val isIdleState: LiveData<Boolean> = loadState.map { state -> state == LoadState.IDLE }

    fun prepareUploadFile() {
        viewModelScope.launch {
            stateLiveData.value = MyPageHelpEvent.ShowLoading(true)
            // The 1-second delay runs alongside the zip, so the spinner shows for max(zip time, 1
            // s). If zip throws, the delay is cancelled and the error goes to handleError.
            try {
                // coroutineScope waits for both children. If one fails, the other is cancelled and
                // the exception is rethrown into the catch below.
                coroutineScope {
                    listOf(
                        // zip処理
                        async { fileLogRepo.zip() },
                        // 最低でも1秒くるくるさせるためのダミー処理
                        async { delay(1000) }
                    ).awaitAll()
                }
            } catch (e: Throwable) {
                handleError(e)
                // Returning here stops the size lookup, so no ShowFileSize event follows an error.
                return@launch
            } finally {
                // Runs on success, error and cancellation alike, so the spinner is always hidden.
                stateLiveData.value = MyPageHelpEvent.ShowLoading(false)
            }

            val file = fileLogRepo.getZipFile()
            // Sizes of 1 MiB or more show as MB, for example 1,572,864 / 1,048,576 gives "1.5".
            // Anything else shows as KB, for example 2,048 bytes gives "2.0".
            val length = file.length()
            // ファイルサイズを表示用にフォーマット
            val fileSizeString = when {
                // 1 MB 以上
                length >= FILE_SIZE_1_MEGA -> String.format(
                    Locale.US,
                    "%.1f",
                    length.toFloat() / FILE_SIZE_1_MEGA
                ).let { resourceResolver.getFormattedString(R.string.app_log_file_size_mb, it) }
                // 100 バイト以下
                length <= 100 -> {
                    // A fixed floor, so very small files never show as "0.0". At 101 bytes the
                    // else branch gives 101 / 1024 ≈ 0.099, which also rounds to "0.1".
                    resourceResolver.getFormattedString(R.string.app_log_file_size_kb, "0.1")
                }
                else -> String.format(
                    Locale.US,
                    "%.1f",
                    length.toFloat() / FILE_SIZE_1_KILO
                ).let { resourceResolver.getFormattedString(R.string.app_log_file_size_kb, it) }
            }
            stateLiveData.value = MyPageHelpEvent.ShowFileSize(fileSizeString)
        }
    }

    fun uploadFile() {
        viewModelScope.launch {
            stateLiveData.value = MyPageHelpEvent.SetSending(true)
            try {
                coroutineScope {
                    listOf(
                        // ログ送信
                        async {
                            appFailureLogsApi.postAppFailureLogs(fileLogRepo.toMultipartPart())
                        },
                        // 最低でも1秒くるくるさせるためのダミー処理
                        async { delay(1000) }
                    ).awaitAll()
                }
                // Sent only after both the post and the one-second delay finish without throwing.
                stateLiveData.value = MyPageHelpEvent.Dismiss
            } catch (e: Throwable) {
                handleError(e)
            } finally {
                stateLiveData.value = MyPageHelpEvent.SetSending(false)
                // Deletes the log even after a failed send, so a retry depends on
                // prepareUploadFile building a new zip.
                cleanUp()
            }
        }
    }

    /**
     * Builds the version, device and OS, and user code section. The advertising ID section is
     * added only when the provider returns a non-null ID, and the text ends with an empty inquiry
     * heading for the user to fill in.
     */
    internal suspend fun buildInquiryText(): String {
        return StringBuilder().apply {
            append(
                """
            ■アプリバージョン
            v${env.appVersion}
            
            ■あなたの使っている端末とOS
            ${Build.MODEL} / Android ${Build.VERSION.RELEASE}
            
            ■あなたの利用者コード
            ${userPrefs.userCode}
        """.trimIndent()
            )
            // Reads the ID on the provider's IO dispatcher, then returns to the caller's context
            // to keep appending.
            val adId = withContext(advertisingIdProvider.dispatchers.io) {
                advertisingIdProvider.getAdvertisingId()
            }
            adId?.let { append("\n\n■あなたの広告ID\n$it") }
            append("\n\n■お問い合わせ内容\n")
        }.toString()
    }

    /**
     * On the JVM, the coroutine CancellationException is this java.util.concurrent type, so
     * cancelled jobs show no error.
     */
    private fun handleError(throwable: Throwable) {
        // アプリの表層で考慮するべきエラー対応
        when (throwable) {
            // キャンセル時は表示させない。
            is CancellationException -> Unit
            else -> throwable.toApiError()?.run {
                // The system message is only logged; the user sees the message field.
                logger.info("error : $systemErrorMessage")
                stateLiveData.value = MyPageHelpEvent.ShowError(message)
            } ?: run {
                // API ERROR で補足できない全てのエラーに対応
                logger.error(throwable)
                // Fallback for errors that toApiError cannot map: they are logged in full and
                // shown as a generic connection error.
                stateLiveData.value =
                    MyPageHelpEvent.ShowError(resourceResolver.getString(R.string.common_connection_error_message))
            }
        }
    }

    internal fun cleanUp() {
        fileLogRepo.delete()
    }

    companion object {
        /**
         * Binary units, so 1 KB is 1,024 bytes and 1 MB is 1,048,576 bytes.
         */
        private val FILE_SIZE_1_KILO = 1024
        private val FILE_SIZE_1_MEGA = 1024 * 1024
    }

}
