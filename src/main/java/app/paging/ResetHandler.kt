/*
 * A completion handler that closes the loader's request and state channels, which ends both
 * reading loops.
 */
package app.paging

class ResetHandler<P, R1, R2>(
  val fetcher: PagedLoader<P, R1, R2>
) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    fetcher.channel.close()
    fetcher.state.close()
  }
}
