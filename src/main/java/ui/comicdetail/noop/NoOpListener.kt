/*
 * EnterExitListener whose onEnter and onExit do nothing at all.
 */
package ui.comicdetail.noop

class NoOpListener : EnterExitListener {

    override fun onExit() {
    }

    override fun onEnter() {
    }
}
