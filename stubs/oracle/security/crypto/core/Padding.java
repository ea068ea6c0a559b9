// Stand-in for the outside crypto toolkit's padding constants (oracle.security.crypto.core), mapped
// to the JDK padding names. A Cipher made without a padding pads nothing.
package oracle.security.crypto.core;

public class Padding
{
  public static final Padding PKCS5 = new Padding("PKCS5Padding");
  static final Padding NONE = new Padding("NoPadding");

  final String m_name;

  private Padding(String name)
  {
    m_name = name;
  }
}
