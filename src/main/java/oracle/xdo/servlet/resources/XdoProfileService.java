package oracle.xdo.servlet.resources;

import java.io.IOException;

/**
 * Each user has one profile file (user~ plus the profile extension) for
 * storing profile values, the interface provides the apis for managing it. <br>
 * The profile file may contain a set of whatever keys that the applications
 * need to store. <br>
 * The file format looks like: <br> &lt;xmlpProfile&gt; &lt;entries&gt; <br>
 * &lt;entry&gt; <br>
 * &lt;key&gt;&lt;![CDATA[mykey]]&gt;&lt;/key&gt; <br>
 * &lt;value&gt;&lt;![CDATA[myValue]]&gt;&lt;/value&gt; <br>
 * &lt;/entry&gt; <br>
 * &lt;entry&gt; <br>
 * &lt;key&gt;&lt;![CDATA[mykey2]]&gt;&lt;/key&gt; <br>
 * &lt;value&gt;&lt;![CDATA[myValue2]]&gt;&lt;/value&gt; <br>
 * &lt;/entry&gt; <br>
 * &lt;/entries&gt; <br>
 * &lt;/xmlpProfile&gt;
 */
public interface XdoProfileService
{
  /** When there is no profile file to be loaded */
  int NO_PROFILE_FOUND = -1;
  /** Separator between key and value in the entry */
  String KEY_VALUE_SEPARATOR = "=";
  /** This is the file that has profile properties */
  String PROFILE_FILENAME =
    "user~" + ResourceTypes.getExtension(
      Resource.PROFILE);

  /**
   * Set the value of the key for the current user <br>
   * If profile has not been loaded, it will load it for users to set value
   * without loading it.
   * @param key the key of the property
   * @param value the value of the key
   * @throws NullPointerException if key is null
   * @throws IllegalArgumentException if key and/or value contains character
   * that are reserved.
   */
  void setValue(String key, String value) throws IllegalArgumentException,
                                                 NullPointerException;

  /**
   * Get the value of the key of the current user. <br>
   * If profile has not been loaded, it will load it automatically
   * @param key the key of the property
   * @return value the value of the key. Return null if there is no profile
   * file or key does not exists
   */
  String getValue(String key);

  /**
   * Load the profile file. If a new one is loaded, the in-memory value will be
   * overwritten. <br>
   * If you created a new profile instance (by calling
   * XdoProfileServiceFactory#getInstance) and the file exists, it will be
   * loaded automatically thru use of XdoProfileService#getValue and
   * XdoProfileService#setValue.
   * @return the number of keys loaded -1 if no profile file was loaded,
   * 
   * @throws IOException
   */
  int loadProfile() throws IOException;

  /**
   * Save the profile. The user profile file will be created if it does not
   * exist, otherwise just update the content. <br>
   * The updated profile is under user's home root folder
   * @return true if the file is saved; return false if there is no current
   * user or the file could not be written.
   * @throws IOException
   */
  boolean saveProfile() throws IOException;
}
