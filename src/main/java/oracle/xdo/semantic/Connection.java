/*
 * Holds the name, type, connection string, credentials and optional impersonation user of one data
 * source, set at construction and read through getters. Cube listing is delegated to
 * DataAccessHelper with this object passed in, and a package-private test flag can be switched
 * later.
 */
package oracle.xdo.semantic;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.xdo.XDOException;

public class Connection {
  public enum ConnectionType {
    OBIEE,
    JBIPS,
    ESSBASE,
    HFM,
    OAW, //Oracle Analytic Workspace
    PLANNING,
    MSOLAP, // Microsoft OLAP
    SAPBW,
  }
  
  private String mName = null;
  private ConnectionType mType = null;
  private String mConnectionString = null;
  private String mUser = null;
  private String mPassword = null;
  private String mImpersonationUser = null;
  private boolean mIsTest = false;
  
  /**
   * Leaves the impersonation user null, which equals matches only against another null
   * impersonation user.
   */
  public Connection(String pName, ConnectionType pType, String pConnectionString, String pUser, String pPassword) {
    mName = pName;
    mType = pType;
    mConnectionString = pConnectionString;
    mUser = pUser;
    mPassword = pPassword;
  }
  
  public Connection(String pName, ConnectionType pType, String pConnectionString, String pUser, String pPassword, String pImpersonationUser) {
    mName = pName;
    mType = pType;
    mConnectionString = pConnectionString;
    mUser = pUser;
    mPassword = pPassword;
    mImpersonationUser = pImpersonationUser;
  }
  
  /**
   * Omits password and impersonation user, e.g. name sales, type ESSBASE, string host, user admin
   * gives sales:ESSBASE:host:admin.
   */
  public String toString() {
    return mName + ":" + mType.toString() + ":" + mConnectionString + ":" + mUser;
  }
  
  /**
   * Compares every field except the test flag; only the impersonation user is compared
   * null-tolerantly, the rest call equals on the other connection's values.
   */
  public boolean equals(Object obj) {
    if (obj instanceof Connection) {
      Connection c = (Connection)obj;
      return  c.getName().equals(this.getName()) &&
              c.getType().equals(this.getType()) &&
              c.getConnectionString().equals(this.getConnectionString()) &&
              c.getUser().equals(this.getUser()) &&
              Objects.equals(c.getImpersonationUser(), this.getImpersonationUser()) && 
              c.getPassword().equals(this.getPassword());
    } else {
      return false;
    }
  }
  
  public String getConnectionString() {
    return mConnectionString;
  }
  
  public String getUser() {
    return mUser;
  }
  
  public String getImpersonationUser() {
    return mImpersonationUser;
  }
  
  public String getPassword() {
    return mPassword;
  }
  
  public ConnectionType getType() {
    return mType;
  }
  
  public String getName() {
    return mName;
  }
  
  /**
   * Each call goes to DataAccessHelper; this object keeps no result.
   */
  public List<Cube> getCubes() throws XDOException {
    return DataAccessHelper.getCubes(this);
  }
  
  public Map<String, List<Cube>> getCubeLists() throws XDOException {
    return DataAccessHelper.getCubeLists(this);
  }
  
  boolean isTest() {
    return mIsTest;
  }
  /**
   * Neither constructor sets this, so it stays false unless package code calls here.
   */
  void setIsTest(boolean isTest) {
    this.mIsTest = isTest;
  }
}
