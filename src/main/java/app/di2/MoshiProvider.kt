/*
 * Builds a new Moshi on each get() that reads and writes java.util.Date fields as RFC 3339
 * timestamp strings.
 */
package app.di2

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import dagger.internal.Factory
import java.util.Date

object MoshiProvider : Factory<Moshi> {

  override fun get(): Moshi {
    val builder: Moshi.Builder = Moshi.Builder()
    val dateAdapter = Rfc3339DateJsonAdapter()
    builder.add(Date::class.java, dateAdapter)
    return builder.build()
  }
}
