package dialogresult

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment

/**
 * Hands the event that the read check sheet sets as its result to onEvent.
 */
class ResultEventListener(
    private val onEvent: (ReadCheckBottomSheetDialogFragment.EventType) -> Unit
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing "event" entry, or one of another type, reaches no handler.
        val event = result.getSerializable("event") as? ReadCheckBottomSheetDialogFragment.EventType
        if (event != null) {
            onEvent(event)
        }
    }
}
