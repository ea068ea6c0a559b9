// Stand-in for the outside shared-services component registry (com.hyperion.hit.registry): the registry's
// password encryption. Its scheme belongs to the registry, which is not installed here, so both directions
// refuse.
package com.hyperion.hit.registry;

import java.io.IOException;

public class Encrypter
{
  public static String encryptString(String text) throws IOException
  {
    throw new IOException("The shared-services registry's password encryption is not available");
  }

  public static String decryptString(String text) throws IOException
  {
    throw new IOException("The shared-services registry's password encryption is not available");
  }
}
