/*
 * Gives the picker library's style fields shorter Kotlin names. Each property is delegated to a
 * reference to the inherited field, so reading or setting a name reads or sets that field
 * directly, and no copy is held here.
 */
package unnamed

import com.luck.picture.lib.style.PictureSelectorUIStyle

/**
 * The picker's look (PictureSelector's PictureSelectorUIStyle): each name below sets the one
 * library field it stands for.
 */
class PictureStyleConfig : PictureSelectorUIStyle() {
    /**
     * Each delegate is bound to this instance, so a value set here is the value the base class
     * holds.
     */
    var statusBarBackgroundColor by this::picture_statusBarBackgroundColor
    var containerBackgroundColor by this::picture_container_backgroundColor
    var statusBarChangeTextColor by this::picture_statusBarChangeTextColor
    var switchSelectNumberStyle by this::picture_switchSelectNumberStyle
    var navBarColor by this::picture_navBarColor
    var checkStyle by this::picture_check_style
    var topLeftBack by this::picture_top_leftBack
    /**
     * The plural name maps to the single picture_top_titleRightTextColor field.
     */
    var topTitleRightTextColors by this::picture_top_titleRightTextColor
    var topTitleRightTextSize by this::picture_top_titleRightTextSize
    var topTitleTextSize by this::picture_top_titleTextSize
    var topTitleArrowUpDrawable by this::picture_top_titleArrowUpDrawable
    var topTitleArrowDownDrawable by this::picture_top_titleArrowDownDrawable
    var topTitleTextColor by this::picture_top_titleTextColor
    var topTitleBarBackgroundColor by this::picture_top_titleBarBackgroundColor
    var albumTextSize by this::picture_album_textSize
    var albumBackgroundStyle by this::picture_album_backgroundStyle
    var albumTextColor by this::picture_album_textColor
    var albumCheckDotStyle by this::picture_album_checkDotStyle
    var bottomPreviewTextSize by this::picture_bottom_previewTextSize
    /**
     * As with the title, the plural name maps to one preview-color field.
     */
    var bottomPreviewTextColors by this::picture_bottom_previewTextColor
    /**
     * The select-number names map to the complete button's red-dot fields: the size here, and the
     * color and background below.
     */
    var bottomSelectNumTextSize by this::picture_bottom_completeRedDotTextSize
    var bottomCompleteTextSize by this::picture_bottom_completeTextSize
    var bottomSelectNumTextColor by this::picture_bottom_completeRedDotTextColor
    var bottomSelectNumRes by this::picture_bottom_completeRedDotBackground
    /**
     * The plural name again maps to the single picture_bottom_completeTextColor field.
     */
    var bottomCompleteTextColors by this::picture_bottom_completeTextColor
    var bottomBarBackgroundColor by this::picture_bottom_barBackgroundColor
    /**
     * The camera names map to the adapter item's camera fields.
     */
    var cameraBackgroundColor by this::picture_adapter_item_camera_backgroundColor
    var cameraTextColor by this::picture_adapter_item_camera_textColor
    var cameraTextSize by this::picture_adapter_item_camera_textSize
    var cameraTextTopDrawable by this::picture_adapter_item_camera_textTopDrawable
    /**
     * The tag names map to the adapter item's general text size and color.
     */
    var tagTextSize by this::picture_adapter_item_textSize
    var tagTextColor by this::picture_adapter_item_textColor
    var videoTextLeftDrawable by this::picture_adapter_item_video_textLeftDrawable
    var audioTextLeftDrawable by this::picture_adapter_item_audio_textLeftDrawable
    /**
     * In the library's naming, the original-picture fields belong to the bottom bar.
     */
    var originalPictureTextSize by this::picture_bottom_originalPictureTextSize
    var originalPictureCheckStyle by this::picture_bottom_originalPictureCheckStyle
    var originalPictureTextColor by this::picture_bottom_originalPictureTextColor
    /**
     * The properties from here on map to the library's text fields rather than to colors or sizes.
     */
    var bottomPreviewDefaultText by this::picture_bottom_previewDefaultText
    var originalPictureText by this::picture_bottom_originalPictureText
    var bottomCompleteDefaultText by this::picture_bottom_completeDefaultText
    var bottomCompleteNormalText by this::picture_bottom_completeNormalText
    var cameraText by this::picture_adapter_item_camera_text
    var topTitleRightDefaultText by this::picture_top_titleRightDefaultText
    var bottomPreviewNormalText by this::picture_bottom_previewNormalText
}
