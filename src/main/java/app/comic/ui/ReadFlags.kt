package app.comic.ui

/**
 * Interface with three mutable boolean flags: purchased, unlocked and reread.
 */
interface ReadFlags {
    
    var purchased: Boolean
    var unlocked: Boolean
    var reread: Boolean
}
