/*
 * Lists the identifiers of raw resource files bundled with the app, from keep at 2131689472 to
 * zeus_keep_res_live at 2131689511. The values are one apart in name sort order, and a private
 * constructor blocks instantiation.
 */
package com.galvania.tecordtotext;

public final class R$raw {
  /**
   * keep sorts before every license name because 'k' precedes 'l', so it takes the first value,
   * 2131689472.
   */
  public static final int keep = 2131689472;

  /**
   * The bare license entry (2131689473) sorts ahead of every license_ name, because a name that is
   * a prefix of another comes first. The 36 license_ entries then follow at 2131689474 through
   * 2131689509.
   */
  public static final int license = 2131689473;

  public static final int license_cpu_features = 2131689474;

  public static final int license_dav1d = 2131689475;

  public static final int license_expat = 2131689476;

  public static final int license_fontconfig = 2131689477;

  public static final int license_freetype = 2131689478;

  public static final int license_fribidi = 2131689479;

  public static final int license_giflib = 2131689480;

  public static final int license_gmp = 2131689481;

  public static final int license_gnutls = 2131689482;

  public static final int license_harfbuzz = 2131689483;

  public static final int license_jpeg = 2131689484;

  public static final int license_kvazaar = 2131689485;

  public static final int license_lame = 2131689486;

  public static final int license_libass = 2131689487;

  public static final int license_libiconv = 2131689488;

  public static final int license_libilbc = 2131689489;

  public static final int license_libogg = 2131689490;

  public static final int license_libpng = 2131689491;

  public static final int license_libsndfile = 2131689492;

  public static final int license_libtheora = 2131689493;

  public static final int license_libuuid = 2131689494;

  public static final int license_libvorbis = 2131689495;

  public static final int license_libvpx = 2131689496;

  public static final int license_libwebp = 2131689497;

  public static final int license_libxml2 = 2131689498;

  public static final int license_nettle = 2131689499;

  public static final int license_opencore_amr = 2131689500;

  public static final int license_opus = 2131689501;

  public static final int license_shine = 2131689502;

  public static final int license_snappy = 2131689503;

  public static final int license_soxr = 2131689504;

  public static final int license_speex = 2131689505;

  public static final int license_tiff = 2131689506;

  public static final int license_twolame = 2131689507;

  public static final int license_vo_amrwbenc = 2131689508;

  public static final int license_zimg = 2131689509;

  /**
   * picture_music and zeus_keep_res_live take the last two values, 2131689510 and 2131689511,
   * after all the license_ names.
   */
  public static final int picture_music = 2131689510;

  public static final int zeus_keep_res_live = 2131689511;

  private R$raw() {
  }
}
