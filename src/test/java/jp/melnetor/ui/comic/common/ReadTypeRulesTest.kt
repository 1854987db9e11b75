package jp.melnetor.ui.comic.common

import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadableUiModel
import app.reward.AndroidStringResolver
import jp.melnetor.data.entity.ComicEpisode.EpisodeRental
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** Which read type an episode gets for its rental kind, history, ticket and SP tickets, and whether it opens at once. */
@RunWith(RobolectricTestRunner::class)
class ReadTypeRulesTest {
    private val factory = ReadCheckStateFactory(AndroidStringResolver(RuntimeEnvironment.getApplication()))
    private val hour = 3_600_000L
    private fun inHours(h: Long) = Date(System.currentTimeMillis() + h * hour)

    private fun model(
        rental: EpisodeRental,
        coins: Int? = 30,
        recoversAt: Date? = null,
        expiresAt: Date? = null,
        reread: Boolean = false,
        spTickets: Int = 0
    ): ReadableUiModel = factory.createComicUiModel(
        "key", rental, 7, "Title", "7", "", coins, recoversAt, expiresAt, reread, spTickets, 0
    )

    @Test
    fun freeAndRereadOpenAtOnce_paidTypesGoToTheSheet() {
        assertEquals(EpisodeReadType.FREE, model(EpisodeRental.FREE).readType)
        assertTrue(model(EpisodeRental.FREE).canRead)
        // Bought (no end) or rented until later: read again at once.
        assertEquals(EpisodeReadType.REREAD, model(EpisodeRental.COIN, reread = true).readType)
        assertTrue(model(EpisodeRental.COIN, reread = true).canRead)
        assertTrue(model(EpisodeRental.TICKET, reread = true, expiresAt = inHours(2)).canRead)
        // A ticket rental that has not ended is a reread even without history.
        assertEquals(EpisodeReadType.REREAD, model(EpisodeRental.TICKET, expiresAt = inHours(2)).readType)

        val coin = model(EpisodeRental.COIN)
        assertEquals(EpisodeReadType.COIN, coin.readType)
        assertFalse(coin.canRead)
        assertEquals(30, coin.coinCount)
    }

    @Test
    fun ticketEpisodes_ticketWhenRecovered_thenSpTicket_elseCoins() {
        assertEquals(EpisodeReadType.TICKET, model(EpisodeRental.TICKET).readType)
        assertEquals(EpisodeReadType.TICKET, model(EpisodeRental.TICKET, recoversAt = inHours(-1)).readType)
        assertEquals(EpisodeReadType.SP_TICKET, model(EpisodeRental.TICKET, recoversAt = inHours(3), spTickets = 1).readType)
        val coins = model(EpisodeRental.TICKET, recoversAt = inHours(3), spTickets = 0)
        assertEquals(EpisodeReadType.TICKET_COIN, coins.readType)
        assertFalse(coins.canRead)
        // An ended rental no longer counts: the ticket rules apply again.
        assertEquals(EpisodeReadType.TICKET_COIN, model(EpisodeRental.TICKET, recoversAt = inHours(3), expiresAt = inHours(-1)).readType)
    }

    @Test
    fun recoveryTime_isShownInHoursAndMinutes_orReady() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.getString(jp.melnetor.R.string.recover_complete), factory.formatCount(null))
        assertEquals(context.getString(jp.melnetor.R.string.recover_complete), factory.formatCount(System.currentTimeMillis() - 1000))
        val later = System.currentTimeMillis() + 2 * hour + 5 * 60_000L + 30_000L
        assertEquals(context.getString(jp.melnetor.R.string.recover_rest_hours_and_minutes, 2, 5), factory.formatCount(later))
        // Under a minute left still shows one minute.
        assertEquals(context.getString(jp.melnetor.R.string.recover_rest_minutes, 1), factory.formatCount(System.currentTimeMillis() + 20_000L))
        val recovering = model(EpisodeRental.TICKET, recoversAt = Date(later), spTickets = 1).recoveryStatus
        assertEquals(ReadCheckRecovery.Recovering(125), recovering)
    }
}
