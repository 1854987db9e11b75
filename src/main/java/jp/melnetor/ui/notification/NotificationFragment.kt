/*
 * Lists notifications in a RecyclerView whose adapter is built from the notice settings and held
 * through autoCleared, and lets the toolbar's navigation button close the host activity.
 */
package jp.melnetor.ui.notification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import analytics.ScreenInfo
import app.inject.NoticeListAdapter
import notificationbinding.FragmentNotificationBinding
import app.reward.autoCleared
import appprefs.NoticeSettings
import jp.melnetor.R

class NotificationFragment(private val noticePrefs: NoticeSettings) :
    Fragment(R.layout.fragment_notification), ScreenInfo {

    override val screenName: String = "mypage/notification"

    override val bundle: Bundle? = null

    /**
     * The builder lambda calls requireContext(), so value must not be read before the fragment is
     * attached.
     */
    private val adapterHolder = autoCleared { NoticeListAdapter(requireContext(), noticePrefs) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentNotificationBinding.bind(view).apply {
            // Bound LiveData expressions follow the view's lifecycle, not the fragment's, so they
            // stop updating once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.recyclerView.adapter = adapterHolder.value
    }

}
