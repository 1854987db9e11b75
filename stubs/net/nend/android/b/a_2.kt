package net.nend.android.b

/** Stand-in for the nend SDK's load failure: d is the error code (204 no ad), e the message. */
class a_2(@JvmField val d: Int, @JvmField val e: String) : Exception(e)
