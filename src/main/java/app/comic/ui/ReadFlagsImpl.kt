package app.comic.ui

/**
 * Plain ReadFlags implementation in which all three flags start as false.
 */
class ReadFlagsImpl : ReadFlags {
    
    override var unlocked: Boolean = false
    override var purchased: Boolean = false
    override var reread: Boolean = false
}
