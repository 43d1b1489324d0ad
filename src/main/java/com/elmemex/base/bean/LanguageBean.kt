package com.elmemex.base.bean

/**
 * The speech-recognition language picker, three levels: scene (LanguageBean) > kind (KindBean) >
 * language (ItemBean, with the recogniser's model id languageId and the text shown for it).
 */
class LanguageBean(var isSelect: Boolean, var name: String, var kindList: List<KindBean>) {

    class KindBean(var isSelect: Boolean, var name: String, var itemList: List<ItemBean>) {

        class ItemBean(var isSelect: Boolean, var name: String, var showText: String, var languageId: Int)
    }
}
