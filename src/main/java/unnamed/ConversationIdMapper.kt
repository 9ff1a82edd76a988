/*
 * Groups three separate helpers on one singleton. The first turns mail URIs into ConversationId
 * values and compares them. The second scans a BitMatrix row by row for two bar/space run patterns
 * and returns their corner points. The third reads the bundled onboarding JSON asset into TreeNode
 * wizards of OnboardingPageData pages. loadOnboardingConfig supplies the JSON that parseWizard
 * walks: parseWizard calls parsePage for each page and recurses for imported and chained wizards.
 * Parsed wizards are kept in two nullable caches shared across calls.
 */
package unnamed

import com.lanretix.android.cmail.R
import android.content.Context
import android.text.TextUtils
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import kotlin.math.abs
import com.google.zxing.common.BitMatrix as BitMatrix2

object ConversationIdMapper : NabTaskHost {
    /** Cached "onboarding_settings" pages. */
    @JvmField
    var welcomeWizard: TreeNode? = null
    /** Cached "onboarding_root" wizard. */
    @JvmField
    var onboardingRoot: TreeNode? = null
    /**
     * Filled lazily by getWelcomeWizard; callers get copies made with TreeNode(cache), never this
     * instance.
     */
    var welcomeWizardCache: TreeNode? = null
    /**
     * Set by the first "import_pages" entry parseWizard resolves; later import entries reuse it
     * whatever name they give.
     */
    var importedWizardCache: TreeNode? = null
    /**
     * Slots in the 8-point result that receive the four start-pattern corners (top-left,
     * top-right, bottom-left, bottom-right) in that order.
     */
    val rowOrderFirst: IntArray = intArrayOf(0, 4, 1, 5)
    /**
     * Slots that receive the four end-pattern corners, in the same corner order as rowOrderFirst.
     */
    val rowOrderSecond: IntArray = intArrayOf(6, 2, 7, 3)
    /**
     * Relative run widths, alternating set/unset pixels starting with set, that findPatternRange
     * looks for; they sum to 17 units.
     */
    val startPattern: IntArray = intArrayOf(8, 1, 1, 1, 1, 1, 1, 3)
    /**
     * Second run-width pattern, 9 runs summing to 18 units, searched to the right of the first
     * one.
     */
    val endPattern: IntArray = intArrayOf(7, 1, 1, 3, 1, 1, 1, 2, 1)
    /**
     * Index-aligned with firebaseParamSuffixes: both arrays hold 28 entries, so entry i of one
     * pairs with entry i of the other.
     */
    val firebaseEventNames: Array<String> = arrayOf("app_clear_data", "app_exception", "app_remove", "app_upgrade", "app_install", "app_update", "firebase_campaign", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "session_start", "user_engagement", "ad_exposure", "adunit_exposure", "ad_query", "ad_activeview", "ad_impression", "ad_click", "ad_reward", "screen_view", "ga_extra_parameter")
    val firebaseParamSuffixes: Array<String> = arrayOf("_cd", "_ae", "_ui", "_ug", "_in", "_au", "_cmp", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_e", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "_ar", "_vs", "_ep")

    @JvmStatic
    fun containsUri(collection: Collection<*>, uri: URI): Boolean {
        // Converts uri first, so membership depends on how ConversationId compares, not on URI
        // equality.
        return (collection as Iterable<*>).contains(toConversationId(uri))
    }

    /**
     * Returns at most one entry: an 8-point array filled through rowOrderFirst/rowOrderSecond. The
     * end-pattern search starts at the start pattern's top-right corner, or at (0,0) when no start
     * pattern was found.
     */
    fun findFinderPatterns(matrix: BitMatrix2): ArrayList<Array<Point2F>> {
        val list: ArrayList<Array<Point2F>> = ArrayList()
        val height = matrix.height
        if (height > 0) {
            val points = arrayOfNulls<Point2F>(8)
            val width = matrix.width
            val startCandidates: Array<Point2F?> = findPatternCandidates(matrix, height, width, 0, 0, startPattern)
            var startY = 0
            for (index in 0..3) {
                points[rowOrderFirst[index]] = startCandidates[index]
            }
            var startX = 0
            if (points[4] != null) {
                val point: Point2F = points[4]!!
                startX = point.x.toInt()
                startY = point.y.toInt()
            }
            val endCandidates: Array<Point2F?> = findPatternCandidates(matrix, height, width, startY, startX, endPattern)
            for (index in 0..3) {
                points[rowOrderSecond[index]] = endCandidates[index]
            }
            // The array is kept if either the start's top-left or the end's bottom-right corner
            // was found; other slots may still be null.
            if (points[0] != null || points[3] != null) {
                list.add(points as Array<Point2F>)
            }
        }
        return list
    }

    /**
     * Scans row y from start to end, run-length encoding alternating set/unset pixels into counts.
     * When every slot is filled and computePatternError is below 0.42, it returns [first x of the
     * match, x where the match ended]. On a miss it drops the two oldest runs and keeps sliding,
     * so one call tests every window on the row.
     */
    fun findPatternRange(matrix: BitMatrix2, start: Int, y: Int, end: Int, pattern: IntArray, counts: IntArray): IntArray? {
        counts.fill(0, 0, counts.size)
        var x = start
        var steps = 0
        // step back over up to three set pixels before the start
        while (matrix.get(x, y) && x > 0) {
            if (steps >= 3) {
                break
            }
            x--
            steps++
        }
        val length = pattern.size
        var patternStart = x
        var counterPosition = 0
        var isWhite = false
        while (x < end) {
            // isWhite flips per run, so this is true while the current pixel continues the run
            // being counted; counts[0] always counts set pixels.
            if (matrix.get(x, y) xor isWhite) {
                counts[counterPosition] = counts[counterPosition] + 1
            } else {
                val lastPosition = length - 1
                if (counterPosition == lastPosition) {
                    if (computePatternError(counts, pattern) < 0.42f) {
                        return intArrayOf(patternStart, x)
                    }
                    // Slides the window by one set and one unset run: patternStart moves past
                    // their widths and the remaining runs shift left two slots. counterPosition
                    // ends at length-2, where the run just begun is stored.
                    patternStart += counts[0] + counts[1]
                    val shifted = length - 2
                    counts.copyInto(counts, 0, 2, shifted + 2)
                    counts[shifted] = 0
                    counts[lastPosition] = 0
                    counterPosition--
                } else {
                    counterPosition++
                }
                counts[counterPosition] = 1
                isWhite = !isWhite
            }
            x++
        }
        // The row ended inside the last run, so the match is checked once more with x-1, the final
        // scanned column, as its end.
        return if (counterPosition == length - 1 && computePatternError(counts, pattern) < 0.42f) {
            intArrayOf(patternStart, x - 1)
        } else {
            null
        }
    }

    /**
     * Returns the four corners of one pattern block, or all nulls. Rows are sampled every 5 from
     * startY. A hit is walked upward to its top row, then followed downward. The block must span
     * at least 10 rows from top to bottom edge.
     */
    fun findPatternCandidates(matrix: BitMatrix2, height: Int, width: Int, startY: Int, startX: Int, pattern: IntArray): Array<Point2F?> {
        val ts: Array<Point2F?> = arrayOfNulls(4)
        val counts = IntArray(pattern.size)
        var row = startY
        var found = false
        while (row < height) {
            var range = findPatternRange(matrix, startX, row, width, pattern, counts)
            if (range != null) {
                // move up while the pattern still matches on the row above
                while (row > 0) {
                    // Each retry still starts at startX; the loop stops at row 0 or at the first
                    // row above that does not match.
                    val previous = findPatternRange(matrix, startX, row - 1, width, pattern, counts) ?: break
                    range = previous
                    row--
                }
                ts[0] = Point2F(range!![0].toFloat(), row.toFloat())
                ts[1] = Point2F(range[1].toFloat(), row.toFloat())
                found = true
                break
            }
            row += 5
        }
        var endRow = row + 1
        if (found) {
            var intArray: IntArray = intArrayOf(ts[0]!!.x.toInt(), ts[1]!!.x.toInt())
            var skippedRows = 0
            // follow the pattern downwards, tolerating up to 25 rows without a match
            while (endRow < height) {
                // Each lower row is searched from the last accepted left edge and must keep both
                // edges within 4 pixels of it; this makes a slanted block trackable one pixel at a
                // time.
                val nextRange = findPatternRange(matrix, intArray[0], endRow, width, pattern, counts)
                if (nextRange != null && abs(intArray[0] - nextRange[0]) < 5 && abs(intArray[1] - nextRange[1]) < 5) {
                    intArray = nextRange
                    skippedRows = 0
                } else {
                    // Stops on the 27th unmatched row in a row. Example: a match at row 40
                    // followed by 27 misses leaves endRow 67 and skippedRows 26.
                    if (skippedRows > 25) {
                        break
                    }
                    skippedRows++
                }
                endRow++
            }
            // Steps back to the last matched row: 67 - 27 = 40 in the example. The same arithmetic
            // holds when the loop stops at height.
            endRow -= skippedRows + 1
            ts[2] = Point2F(intArray[0].toFloat(), endRow.toFloat())
            ts[3] = Point2F(intArray[1].toFloat(), endRow.toFloat())
        }
        // Also clears the unfound case: there endRow is just row + 1.
        if (endRow - row < 10) {
            for (index in 0..3) {
                ts[index] = null
            }
        }
        return ts
    }

    @JvmStatic
    fun excludeExisting(collection: Collection<*>, oldList: Collection<*>): ArrayList<URI> {
        val list: ArrayList<URI> = ArrayList()
        for (uri in collection) {
            val id = ConversationId(uri as URI)
            if (!oldList.contains(id)) {
                list.add(uri)
            }
        }
        return list
    }

    @JvmStatic
    fun getWelcomeWizard(context: Context): TreeNode? {
        // A failed parse leaves the cache null, so the asset is read and parsed again on the next
        // call.
        if (welcomeWizardCache == null) {
            welcomeWizardCache = parseWizard(loadOnboardingConfig(context), "welcomewizard", context)
        }
        val treeNode = welcomeWizardCache
        return if (treeNode != null) TreeNode(treeNode) else null
    }

    @JvmStatic
    fun loadOnboardingConfig(context: Context): JSONObject {
        var bufferedReader: BufferedReader? = null
        // Asset path "onboarding/wizards.json", built with the platform separator.
        val path: String = StringBuilder("onboarding").append(File.separator).append("wizards.json").toString()
        try {
            bufferedReader = BufferedReader(InputStreamReader(context.assets.open(path)))
            val sb = StringBuilder()
            while (true) {
                val line = bufferedReader.readLine()
                if (line == null) {
                    break
                }
                // Lines are joined without newlines; JSON does not need them.
                sb.append(line)
            }
            return JSONObject(sb.toString())
        } catch (e: IOException) {
            UiLog.error("OnboardingConfigParser", "loadFromFile", "Failed reading whats new json file $path : ${e.message}")
        } catch (e: JSONException) {
            UiLog.error("OnboardingConfigParser", "loadFromFile", "Failed parsing whats new json file $path : ${e.message}")
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close()
                } catch (ignored: IOException) {
                }
            }
        }
        // Reached after a read or parse failure; an empty object makes any later parseWizard
        // lookup log "Could not find wizard" and return null.
        return JSONObject()
    }

    @JvmStatic
    fun parseWizard(config: JSONObject, name: String, context: Context): TreeNode? {
        val wizardJson = config.optJSONObject(name)
        if (wizardJson == null) {
            IoErrorLogger.logError("Could not find wizard: ", name, "OnboardingConfigParser", "parseWizard")
            return null
        }
        val treeNode = TreeNode(name)
        val pageList: ArrayList<OnboardingPageData> = ArrayList<OnboardingPageData>()
        // A missing "pages" key (JSONException), a non-array value or an empty array all yield
        // null pages. The wizard is then still returned, with an empty child list.
        val pages: JSONArray? = try {
            val item: Any? = wizardJson.get("pages")
            if (item !is JSONArray) {
                UiLog.warn("OnboardingConfigParser", "parsePages", "Invalid config file: $wizardJson")
                null as JSONArray?
            } else {
                if (item.length() == 0) {
                    UiLog.warn("OnboardingConfigParser", "parsePages", "Invalid config file: $wizardJson")
                    null as JSONArray?
                } else {
                    item
                }
            }
        } catch (e: JSONException) {
            UiLog.warn("OnboardingConfigParser", "parsePages", "Invalid config file: $wizardJson: ${e.message}")
            null as JSONArray?
        }
        if (pages != null) {
            for (i in 0 until pages.length()) {
                try {
                    val pageJson = pages[i] as JSONObject
                    if (pageJson.has("import_pages")) {
                        val importName = pageJson.getString("import_pages")
                        // Only the first import is parsed; later import entries reuse
                        // importedWizardCache, and the list gets copies of its children.
                        if (importedWizardCache == null) {
                            importedWizardCache = parseWizard(loadOnboardingConfig(context), importName, context)
                        }
                        val importedWizard: TreeNode? = importedWizardCache
                        val importedCopy = if (importedWizard != null) TreeNode(importedWizard) else null
                        if (importedCopy != null) {
                            pageList.addAll(importedCopy.children)
                            continue
                        }
                    }
                    // Also reached when an import could not be resolved, in which case the same
                    // JSON is parsed as an ordinary page.
                    val page = parsePage(pageJson, context)
                    if (page != null) {
                        pageList.add(page)
                    }
                } catch (e: JSONException) {
                    // A bad page is logged and skipped; the rest of the wizard still loads.
                    UiLog.warn("OnboardingConfigParser", "parsePages", "Invalid config object: $wizardJson; index=$i: ${e.message}")
                } catch (e: IllegalArgumentException) {
                    UiLog.warn("OnboardingConfigParser", "parsePages", "Invalid page media type: $wizardJson; index=$i: ${e.message}")
                }
            }
        }
        treeNode.children = pageList
        val nextWizard = wizardJson.optString("next_wizard")
        if (!TextUtils.isEmpty(nextWizard)) {
            // Loads the whole chain eagerly; each next wizard is stored as this node's parent.
            treeNode.parent = parseWizard(config, nextWizard, context)
        }
        return treeNode
    }

    /**
     * Returns the mean pixel deviation per pixel, or infinity when the runs are too short or one
     * run is off too far. Example: startPattern with counts all doubled gives total 34, unitWidth
     * 2, and every run exactly matches, so the error is 0. Any run more than 1.6 pixels off (0.8 ×
     * 2) rejects the window.
     */
    fun computePatternError(counts: IntArray, pattern: IntArray): Float {
        var total = 0
        var patternTotal = 0
        val length: Int = counts.size
        for (i in 0 until length) {
            total += counts[i]
            patternTotal += pattern[i]
        }
        // Each pattern unit needs at least one pixel; fewer than 17 pixels in total cannot match
        // startPattern.
        if (total < patternTotal) {
            return Float.POSITIVE_INFINITY
        }
        val totalFloat = total.toFloat()
        val unitWidth: Float = totalFloat / patternTotal.toFloat()
        val maxVariance = 0.8f * unitWidth
        var totalVariance = 0.0f
        for (i in 0 until length) {
            val counter: Float = counts[i].toFloat()
            val scaledPattern: Float = pattern[i].toFloat() * unitWidth
            val variance = if (counter > scaledPattern) counter - scaledPattern else scaledPattern - counter
            if (variance > maxVariance) {
                return Float.POSITIVE_INFINITY
            }
            totalVariance += variance
        }
        return totalVariance / totalFloat
    }

    @JvmStatic
    fun idMatchesUri(id: ConversationId, uri: URI?): Boolean {
        // With a null uri, id.id is compared against null.
        return id.id == (if (uri != null) toIdString(uri) else null)
    }

    @JvmStatic
    fun uriMatchesId(uri: URI, id: ConversationId?): Boolean {
        // A null id yields false, since toIdString returns a non-null String.
        return toIdString(uri) == id?.id
    }

    @Throws(JSONException::class)
    fun parsePage(pageJson: JSONObject, context: Context): OnboardingPageData? {
        val page = OnboardingPageData()
        if (pageJson.has("id")) {
            page.pageId = pageJson.getString("id")
            page.skippable = if (pageJson.has("show_logo")) pageJson.getBoolean("show_logo") else false
            page.visible = if (pageJson.has("active")) pageJson.getBoolean("active") else true
            page.dismissible = if (pageJson.has("can_show_again")) pageJson.getBoolean("can_show_again") else true
            page.highlighted = if (pageJson.has("is_app_context")) pageJson.getBoolean("is_app_context") else false
            page.enabled = if (pageJson.has("mandatory")) pageJson.getBoolean("mandatory") else false
            page.locked = if (pageJson.has("show_on_details_only")) pageJson.getBoolean("show_on_details_only") else false
            page.showProgress = if (pageJson.has("show_actions")) pageJson.getBoolean("show_actions") else true
            page.showHeader = if (pageJson.has("show_indicators")) pageJson.getBoolean("show_indicators") else true
            // Pages with "fragment" store its prefixed name and skip all title, media and width
            // fields.
            if (pageJson.has("fragment")) {
                page.nextPageId = AppUtils.addPackagePrefix(pageJson.getString("fragment"))
            } else {
                page.titleRes = AppUtils.getResourceIdByName(R.string::class.java, pageJson.getString("title_string_key"))
                val mediaJson: JSONObject = pageJson.getJSONObject("media")
                val mediaName: String? = if (mediaJson.has("name")) mediaJson.getString("name") else null
                val backgroundName: String? = if (mediaJson.has("background")) mediaJson.getString("background") else null
                if (TextUtils.isEmpty(mediaName) && TextUtils.isEmpty(backgroundName)) {
                    throw IllegalArgumentException("Invalid media/background data in onboarding page")
                }
                if (!TextUtils.isEmpty(mediaName)) {
                    // Media names are looked up as theme attributes of this package and then
                    // resolved through AttributeManager to a resource id.
                    val mediaAttr = context.resources.getIdentifier(mediaName, "attr", context.packageName)
                    page.iconRes = AttributeManager.INSTANCE.getResourceId(mediaAttr)
                    page.completed = mediaJson.optBoolean("loop")
                }
                if (!TextUtils.isEmpty(backgroundName)) {
                    val backgroundAttr = context.resources.getIdentifier(backgroundName, "attr", context.packageName)
                    page.imageRes = AttributeManager.INSTANCE.getResourceId(backgroundAttr)
                }
                page.detailsRes = if (pageJson.has("text_string_key")) AppUtils.getResourceIdByName(R.string::class.java, pageJson.getString("text_string_key")) else 0
                // Both widths default to 0.0 when their keys are absent.
                val titleWidth = if (pageJson.has("title_percent_width")) pageJson.getDouble("title_percent_width").toFloat() else 0.0f
                val textWidth = if (pageJson.has("text_percent_width")) pageJson.getDouble("text_percent_width").toFloat() else 0.0f
                page.alpha = titleWidth
                page.scale = textWidth
            }
            // Each of the two action slots adds an item only for one of the eight listed action
            // strings; any other value is dropped silently. A missing text key passes "" for the
            // label lookup.
            if (pageJson.has("action_first_onclick")) {
                val firstText = if (pageJson.has("action_first_text")) pageJson.getString("action_first_text") else ""
                val firstAction: String = pageJson.getString("action_first_onclick")
                // Without an explicit style, the style comes from
                // WelcomeWizardPages.isSkippableAction for this page and action.
                val firstSubmitStyle = if (pageJson.has("action_first_submit_style")) pageJson.getBoolean("action_first_submit_style") else WelcomeWizardPages.isSkippableAction(page, firstAction)
                when (firstAction) {
                    "initialization_activity", "finish_wizard", "skip_wizard", "specific_page_first_action", "on_boarding_activity", "next_wizard", "specific_page_next_action", "no_permission_activity" -> page.items.add(ParcelableItem(firstAction, AppUtils.getResourceIdByName(R.string::class.java, firstText), firstSubmitStyle))
                }
            }
            if (pageJson.has("action_next_onclick")) {
                val nextText = if (pageJson.has("action_next_text")) pageJson.getString("action_next_text") else ""
                val nextAction: String = pageJson.getString("action_next_onclick")
                val nextSubmitStyle = if (pageJson.has("action_next_submit_style")) pageJson.getBoolean("action_next_submit_style") else WelcomeWizardPages.isSkippableAction(page, nextAction)
                when (nextAction) {
                    "initialization_activity", "finish_wizard", "skip_wizard", "specific_page_first_action", "on_boarding_activity", "next_wizard", "specific_page_next_action", "no_permission_activity" -> page.items.add(ParcelableItem(nextAction, AppUtils.getResourceIdByName(R.string::class.java, nextText), nextSubmitStyle))
                }
            }
            return page
        }
        UiLog.warn("OnboardingConfigParser", "parsePage", "Invalid page. One of the mandatory fields is missing: $pageJson")
        return null
    }

    @JvmStatic
    fun toConversationId(uri: URI?): ConversationId? {
        if (uri == null) {
            return null as ConversationId?
        }
        return ConversationId(uri)
    }

    /** Non-null form of toConversationId. */
    @JvmStatic
    fun fromUri(uri: URI): ConversationId = ConversationId(uri)

    @JvmStatic
    fun toConversationIds(collection: Collection<URI>): ArrayList<ConversationId> {
        // The !! cannot fail because toConversationId returns null only for a null uri. Order and
        // duplicates are kept.
        val arrayList = ArrayList<ConversationId>(collection.size)
        for (uri in collection) {
            arrayList.add(toConversationId(uri)!!)
        }
        return arrayList
    }

    @JvmStatic
    fun toConversationIdSet(collection: Collection<URI>): Set<ConversationId> {
        // An empty input gives emptySet(). Otherwise a LinkedHashSet keeps first-seen order and
        // merges URIs whose ConversationIds are equal.
        return if (collection.isEmpty()) {
            emptySet()
        } else {
            val set = LinkedHashSet<ConversationId>()
            for (uri in collection) {
                set.add(ConversationId(uri))
            }
            set
        }
    }

    @JvmStatic
    fun toIdString(uri: URI): String = uri.toString(1)
}
