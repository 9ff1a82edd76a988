package unnamed

import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.IOException
import java.net.URL

/**
 * Fetches the preview content of a batch of links with the HTTP client of the registered
 * ItemDescriptor host (LinksManager2) and reports each URL to the callback, one by one, on the
 * calling task's thread.
 *
 * Loading results given to the callback: a ContentInfo with error 0 on success, else null and
 * -1 when the server answered with an error status, -2 when the page could not be read (network
 * or I/O failure), -3 when the URL is not an http(s) address that can be fetched.
 */
class FetchLinksRunnable(val urls: List<URL>, val callback: LinksLoadedCallback?) : Runnable {

    override fun run() {
        for (url in urls) {
            val result = IntArray(1)
            val info = fetch(url, result)
            callback?.onLinksLoaded(url, info, result[0])
        }
    }

    private fun fetch(url: URL, result: IntArray): ContentInfo? {
        val httpUrl = url.toString().toHttpUrlOrNull()
        val descriptor = ItemDescriptorHolder.getInstance()
        if (httpUrl == null || descriptor == null) {
            UiLog.error("LinksManager", "fetchUrls", "url can't be fetched url=$url")
            result[0] = -3
            return null
        }
        val config = descriptor.config
        val builder = Request.Builder().url(httpUrl).get()
        if (!config.useCache) {
            builder.cacheControl(CacheControl.FORCE_NETWORK)
        }
        try {
            config.client.newCall(builder.build()).execute().use { response ->
                if (!response.isSuccessful) {
                    UiLog.error("LinksManager", "fetchUrls", "url=$url http status=" + response.code)
                    result[0] = -1
                    return null
                }
                val info = read(response)
                addMapPreview(info, descriptor)
                result[0] = 0
                return info
            }
        } catch (e: IOException) {
            UiLog.error("LinksManager", "fetchUrls", "url=$url failed: $e")
            result[0] = -2
            return null
        }
    }

    /**
     * An HTML page gives its source, title, description and og: properties; anything else is a
     * file link: empty html, the file name as title and, for an image, the file itself as the
     * preview image.
     */
    private fun read(response: Response): ContentInfo {
        val finalUrl = response.request.url
        val info = ContentInfo()
        info.link = finalUrl.toString()
        val body = response.body
        val contentType = body?.contentType()
        val isHtml = contentType == null || contentType.subtype.contains("html")
        if (body == null || !isHtml) {
            info.setHtml("")
            val segments = finalUrl.pathSegments
            info.title = if (segments.isEmpty()) finalUrl.host else segments[segments.size - 1]
            if (contentType != null && contentType.type == "image") {
                info.items.add(finalUrl.toString())
            }
            return info
        }
        // Without a charset in the header jsoup takes the one the page declares.
        val document: Document = body.byteStream().use {
            Jsoup.parse(it, contentType?.charset()?.name(), finalUrl.toString())
        }
        info.setHtml(document.outerHtml())
        for (meta in document.select("meta[property^=og:], meta[name^=og:]")) {
            val key = if (meta.hasAttr("property")) meta.attr("property") else meta.attr("name")
            val content = meta.attr("content")
            if (content.isNotEmpty()) {
                info.attributes[key.substring(3)] = content
            }
        }
        val ogTitle = info.attributes["title"]
        info.title = if (!ogTitle.isNullOrEmpty()) ogTitle else document.title().ifEmpty { null }
        val ogDescription = info.attributes["description"]
        info.description = if (!ogDescription.isNullOrEmpty()) ogDescription
        else document.select("meta[name=description]").attr("content").ifEmpty { null }
        // Page images, in page order, are the fallback when there is no og:image.
        for (image in document.select("img[src]")) {
            val src = image.absUrl("src")
            if (src.isNotEmpty() && !info.items.contains(src)) {
                info.items.add(src)
            }
        }
        return info
    }

    /**
     * A Google Maps link keeps no page image (see LinksLoadedCallback users): its preview image is
     * a static map of the linked coordinates, sized by the host's preview width, height and
     * density, with the host's maps key, put first in the items.
     */
    private fun addMapPreview(info: ContentInfo, descriptor: ItemDescriptor) {
        val matcher = MAPS_PATTERN.toPattern().matcher(info.link ?: return)
        if (!matcher.matches()) {
            return
        }
        val center = matcher.group(1) ?: return
        val density = if (descriptor.size > 0) descriptor.size else 1
        val scale = if (density > 1) 2 else 1
        val mapUrl = "https://maps.googleapis.com/maps/api/staticmap?zoom=14&size=" +
                descriptor.count / density + "x" + descriptor.kind / density +
                "&scale=" + scale + "&markers=" + center + "&color=0xF64A22&key=" + descriptor.name
        info.items.add(0, mapUrl)
    }

    companion object {
        private val MAPS_PATTERN = Regex("^.*(?:google(?:\\.[a-zA-Z]{2,})+\\/maps|maps.google(?:\\.[a-zA-Z]{2,})+).+?(?:(?:(?:place|search)\\/)|@?)(-?\\d{1,3}\\.\\d+,-?\\d{1,3}\\.\\d+)(?:\\s|\\/|\$|,\\d+(?:\\.\\d+)?z)")
    }
}
