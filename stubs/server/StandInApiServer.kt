// Stand-in: a small working replacement of the app's REST API (the service behind Env.apiDomain),
// written from the app's Retrofit interfaces in api/. It listens on loopback, keeps its state in
// memory, seeds it from server/seed.json (stubs/server/seed.json) and changes it as the app acts.
package server

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The stand-in API server. [start] binds a free loopback port (or the one given) and returns the
 * base URL that Env.apiDomain takes; [stop] closes it.
 */
class StandInApiServer(seedJson: String = defaultSeed()) {

    private class ApiError(val status: Int, val code: String, message: String) : Exception(message)

    private class Reading(
        val readType: String, val readAt: Long, val expiresAt: Long?, val purchased: Boolean
    )

    private class User(val hash: String, val apiKey: String, val userCode: String, val customToken: String) {
        var coins = 0
        var spTickets = 0
        var loginRewardRecoversAt = 0L
        var nickname: String? = null
        var profile: Map<String, Any?>? = null
        val readings = HashMap<Int, Reading>()
        val ticketRecoversAt = HashMap<String, Long>()
        val moviesUsed = HashMap<String, Int>()
        val favorites = HashSet<String>()
        val likedComments = HashSet<String>()
        val purchaseHistories = ArrayList<Map<String, Any?>>()
        var failureLogs = 0
    }

    private class Comment(val id: String, val episodeId: Int, val text: String, val nickname: String,
                          var likeCount: Int, val postedAt: Long) {
        val reportedBy = HashSet<String>()
    }

    private val moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val random = SecureRandom()
    private val lock = Any()

    private val seed: Map<String, Any?> = mapAdapter.fromJson(seedJson)!!
    private val comics: List<Map<String, Any?>> = list(seed["comics"])
    private val episodes: Map<Int, Map<String, Any?>> =
        comics.flatMap { c -> list(c["episodes"]).map { it + ("comic_key" to c["key"]) } }.associateBy { int(it["id"]) }
    private val pageKeys: Map<Int, String> = episodes.keys.associateWith { randomToken(16) }
    private val favoriteCounts = HashMap<String, Int>().apply { comics.forEach { put(it["key"] as String, int(it["favorite_count"])) } }
    private val readCounts = HashMap<String, Int>()
    private val users = HashMap<String, User>()
    /** Each device's create_user hash, with the api key it was given. */
    private val devices = LinkedHashMap<String, String>()
    private val creditedTokens = HashSet<String>()
    private val comments = ArrayList<Comment>().apply {
        list(seed["comments"]).forEach {
            add(Comment(randomToken(12), int(it["episode_id"]), it["text"] as String, it["nickname"] as String,
                int(it["like_count"]), parseDate(it["posted_at"] as String)))
        }
    }

    private var server: HttpServer? = null
    private var baseUrl = ""

    /** Binds loopback on [port] (0 picks a free one) and returns the base URL, ending in "/". */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-api").apply { isDaemon = true } }
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}/"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath
            if (path.startsWith("/images/")) {
                val png = image(path) ?: throw ApiError(404, "ERROR_NOT_FOUND", "No image at $path")
                send(exchange, 200, "image/png", png)
                return
            }
            if (path.startsWith("/web/")) {
                val html = webPage(path.removePrefix("/web/").trimEnd('/')) ?: throw ApiError(404, "ERROR_NOT_FOUND", "No page at $path")
                send(exchange, 200, "text/html; charset=utf-8", html.toByteArray())
                return
            }
            val query = parseForm(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes()
            val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            val form = if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(String(body)) else emptyMap()
            val result = synchronized(lock) {
                route(exchange.requestMethod, path.trimEnd('/'), query, form, body, contentType,
                    exchange.requestHeaders.getFirst("x-api-key"))
            }
            if (result == null) send(exchange, 200, "application/json", ByteArray(0))
            else send(exchange, 200, "application/json", toJson(result).toByteArray())
        } catch (e: ApiError) {
            val error = mapOf("error_code" to e.code, "message" to e.message, "system_error_message" to "${e.status} ${e.code}")
            send(exchange, e.status, "application/json", toJson(error).toByteArray())
        } catch (e: Exception) {
            val error = mapOf("error_code" to "INTERNAL_SERVER_ERROR", "message" to "Server error",
                "system_error_message" to e.toString())
            send(exchange, 500, "application/json", toJson(error).toByteArray())
        }
    }

    private fun route(method: String, path: String, q: Map<String, List<String>>, f: Map<String, List<String>>,
                      body: ByteArray, contentType: String, apiKey: String?): Any? {
        val seg = path.trim('/').split('/')
        fun user(): User = users[apiKey ?: ""] ?: throw ApiError(401, "UNAUTHORIZED", "Please start the app again.")
        fun expect(m: String) { if (method != m) throw ApiError(405, "INVALID_PARAMETER", "$method is not allowed here") }
        return when {
            path == "/user_api/v1/auth/create_user" -> { expect("POST"); createUser(required(f, "hash")) }
            path == "/user_api/v1/auth/link_user" -> { expect("PATCH"); linkUser(required(f, "hash")) }
            path == "/comic_api/v1/top" -> { expect("GET"); top() }
            path == "/comic_api/v1/comic_titles/search" -> { expect("GET"); search(required(q, "keyword"), q.first("next_token")) }
            path == "/comic_api/v1/comic_titles/tag_search" -> { expect("GET"); tagSearch(required(q, "tag_name")) }
            seg.size == 4 && path.startsWith("/comic_api/v1/comic_titles/") -> { expect("GET"); comicTitle(seg[3]) }
            seg.size == 5 && path.startsWith("/comic_api/v1/comic_titles/") && seg[4] == "recommendation" -> {
                expect("GET"); recommendation(seg[3], q.first("popular_titles_size")?.toIntOrNull() ?: 5,
                    q.first("popular_articles_size")?.toIntOrNull() ?: 5)
            }
            seg.size == 4 && path.startsWith("/comic_api/v1/features/") -> { expect("GET"); feature(seg[3]) }
            seg.size == 4 && path.startsWith("/comic_api/v1/episodes/") -> { expect("GET"); episodeDetail(intId(seg[3])) }
            seg.size == 5 && path.startsWith("/comic_api/v1/episodes/") && seg[4] == "comments" -> {
                expect("GET"); commentsOf(intId(seg[3]), required(q, "sort"), q.first("next_token"))
            }
            path == "/api/v1/announcements" -> { expect("GET"); announcements(q.first("next_token")) }
            path.startsWith("/user_api/") -> userRoute(method, path, seg, q, f, body, contentType, user(), ::expect)
            else -> throw ApiError(404, "ERROR_NOT_FOUND", "No API at $path")
        }
    }

    private fun userRoute(method: String, path: String, seg: List<String>, q: Map<String, List<String>>,
                          f: Map<String, List<String>>, body: ByteArray, contentType: String, u: User,
                          expect: (String) -> Unit): Any? {
        val titles = "/user_api/v1/comics/comic_titles/"
        val eps = "/user_api/v1/comics/episodes/"
        return when {
            path == "${titles}bulk_delete_favorite" -> { expect("PUT"); (f["keys[]"] ?: emptyList()).forEach { favorite(u, comic(it), false) }; null }
            seg.size == 6 && path.startsWith(titles) -> {
                val comic = comic(seg[4])
                when (seg[5]) {
                    "usable_movie_count" -> { expect("GET"); mapOf("movie_count" to usableMovies(u, comic)) }
                    "readable_episodes" -> { expect("GET"); readableEpisodes(u, comic) }
                    "ticket_status" -> { expect("GET"); ticketStatus(u, comic) }
                    "update_favorite_count" -> {
                        expect("PUT")
                        when (required(f, "count_type")) {
                            "inc" -> favorite(u, comic, true)
                            "dec" -> favorite(u, comic, false)
                            else -> throw ApiError(400, "INVALID_PARAMETER", "count_type must be inc or dec")
                        }
                        null
                    }
                    else -> throw ApiError(404, "ERROR_NOT_FOUND", "No API at $path")
                }
            }
            seg.size == 6 && path.startsWith(eps) -> {
                val episode = episode(intId(seg[4]))
                when (seg[5]) {
                    "reading_status" -> { expect("GET"); readingStatus(u, episode) }
                    "read" -> { expect("POST"); read(u, episode, required(f, "read_type"), f.first("coin_count")) }
                    "comments" -> { expect("POST"); postComment(u, episode, required(f, "text")) }
                    else -> throw ApiError(404, "ERROR_NOT_FOUND", "No API at $path")
                }
            }
            seg.size == 6 && path.startsWith("/user_api/v1/comics/comments/") -> {
                expect("POST")
                val comment = comments.firstOrNull { it.id == seg[4] } ?: throw ApiError(404, "ERROR_NOT_FOUND", "No such comment")
                when (seg[5]) {
                    "like" -> if (u.likedComments.add(comment.id)) comment.likeCount++
                    "report" -> comment.reportedBy.add(u.userCode)
                    else -> throw ApiError(404, "ERROR_NOT_FOUND", "No API at $path")
                }
                null
            }
            path == "/user_api/v1/rewards/login" -> { expect("POST"); loginReward(u) }
            path == "/user_api/v1/items" -> { expect("GET"); items(u) }
            path == "/user_api/v1/coins/purchase_on_android" -> {
                expect("POST"); purchaseCoins(u, required(f, "product_id"), required(f, "token"))
            }
            path == "/user_api/v1/coins/purchase_histories" -> { expect("GET"); page("purchase_histories", u.purchaseHistories, q.first("next_token")) }
            path == "/user_api/v1/profile" -> when (method) {
                // A user who has saved none has the unanswered profile, which the screen then edits.
                "GET" -> u.profile ?: mapOf("age" to 0, "gender" to "no_answer", "favorite_comic_categories" to emptyList<String>(),
                    "favorite_news_categories" to emptyList<String>())
                else -> { expect("POST"); updateProfile(u, String(body)) }
            }
            path == "/user_api/v1/nickname" -> { expect("PUT"); updateNickname(u, required(f, "nickname")) }
            path == "/user_api/v1/resign" -> { expect("POST"); users.remove(u.apiKey); null }
            path == "/user_api/v1/app_failure_logs" -> {
                expect("POST")
                if (!contentType.startsWith("multipart/") || body.isEmpty()) throw ApiError(400, "INVALID_PARAMETER", "A log file is required")
                u.failureLogs++
                null
            }
            path == "/user_api/v1/bookshelf/comic_titles" -> { expect("GET"); bookshelf(u, q.first("sort"), q.first("next_token")) }
            else -> throw ApiError(404, "ERROR_NOT_FOUND", "No API at $path")
        }
    }

    // Users

    private fun createUser(hash: String): Map<String, Any?> {
        val newUser = map(seed["new_user"])
        val u = User(hash, randomToken(32), randomToken(8).uppercase(Locale.US), "custom-" + UUID.randomUUID())
        u.coins = int(newUser["coin_count"])
        u.spTickets = int(newUser["sp_ticket_count"])
        u.loginRewardRecoversAt = System.currentTimeMillis()
        users[u.apiKey] = u
        devices[hash] = u.apiKey
        return mapOf("custom_token" to u.customToken, "api_key" to u.apiKey) + account(u)
    }

    /**
     * The app sends createHash(appVersion, deviceKey, uid) for the account that it signed in to: with the
     * create-hash stand-in's FNV-1a, that is a device's create_user hash carried on over ":" and the uid.
     * The uid is the one that the sign-in service (the Firebase Auth stand-in) derives from the account's
     * custom token. From then on the api key of that device acts for the account.
     */
    private fun linkUser(hash: String): Map<String, Any?> {
        for ((deviceHash, apiKey) in devices) {
            val start = deviceHash.toULongOrNull(16) ?: continue
            val account = users.values.firstOrNull { fnv1a(start, ":" + firebaseUid(it.customToken)) == hash } ?: continue
            users[apiKey] = account
            return account(account)
        }
        throw ApiError(404, "ERROR_NOT_FOUND", "No account for this device")
    }

    private fun fnv1a(start: ULong, text: String): String {
        var h = start
        for (b in text.toByteArray(Charsets.UTF_8)) {
            h = (h xor b.toUByte().toULong()) * 1099511628211UL
        }
        return h.toString(16).padStart(16, '0')
    }

    private fun firebaseUid(customToken: String) =
        UUID.nameUUIDFromBytes(customToken.toByteArray(Charsets.UTF_8)).toString().replace("-", "")

    private fun account(u: User) = mapOf("coin_count" to u.coins, "user_code" to u.userCode,
        "sp_ticket_count" to u.spTickets, "login_reward_recovers_at" to date(u.loginRewardRecoversAt), "nickname" to u.nickname)

    /**
     * Credits the catalog's coins for a purchase the app sends; a token is credited once only.
     * (It cannot ask the store whether the token is real: the token's product is taken as given.)
     */
    private fun purchaseCoins(u: User, productId: String, token: String): Map<String, Any?> {
        val product = list(seed["products"]).firstOrNull { it["product_id"] == productId }
            ?: throw ApiError(400, "INVALID_PARAMETER", "Unknown product")
        if (!creditedTokens.add(token)) throw ApiError(400, "INVALID_PARAMETER", "The purchase was already credited")
        val coins = int(product["coin_count"])
        u.coins += coins
        u.purchaseHistories.add(0, mapOf("id" to randomToken(12), "purchased_at" to date(System.currentTimeMillis()),
            "coin_count" to coins, "status" to "available", "description" to productId))
        return mapOf("coin_count" to u.coins)
    }

    private fun items(u: User) = mapOf("coin_count" to u.coins, "sp_ticket_count" to u.spTickets,
        "login_reward_recovers_at" to date(u.loginRewardRecoversAt))

    private fun loginReward(u: User): Map<String, Any?> {
        val now = System.currentTimeMillis()
        if (now < u.loginRewardRecoversAt) throw ApiError(400, "INVALID_PARAMETER", "Today's login bonus has been received.")
        u.spTickets++
        u.loginRewardRecoversAt = now + DAY
        return mapOf("sp_ticket_count" to u.spTickets, "login_reward_recovers_at" to date(u.loginRewardRecoversAt))
    }

    private fun updateNickname(u: User, nickname: String): Map<String, Any?> {
        val name = nickname.trim()
        if (name.isEmpty() || name.length > 20) throw ApiError(400, "INVALID_PARAMETER", "A nickname has 1 to 20 characters.")
        u.nickname = name
        return mapOf("nickname" to name)
    }

    private fun updateProfile(u: User, json: String): Map<String, Any?> {
        val p = try { mapAdapter.fromJson(json) } catch (e: Exception) { null }
            ?: throw ApiError(400, "INVALID_PARAMETER", "The profile is not valid JSON")
        val age = (p["age"] as? Number)?.toInt()
        val gender = p["gender"] as? String
        if (age == null || age < 0 || gender !in setOf("man", "woman", "other", "no_answer") ||
            p["favorite_comic_categories"] !is List<*> || p["favorite_news_categories"] !is List<*>) {
            throw ApiError(400, "INVALID_PARAMETER", "The profile is incomplete")
        }
        u.profile = mapOf("age" to age, "gender" to gender, "favorite_comic_categories" to p["favorite_comic_categories"],
            "favorite_news_categories" to p["favorite_news_categories"])
        return u.profile!!
    }

    // Titles and episodes

    private fun comic(key: String) = comics.firstOrNull { it["key"] == key } ?: throw ApiError(404, "ERROR_NOT_FOUND", "No title $key")

    private fun episode(id: Int) = episodes[id] ?: throw ApiError(404, "ERROR_NOT_FOUND", "No episode $id")

    private fun titleItem(c: Map<String, Any?>) =
        mapOf("key" to c["key"], "image_url" to "${baseUrl}images/titles/${c["key"]}", "title" to c["title"])

    private fun tagged(c: Map<String, Any?>) = titleItem(c) + mapOf("author" to c["author"], "tags" to c["tags"])

    private fun episodeItem(e: Map<String, Any?>, expireAt: Long? = null) = mapOf(
        "id" to e["id"], "title" to e["title"], "short_title" to e["short_title"], "volume_number" to e["volume_number"],
        "volume_image_url" to "${baseUrl}images/volumes/${e["comic_key"]}/${e["volume_number"]}",
        "episode_number" to e["episode_number"], "published" to (e["published"] as? Boolean ?: true),
        "comment_count" to comments.count { it.episodeId == int(e["id"]) }, "reading_type" to e["reading_type"],
        "coin_count" to e["coin_count"], "expire_at" to expireAt?.let(::date))

    private fun comicTitle(key: String): Map<String, Any?> {
        val c = comic(key)
        val eps = list(c["episodes"]).map { episode(int(it["id"])) }
        return titleItem(c) + mapOf(
            "author" to c["author"], "publisher" to c["publisher"], "description" to c["description"],
            "comment_count" to comments.count { cm -> eps.any { int(it["id"]) == cm.episodeId } },
            "read_count" to (readCounts[key] ?: 0), "favorite_count" to favoriteCounts[key],
            "status" to c["status"], "opens_at" to c["opens_at"], "publishing_status" to c["publishing_status"],
            "movie_count" to c["movie_count"], "episodes" to eps.map { episodeItem(it) },
            "recommended_comic_titles" to strings(c["recommended"]).map { titleItem(comic(it)) },
            "tags" to c["tags"], "next_release_date" to c["next_release_date"], "closes_at" to c["closes_at"])
    }

    private fun episodeDetail(id: Int): Map<String, Any?> {
        val e = episode(id)
        val siblings = list(comic(e["comic_key"] as String)["episodes"]).map { episode(int(it["id"])) }
            .sortedBy { int(it["episode_number"]) }
        val index = siblings.indexOfFirst { int(it["id"]) == id }
        return mapOf("id" to id, "comic_key" to e["comic_key"], "episode_title" to e["title"],
            "good_count" to comments.filter { it.episodeId == id }.sumOf { it.likeCount },
            "rental_point_price" to (e["coin_count"] ?: 0),
            "page_image_urls" to (1..int(e["pages"])).map { "${baseUrl}images/pages/$id/$it" },
            "code" to pageKeys.getValue(id).reversed(),
            "lead_link" to (e["lead_link"] as String?)?.let { mapOf("url" to it, "image_url" to "${baseUrl}images/titles/${e["comic_key"]}") },
            "next_episode" to siblings.getOrNull(index + 1)?.let { episodeItem(it) },
            "prev_episode" to siblings.getOrNull(index - 1)?.let { episodeItem(it) })
    }

    private fun top() = mapOf(
        "comic_features" to strings(seed["top_features"]).map { path ->
            val feature = featureSeed(path)
            mapOf("title" to feature["title"], "feature_path" to path,
                "titles" to strings(feature["titles"]).map { titleItem(comic(it)) })
        },
        "pickup_news_articles" to newsArticles())

    private fun newsArticles() = list(seed["news_articles"]).map { it + ("image_url" to "${baseUrl}images/news/${int(it["id"])}") }

    private fun featureSeed(path: String) = list(seed["features"]).firstOrNull { it["path"] == path }
        ?: throw ApiError(404, "ERROR_NOT_FOUND", "No feature $path")

    private fun feature(path: String): Map<String, Any?> {
        val feature = featureSeed(path)
        return mapOf("path" to path, "title" to feature["title"], "titles" to strings(feature["titles"]).map { tagged(comic(it)) })
    }

    private fun search(keyword: String, nextToken: String?): Map<String, Any?> {
        val word = keyword.trim().lowercase(Locale.ROOT)
        if (word.isEmpty()) throw ApiError(400, "INVALID_PARAMETER", "Enter a keyword")
        val hits = comics.filter { c -> listOf(c["title"], c["author"]).any { (it as String).lowercase(Locale.ROOT).contains(word) } }
        return page("comic_titles", hits.map(::titleItem), nextToken)
    }

    private fun tagSearch(tag: String) = mapOf("comic_titles" to comics.filter { tag in strings(it["tags"]) }.map(::tagged))

    private fun recommendation(key: String, titlesSize: Int, articlesSize: Int): Map<String, Any?> {
        comic(key)
        val popular = comics.filter { it["key"] != key }.sortedByDescending { readCounts[it["key"]] ?: 0 }
        return mapOf("popular_titles" to popular.take(titlesSize).map(::titleItem), "popular_articles" to newsArticles().take(articlesSize))
    }

    private fun announcements(nextToken: String?) = page("announcements",
        list(seed["announcements"]).sortedByDescending { it["announced_at"] as String }.map { it - "body" }, nextToken)

    // Web pages: the fixed ones from the seed's web_pages, announcements/N from the seed's announcement N.

    private fun webPage(name: String): String? {
        val page = if (name.startsWith("announcements/")) list(seed["announcements"]).firstOrNull { name == "announcements/${int(it["id"])}" }
            else map(seed["web_pages"])[name]?.let(::map)
        return page?.let {
            val title = escapeHtml(it["title"] as String)
            "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>$title</title></head>\n" +
                "<body><h1>$title</h1><p>${escapeHtml(it["body"] as String)}</p></body></html>\n"
        }
    }

    private fun escapeHtml(s: String) =
        s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")

    // Reading

    private fun ticketStatus(u: User, c: Map<String, Any?>): Map<String, Any?> {
        val recoversAt = u.ticketRecoversAt[c["key"]]?.takeIf { it > System.currentTimeMillis() }
        return mapOf("usable" to (recoversAt == null), "recovers_at" to recoversAt?.let(::date))
    }

    private fun usableMovies(u: User, c: Map<String, Any?>) = int(c["movie_count"]) - (u.moviesUsed[c["key"]] ?: 0)

    private fun readable(r: Reading) = r.purchased || r.expiresAt == null || r.expiresAt > System.currentTimeMillis()

    private fun readableEpisodes(u: User, c: Map<String, Any?>) = list(c["episodes"]).mapNotNull { e ->
        val id = int(e["id"])
        u.readings[id]?.takeIf(::readable)?.let { r ->
            mapOf("episode_id" to id, "read_at" to date(r.readAt), "expires_at" to r.expiresAt?.let(::date),
                "purchased" to r.purchased, "read_type" to r.readType)
        }
    }

    private fun readingStatus(u: User, e: Map<String, Any?>): Map<String, Any?> {
        val r = u.readings[int(e["id"])] ?: throw ApiError(404, "ERROR_NOT_FOUND", "This episode has not been read")
        return readingResult(u, e, r)
    }

    private fun readingResult(u: User, e: Map<String, Any?>, r: Reading) = mapOf(
        "coin_count" to u.coins, "sp_ticket_count" to u.spTickets, "read_type" to r.readType, "read_at" to date(r.readAt),
        "purchased" to r.purchased, "recovers_at" to u.ticketRecoversAt[e["comic_key"]]?.let(::date),
        "expires_at" to r.expiresAt?.let(::date))

    private fun read(u: User, e: Map<String, Any?>, readType: String, coinCount: String?): Map<String, Any?> {
        val id = int(e["id"])
        val key = e["comic_key"] as String
        val comic = comic(key)
        val kind = e["reading_type"] as String
        val now = System.currentTimeMillis()
        if (e["published"] == false) throw ApiError(404, "ERROR_NOT_FOUND", "This episode is not published")
        val previous = u.readings[id]
        if (previous != null && readable(previous) && readType != "free") return readingResult(u, e, previous)
        fun needKind(vararg kinds: String) {
            if (kind !in kinds) throw ApiError(400, "INVALID_PARAMETER", "This episode cannot be read with $readType")
        }
        fun payCoins() {
            val price = int(e["coin_count"])
            if (coinCount != null && coinCount.toIntOrNull() != price) throw ApiError(400, "INVALID_PARAMETER", "The price has changed")
            if (u.coins < price) throw ApiError(400, "NOT_ENOUGH_COINS", "Not enough coins")
            u.coins -= price
        }
        val reading = when (readType) {
            "free" -> { needKind("free"); Reading(readType, now, null, false) }
            "coin" -> { needKind("coin"); payCoins(); Reading(readType, now, null, true) }
            "ticket" -> {
                needKind("ticket")
                if ((u.ticketRecoversAt[key] ?: 0L) > now) throw ApiError(400, "NOT_ENOUGH_TICKETS", "The ticket is recovering")
                u.ticketRecoversAt[key] = now + TICKET_RECOVERY
                Reading(readType, now, now + RENTAL, false)
            }
            "sp_ticket" -> {
                needKind("ticket")
                if (u.spTickets <= 0) throw ApiError(400, "NOT_ENOUGH_TICKETS", "No SP ticket left")
                u.spTickets--
                Reading(readType, now, now + RENTAL, false)
            }
            "ticket_coin" -> { needKind("ticket"); if (e["coin_count"] == null) throw ApiError(400, "INVALID_PARAMETER", "No price"); payCoins(); Reading(readType, now, null, true) }
            "movie" -> {
                needKind("ticket")
                if (usableMovies(u, comic) <= 0) throw ApiError(400, "NOT_ENOUGH_TICKETS", "No video left today")
                u.moviesUsed[key] = (u.moviesUsed[key] ?: 0) + 1
                Reading(readType, now, now + RENTAL, false)
            }
            else -> throw ApiError(400, "INVALID_PARAMETER", "Unknown read_type $readType")
        }
        u.readings[id] = reading
        readCounts[key] = (readCounts[key] ?: 0) + 1
        return readingResult(u, e, reading)
    }

    private fun favorite(u: User, c: Map<String, Any?>, on: Boolean) {
        val key = c["key"] as String
        val changed = if (on) u.favorites.add(key) else u.favorites.remove(key)
        if (changed) favoriteCounts[key] = favoriteCounts.getValue(key) + if (on) 1 else -1
    }

    private fun bookshelf(u: User, sort: String?, nextToken: String?): Map<String, Any?> {
        val bought = comics.mapNotNull { c ->
            list(c["episodes"]).mapNotNull { u.readings[int(it["id"])]?.takeIf { r -> r.purchased }?.readAt }.maxOrNull()?.let { c to it }
        }
        val ordered = if (sort == "old") bought.sortedBy { it.second } else bought.sortedByDescending { it.second }
        return page("comic_titles", ordered.map { titleItem(it.first) }, nextToken)
    }

    // Comments

    private fun commentsOf(episodeId: Int, sort: String, nextToken: String?): Map<String, Any?> {
        episode(episodeId)
        val all = comments.filter { it.episodeId == episodeId }
        val ordered = when (sort) {
            "new" -> all.sortedByDescending { it.postedAt }
            "like" -> all.sortedWith(compareByDescending<Comment> { it.likeCount }.thenByDescending { it.postedAt })
            else -> throw ApiError(400, "INVALID_PARAMETER", "sort must be new or like")
        }
        return mapOf("total_comment_count" to all.size) + page("comments", ordered.map(::commentItem), nextToken)
    }

    private fun commentItem(c: Comment) = mapOf("id" to c.id, "text" to c.text, "nickname" to c.nickname,
        "like_count" to c.likeCount, "posted_at" to date(c.postedAt))

    private fun postComment(u: User, e: Map<String, Any?>, text: String): Map<String, Any?> {
        val nickname = u.nickname ?: throw ApiError(400, "INVALID_NICKNAME", "Set a nickname first")
        val body = text.trim()
        if (body.isEmpty() || body.length > 500) throw ApiError(400, "INVALID_PARAMETER", "A comment has 1 to 500 characters.")
        val comment = Comment(randomToken(12), int(e["id"]), body, nickname, 0, System.currentTimeMillis())
        comments.add(comment)
        return commentItem(comment)
    }

    // Paging: next_token is the offset of the next page.

    private fun page(name: String, items: List<Any?>, nextToken: String?): Map<String, Any?> {
        val from = nextToken?.let { it.toIntOrNull() ?: throw ApiError(400, "INVALID_PARAMETER", "Bad next_token") } ?: 0
        val to = minOf(from + PAGE_SIZE, items.size)
        return mapOf(name to items.subList(minOf(from, items.size), to), "next_token" to if (to < items.size) to.toString() else null)
    }

    // Images: plain placeholders for titles, volumes and news; encrypted ones for episode pages.

    private fun image(path: String): ByteArray? {
        val seg = path.trim('/').split('/')
        return when {
            seg.size == 4 && seg[1] == "pages" -> {
                val id = seg[2].toIntOrNull() ?: return null
                val e = episodes[id] ?: return null
                val page = seg[3].toIntOrNull()?.takeIf { it in 1..int(e["pages"]) } ?: return null
                encrypt(placeholderPng(PAGE_COLORS[(page - 1) % PAGE_COLORS.size], 90, 128), pageKeys.getValue(id))
            }
            seg.size in 3..4 && seg[1] in setOf("titles", "volumes", "news") -> placeholderPng(COVER_COLORS[seg.drop(2).hashCode().mod(COVER_COLORS.size)], 60, 84)
            else -> null
        }
    }

    /** The page form that the app's EncryptedImageLoader reads: a 16-byte IV, then AES/CBC/PKCS5. */
    private fun encrypt(data: ByteArray, key: String): ByteArray {
        val iv = ByteArray(16).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(iv))
        return iv + cipher.doFinal(data)
    }

    private fun randomToken(length: Int) = String(CharArray(length) { TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)] })

    // Plumbing

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun toJson(value: Any): String = moshi.adapter(Any::class.java).serializeNulls().toJson(value)

    private fun required(p: Map<String, List<String>>, name: String) =
        p.first(name)?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "INVALID_PARAMETER", "$name is required")

    private fun Map<String, List<String>>.first(name: String) = this[name]?.firstOrNull()

    private fun intId(s: String) = s.toIntOrNull() ?: throw ApiError(404, "ERROR_NOT_FOUND", "No such id $s")

    companion object {
        private const val PAGE_SIZE = 10
        private const val DAY = 24L * 60 * 60 * 1000
        private const val TICKET_RECOVERY = 23L * 60 * 60 * 1000
        private const val RENTAL = 3 * DAY
        private const val TOKEN_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789"
        private val PAGE_COLORS = intArrayOf(0xF4E1C1, 0xC9E4F5, 0xD7F0CF, 0xF2CFE0)
        private val COVER_COLORS = intArrayOf(0x2E5E8C, 0x8C2E4B, 0x2E8C5E, 0x6B4F9E)

        /** The seed data that ships beside this class, on the class path as server/seed.json. */
        fun defaultSeed(): String =
            StandInApiServer::class.java.classLoader!!.getResource("server/seed.json")!!.readText()

        private fun date(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

        private fun parseDate(s: String): Long = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(s)!!.time

        @Suppress("UNCHECKED_CAST")
        private fun strings(v: Any?): List<String> = (v as List<String>?) ?: emptyList()

        @Suppress("UNCHECKED_CAST")
        private fun map(v: Any?): Map<String, Any?> = v as Map<String, Any?>

        private fun list(v: Any?): List<Map<String, Any?>> = (v as List<Map<String, Any?>>?) ?: emptyList()

        private fun int(v: Any?): Int = (v as Number?)?.toInt() ?: 0

        private fun parseForm(raw: String?): Map<String, List<String>> =
            (raw ?: "").split('&').filter { it.isNotEmpty() }.map {
                val i = it.indexOf('=')
                val k = URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8")
                k to URLDecoder.decode(if (i < 0) "" else it.substring(i + 1), "UTF-8")
            }.groupBy({ it.first }, { it.second })

        /** A solid-colour RGB PNG of the given size. */
        fun placeholderPng(rgb: Int, width: Int, height: Int): ByteArray {
            val raw = ByteArrayOutputStream()
            repeat(height) {
                raw.write(0)
                repeat(width) { raw.write(rgb shr 16 and 0xFF); raw.write(rgb shr 8 and 0xFF); raw.write(rgb and 0xFF) }
            }
            val zipped = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(raw.toByteArray()) } }
            val png = ByteArrayOutputStream()
            png.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            fun chunk(type: String, data: ByteArray) {
                fun int32(v: Int) { png.write(v ushr 24); png.write(v ushr 16 and 0xFF); png.write(v ushr 8 and 0xFF); png.write(v and 0xFF) }
                int32(data.size)
                val typed = type.toByteArray(Charsets.US_ASCII) + data
                png.write(typed)
                int32(CRC32().apply { update(typed) }.value.toInt())
            }
            val header = ByteArrayOutputStream().apply {
                for (v in intArrayOf(width, height)) { write(v ushr 24); write(v ushr 16 and 0xFF); write(v ushr 8 and 0xFF); write(v and 0xFF) }
                write(byteArrayOf(8, 2, 0, 0, 0))
            }
            chunk("IHDR", header.toByteArray())
            chunk("IDAT", zipped.toByteArray())
            chunk("IEND", ByteArray(0))
            return png.toByteArray()
        }

        /** Starts the server: `java ... server.StandInApiServerKt [port]`; prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val url = StandInApiServer().start(args.firstOrNull()?.toIntOrNull() ?: 0)
            println("Stand-in API server at $url")
            Thread.currentThread().join()
        }
    }
}
