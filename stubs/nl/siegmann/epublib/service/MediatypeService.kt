package nl.siegmann.epublib.service

import nl.siegmann.epublib.domain.MediaType

/*
 * A replacement for epublib's MediatypeService (nl.siegmann.epublib, not served by any registry
 * reachable here): the media types the app names.
 */
object MediatypeService {
    @JvmField val CSS = MediaType("text/css", ".css")
    @JvmField val GIF = MediaType("image/gif", ".gif")
    @JvmField val JPG = MediaType("image/jpeg", ".jpg")
    @JvmField val PNG = MediaType("image/png", ".png")
    @JvmField val MP3 = MediaType("audio/mpeg", ".mp3")
    @JvmField val MP4 = MediaType("video/mp4", ".mp4")
}
