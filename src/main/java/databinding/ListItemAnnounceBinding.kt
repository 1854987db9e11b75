package databinding

/** AnnounceItem's name for the announcement row's binding (list_item_announce), which the first commit holds as ItemTitleBinding. */
typealias ListItemAnnounceBinding = ui.databinding.ItemTitleBinding
