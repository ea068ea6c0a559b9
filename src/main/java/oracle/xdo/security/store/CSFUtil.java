/*
 * Provides password-credential operations on the JPS credential store, keeping one instance per
 * JPS context name in a static table. getInstance maps a null or empty name to "default" and
 * builds an instance on the first request for a name by looking up that context's CredentialStore
 * service; it wraps any failure in XDOException. Every instance method works on entries in the
 * fixed map BIP_ALIAS_NAME, addressed by a key that the shorter overloads set equal to the
 * username. Store errors in the instance methods are logged and reported as a false, null or
 * partial result rather than thrown.
 */
package oracle.xdo.security.store;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.CredentialNotFoundException;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.PasswordCredential;
import oracle.xdo.XDOException;

public class CSFUtil {
  /**
   * Maps a context name to its instance and is filled lazily by getInstance; no shown code removes
   * entries, so each context's store is looked up once and then reused.
   */
  private static Hashtable mCSFUtilStorage = null;
  
  public static final String BIP_ALIAS_NAME = "xdo";
  private CredentialStore mCredentialStore = null;
  private static Logger mLogger = null;
  
  static {
    mCSFUtilStorage = new Hashtable();
    mLogger = Logger.getLogger("CSFUtil");
  }

  /**
   * Private so instances come only from getInstance; failures from the context factory or from the
   * service lookup propagate as Throwable for getInstance to wrap.
   */
  private CSFUtil(String jpsContextName) throws Throwable {
    JpsContextFactory ctxFactory = JpsContextFactory.getContextFactory();
    JpsContext ctx = ctxFactory.getContext(jpsContextName);
    mCredentialStore = ctx.getServiceInstance(CredentialStore.class);
  }
  
  public static CSFUtil getInstance() throws XDOException
  {
    return getInstance("default");
  }

  /**
   * Because null and "" both become "default", getInstance(), getInstance(null) and
   * getInstance("") all return the same cached instance.
   */
  public static CSFUtil getInstance(String jpsContextName) throws XDOException
  {
    try {
      if(jpsContextName == null || "".equals(jpsContextName))
      {
        jpsContextName = "default";
      }
      
      CSFUtil csfUtil = (CSFUtil) mCSFUtilStorage.get(jpsContextName);
      if(csfUtil == null)
      {
        csfUtil = new CSFUtil(jpsContextName);
        mCSFUtilStorage.put(jpsContextName, csfUtil);
      }
      return csfUtil;
    } catch(Throwable t) {
      // Any failure, including one in the constructor's JPS lookup, is logged and then rethrown
      // wrapped, so callers only ever see XDOException.
      mLogger.log(Level.SEVERE, "CSFUtil instantiation is failed.", t);
      throw new XDOException(t);
    }
  }
  
  public boolean createUser(String username, String password, String desc, Calendar expiryTime)
  {
    return createUser(username, username, password, desc, expiryTime);
  }

  /**
   * A null password returns false without touching the store, while a null expiryTime selects the
   * credential form without expiry; the credential is stored under BIP_ALIAS_NAME with the given
   * key, so the stored name (username) can differ from the key.
   */
  public boolean createUser(String key, String username, String password, String desc, Calendar expiryTime)
  {
    if(password == null) return false;
    try {
      Credential pwCred = null;
      if(expiryTime == null) {
        pwCred = CredentialFactory.newPasswordCredential(username, password.toCharArray(), desc);
      } else {
        pwCred = CredentialFactory.newPasswordCredential(username, password.toCharArray(), desc, expiryTime);
      }
      mCredentialStore.setCredential(BIP_ALIAS_NAME, key, pwCred);
      return true;
    } catch(Throwable t) {
      // Any Throwable is caught here; the log names the key and username but not the password.
      StringBuffer logBuffer = new StringBuffer();
      logBuffer.append("key : ")
               .append(key)
               .append(" , username : ")
               .append(username)
               .append(" is not created.");
      mLogger.log(Level.SEVERE, logBuffer.toString(), t);
    }
    return false;
  }

  public boolean resetPassword(String username, String password, Calendar expiryTime)
  {
    return resetPassword(username, username, password, expiryTime);
  }

  /**
   * Unlike createUser, a null password is turned into "" and an empty password is stored; an
   * invalid credential is logged as expired, any other store error as not reset, and both cases
   * return false.
   */
  public boolean resetPassword(String key, String username, String password, Calendar expiryTime)
  {
    try {
      if(password == null) password = "";
      Credential pwCred = CredentialFactory.newPasswordCredential(username, password.toCharArray(), expiryTime);
      mCredentialStore.resetCredential(BIP_ALIAS_NAME, key, pwCred);
      return true;
    } catch(CredentialInvalidException cie) {
      StringBuffer logBuffer = new StringBuffer();
      logBuffer.append("key : ")
               .append(key)
               .append(" , username : ")
               .append(username)
               .append(" is expired.");
      mLogger.log(Level.SEVERE, logBuffer.toString(), cie);
    } catch(CredStoreException cse) {
      StringBuffer logBuffer = new StringBuffer();
      logBuffer.append("key : ")
               .append(key)
               .append(" , username : ")
               .append(username)
               .append(" is not reset.");
      mLogger.log(Level.SEVERE, logBuffer.toString(), cse);
    }
    return false;
  }

  /**
   * A missing key and other store errors both return false and are told apart only by the log
   * text.
   */
  public boolean deleteUser(String key)
  {
    try {
      mCredentialStore.deleteCredential(BIP_ALIAS_NAME, key);
      return true;
    } catch(CredentialNotFoundException cnfe) {
      StringBuffer logBuffer = new StringBuffer();
      logBuffer.append("key : ")
               .append(key)
               .append(" is not found.");
      mLogger.log(Level.SEVERE, logBuffer.toString(), cnfe);
    } catch(CredStoreException cse) {
      StringBuffer logBuffer = new StringBuffer();
      logBuffer.append("key : ")
               .append(key)
               .append(" is not deleted.");
      mLogger.log(Level.SEVERE, logBuffer.toString(), cse);
    }
    return false;
  }

  public boolean authUser(String username, String password)
  {
    return authUser(username, username, password);
  }
  
  /**
   * True only when an entry exists at key and both its stored name and its password equal the
   * arguments; for an entry Admin/Welcome, ("Admin","Admin","Welcome") gives true, while
   * ("Admin","Admin","welcome") gives false because String.equals is case-sensitive, and a null
   * password argument also gives false.
   */
  public boolean authUser(String key, String username, String password)
  {
    try {
      PasswordCredential pwCred = (PasswordCredential) mCredentialStore.getCredential(BIP_ALIAS_NAME, key);
      if(pwCred == null) return false;
      
      String un = pwCred.getName();
      String pw = new String(pwCred.getPassword());
      if(un.equals(username) && pw.equals(password))
      {
        return true;
      }
    } catch(CredStoreException cse) {
      StringBuffer logBuffer = new StringBuffer();
      logBuffer.append("key : ")
               .append(key)
               .append(" is not found.");
      mLogger.log(Level.SEVERE, logBuffer.toString(), cse);
    }
    return false;
  }
  
  /**
   * Returns null both when the key has no entry and when the store lookup fails, so callers cannot
   * tell the two cases apart.
   */
  public String getPassword(String key)
  {
    String password = null;
    try {
      PasswordCredential pwCred = (PasswordCredential) mCredentialStore.getCredential(BIP_ALIAS_NAME, key);
      if(pwCred != null) {
        password = new String(pwCred.getPassword());
      }
    } catch(CredStoreException cse) {
      StringBuffer logBuffer = new StringBuffer();
      logBuffer.append("key : ")
               .append(key)
               .append(" is not found.");
      mLogger.log(Level.SEVERE, logBuffer.toString(), cse);
    }
    return password;
  }
  
  /**
   * Collects the stored user names, not the map keys, and skips entries that are not
   * PasswordCredential; on an error the list gathered so far, possibly empty, is returned.
   */
  public ArrayList getUsers()
  {
    ArrayList arrayList = new ArrayList();
    try {
      CredentialMap map = mCredentialStore.getCredentialMap(BIP_ALIAS_NAME);
      Iterator iterator = map.keySet().iterator();
      String key = null;
      Credential credential = null;
      while(iterator.hasNext()) {
        key = (String) iterator.next();
        credential = map.getCredential(key);
        if(credential instanceof PasswordCredential) {
          arrayList.add(((PasswordCredential) credential).getName());
        }
      }
    } catch(CredStoreException cse) {
      mLogger.log(Level.SEVERE, "", cse);
    } catch(Throwable t) {
      mLogger.log(Level.SEVERE, "", t);
    }
    return arrayList;
  }

  /**
   * Runs the operations in order on the default context: it creates Admin, authenticates, resets
   * the password and authenticates again with the old one (expected "wrong"), reads the password
   * back, adds guest, lists the users and deletes both entries.
   */
  public static void main(String[] args) throws Throwable
  {
    CSFUtil csfUtil = getInstance();
    csfUtil.createUser("Admin", "Welcome", null, null);
    System.out.println("Admin/Welcome is " + (csfUtil.authUser("Admin", "Welcome") ? "right" : "wrong"));

    csfUtil.resetPassword("Admin", "Welcome1", null);
    System.out.println("Admin password is changed to Welcome1");

    System.out.println("Admin/Welcome is " + (csfUtil.authUser("Admin", "Welcome") ? "right" : "wrong"));
    
    String password = csfUtil.getPassword("Admin");
    System.out.println("Admin password : " + password);
    
    csfUtil.createUser("guest", "guest", "guest Account", null);
    
    ArrayList arrayList = csfUtil.getUsers();
    for(int i = 0; i < arrayList.size(); i++)
    {
      System.out.println("User : " + arrayList.get(i));
    }

    System.out.println("Is Admin deleted ? " + (csfUtil.deleteUser("Admin") ? "yes" : "no"));
    System.out.println("Is guest deleted ? " + (csfUtil.deleteUser("guest") ? "yes" : "no"));
  }
}
