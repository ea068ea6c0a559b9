/*
 * Tells whether a file holds an SSH private key that JSch can parse, by loading it and releasing
 * it at once.
 */
package oracle.xdo.delivery.ssh2.sftp;

import java.io.File;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.KeyPair;

/** Checks of SFTP settings. */
public class SFTPUtil
{
  /** True when the file holds an SSH private key JSch can read. */
  public static boolean validatePrivateKeyFile(File file)
  {
    try
    {
      KeyPair kp = KeyPair.load(new JSch(), file.getAbsolutePath());
      // dispose releases the loaded key material, since only the success of the load matters.
      kp.dispose();
      return true;
    }
    catch (JSchException e)
    {
      return false;
    }
  }
}
