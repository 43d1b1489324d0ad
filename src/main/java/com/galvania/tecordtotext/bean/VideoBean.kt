/*
 * A plain holder for one video row; select records whether the row is chosen.
 */
package com.galvania.tecordtotext.bean

/** A video found on the device; duration is already formatted for display. */
class VideoBean {
    var name: String = ""
    var path: String = ""
    var duration: String = ""
    var select: Boolean = false
}
