/*
 * Declares one suspending operation that takes a batch of EpisodeRelated rows.
 */
package app.history

import app.model.EpisodeRelated

interface EpisodeHistoryUpserter {
    suspend fun upsertAll(relations: Array<EpisodeRelated>)
}
