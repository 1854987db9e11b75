package app.di2

import provider.Factory
import java.util.Date
import rf.Moshi

object MoshiProvider : Factory<Moshi> {

  /**
   * Returns a new Moshi instance per call, with a Date adapter registered.
   */
  override fun get(): Moshi {
    val builder: Moshi.Builder = Moshi.Builder()
    val dateAdapter = sf.b_2()
    val dateFactory = rf.x_2(Date::class.java, dateAdapter)
    builder.a.add(builder.b++, dateFactory)
    return Moshi(builder)
  }
}
