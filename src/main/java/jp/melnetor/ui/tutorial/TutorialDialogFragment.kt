/*
 * Full-screen, non-cancelable tutorial dialog that reads a TutorialType from its arguments. For
 * ComicDetail it shows a message, adds a balloon image over the ticket icon, and gives both icons'
 * shapes to the HollowOutView so they show through the dimmed background. Tearing down the view
 * records the tutorial as seen in the injected store. onResume makes the window transparent and
 * full-screen so the cut-outs line up with screen coordinates.
 */
package jp.melnetor.ui.tutorial

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import dagger.android.support.AndroidSupportInjection
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import javax.inject.Inject
import jp.melnetor.R
import appprefs.TutorialStore
import tutorialbinding.DialogViewTutorialBinding as DialogTutorialBinding

/**
 * チュートリアルダイアログ
 */
class TutorialDialogFragment : DialogFragment() {

    @Inject
    lateinit var tutorialPreferences: TutorialStore

    override fun getTheme(): Int {
        return R.style.TutorialDialogFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate so tutorialPreferences is set before any lifecycle
        // callback can use it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set on the fragment as well as on the dialog, so neither back nor an outside tap
        // dismisses it; only the close button does.
        isCancelable = false

        // Dialogをキャンセル不可にする
        dialog?.setCancelable(false)

        return inflater.inflate(R.layout.dialog_view_tutorial, container, false)
    }

    /**
     * Null when the argument is missing or not a TutorialType; requireArguments throws if the
     * fragment has no arguments at all.
     */
    private val tutorialTypeLazy = lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<Parcelable>("args_tutorial_type") as? TutorialType
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DialogTutorialBinding.bind(view)

        val message: String?
        val hollowOutList = ArrayList<HollowOut>()
        when(val tutorialType = tutorialTypeLazy.value) {
            is TutorialType.ComicDetail -> {
                message = getString(R.string.comic_detail_message)

                // 回数券アイコンを囲む吹き出しを生成
                ImageView(context).apply {
                    setImageResource(R.drawable.tutorial_ticket_balloon)

                    // 回数券アイコンの座標に合わせて吹き出しを配置する
                    doOnPreDraw { balloon ->
                        val ticketRect = when (val ticket = tutorialType.hollowOutTicket) {
                            is HollowOut.Circle -> ticket.rect
                            is HollowOut.RoundRect -> ticket.rect
                        }
                        // Converts 16 dp to pixels: at density 3.0 that is 48 px, so a 300 px wide
                        // ticket rect gives a 252 px wide balloon.
                        val marginHorizontal = 16 * balloon.resources.displayMetrics.density
                        val params = FrameLayout.LayoutParams(
                                (ticketRect.width() - marginHorizontal).toInt(),
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            leftMargin = ticketRect.left
                            // The negative bottom margin equals the ticket rect's bottom
                            // coordinate, with leftMargin aligning the balloon to the rect's left
                            // edge.
                            bottomMargin = -ticketRect.bottom
                        }

                        // Runs once, just before the first draw, and setting new params lays the
                        // balloon out again.
                        balloon.layoutParams = params
                    }
                }.also(binding.container::addView)

                // Both shapes are cut out, but the balloon is placed only against the ticket
                // shape.
                hollowOutList.add(tutorialType.hollowOutTicket)
                hollowOutList.add(tutorialType.hollowOutHelp)
            }
            else -> message = null
        }

        binding.apply {
            // Types other than ComicDetail, including a null type, leave the text empty and the
            // list empty, so only the background is drawn.
            messageText.text = message
            hollowOutView.hollowOutList = hollowOutList

            closeButton.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        when(tutorialTypeLazy.value) {
            is TutorialType.ComicDetail -> {
                // Runs whenever the view is torn down, whether through the close button or any
                // other destruction of the view.
                tutorialPreferences.markComicDetailSeen()
            }
            null -> {}
        }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.apply {
            setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            // A transparent window background lets the HollowOutView supply the only dimming and
            // its cut-outs show what lies beneath.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
