/*
 * Shows the delete-account screen and links it to DeleteAccountViewModel, which the injected
 * factory creates. onViewCreated binds the inflated view, attaches a click listener to the toolbar
 * and starts OnViewCreatedCollector in the view lifecycle scope. That collection is cancelled when
 * the view is destroyed, while the view model lives on.
 */
package jp.melnetor.ui.mypage.deleteaccount

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.navigation.BookIntentFactory
import app.deleteaccount.OnViewCreatedCollector
import hj.FragmentMypageDeleteAccountBinding
import jp.melnetor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.purchase.ClickListener
import app.reward.Env

class MyPageDeleteAccountFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    val env: Env,
    val helpRouter: BookIntentFactory
) : Fragment(R.layout.fragment_mypage_delete_account) {
    var dialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * viewModels scopes the view model to this fragment, so it outlives configuration changes and
     * view recreation.
     */
    val viewModel by viewModels<DeleteAccountViewModel> { viewModelFactory }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentMypageDeleteAccountBinding.bind(view)

        binding.toolbar.setOnClickListener(ClickListener(2, this))
        // The collector is a precompiled suspend lambda taking the fragment
        viewLifecycleOwner.lifecycleScope.launch(
            block = { OnViewCreatedCollector(this@MyPageDeleteAccountFragment).collect() }
        )
    }
}
