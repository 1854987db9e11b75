/*
 * Parcelable tutorial kinds passed to TutorialDialogFragment; each carries the shapes to cut out.
 */
package jp.melnetor.ui.tutorial

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class  TutorialType : Parcelable {
    /** 作品詳細画面でのチュートリアル */
    @Parcelize
    data class ComicDetail(
            /** 回数券アイコンの矩形 */
            val hollowOutTicket: HollowOut,
            /** ヘルプアイコンの矩形 */
            val hollowOutHelp: HollowOut
    ) : TutorialType()
}
