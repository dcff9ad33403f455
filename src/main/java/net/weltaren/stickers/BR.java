/*
 * Gives each data-binding variable name a fixed int id; the 27 names below are numbered 1 to 27 in
 * alphabetical order, so the ids are contiguous.
 */
package net.weltaren.stickers;

public class BR {
  /**
   * Id 0 is kept for _all, which data binding uses to signal that every property of an object
   * changed at once.
   */
  public static final int _all = 0;

  public static final int album = 1;

  public static final int assetCategory = 2;

  public static final int avatar = 3;

  public static final int coin = 4;

  public static final int collector = 5;

  public static final int cover = 6;

  public static final int data = 7;

  public static final int enabled = 8;

  public static final int filter = 9;

  public static final int frame = 10;

  public static final int group = 11;

  public static final int isChecked = 12;

  public static final int item = 13;

  public static final int layoutItem = 14;

  public static final int login = 15;

  public static final int logo = 16;

  public static final int myOrder = 17;

  public static final int mySticker = 18;

  public static final int mySubscription = 19;

  public static final int notification = 20;

  public static final int pack = 21;

  public static final int packet = 22;

  public static final int selMonth = 23;

  public static final int sticker = 24;

  public static final int swap = 25;

  public static final int trendingAlbum = 26;

  public static final int user = 27;
}
