package app.buffer

import cq.g_2
import cq.s_2
import cq.w_2

/**
 * Digits in ascending value order, so the digit for a nibble n is HEX_DIGITS[n].
 */
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Compares bytes[1 until bytesLimit] with the chain starting at segmentPos; bytes[0] is never
 * checked here, so the caller must have matched it already.
 */
fun rangeEquals(segment: w_2, segmentPos: Int, bytes: ByteArray, bytesLimit: Int): Boolean {
    var pos = segmentPos
    var limit = segment.c
    var data = segment.a

    var s = segment
    var i = 1
    while (i < bytesLimit) {
        // When one segment runs out, the comparison continues in the next one via f, from its b up
        // to its c.
        if (pos == limit) {
            s = s.f!!
            data = s.a
            pos = s.b
            limit = s.c
        }
        if (data[pos] != bytes[i]) return false
        pos++
        i++
    }
    return true
}

/**
 * limit is the index of the terminating byte. If the byte before it is '\r', both are dropped;
 * e.g. "ab\r\n" with limit 3 reads "ab" and skips 2.
 */
fun g_2.readUtf8Line(limit: Long): String {
    if (limit > 0L) {
        val peek = limit - 1L
        if (O(peek) == '\r'.code.toByte()) {
            val line = B0(peek)
            skip(2L)
            return line
        }
    }
    val line = B0(limit)
    skip(1L)
    return line
}

fun g_2.selectPrefix(options: s_2, selectTruncated: Boolean): Int {
    // An empty buffer matches nothing, but counts as truncated when the caller asks for that.
    val head = d ?: return if (selectTruncated) -2 else -1

    var s: w_2? = head
    var data: ByteArray = head.a
    var pos: Int = head.b
    var limit: Int = head.c

    var triePos = 0    // position in `trie` we're reading
    var result = -1    // currently-longest match
    trie@ while (true) {
        // Read the next trie node label from the trie.
        val scanOrSelectChoiceCount = options.i[triePos++]

        // A value or a `-1` placeholder if we need to continue exploring the trie.
        val possiblePrefixIndex = options.i[triePos++]
        if (possiblePrefixIndex != -1) {
            result = possiblePrefixIndex
        }

        // Input is used up, so the longest prefix seen so far is the answer.
        if (s == null) break

        val nextStep: Int
        if (scanOrSelectChoiceCount < 0) {
            // Scan a run of bytes; every one of them has to match.
            val scanLimit = scanOrSelectChoiceCount * -1 + triePos
            while (true) {
                val byte0 = data[pos++].toInt() and 0xff
                if (byte0 != options.i[triePos++]) return result

                val scanByteMatches = triePos == scanLimit

                // Fully exhausted this segment. Match against the next segment.
                if (pos == limit) {
                    s = s!!.f!!
                    pos = s.b
                    data = s.a
                    limit = s.c
                    // The segments form a ring, so reaching head again means every byte has been
                    // read. If the scan is still unfinished, the input is truncated.
                    if (s === head) {
                        if (!scanByteMatches) break@trie
                        s = null
                    }
                }
                if (scanByteMatches) {
                    // Successful scan
                    nextStep = options.i[triePos]
                    break
                }
            }
        } else {
            // Select one of [scanOrSelectChoiceCount] options by the next byte.
            val scanOrSelectChoiceByte = data[pos++].toInt() and 0xff
            // The choice bytes sit at triePos until selectLimit, and each one's next step sits
            // count entries later.
            val selectLimit = triePos + scanOrSelectChoiceCount
            while (true) {
                // None of the options matches.
                if (triePos == selectLimit) return result

                // Evaluate the select
                if (scanOrSelectChoiceByte == options.i[triePos]) {
                    // Successful selection
                    nextStep = options.i[triePos + scanOrSelectChoiceCount]
                    if (pos == limit) {
                        s = s!!.f!!
                        pos = s.b
                        data = s.a
                        limit = s.c
                        if (s === head) {
                            s = null
                        }
                    }
                    break
                }
                triePos++
            }
        }

        if (nextStep >= 0) return nextStep // Final prefix.
        triePos = -nextStep // Fall through.
    }

    // Input ran out partway through a trie node.
    if (selectTruncated) return -2
    return result
}
