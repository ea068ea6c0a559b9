/*
 * Creates local users in the principals store and grants them roles, checking names and passwords
 * first and holding a file lock on the principals file for each read-check-write step. Both the
 * three-argument create and the public grantRoles get the directory manager, look the user up in
 * its full user list, change it in memory and then write the whole directory back to the
 * principals file. The four-argument create calls the three-argument one, then briefly makes the
 * new user the current GlobalUser so its email address can be saved, and puts the caller's user
 * back in every case.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.naming.NamingException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryManager;
import oracle.xdo.security.DuplicateException;
import oracle.xdo.security.XdoSAUser;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * The implementation of User Service
 * 
 */
public final class UserServiceImpl implements UserService {

	/**
	 * The character class matches any one of the listed characters, and find() reports a hit
	 * anywhere in the name, so "a|b" is rejected as well as "|ab".
	 */
	private static final Pattern SPECIAL_CHAR_PATTERN = Pattern.compile("[$~*><&%+|\"'\\/]");
	
	private static final String SPECIAL_CHARS = "/, \\, \", ', ~, *, >, <, &, %, +, |, $";
	
	@Override
	public void create(String userName, String password, String[] roles)
			throws DuplicateException, SecurityException, IOException {

		// The name is lower-cased and trimmed before any checks or storage, so " Alice " is
		// created as "alice".
		if (userName == null || (userName = userName.toLowerCase().trim()).length() == 0) {
			throw new IllegalArgumentException("Empty user name");
		}

		// The password is trimmed too, so surrounding spaces are never part of the stored
		// password.
		if (password == null || (password = password.trim()).length() == 0) {
			throw new IllegalArgumentException("Empty password");
		}

		// '&' is also caught by SPECIAL_CHAR_PATTERN; checking it first gives a more specific
		// message for a leading '&'.
		if (userName.startsWith("&")) {
			throw new SecurityException(
					"A user whose name starts with & is not allowed. Please enter another name.");
		}

		if (userName.contains(" ")) {
			throw new SecurityException(
					"A user whose name contains a space is not allowed. Please enter another name.");
		}
		
		if (SPECIAL_CHAR_PATTERN.matcher(userName).find()){
			throw new SecurityException(
					"A user whose name contains any of the characters ("
							+ SPECIAL_CHARS + ") is not allowed."
							+ " Please enter another name.");
		}

		final ConfigProvider config = GlobalContext.getConfigProvider();

		// A null lock means the principals file cannot be written, which ends in the IOException
		// at the bottom; a lock that was obtained is released in the finally block on every path,
		// including the duplicate case.
		FileLock lock = config.getLock("/Security/principals.xml");
		if (lock != null) {
			try {
				final DirectoryManager validator = (DirectoryManager) SecurityAdminUtil
						.getDirectoryValidator(null);
				Vector allUsers = validator.getAllUsers();
				XdoSAUser user = new XdoSAUser(userName, password);
				// The password is flagged as plain text because it is the value the caller
				// supplied.
				user.setPasswordEncrypted(false);
				// Duplicate detection depends on XdoSAUser.equals when indexOf searches the full
				// user list.
				if (allUsers.indexOf(user) >= 0) {
					throw new DuplicateException(
							"User (" + userName + ") already exists");
				} else {
					// The user is created first, then its roles are set on the same object, and
					// only then is the whole directory saved to the principals file.
					validator.createUser(user);
					if (roles != null && roles.length > 0) {
						grantRoles(validator, user, roles);
					}

					// save
					SecurityAdminUtil.saveToPrincipalFile(validator);
				}
			} catch (ResourceNotFoundException e) {
				throw new IOException(e);
			} catch (NamingException e) {
				throw new IOException(e);
			} finally {
				lock.release();
			}
		} else {
			throw new IOException(new ResourceNotFoundException(
					"Could not write to configuration file"));
		}
	}

	public void update(String oldPassword, String newPassword)
			throws SecurityException, IOException {
	}

	/**
	 * Replaces the user's role list with a new one holding exactly the given roles, so earlier
	 * roles are dropped rather than merged, then updates the directory entry. Callers must save
	 * the principals file themselves.
	 */
	private void grantRoles(DirectoryManager validator, XdoSAUser user,
			String[] roles) {

		assert (validator != null);
		assert (user != null);
		assert (roles != null);

		user.setRoles(new Vector());
		for (int i = 0; i < roles.length; i++) {
			user.addRole(roles[i]);
		}
		validator.updateUser(user);
	}

	@Override
	public void grantRoles(String userName, String[] roles)
			throws SecurityException, IOException {

		// Unlike create, the name is only trimmed and not lower-cased before the lookup.
		if (userName == null || (userName = userName.trim()).length() == 0) {
			throw new IllegalArgumentException("Empty user name");
		}

		// An empty or null role array returns before the lock is taken, so nothing is changed or
		// saved.
		if (roles == null || roles.length <= 0) {
			return;
		}

		final ConfigProvider config = GlobalContext.getConfigProvider();

		FileLock lock = config.getLock("/Security/principals.xml");
		if (lock == null) {
			throw new IOException(new ResourceNotFoundException(
					"Could not write to configuration file"));
		}

		try {
			final DirectoryManager validator = (DirectoryManager) SecurityAdminUtil
					.getDirectoryValidator(null);
			Vector allUsers = validator.getAllUsers();
			// The empty password is only for the lookup; the stored entry found at the index is
			// what gets updated.
			XdoSAUser target = new XdoSAUser(userName, "");
			int index = allUsers.indexOf(target);
			XdoSAUser user = null;
			if (index < 0 || (user = (XdoSAUser) allUsers.elementAt(index)) == null) {
				throw new SecurityException("User (" + userName
						+ ") not found");
			}
			user.setPasswordEncrypted(true);
			grantRoles(validator, user, roles);
			SecurityAdminUtil.saveToPrincipalFile(validator);
		} catch (ResourceNotFoundException e) {
			throw new IOException("Failed to grant roles to user: " + userName
					+ "; " + e.getMessage(), e);
		} catch (NamingException e) {
			throw new IOException("Failed to grant roles to user: " + userName
					+ "; " + e.getMessage(), e);
		} finally {
			lock.release();
		}
	}

	/**
	 * Reads the user list without taking the principals lock; a blank or null name is reported as
	 * not existing.
	 */
	public boolean isExists(String userName) throws IOException {
		if (userName == null || (userName = userName.trim()).length() == 0) {
			return false;
		}

		DirectoryManager validator = (DirectoryManager) SecurityAdminUtil
				.getDirectoryValidator(null);
		Vector allUsers = validator.getAllUsers();
		final XdoSAUser target = new XdoSAUser(userName, "");
		return allUsers.indexOf(target) >= 0;
	}

	@Override
	public void create(final String username, final String password,
			String[] roles, final String emailAddress)
			throws SecurityException, IOException {

		// The caller's current user is kept so the finally block can restore it, whether creation
		// succeeds or fails.
		final Object currUser = GlobalUser.get();

		try {
			// Create user in principal.xml
			create(username, password, roles);

			// create the user context
			final XDOPrincipal user = SecurityHandler.getHandler()
					.impersonate(username);

			// set the created user as the current user
			GlobalUser.set(user);

			// save the user context
			final UserContextSaver saver = UserContextSaver
					.getUserContextSaver();
			// The context is saved only when an email address is given, and it is saved while the
			// newly created user is the current GlobalUser.
			if (emailAddress != null) {
				saver.setUserEmailAddress(emailAddress);
				saver.saveUserContext();
			}
		} catch (final Exception ex) {
			// Failures are logged at level 5 and rethrown unchanged; the finally block still
			// restores the original user.
			Logger.log(this, ex, 5);
			throw ex;
		} finally {
			// set the original user
			GlobalUser.set(currUser);
		}
	}

}
