/*
 * Checks how ReadCheckStateFactory turns an episode's rental kind, coin price, ticket recovery
 * time, rental end, reread flag and SP ticket count into a read type, a canRead flag and recovery
 * text. It also checks which options ReadTypeAdapter puts on the read sheet. All models come from
 * one helper that fixes the other factory arguments. Times are relative to the current clock, so
 * past and future are given as negative or positive hour offsets. The sheet helper binds each
 * adapter row and taps it, so every reported type is paired with the label shown on that row.
 */
package jp.melnetor.ui.comic.common

import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadTypeAdapter
import app.comic.ui.ReadTypeCallback
import app.comic.ui.ReadableUiModel
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieViewHolder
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
    /**
     * Built with the app's real string resources, so expected texts are read from the same
     * resources.
     */
    private val factory = ReadCheckStateFactory(AndroidStringResolver(RuntimeEnvironment.getApplication()))
    private val hour = 3_600_000L
    /**
     * A negative h gives a time in the past.
     */
    private fun inHours(h: Long) = Date(System.currentTimeMillis() + h * hour)

    /**
     * Defaults: a price of 30 coins, no recovery time, no rental end, no history and no SP
     * tickets. Episode number, title and the trailing 0 are the same for every case.
     */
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
        // A reread whose rental ends later still opens at once.
        assertTrue(model(EpisodeRental.TICKET, reread = true, expiresAt = inHours(2)).canRead)
        // A ticket rental that has not ended is a reread even without history.
        assertEquals(EpisodeReadType.REREAD, model(EpisodeRental.TICKET, expiresAt = inHours(2)).readType)

        val coin = model(EpisodeRental.COIN)
        assertEquals(EpisodeReadType.COIN, coin.readType)
        assertFalse(coin.canRead)
        // A coin episode carries its price in coinCount.
        assertEquals(30, coin.coinCount)
    }

    @Test
    fun ticketEpisodes_ticketWhenRecovered_thenSpTicket_elseCoins() {
        // With no recovery time the ticket counts as available.
        assertEquals(EpisodeReadType.TICKET, model(EpisodeRental.TICKET).readType)
        // A recovery time in the past counts the same as recovered.
        assertEquals(EpisodeReadType.TICKET, model(EpisodeRental.TICKET, recoversAt = inHours(-1)).readType)
        // While the ticket recovers, one SP ticket is enough for the SP_TICKET type.
        assertEquals(EpisodeReadType.SP_TICKET, model(EpisodeRental.TICKET, recoversAt = inHours(3), spTickets = 1).readType)
        // Recovering with no SP ticket leaves only coins, and the episode does not open at once.
        val coins = model(EpisodeRental.TICKET, recoversAt = inHours(3), spTickets = 0)
        assertEquals(EpisodeReadType.TICKET_COIN, coins.readType)
        assertFalse(coins.canRead)
        // An ended rental no longer counts: the ticket rules apply again.
        assertEquals(EpisodeReadType.TICKET_COIN, model(EpisodeRental.TICKET, recoversAt = inHours(3), expiresAt = inHours(-1)).readType)
    }

    @Test
    fun recoveryTime_isShownInHoursAndMinutes_orReady() {
        val context = RuntimeEnvironment.getApplication()
        // Both null and a past time format as ready.
        assertEquals(context.getString(jp.melnetor.R.string.recover_complete), factory.formatCount(null))
        assertEquals(context.getString(jp.melnetor.R.string.recover_complete), factory.formatCount(System.currentTimeMillis() - 1000))
        // 2 h 5 min 30 s ahead; the expected 2 and 5 show that the 30 seconds are dropped rather
        // than rounded up.
        val later = System.currentTimeMillis() + 2 * hour + 5 * 60_000L + 30_000L
        assertEquals(context.getString(jp.melnetor.R.string.recover_rest_hours_and_minutes, 2, 5), factory.formatCount(later))
        // Under a minute left still shows one minute.
        assertEquals(context.getString(jp.melnetor.R.string.recover_rest_minutes, 1), factory.formatCount(System.currentTimeMillis() + 20_000L))
        val recovering = model(EpisodeRental.TICKET, recoversAt = Date(later), spTickets = 1).recoveryStatus
        // The recovery status keeps the remaining minutes as one number: 2 × 60 + 5 = 125.
        assertEquals(ReadCheckRecovery.Recovering(125), recovering)
    }

    /** The read types the sheet offers for a model, each with its label, as tapping each row reports it. */
    private fun offered(model: ReadableUiModel): List<Pair<EpisodeReadType, String>> {
        val context = RuntimeEnvironment.getApplication()
        val picked = mutableListOf<EpisodeReadType>()
        val adapter = ReadTypeAdapter(context, model, object : ReadTypeCallback {
            override fun onReadTypeSelected(readType: EpisodeReadType) { picked += readType }
        })
        // A RecyclerView with a layout manager serves as the parent that onCreateViewHolder
        // inflates into.
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        return (0 until adapter.itemCount).map { position ->
            val holder: GroupieViewHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            (adapter.getItem(position) as View.OnClickListener).onClick(holder.itemView)
            picked.last() to holder.itemView.findViewById<TextView>(jp.melnetor.R.id.read_type_text).text.toString()
        }
    }

    @Test
    fun theSheetOffersTheTypesTheStateAllows_withTheirPrice() {
        val context = RuntimeEnvironment.getApplication()
        val ticket = context.getString(jp.melnetor.R.string.read_ticket)
        val sp = context.getString(jp.melnetor.R.string.read_sp_ticket)
        val coins = context.getString(jp.melnetor.R.string.read_coin, 30)
        // An available ticket offers only the ticket row, and a coin episode only its price.
        assertEquals(listOf(EpisodeReadType.TICKET to ticket), offered(model(EpisodeRental.TICKET)))
        assertEquals(listOf(EpisodeReadType.COIN to coins), offered(model(EpisodeRental.COIN)))
        // A recovering ticket with no SP tickets offers only coins, at the episode's price of 30.
        assertEquals(listOf(EpisodeReadType.TICKET_COIN to coins), offered(model(EpisodeRental.TICKET, recoversAt = inHours(3))))
        // With SP tickets the SP row comes before the coin row.
        assertEquals(listOf(EpisodeReadType.SP_TICKET to sp, EpisodeReadType.TICKET_COIN to coins),
            offered(model(EpisodeRental.TICKET, recoversAt = inHours(3), spTickets = 2)))
        // A missing price reads as zero coins.
        assertEquals(listOf(EpisodeReadType.COIN to context.getString(jp.melnetor.R.string.read_coin, 0)),
            offered(model(EpisodeRental.COIN, coins = null)))
        // A free episode offers no rows, since it opens without the sheet.
        assertEquals(emptyList<Pair<EpisodeReadType, String>>(), offered(model(EpisodeRental.FREE)))
    }
}
