/*
 * Names two modes, DEFAULT and EDIT, for search editing.
 */
package app.search.mode

enum class SearchEditMode {
    DEFAULT,
    EDIT,
}
