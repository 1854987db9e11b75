package app.purchase

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import jp.melnetor.R
import jp.melnetor.ui.mypage.help.MyPageHelpFragment
import jp.melnetor.ui.mypage.help.createMailIntentCoroutine
import kotlinx.coroutines.launch

/**
 * The help screen's inquiry button (kind 2): builds the mail to support, with the app's version,
 * the device, the user code and the advertising id, and hands it to the fragment to open.
 */
class FragmentClickListener(val kind: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = fragment as MyPageHelpFragment
        val viewModel = fragment.viewModel
        val subject = fragment.getString(R.string.inquiry_mail_subject)
        viewModel.viewModelScope.launch { viewModel.createMailIntentCoroutine(subject) }
    }
}
