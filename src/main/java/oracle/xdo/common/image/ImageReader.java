/*
 * Tells an image format from the leading bytes of the data, testing the known signatures one after
 * another and returning the first match.
 */
package oracle.xdo.common.image;

/**
 * Recognises an image format from the first bytes of the file.
 */
public class ImageReader
{
  /**
   * ERROR means too few bytes to test, unlike UNKNOWN, which means enough bytes but no signature
   * matched.
   */
  public static final int ERROR = -2;
  public static final int UNKNOWN = -1;
  public static final int JPEG = 0;
  public static final int GIF = 1;
  public static final int PNG = 2;
  public static final int BMP = 3;
  public static final int DIB = 4;
  public static final int PNM = 5;

  /**
   * @return one of the constants; ERROR when there are fewer than 4 bytes
   */
  public static int checkFormat(byte[] h)
  {
    if (h == null || h.length < 4)
      return ERROR;
    // Masking with 0xFF turns the signed Java bytes into 0 to 255, so they compare with the
    // unsigned signature values.
    int b0 = h[0] & 0xFF, b1 = h[1] & 0xFF, b2 = h[2] & 0xFF, b3 = h[3] & 0xFF;
    if (b0 == 0xFF && b1 == 0xD8 && b2 == 0xFF)
      return JPEG;
    if (b0 == 'G' && b1 == 'I' && b2 == 'F' && b3 == '8')
      return GIF;
    if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G')
      return PNG;
    // BMP needs only two matching bytes, so it is tested after the four-byte signatures.
    if (b0 == 'B' && b1 == 'M')
      return BMP;
    // a device independent bitmap without file header starts with its header size, 40
    if (b0 == 40 && b1 == 0 && b2 == 0 && b3 == 0)
      return DIB;
    // PNM is P, then a digit from 1 to 6, then whitespace.
    if (b0 == 'P' && b1 >= '1' && b1 <= '6' && Character.isWhitespace(b2))
      return PNM;
    return UNKNOWN;
  }
}
