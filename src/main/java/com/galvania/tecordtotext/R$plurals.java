/*
 * Holds the single plural-string resource identifier, mtrl_badge_content_description.
 */
package com.galvania.tecordtotext;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131623936;

  private R$plurals() {
  }
}
