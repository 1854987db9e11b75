package jp.melnetor.ui.mypage.help

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The log dialog's OK: sends the zipped logs (the continuation argument is unused). */
class UploadFileCoroutine(
    private val viewModel: MyPageHelpViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uploadFile()
    }
}
