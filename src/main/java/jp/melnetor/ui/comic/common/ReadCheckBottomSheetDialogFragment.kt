/*
 * A bottom sheet that asks how to read an episode, built from the ReadableUiModel passed in its
 * arguments. showAsSuspendable returns the model's read type at once when the episode can already
 * be read. Otherwise it shows the sheet and suspends until a read type arrives on resultChannel,
 * or returns null once onDestroy closes the channel. The view model's reloadFlow is forwarded to
 * the parent as a fragment result asking for a video reward ad load. watchCmState feeds the read
 * type list adapter while the view exists, and the sheet dismisses itself on pause.
 */
package jp.melnetor.ui.comic.common

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import app.comic.ui.ReadableUiModel
import dagger.android.support.AndroidSupportInjection
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadCheckStateHandler
import app.comic.ui.ReadTypeAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.melnetor.R
import comicbinding.BottomSheetConfirmationToReadBinding
import app.reward.autoCleared
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Looks up the owner on each call and returns its ViewModelStore, the store producer shape that
 * createViewModelLazy expects.
 */
private class ViewModelStoreProvider(
  private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return provider().viewModelStore
  }
}

/**
 * Returns the same fragment every time, so the view model is kept in this fragment's own store.
 */
private class FragmentProvider(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}

class ReadCheckBottomSheetDialogFragment : BottomSheetDialogFragment() {

  enum class EventType {
    REQUEST_TO_LOAD_VIDEO_REWARD_AD
  }

  object Factory {
    fun newInstance(
      model: ReadableUiModel,
    ): ReadCheckBottomSheetDialogFragment {
      return ReadCheckBottomSheetDialogFragment().apply {
        arguments = bundleOf(
          ARG_MODEL to model
        )
      }
    }
  }

  lateinit var viewModelFactory: ReadCheckBottomSheetViewModel.ReadCheckViewModelCreator
  private val viewModel by createViewModelLazy(
    ReadCheckBottomSheetViewModel::class,
    storeProducer = ViewModelStoreProvider(FragmentProvider(this)),
    factoryProducer = { ReadCheckViewModelFactory(this) }
  )

  /**
   * Factory.newInstance always sets ARG_MODEL; without it the cast of null to the non-null type
   * throws.
   */
  internal val model: ReadableUiModel by lazy {
    arguments?.getSerializable(ARG_MODEL) as ReadableUiModel
  }

  private val adapterHolder by autoCleared {
    ReadTypeAdapter(
      requireContext(),
      model,
      ReadCheckSheetListener(this)
    )
  }

  /**
   * Capacity 1, so one chosen read type can be sent before anyone is receiving; closing it makes a
   * suspended showAsSuspendable return null.
   */
  internal val resultChannel = Channel<EpisodeReadType>(1)

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidSupportInjection.inject(this)
    super.onCreate(savedInstanceState)

    // MEMO: 動画広告のロードリクエスト
    viewModel.reloadFlow.onEach {
      // The parent listens under this key and reads KEY_EVENT to get the EventType.
      setFragmentResult(
        "ReadCheckBottomSheetDialogFragment",
        bundleOf(
          KEY_EVENT to EventType.REQUEST_TO_LOAD_VIDEO_REWARD_AD,
        )
      )
    }.launchIn(lifecycleScope)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated without the container, so no layout params are taken from it.
    val binding = BottomSheetConfirmationToReadBinding.inflate(inflater, null, false)

    binding.model = model
    binding.recyclerView.adapter = adapterHolder
    // Only the episodeTitle part is bold; for example "Ep 5" and "Part" give "Ep 5 Part" with
    // characters 0 to 4 bold.
    binding.title.text = SpannableString.valueOf(model.episodeTitle + " " + model.episodeShortTitle).apply {
      setSpan(StyleSpan(Typeface.BOLD), 0, model.episodeTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    val readState = model.recoveryStatus
    if (model.readType == EpisodeReadType.TICKET_COIN || model.readType == EpisodeReadType.SP_TICKET) {
      if (readState is ReadCheckRecovery.Recovering) {
        binding.remainingTime.visibility = VISIBLE
        binding.remainingTime.text = when {
          // Example: 135 minutes gives 135 / 60 = 2 hours and 135 % 60 = 15 minutes; 45 minutes
          // uses the minutes-only text.
          readState.minutesUntilRecovery >= MINUTES_PER_HOUR -> getString(
            R.string.read_check_recover_rest_hours_and_minutes,
            readState.minutesUntilRecovery / MINUTES_PER_HOUR,
            readState.minutesUntilRecovery % MINUTES_PER_HOUR
          )

          else -> getString(
            R.string.read_check_recover_rest_minutes,
            readState.minutesUntilRecovery
          )
        }
      } else {
        binding.remainingTime.visibility = GONE
      }
    } else {
      binding.remainingTime.visibility = GONE
    }
    return binding.root
  }

  override fun onDestroy() {
    // Closed before super.onDestroy, so a caller still suspended in showAsSuspendable resumes with
    // null.
    resultChannel.close()
    super.onDestroy()
  }

  override fun onPause() {
    // Initializes the sheet behavior if needed
    (dialog as? BottomSheetDialog)?.behavior?.isHideable
    // The sheet never survives going to the background; once removed, onDestroy closes
    // resultChannel.
    dismiss()
    super.onPause()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Collected in the view lifecycle scope, so updates stop when the view is destroyed.
    viewModel.watchCmState
      .onEach(ReadCheckStateHandler(adapterHolder)::invoke)
      .launchIn(viewLifecycleOwner.lifecycleScope)
  }

  suspend fun showAsSuspendable(
    fragmentManager: FragmentManager,
    tag: String?
  ): EpisodeReadType? {
    // No sheet is needed when the episode can already be read.
    if (model.canRead) {
      return model.readType
    }

    super.show(fragmentManager, tag)
    // receiveCatching yields a failed result on a closed channel, which getOrNull turns into null.
    return resultChannel.receiveCatching().getOrNull()
  }

  companion object {
    const val KEY_EVENT = "event"
    private const val ARG_MODEL = "model"
    private const val MINUTES_PER_HOUR = 60
  }
}
