/*
 * Holds one guide item: an image string and two text lines, all null until set.
 */
package com.galvania.tecordtotext.bean

class GuideBean {
    var img: String? = null
    var text1: String? = null
    var text2: String? = null

    constructor()

    constructor(img: String?, text1: String?, text2: String?) {
        this.img = img
        this.text1 = text1
        this.text2 = text2
    }
}
