/*
 * Supplies fixed option tables: file extension lists by media type, ConversionBean option lists,
 * storage folders under the external storage root, and a nested LanguageBean tree. Each function
 * builds a new list on every call, and the five properties only forward to their functions.
 */
package unnamed

import android.os.Environment
import com.elmemex.base.bean.ConversionBean
import com.elmemex.base.bean.LanguageBean

object AudioOptions {
    /**
     * Each property rebuilds its list on every read. JvmName renames the getter because its
     * default JVM name, such as getAudioFormats, would clash with the function of the same name.
     */
    @get:JvmName("audioFormatsList") val audioFormats get() = getAudioFormats()
    @get:JvmName("documentExtensionsList") val documentExtensions get() = getDocumentExtensions()
    @get:JvmName("imageExtensionsList") val imageExtensions get() = getImageExtensions()
    @get:JvmName("videoExtensionsList") val videoExtensions get() = getVideoExtensions()
    @get:JvmName("androidDirectoriesList") val androidDirectories get() = getAndroidDirectories()
    
    fun getAudioFormats(): List<String> = listOf(
        "mp3", "mav", "m4a", "aac", "amr", "wav"
    )
    
    /**
     * Each ConversionBean list has the same shape: a first entry whose first argument is 0 and
     * whose label and value are one string, then entries with 1, a label and a value. Exactly one
     * entry per list has its last argument true; here that is 192.
     */
    fun getBitrateOptions(): List<ConversionBean> = listOf(
        ConversionBean(0, "比特率", "比特率", false),
        ConversionBean(1, "320", 320, false),
        ConversionBean(1, "224", 224, false),
        ConversionBean(1, "192", 192, true),
        ConversionBean(1, "160", 160, false),
        ConversionBean(1, "96", 96, false),
        ConversionBean(1, "32", 32, false)
    )
    
    /**
     * The true entry is the one with value 0, ahead of the values 1 and 2.
     */
    fun getChannelOptions(): List<ConversionBean> = listOf(
        ConversionBean(0, "声道", "声道", false),
        ConversionBean(1, "保持原样", 0, true),
        ConversionBean(1, "单声道", 1, false),
        ConversionBean(1, "双声道", 2, false)
    )
    
    /**
     * Values here are lowercase extension strings rather than numbers, and MP3 is the true entry.
     */
    fun getFormatOptions(): List<ConversionBean> = listOf(
        ConversionBean(0, "格式选择", "格式选择", false),
        ConversionBean(1, "MP3", "mp3", true),
        ConversionBean(1, "WAV", "wav", false),
        ConversionBean(1, "WMA", "wma", false),
        ConversionBean(1, "FLAC", "flac", false),
        ConversionBean(1, "AAC", "aac", false),
        ConversionBean(1, "M4A", "m4a", false)
    )
    
    /**
     * The true entry is 48000.
     */
    fun getSampleRateOptions(): List<ConversionBean> = listOf(
        ConversionBean(0, "采样率", "采样率", false),
        ConversionBean(1, "96000", 96000, false),
        ConversionBean(1, "50400", 50400, false),
        ConversionBean(1, "48000", 48000, true),
        ConversionBean(1, "44100", 44100, false),
        ConversionBean(1, "32000", 32000, false),
        ConversionBean(1, "22050", 22050, false),
        ConversionBean(1, "11025", 11025, false),
        ConversionBean(1, "8000", 8000, false),
        ConversionBean(1, "0", 0, false)
    )
    
    fun getDocumentExtensions(): List<String> = listOf(
        "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "xml"
    )
    
    fun getImageExtensions(): List<String> = listOf(
        "jpg", "jpeg", "png", "bmp", "gif", "svg"
    )
    
    fun getVideoExtensions(): List<String> = listOf(
        "mp4", "avi", "wmv", "flv", "mov", "3gp"
    )
    
    /**
     * The when takes the first DeviceUtils check that returns true, so the order decides the
     * result when several match. A device passing usesRecordFolder gets "<root>/record" and
     * "<root>/Sounds", and isMiui is never evaluated. If no check matches, the result is
     * "<root>/Sounds", the same as the usesSoundsFolder branch.
     */
    fun getRecordDirectories(): List<String> {
        val basePath = Environment.getExternalStorageDirectory().absolutePath
        
        return when {
            DeviceUtils.usesRecordFolder() -> mutableListOf("$basePath/record", "$basePath/Sounds")
            
            DeviceUtils.isMiui() -> mutableListOf("$basePath/MIUI/sound_recorder")
            
            DeviceUtils.usesRecorderFolder() -> mutableListOf("$basePath/Recorder")
            
            DeviceUtils.usesRecordingsFolder() -> mutableListOf("$basePath/Recordings")
            
            DeviceUtils.usesUpperRecordFolder() -> mutableListOf("$basePath/Record")
            
            DeviceUtils.usesSoundsFolder() -> mutableListOf("$basePath/Sounds")
            
            else -> mutableListOf("$basePath/Sounds")
        }
    }
    
    /**
     * Returns a single path: the Android folder directly under the external storage root.
     */
    fun getAndroidDirectories(): List<String> {
        val basePath = Environment.getExternalStorageDirectory().absolutePath
        return listOf("$basePath/Android")
    }
    
    /**
     * Builds two groups of kinds, and each kind holds items with a name, a group/name path string
     * and a number. The first Boolean is true along only one path: the first group, its second
     * kind and that kind's first item.
     */
    fun getLanguageGroups(): List<LanguageBean> = listOf(
        LanguageBean(
            true,
            "通用场景",
            listOf(
                LanguageBean.KindBean(
                    false,
                    "外国语言",
                    listOf(
                        LanguageBean.KindBean.ItemBean(
                            false,
                            "英语",
                            "通用/英语",
                            17372
                        )
                    )
                ),
                LanguageBean.KindBean(
                    true,
                    "中文方言",
                    listOf(
                        LanguageBean.KindBean.ItemBean(
                            true,
                            "普通话",
                            "通用/普通话",
                            15372
                        ),
                        LanguageBean.KindBean.ItemBean(
                            false,
                            "粤语",
                            "通用/粤语",
                            16372
                        ),
                        LanguageBean.KindBean.ItemBean(
                            false,
                            "四川话",
                            "通用/四川话",
                            1837
                        )
                    )
                )
            )
        ),
        LanguageBean(
            false,
            "远场场景",
            listOf(
                LanguageBean.KindBean(
                    false,
                    "中文方言",
                    listOf(
                        LanguageBean.KindBean.ItemBean(
                            false,
                            "普通话",
                            "远场/普通话",
                            19362
                        )
                    )
                )
            )
        )
    )
}
