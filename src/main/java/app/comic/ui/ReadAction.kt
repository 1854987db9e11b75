package app.comic.ui

import java.io.Serializable

/**
 * Serializable sealed set of three singleton actions: skip, dismiss and confirm.
 */
sealed class ReadAction: Serializable {

    object ReadActionSkip: ReadAction()

    object ReadActionDismiss: ReadAction()

    object ReadActionConfirm: ReadAction()
}
