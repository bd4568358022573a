/*
 * Maps eleven font names to the consecutive ints 2131296256 through 2131296266, as public static
 * fields any code can reassign.
 */
package br.com.velrerix;

/**
 * Font resource ids.
 */
public abstract class FontResourceIds {
  public static int circular_black = 2131296256;

  public static int circular_black_italic = 2131296257;

  public static int circular_bold = 2131296258;

  public static int circular_bold_italic = 2131296259;

  public static int circular_book = 2131296260;

  public static int circular_book_italic = 2131296261;

  public static int circular_medium = 2131296262;

  public static int circular_medium_italic = 2131296263;

  /**
   * A separate id from circular_medium, which holds 2131296262.
   */
  public static int circularstd_medium = 2131296264;

  public static int robotoslab_bold = 2131296265;

  public static int robotoslab_regular = 2131296266;
}
