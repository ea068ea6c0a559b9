/*
 * Fixed sizes, offsets and strings shared by the v1 storage classes. Several are derived from
 * PAGE_SIZE, so changing it shifts them.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

public interface Constants {
  public static final int PAGE_SIZE = 2048;
  public static final short PAGE_HEADER_SIZE = 12;
  public static final int ROOT_PAGE_SIZE = 1024;
  public static final int SCHEMA_PAGE_SIZE = 32768;

  /**
   * 2048 - 8 = 2040, which leaves the last 8 positions of a page.
   */
  public static final int PAGE_OFFSET_NEXT_OVERFLOW_PAGE_POINTER = PAGE_SIZE-8;
  public static final int PAGE_OFFSET_RECORD_POINTER = 0;
  public static final int PAGE_OFFSET_FREE_BLOCK_POINTER = 2;
  public static final int PAGE_OFFSET_NEXT_PAGE_POINTER = 4;

  public static final short RECORD_HEADER_SIZE = 8;
  /**
   * 2048 - 12 - 8 = 2028.
   */
  public static final int RECORD_MAX_SIZE = PAGE_SIZE-PAGE_HEADER_SIZE-8;
  public static final int RECORD_OFFSET_NEXT_RECORD_POINTER = 6;
  public static final int RECORD_OFFSET_KEY_SIZE = 4;

  public static final short FREE_HEADER_SIZE = 4;
  public static final short FREE_OFFSET_FREE_SIZE = 0;
  public static final short FREE_OFFSET_NEXT_FREE_POINTER = 2;

  /**
   * Charset name that Java string encoding and decoding accept.
   */
  public static final String CHARSET = "UTF-8";


  public static final String VERSION_1_0 = "MBase 1.0";
  public static final String DELIMITER = "%%%";

}
