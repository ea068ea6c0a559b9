/*
 * Identifies a cube inside an application on a Connection by a string id of connection name,
 * application name and cube name joined with the separator, plus a short hash of that id. Equality
 * rests on the id alone, and a static helper takes an id apart again to get the cube name.
 */
package oracle.xdo.semantic;

import oracle.xdo.XDOException;

public class Cube {
  private boolean mIsDefault = false;
  private Connection mConnection = null;
  private String mCubeName = null;
  private String mCubeLabel = null;
  private String mAppLabel = null;
  private String mAppName = null;
  // unique key of the instance to differentiate cubes with same name in different apps
  private String mId = null; 
  /**
   * Letter c followed by the hex of the id's String.hashCode, e.g. an id of "a" (hash 97) gives
   * "c61".
   */
  private String mIdHash = null; 
  public static final String SEPARATOR = "::";
  
  /**
   * Leaves the application and cube labels null.
   */
  @Deprecated
  public Cube(Connection pConnection, String pAppName, String pCubeName, boolean pIsDefault) throws XDOException {
    // Labels may be null, but connection, application name and cube name are required because the
    // id is built from them.
    if (pConnection == null|| pAppName == null || pCubeName == null) {
      throw new XDOException("Not enough information provided to create a new Cube instance.");
    }
    mConnection = pConnection;
    mAppName = pAppName;
    mCubeName = pCubeName;
    mIsDefault = pIsDefault;
    mId = mConnection.getName() + "::" + mAppName + "::" + mCubeName;
    mIdHash = generateHash(mId);
  }
  
  public Cube(Connection pConnection, String pAppName, String pAppLabel, String pCubeName, String pCubeLabel, boolean pIsDefault) throws XDOException {
    if (pConnection == null|| pAppName == null || pCubeName == null) {
      throw new XDOException("Not enough information provided to create a new Cube instance.");
    }
    mConnection = pConnection;
    mAppName = pAppName;
    mAppLabel = pAppLabel;
    mCubeName = pCubeName;
    mCubeLabel = pCubeLabel;
    mIsDefault = pIsDefault;
    mId = mConnection.getName() + "::" + mAppName + "::" + mCubeName;
    mIdHash = generateHash(mId);
  }
  
  public String toString() {
    return mConnection.toString() + ":" + mAppName + ":" +  mCubeName;
  }
  
  public static String generateHash(String pCubeId) {
    return 'c' + Integer.toHexString(pCubeId.hashCode());
  }
  
  /**
   * Labels and the default flag are ignored, so cubes with the same connection name, application
   * and cube name are equal.
   */
  public boolean equals(Object obj) {
    if (obj instanceof Cube) {
      return this.getId().equals(((Cube)obj).getId());
    } else {
      return false;
    }
  }
  
  public boolean isDefault() {
    return mIsDefault;
  }
  
  public String getCubeName() {
    return mCubeName;
  }
  
  public String getCubeLabel() {
      return mCubeLabel;
  }
  
  public String getApplicationName() {
    return mAppName;
  }
  
  public String getApplicationLabel() {
    return mAppLabel;
  }
  
  public Connection getConnection() {
    return mConnection;
  }
  
  public String getId() {
    return mId;
  }
  
  public String getHash() {
    return mIdHash;
  }
  
  public static String getCubeName(String pCubeId) throws InvalidFieldPathException {
    // split reads the separator as a regex and drops trailing empty strings, so conn::app::cube
    // gives cube, while conn::app:: yields two parts and is rejected.
    String[] arr = pCubeId.split(SEPARATOR);
    if (arr.length != 3) throw new InvalidFieldPathException("Invalud cube id: [" + pCubeId + "]");
    return arr[2];
  }
}
