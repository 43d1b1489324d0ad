package unnamed

import com.luck.picture.lib.style.PictureSelectorUIStyle

/**
 * The picker's look (PictureSelector's PictureSelectorUIStyle). The screens that open the picker
 * spell its settings three ways; each spelling below sets the one library field it stands for.
 * Names the callers use for two different settings (titleBarBackgroundColor, bottomTextSize,
 * bottomTextColors) set the first one listed.
 */
class PictureStyleConfig : PictureSelectorUIStyle() {
    var statusBarBackgroundColor by this::picture_statusBarBackgroundColor
    var containerBackgroundColor by this::picture_container_backgroundColor
    var statusBarChangeTextColor by this::picture_statusBarChangeTextColor
    var switchSelectNumberStyle by this::picture_switchSelectNumberStyle
    var navBarColor by this::picture_navBarColor
    var checkStyle by this::picture_check_style
    var topLeftBack by this::picture_top_leftBack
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
    var bottomPreviewTextColors by this::picture_bottom_previewTextColor
    var bottomSelectNumTextSize by this::picture_bottom_completeRedDotTextSize
    var bottomCompleteTextSize by this::picture_bottom_completeTextSize
    var bottomSelectNumTextColor by this::picture_bottom_completeRedDotTextColor
    var bottomSelectNumRes by this::picture_bottom_completeRedDotBackground
    var bottomCompleteTextColors by this::picture_bottom_completeTextColor
    var bottomBarBackgroundColor by this::picture_bottom_barBackgroundColor
    var cameraBackgroundColor by this::picture_adapter_item_camera_backgroundColor
    var cameraTextColor by this::picture_adapter_item_camera_textColor
    var cameraTextSize by this::picture_adapter_item_camera_textSize
    var cameraTextTopDrawable by this::picture_adapter_item_camera_textTopDrawable
    var tagTextSize by this::picture_adapter_item_textSize
    var tagTextColor by this::picture_adapter_item_textColor
    var videoTextLeftDrawable by this::picture_adapter_item_video_textLeftDrawable
    var audioTextLeftDrawable by this::picture_adapter_item_audio_textLeftDrawable
    var originalPictureTextSize by this::picture_bottom_originalPictureTextSize
    var originalPictureCheckStyle by this::picture_bottom_originalPictureCheckStyle
    var originalPictureTextColor by this::picture_bottom_originalPictureTextColor
    var bottomPreviewDefaultText by this::picture_bottom_previewDefaultText
    var originalPictureText by this::picture_bottom_originalPictureText
    var bottomCompleteDefaultText by this::picture_bottom_completeDefaultText
    var bottomCompleteNormalText by this::picture_bottom_completeNormalText
    var cameraText by this::picture_adapter_item_camera_text
    var topTitleRightDefaultText by this::picture_top_titleRightDefaultText
    var bottomPreviewNormalText by this::picture_bottom_previewNormalText

    // the spellings ToolsFragment uses
    var titleBarBackgroundColor by this::statusBarBackgroundColor
    var titleTextColor by this::containerBackgroundColor
    var isDarkStatusBarFont by this::statusBarChangeTextColor
    var isChangeStatusBarColor by this::switchSelectNumberStyle
    var bottomBarColor by this::navBarColor
    var checkboxResource by this::checkStyle
    var backArrowResource by this::topLeftBack
    var titleRightTextColors by this::topTitleRightTextColors
    var titleRightTextSize by this::topTitleRightTextSize
    var titleTextSize by this::topTitleTextSize
    var upArrowResource by this::topTitleArrowUpDrawable
    var downArrowResource by this::topTitleArrowDownDrawable
    var albumBackgroundColor by this::topTitleTextColor
    var albumItemBackgroundColor by this::topTitleBarBackgroundColor
    var albumTitleTextSize by this::albumTextSize
    var selectBackgroundResource by this::albumBackgroundStyle
    var unselectedNumberColor by this::albumTextColor
    var selectVideoResource by this::albumCheckDotStyle
    var bottomTextSize by this::bottomPreviewTextSize
    var bottomTextColors by this::bottomPreviewTextColors
    var bottomSelectedTextSize by this::bottomSelectNumTextSize
    var bottomNormalTextSize by this::bottomCompleteTextSize
    var numberTextColor by this::bottomSelectNumTextColor
    var numberBackgroundResource by this::bottomSelectNumRes
    var numberTextColors by this::bottomCompleteTextColors
    var bottomBackgroundColor by this::bottomBarBackgroundColor
    var originalTextColor by this::cameraBackgroundColor
    var originalSelectedColor by this::cameraTextColor
    var originalTextSize by this::cameraTextSize
    var cameraResource by this::cameraTextTopDrawable
    var selectCountTextSize by this::tagTextSize
    var selectCountTextColor by this::tagTextColor
    var videoResource by this::videoTextLeftDrawable
    var audioResource by this::audioTextLeftDrawable
    var previewTextSize by this::originalPictureTextSize
    var originalCheckboxResource by this::originalPictureCheckStyle
    var previewTextColor by this::originalPictureTextColor
    var previewTextResource by this::bottomPreviewDefaultText
    var originalTextResource by this::originalPictureText
    var pleaseSelectTextResource by this::bottomCompleteDefaultText
    var completeTextResource by this::bottomCompleteNormalText
    var takePictureTextResource by this::cameraText
    var cancelTextResource by this::topTitleRightDefaultText
    var titlePreviewTextResource by this::bottomPreviewNormalText

    // the spellings HomeFragment uses
    var statusBarColor by this::statusBarBackgroundColor
    var isKeepStatusBarFont by this::statusBarChangeTextColor
    var isChangeStatusBarFontColor by this::switchSelectNumberStyle
    var titleBarColor by this::navBarColor
    var titleDrawableLeftResource by this::checkStyle
    var cancelDrawableLeftResource by this::topLeftBack
    var titleTextColors by this::topTitleRightTextColors
    var cancelTextSize by this::topTitleRightTextSize
    var completeTextSize by this::topTitleTextSize
    var titleLeftBackResource by this::topTitleArrowUpDrawable
    var selectBackArrowDrawable by this::topTitleArrowDownDrawable
    var cancelTextColor by this::topTitleTextColor
    var statusFontColor by this::topTitleBarBackgroundColor
    var completeSelectedTextSize by this::albumTextSize
    var drawableCheckedText by this::albumBackgroundStyle
    var checkedTextColor by this::albumTextColor
    var selectClickDrawable by this::albumCheckDotStyle
    var numSelectTextSize by this::bottomPreviewTextSize
    var completeTextColor by this::bottomPreviewTextColors
    var checkNumTextSize by this::bottomSelectNumTextSize
    var checkNumTextColor by this::bottomSelectNumTextColor
    var checkNumBackgroundResource by this::bottomSelectNumRes
    var completeUnSelectedTextColor by this::cameraBackgroundColor
    var sendTextColor by this::cameraTextColor
    var sendTextSize by this::cameraTextSize
    var cameraResourceId by this::cameraTextTopDrawable
    var selectorTextSize by this::tagTextSize
    var selectorTextColor by this::tagTextColor
    var videoResourceId by this::videoTextLeftDrawable
    var audioResourceId by this::audioTextLeftDrawable
    var bottomOriginalResourceId by this::originalPictureCheckStyle
    var bottomOriginalSizeTextColor by this::originalPictureTextColor
    var previewBackStringId by this::bottomPreviewDefaultText
    var bottomOriginalStringId by this::originalPictureText
    var completeStringId by this::bottomCompleteDefaultText
    var sendStringId by this::bottomCompleteNormalText
    var takePictureStringId by this::cameraText
    var cancelStringId by this::topTitleRightDefaultText
    var titleStringId by this::bottomPreviewNormalText
}
