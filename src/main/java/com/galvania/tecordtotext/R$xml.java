/*
 * Holds identifiers of XML resources. The values rise in name order but are not contiguous:
 * ksad_file_paths is 2131951619 while standalone_badge is 2131951621, so no field here equals
 * 2131951620.
 */
package com.galvania.tecordtotext;

public final class R$xml {
  public static final int bd_file_paths = 2131951616;

  public static final int file_paths = 2131951617;

  public static final int gdt_file_path = 2131951618;

  public static final int ksad_file_paths = 2131951619;

  public static final int standalone_badge = 2131951621;

  public static final int standalone_badge_gravity_bottom_end = 2131951622;

  public static final int standalone_badge_gravity_bottom_start = 2131951623;

  public static final int standalone_badge_gravity_top_start = 2131951624;

  public static final int standalone_badge_offset = 2131951625;

  public static final int toutiao_file_paths = 2131951626;

  public static final int web_files_public = 2131951627;

  private R$xml() {
  }
}
