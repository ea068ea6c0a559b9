/*
 * Reads, writes and deletes password credentials. When CSS is disabled it uses the JPS
 * CredentialStore looked up once in the static block, and when CSS is enabled it uses
 * BICredentialStoreUtil. Every map name first goes through getSICredentialMapName, and reads from
 * the oracle.bi.system map check Java system properties before any store. A null mCs means the
 * lookup failed; the store-backed paths then log or report false instead of calling the store.
 */
package oracle.xdo.servlet.security;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import oracle.security.jps.JpsException;
import oracle.security.jps.service.JpsServiceLocator;
import oracle.security.jps.service.ServiceLocator;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.PasswordCredential;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.util.BICredentialStoreUtil;
import oracle.xdo.servlet.GlobalContext;

public class CredentialStoreUtil
{
  private static ServiceLocator mServiceLocator = null;
  private static CredentialStore mCs = null;

  /**
   * Throwable is caught so a lookup failure leaves mCs null instead of failing class loading.
   */
  static
  {
    try
    {
      mServiceLocator = JpsServiceLocator.getServiceLocator();
      mCs = mServiceLocator.lookup(CredentialStore.class);
    }
    catch (Throwable e)
    {
      Logger.log(e, 5);
    }
  }
  
  /**
   * With CSS disabled, this is true exactly when the static lookup found a store. With CSS enabled
   * the answer comes from BICredentialStoreUtil.
   */
  public static boolean isCSFAvailable(){
    if(!GlobalContext.isCssEnabled()) {
      try{
        if(mCs == null)
        {
          return false;
        }else{
          return true;
        }
      }catch(Throwable ex){
        Logger.log("CredentialStoreUtil.isCSFAvailable:" + "Failed to access CSF", 1);
        Logger.log("CredentialStoreUtil.isCSFAvailable:", ex, 1);        
        return false;
      }
        
      
    }else{
      return BICredentialStoreUtil.isCSFAvailable();
    }
  }
  
  /**
   * Appends each char in order; an empty array gives an empty string.
   */
  private static String charArrayToString(char[] chars)
  {
    String result = "";
    
    for(int i=0; i<chars.length; i++)
    {
      result += Character.toString(chars[i]);
    }
    
    return result;
  }

  /**
   * Returns {name, password}. For oracle.bi.system the name comes from property <map>_<key> and
   * the password always from <map>_system.password, so key system.user reads
   * oracle.bi.system_system.user and oracle.bi.system_system.password; both must be set to skip
   * the store. On the CSS-disabled path the same array is then filled from the store, so a store
   * miss returns whatever the property step left in it. On that path null is returned only when
   * the privileged action throws.
   */
  public static String[] getCredential(String mapNameInput, final String key)
  {
    final String[] results = new String[2];
    // Get credentials from Java System Properties first
    if(mapNameInput != null && mapNameInput.equals("oracle.bi.system")) {
      results[0] = System.getProperty(mapNameInput + "_" + key);
      results[1] = System.getProperty(mapNameInput + "_" + "system.password");
      if(results[0] != null && results[1] != null) {  // Found credentials from System properties
        return results;        
      }
    }
    
    final String mapName = getSICredentialMapName(mapNameInput);
    
    if(!GlobalContext.isCssEnabled()) {
      try{
        // Passing a null AccessControlContext runs the action with this class's own permissions,
        // as the one-argument doPrivileged does.
        Credential cred =
          AccessController.doPrivileged(new PrivilegedExceptionAction<Credential>()
          {
            public Credential run() throws CredStoreException {
              
              if(CredentialStoreUtil.mCs != null)
              {
                // Pass in map name and entry name
                Credential cred = CredentialStoreUtil.mCs.getCredential(mapName,
                    key);
                
                return cred;
              }
              else
              {
                Logger.log("Failed to lookup CredentialStore", 4);
                return null;
              }
            }
          }, null);
        
        if(cred != null){
          results[0] = ((PasswordCredential)cred).getName();
          results[1] = charArrayToString(((PasswordCredential)cred).getPassword());
        }
        return results;
      }catch(PrivilegedActionException e){
        Logger.log(e.getMessage(), 4);
        return null;
      }
    }else{
      return BICredentialStoreUtil.getCredential(mapName, key);
    }
  }

  /**
   * Replaces an existing entry or creates a new one. A checked exception from the store arrives
   * wrapped in PrivilegedActionException and is rethrown as RuntimeException with its cause.
   * AccessControlException is unchecked and passes through directly.
   */
  public static void setPasswordCredential(String mapNameInput,final String key,final String name, final String password)
  {
    final String mapName = getSICredentialMapName(mapNameInput);
    if(!GlobalContext.isCssEnabled()) {
      try{
        AccessController.doPrivileged(new PrivilegedExceptionAction<Credential>()
        {
          public Credential run() throws CredStoreException {
            Credential pc = null;
            try
            {
              pc = CredentialFactory.newPasswordCredential(name,
                  password.toCharArray());
              if(CredentialStoreUtil.mCs != null && pc != null)
              {
                boolean isThere = CredentialStoreUtil.mCs.containsCredential(mapName, key);
                if(isThere)
                {
                  CredentialStoreUtil.mCs.resetCredential(mapName,key,pc);
                }
                else
                {
                  CredentialStoreUtil.mCs.setCredential(mapName, key,
                      pc);
                }
              }
              else
              {
                Logger.log("Failed to lookup CredentialStore", 4);
              }
            }
            catch(AccessControlException e)
            {
              Logger.log(e, 5);
              throw e;
            }
            catch (CredentialInvalidException e)
            {
              Logger.log(e, 5);
              throw e;
            }
            return pc;
          }
        }, null);
      }catch(PrivilegedActionException e){
        Logger.log(e.getMessage(), 4);
        throw new RuntimeException(e.getException());
      }      
    }else{
      BICredentialStoreUtil.setPasswordCredential(mapName, key, name, password);
    }
    
    
  }
  
  /**
   * Unlike the other store paths this does not use doPrivileged, and a JpsException is only
   * logged, so a failed delete returns normally.
   */
  public static void deletePasswordCredential(String mapNameInput, String key)
  {
    final String mapName = getSICredentialMapName(mapNameInput);
    if(!GlobalContext.isCssEnabled()) {
  
      try
      {
        if(mCs != null)
        {
          mCs.deleteCredential(mapName, key);
        }
        else
        {
          Logger.log("Failed to lookup CredentialStore", 4);
        }
      }
      catch (JpsException e)
      {
        Logger.log(e.getMessage(), 4);
      }
      
    }else{
      BICredentialStoreUtil.deletePasswordCredential(mapName, key);
    }
  }
  
  // Helper function
  
  public final static String getSICredentialMapName(String mapNameInput){
    String finalMapName;
    // Only oracle.bi.publisher is rewritten, and only with MSI enabled: service instance key k
    // gives oracle.bi.publisher.k. Other names, including null, pass through unchanged.
    if(GlobalContext.isMsiEnabled() && mapNameInput != null && mapNameInput.equals("oracle.bi.publisher")) {
      finalMapName = mapNameInput + "." + GlobalContext.getServiceInstanceKey();
    }else{
      finalMapName = mapNameInput;
    }
    
    return finalMapName;
  }

 
  
}
