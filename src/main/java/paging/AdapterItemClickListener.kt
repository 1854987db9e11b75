package paging

/** The announcement list's name for the list's click listener: retry on the error row, the rest to its listener. */
typealias AdapterItemClickListener = app.paging.RetryClickListener
