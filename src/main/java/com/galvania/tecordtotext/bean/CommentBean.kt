/*
 * Holds one comment entry: its id, an avatar drawable resource, and nullable title, optional tip
 * and body, filled by either the full constructor or the setters.
 */
package com.galvania.tecordtotext.bean

import androidx.annotation.DrawableRes

class CommentBean {
    var id = 0 // 评论id

    @DrawableRes
    var avatar // 头像id
            = 0

    var title: String? = null // 问题标题
    var tip: String? = null // 问题小标签 非必须

    var body: String? = null // 问题描述

    constructor()

    constructor(id:Int, @DrawableRes avatar:Int, title:String?, tip:String?, body:String?) {
        this.id = id
        this.avatar = avatar
        this.title = title
        this.tip = tip
        this.body = body
    }
}
