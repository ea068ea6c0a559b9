/*
 * Reads username/password pairs from a wallet's secret store and copies them into the BI
 * credential store through BICredentialStoreUtil. It can also create the wallet, add credentials,
 * and log what the store holds. One wallet password, fixed at construction, is used both to create
 * and to open wallets. Each method that reads or writes credentials opens the wallet at the given
 * path through openCWallet first.
 */
package oracle.xdo.security.util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import oracle.security.jps.internal.credstore.CredentialMapImpl;
import oracle.security.jps.internal.credstore.PasswordCredentialImpl;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.PasswordCredential;
import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleWallet;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.util.BARLogUtil;

public class CWalletWrapper {

	/**
	 * Used both for OracleWallet.create and for every open in openCWallet.
	 */
	private String walletPassword;

	public CWalletWrapper(String walletPassword) {
		this.walletPassword = walletPassword;
	}

	/**
	 * Dir is the wallet path handed to getUserDetailsMap. Each username/password entry becomes a
	 * PasswordCredential named after the username; it is put into a local CredentialMapImpl and
	 * stored under the same username key in the BIP credential map for ssiKey. Any exception is
	 * logged and rethrown.
	 */
	public void updatePassword(OracleWallet wallet, String Dir, String ssiKey) throws Exception {
		Map<String,String> userDetailsMap = null;
		try {
			userDetailsMap = getUserDetailsMap(wallet, Dir,
					BICredentialStoreUtil.BIP_CREDENTIAL_MAP_NAME);
			
			if (userDetailsMap == null) {
				BARLogUtil.logMe("There is no credetails to import ");
				return;
			}
			BARLogUtil.logMe("Total credetails imported is  "
					+ userDetailsMap.size());
			
			final CredentialMapImpl impl = new CredentialMapImpl();
			
			// listMap runs with the same ssiKey before and after the loop, bracketing the updates.
			BICredentialStoreUtil.listMap(ssiKey);


			for (Map.Entry<String, String> entry : userDetailsMap.entrySet()) {

				PasswordCredential pc = new PasswordCredentialImpl(
						entry.getKey(),
						entry.getValue().toCharArray());
				// adding to credentials map
				((CredentialMap) impl).setCredential(entry.getKey(), pc);
				
				BARLogUtil.logMe("Updating the user "+ pc.getName());
				BICredentialStoreUtil.setPasswordCredential(ssiKey, BICredentialStoreUtil.BIP_CREDENTIAL_MAP_NAME,
						entry.getKey(), pc);
			}
			BICredentialStoreUtil.listMap(ssiKey);

		} catch (Exception e) {
			BARLogUtil.logMe("Error in updatePassword: " + e.getMessage());
			Logger.log(e, 4);
			throw e;
		}
		

	}

	/**
	 * Creates the wallet in memory with the stored password. If a wallet already exists at
	 * walletFilePath, nothing is written and the new in-memory wallet is still returned; otherwise
	 * it is saved to the path together with its auto-login SSO file.
	 */
	public OracleWallet createCWallet(String walletFilePath) throws Exception {
		OracleWallet wallet = new OracleWallet();
		try {
			wallet.create(walletPassword.toCharArray());

			if (wallet.exists(walletFilePath.toString())) {
				BARLogUtil.logMe("Cwallet Already exists - "
						+ walletFilePath.toString());

			} else {
				wallet.saveAs(walletFilePath);
				wallet.saveSSO();
			}
		} catch (Exception ex) {
			throw ex;

		}
		return wallet;
	}

	/**
	 * An IOException on open is logged and rethrown; the auto-login check afterwards only logs and
	 * never fails.
	 */
	private void openCWallet(OracleWallet wallet, String walletPath)
			throws IOException {
		try {
			wallet.open(walletPath, walletPassword.toCharArray());
		} catch (IOException e) {
			Logger.log(e, 4);

			BARLogUtil.logMe("wallet opening error" + e.getMessage());
			throw e;
		}
		if (wallet.isAutoLoginOnly()) {
			BARLogUtil.logMe("CWallet is not protected ...");

		} else {
			BARLogUtil.logMe("CWallet is protected with password!!");
		}
	}

	/**
	 * Opens the wallet, adds the credential to the secret store, and puts the store back on the
	 * wallet before save, so the new entry reaches the file.
	 */
	public void addCredential(OracleWallet wallet, String walletPath, String map,
			String key, String username, char[] password) throws Exception {
		BARLogUtil.logMe("createUserCredential Map = " + map + " , Key = " + key
				+ " , username = " + username);
		try {
			openCWallet(wallet, walletPath);
			OracleSecretStore secretStore = wallet.getSecretStore();

			secretStore.createUserCredential(map, key, username, password);
			
			wallet.setSecretStore(secretStore);
			
			wallet.save();
			BARLogUtil.logMe("executed createUserCredential...");
			secretStore.listCredential();
		} catch (Exception ex) {
			Logger.log(ex, 4);
			BARLogUtil.logMe("executed createUserCredential..." + ex);
			throw ex;
		}
	}

	/**
	 * For each alias, the key is the text after the last '@': for example, "a@b@k" gives "k", and
	 * an alias without '@' gives lastIndexOf -1 + 1 = 0, which is the whole string. Failures on
	 * one alias are logged and skipped, so the remaining aliases are still read. The result is
	 * keyed by username, so two aliases with the same username keep the later password; no aliases
	 * gives an empty map.
	 */
	public Map<String,String> getUserDetailsMap(OracleWallet wallet, String walletPath, String map)
			throws Exception {
		Map<String,String> userDetailsMap = new HashMap<String,String>();
		try {
			String usernameCredential;
			char[] passwordCredential;
			openCWallet(wallet, walletPath);
			OracleSecretStore secretStore = wallet.getSecretStore();
			BARLogUtil.logMe("userDetailsMap enum start...");
			Enumeration em = secretStore.internalAliases();
			while (em.hasMoreElements()) {
				Object obj = em.nextElement();
				BARLogUtil.logMe("enu=" + obj.getClass().getName() + "===" + obj);
				try {
					String key = obj.toString().substring(obj.toString().lastIndexOf("@")+1);
					BARLogUtil.logMe("key=" + key);
					usernameCredential = secretStore.getUsernameCredential(map, key);
					passwordCredential = secretStore.getPasswordCredential(map, key);
					userDetailsMap.put(usernameCredential, String.valueOf(passwordCredential));
				} catch(Exception ex){
					BARLogUtil.logMe("----ERROR enu=" + obj  + "="+ex);
				}
			}
		} catch (Exception ex) {
			Logger.log(ex, 4);
			BARLogUtil.logMe("executed listCredentials..." + ex);
			throw ex;
		}
		return userDetailsMap;
	}

	/**
	 * Logs usernames in two passes over internalAliases and internalAliasesU, deriving keys the
	 * same way as getUserDetailsMap, and then fetches the store again for the native
	 * listCredential dump. Per-alias errors are logged and skipped.
	 */
	public void listCredentials(OracleWallet wallet, String walletPath, String map)
			throws Exception {
		BARLogUtil.logMe("listCredentials Map = " + map);
		try {
			openCWallet(wallet, walletPath);
			OracleSecretStore secretStore = wallet.getSecretStore();
			BARLogUtil.logMe("listCredentials enum start...");
			Enumeration em = secretStore.internalAliases();
			while (em.hasMoreElements()) {
				Object obj = em.nextElement();
				BARLogUtil.logMe("enu=" + obj.getClass().getName() + "===" + obj);
				try {
				  String key = obj.toString().substring(obj.toString().lastIndexOf("@")+1);
				  BARLogUtil.logMe("key=" + key);
	              BARLogUtil.logMe("UsernameCredential =" + secretStore.getUsernameCredential(map, key));
				} catch(Exception ex){
					BARLogUtil.logMe("----ERROR enu=" + obj  + "="+ex);
				}
			}
			BARLogUtil.logMe("listCredentials enum-U start...");
			em = secretStore.internalAliasesU();
			while (em.hasMoreElements()) {
				Object obj = em.nextElement();
				BARLogUtil.logMe("enu=" + obj.getClass().getName() + "===" + obj);
				try {
					String key = obj.toString().substring(obj.toString().lastIndexOf("@")+1);
					BARLogUtil.logMe("key=" + key + ", UsernameCredential =" + secretStore.getUsernameCredential(map, key));
				
				} catch(Exception ex){
					BARLogUtil.logMe("----ERROR enu=" + obj  + "="+ex);
				}
			}

			BARLogUtil.logMe("listCredentials Native dump... ");
			secretStore =  wallet.getSecretStore();
			secretStore.listCredential();
			BARLogUtil.logMe("listCredentials Native dump end... ");
		} catch (Exception ex) {
			Logger.log(ex, 4);
			BARLogUtil.logMe("executed listCredentials..." + ex);
			throw ex;
		}
	}

}
