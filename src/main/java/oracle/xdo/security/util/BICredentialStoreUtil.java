/*
 * Static helpers that read, copy and modify BI credential maps through the BI security API. Most
 * operations run inside AccessController.doPrivileged and obtain a security context either from a
 * service-instance key or from the global context. getBICredentials reads every credential of the
 * fixed map BIP_CREDENTIAL_MAP_NAME for a service-instance key and feeds listMap, deleteKeys and
 * createWallet; createWallet copies the password credentials into a wallet through CWalletWrapper.
 * Error handling varies: some privileged actions rethrow failures as RuntimeException, others only
 * log them and return normally.
 */
package oracle.xdo.security.util;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;

import oracle.bi.security.BISecurityException;
import oracle.bi.security.centaurus.Centaurus;
import oracle.bi.security.centaurus.CentaurusFactory;
import oracle.bi.security.context.SecurityContextFactory;
import oracle.bi.security.credential.BICredential;
import oracle.bi.security.credential.BICredentialStore;
import oracle.bi.security.credential.BICredentialStoreException;
import oracle.bi.security.credential.BICredentialStoreFactory;
import oracle.bi.security.credential.BIPasswordCredential;
import oracle.bi.security.credential.TransientPasswordCredential;
import oracle.bi.security.model.BISecurityContext;
import oracle.security.jps.service.credstore.PasswordCredential;
import oracle.security.pki.OracleWallet;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.util.BARLogUtil;

public class BICredentialStoreUtil {
  /**
   * Map name used by getBICredentials for every read and by CreateWallet as the map name of each
   * added wallet entry.
   */
  public static String BIP_CREDENTIAL_MAP_NAME = "oracle.bi.publisher";

  /**
   * Logs every credential, and the name of each TransientPasswordCredential, in the fixed map for
   * ssiKey; errors are logged and rethrown unchanged.
   */
  public static void listMap(String ssiKey) throws Exception {
    BARLogUtil.logMe("***** listMap ******");
    try {
      List<BICredential> credList = getBICredentials(ssiKey);
      
      for (BICredential cred : credList) {
        BARLogUtil.logMe("cred  : " + ((Object)cred).toString());        
        if((Object)cred instanceof TransientPasswordCredential) {
            TransientPasswordCredential pc = (TransientPasswordCredential)(Object)cred;
            BARLogUtil.logMe("key name  == " + pc.getName());         
        }
      }

    } catch (Exception e) {
        BARLogUtil.logMe("Error in listMap: " + e.getMessage());
        Logger.log(e, 4);
        throw e;
    }
  }
  
  /**
   * A BICredentialStoreException inside the privileged action is logged and rethrown wrapped in
   * RuntimeException, so callers receive that rather than the declared checked exception; the list
   * is returned as getAllCredentials gives it, and createWallet checks it for null.
   */
  private static List<BICredential> getBICredentials(final String ssiKey) throws BICredentialStoreException {
      List<BICredential> credList = AccessController.doPrivileged(new PrivilegedAction<List<BICredential>>() {
          public List run() {
                List<BICredential> credList = null;
                BICredentialStore credentialStore = null;
                final BISecurityContext securityContext = SecurityContextFactory.getServiceInstanceKey(ssiKey);
                BICredentialStoreFactory factory = new BICredentialStoreFactory();
                try {
                    credentialStore =
                            factory.getBICredentialStore(BIP_CREDENTIAL_MAP_NAME, securityContext);
                    credList = credentialStore.getAllCredentials();
                    return credList;

                } catch (BICredentialStoreException e) {
                    BARLogUtil.logMe("Exception  : " + e.getMessage());                    

                    Logger.log(e, 4);
                    throw new RuntimeException(e);
                    
                }
            }
          
      });
        return credList;
  }  
  
  /**
   * Reads the key names from the fixed map but deletes from mapName: for each
   * TransientPasswordCredential in the fixed map, a key with the same name in the target map is
   * removed. For example, with keys a and b in the fixed map and b and c in the target, only b is
   * removed; any failure is logged and rethrown as RuntimeException.
   */
  public static void deleteKeys(final String serviceInstanceKey, final String mapName) throws Exception  {
      BARLogUtil.logMe("deleteKeys started");

      AccessController.doPrivileged(new PrivilegedAction<Void>() {
          public Void run() {
              final BISecurityContext securityContext = SecurityContextFactory.getServiceInstanceKey(serviceInstanceKey);
              try {
                Centaurus centaurus = CentaurusFactory.getLocalCentaurus(securityContext);
                BICredentialStore credStore = centaurus.getBICredentialStore(mapName);
                 
                  List<BICredential> credList = getBICredentials(serviceInstanceKey);    

                  BARLogUtil.logMe("credList size is " + credList.size());
                  for(BICredential cred : credList) {
                    BARLogUtil.logMe("cred is " + ((Object)cred).toString());
                    if((Object)cred instanceof TransientPasswordCredential) {
                        TransientPasswordCredential pc = (TransientPasswordCredential)(Object)cred; 
                        String keyName = pc.getName();
                        BARLogUtil.logMe("Delete the key == " + keyName);
                        // Only names that exist in the target map are deleted; the others are
                        // skipped.
                        if(credStore.containsKey(keyName)) {
                            credStore.deleteCredential(keyName);
                        }

                    } 
                    
                  }

              } catch (Exception e) {
                  BARLogUtil.logMe("Error in deleteKeys: " + e.getMessage());
                  Logger.log(e, 4);

                  throw new RuntimeException(e);
              }
              return null;
          }
      });     
  }
  
  /**
   * Stores the name and password of a JPS PasswordCredential under keyName in mapName, using the
   * context of the service-instance key; failures are logged and rethrown as RuntimeException.
   */
  public static void setPasswordCredential(final String serviceInstanceKey, final String mapName, final String keyName, final PasswordCredential passwordCredential) throws Exception {

      AccessController.doPrivileged(new PrivilegedAction<Void>() {
          public Void run() {
              final BISecurityContext securityContext = SecurityContextFactory.getServiceInstanceKey(serviceInstanceKey);
              try {
                Centaurus centaurus = CentaurusFactory.getLocalCentaurus(securityContext);
                BICredentialStore credStore = centaurus.getBICredentialStore(mapName);
                // Removing an existing entry first makes the following set act as a replace,
                // whether or not the key was already present.
                if(credStore.containsKey(keyName)) {
                    credStore.deleteCredential(keyName);
                }

                credStore.setPasswordCredential(keyName, passwordCredential.getName(), passwordCredential.getPassword());

              } catch (Exception e) {
                  BARLogUtil.logMe(e.getMessage());
                  Logger.log(e, 4);

                  throw new RuntimeException(e);
              }
              return null;
          }
      });
  }      
  
  /**
   * Returns null without creating anything when getBICredentials yields a null list; otherwise
   * returns the wallet built by CreateWallet, and any exception is logged and rethrown.
   */
  public static OracleWallet createWallet(String ssiKey, String DIR, String cwalletPassword) throws Exception {
        BARLogUtil.logMe("Start createWallet ...");
        OracleWallet wallet = null;

        try {
            List<BICredential> credList = getBICredentials(ssiKey);
            if(credList != null) {
                BARLogUtil.logMe("Total Credentails stored in Wallet is " + credList.size());
                wallet = CreateWallet(DIR, credList, cwalletPassword);
            } else {
                BARLogUtil.logMe("There is no Credentails to stored in Wallet");
            } 
            
        } catch(Exception e) {
          BARLogUtil.logMe("Error in createWallet: " + e.getMessage());
          Logger.log(e, 4);

            throw e;
        }
        
        BARLogUtil.logMe("End createWallet");
        return wallet;
  }
    
  /**
   * Creates the directory tree (the mkdirs result is not checked), opens a wallet protected by
   * cwalletPassword, and adds each TransientPasswordCredential; other credential types are only
   * logged, and an empty list yields a wallet with no entries.
   */
  private static OracleWallet CreateWallet(String DIR, List<BICredential> credList, String cwalletPassword) throws BISecurityException, Exception {
      CWalletWrapper cWalletWrapper = new CWalletWrapper(cwalletPassword);
      OracleWallet wallet = null;
      
      if(credList != null) {
        new File(DIR).mkdirs();
        wallet = cWalletWrapper.createCWallet(DIR);

          for(BICredential cred : credList) {              
              if((Object)cred instanceof TransientPasswordCredential) {
                  TransientPasswordCredential mycred = (TransientPasswordCredential)(Object)cred;
                    String myuid = mycred.getName();
                    char[] mypasswd = mycred.getPassword();
                    // The credential name is passed twice, as both the wallet key and the user
                    // name, under the fixed map name.
                    cWalletWrapper.addCredential(wallet, DIR, BIP_CREDENTIAL_MAP_NAME, myuid, myuid, mypasswd);
                    BARLogUtil.logMe("Credential : "  + myuid + "Added");
              } else {
                  BARLogUtil.logMe("Credential miss: " + cred);
              }
                BARLogUtil.logMe("Credential Class: " + ((Object)cred).getClass().getName());

          }          
      }
      

      return wallet;
  
  }
  
  /**
   * True when the global context yields a store for the "oracle.bi.system" map; either checked
   * exception is logged and leaves credStore null, giving false. This method does not use
   * doPrivileged.
   */
  public static boolean isCSFAvailable() {

      BICredentialStore credStore = null;

      try {
          BISecurityContext securityContext =
              SecurityContextFactory.getGlobalSecurityContext();
          Centaurus centaurus =
              CentaurusFactory.getLocalCentaurus(securityContext);
          credStore =
              centaurus.getBICredentialStore("oracle.bi.system");
      } catch (BICredentialStoreException e) {
          Logger.log(e, 4);
      } catch (BISecurityException e) {
          Logger.log(e, 4);
      }
     
      
      return (credStore != null);
  }
  
  /**
   * Looks up key in mapName under the global context and returns the name and password, or null
   * when there is no entry or when a checked exception is logged.
   */
  public static String[] getCredential(final String mapName, final String key) {
      String[] mycredentials = AccessController.doPrivileged(new PrivilegedAction<String[]>() {
          public String[] run() {
              try {
                  BISecurityContext securityContext =
                  SecurityContextFactory.getGlobalSecurityContext();
                  Centaurus centaurus =
                      CentaurusFactory.getLocalCentaurus(securityContext);
                  BICredentialStore credStore =
                      centaurus.getBICredentialStore(mapName);
                  
                  // Index 0 holds the credential name and index 1 the password.
                  String[] results = new String[2];
                  
                      BIPasswordCredential cred = credStore.getPasswordCredential(key);
                      if(cred != null) {
                          results[0] = cred.getName();
                          results[1] = new String(cred.getPassword());
                          return results;
                      } else {
                          Logger.log("Failed to lookup CredentialStore for key " + key, 4);

                      }
                  
                  } catch (BICredentialStoreException e) {
                      Logger.log("Failed to do privileged action getPasswordCredential for key " + key, 4);

                  } catch (BISecurityException e) {
                      Logger.log(e, 4);
                  }
              return null;
          }
      });
      
      return mycredentials;
  }
  
  /**
   * Removes key from mapName if present; a store exception is rethrown as RuntimeException, while
   * a BISecurityException is only logged, so callers see only the former.
   */
  public static void deletePasswordCredential(final String mapName, final String key) {
      AccessController.doPrivileged(new PrivilegedAction<Void>() {
          public Void run() {
              try {
                  BISecurityContext securityContext =
                  SecurityContextFactory.getGlobalSecurityContext();
                  Centaurus centaurus =
                      CentaurusFactory.getLocalCentaurus(securityContext);
                  BICredentialStore credStore =
                      centaurus.getBICredentialStore(mapName);
                  
                  if (credStore.containsKey(key))
                    {
                    credStore.deleteCredential(key);
                    }
                  
                  } catch (BICredentialStoreException e) {
                      Logger.log("Failed to do privileged action deleteCredential for key " + key, 4);
                      throw new RuntimeException(e);
                  } catch (BISecurityException e) {
                      Logger.log(e, 4);
                  }
                  return null;
          }
      });
  }
  
  /**
   * Replaces the entry at key the same way as the PasswordCredential overload, but under the
   * global context; errors are only logged, so the caller gets no failure signal, and password
   * must be non-null for toCharArray.
   */
  public static void setPasswordCredential(final String mapName, final String key, final String name, final String password) {
      AccessController.doPrivileged(new PrivilegedAction<Void>() {
          public Void run() {
              try {
                  BISecurityContext securityContext =
                      SecurityContextFactory.getGlobalSecurityContext();
                  Centaurus centaurus =
                      CentaurusFactory.getLocalCentaurus(securityContext);
                  BICredentialStore credStore =
                      centaurus.getBICredentialStore(mapName);
                  
                  if (credStore.containsKey(key)) {
                      credStore.deleteCredential(key);
                  }
                  credStore.setPasswordCredential(key, name, password.toCharArray());
                  
              } catch (BICredentialStoreException e) {
                  Logger.log("Failed to do privileged action setPasswordCredential for key " + key, 4);
              } catch (BISecurityException e) {
                  Logger.log(e, 4);
              }
              return null;
          }
      });
  }  

}
