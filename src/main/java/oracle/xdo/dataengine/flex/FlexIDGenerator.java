/*
 * Static helpers that turn strings and integers into short codes: a 31-multiplier polynomial hash
 * printed in hex, a digit-weighted sum printed in upper-case hex, and an upper-case hex SHA1
 * digest.
 */
package oracle.xdo.dataengine.flex;

import java.security.MessageDigest;

import oracle.xdo.XDOException;

public class FlexIDGenerator {
  /**
   * Uses the same polynomial as String.hashCode, and int overflow wraps silently. For example,
   * "ab" gives 31*97+98 = 3105, and an empty string gives 0.
   */
  public final static int hashValue(String s) {
      int t = 0;
      for (int i = 0; i < s.length(); i++) t = 31*t + s.charAt(i);
      return t;
  }

  public final static String eightDigitCode(String hash) {
      // Integer.toHexString prints the hash as unsigned lower-case hex without leading zeros,
      // giving one to eight characters; a negative hash gives eight.
      return Integer.toHexString(hashValue(hash));
  }

  public final static String threeDigitCode(int val) {
      char[] s = Integer.toString(val).toCharArray();
      int t = 0;
      // Each decimal digit is weighted by its 1-based position: 123 gives 1*1+2*2+3*3 = 14,
      // returned as "E".
      for (int i = 0; i < s.length; i++) t += (i + 1) * Character.digit(s[i],10);
      return Integer.toHexString(t).toUpperCase();
  }


    /**
     * Returns the SHA1 digest of the input's bytes in the platform default charset, as upper-case
     * hex with two characters per digest byte, high nibble first.
     */
    public static String toHexString(String input) throws XDOException {

        MessageDigest md = null;
        byte[] mOutput = null;
        StringBuffer buf = new StringBuffer();
        char[] hexDigit = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F'
        };
        try {
            md = MessageDigest.getInstance("SHA1");
            md.update(input.getBytes());
            if (mOutput == null) {
                mOutput = md.digest();
            }
            for (int j = 0; j < mOutput.length; j++) {
                // Masking with 0x0f after the shift removes sign extension from negative bytes, so
                // every index stays in 0..15.
                buf.append(hexDigit[(mOutput[j] >> 4) & 0x0f]);
                buf.append(hexDigit[mOutput[j] & 0x0f]);
            }
            mOutput = md.digest();
        } catch (Exception e) {
            throw new XDOException(e);
        } finally {
            md.reset();
            if (md != null)
                md = null;
        }
        return buf.toString();
    }
}
