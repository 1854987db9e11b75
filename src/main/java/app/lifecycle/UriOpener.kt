package app.lifecycle

/** Maps the guideline page's loaded state to the agree button's enabled state; no state yet is not loaded. */
class UriOpener : (Boolean?) -> Boolean {
    override fun invoke(loaded: Boolean?): Boolean = loaded == true
}
