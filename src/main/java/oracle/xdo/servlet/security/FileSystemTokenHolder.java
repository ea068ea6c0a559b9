/*
 * Stores web service session tokens as serialized WServiceSession objects, one resource per token
 * in a "wssession" folder reached through the global ConfigProvider. addPrincipal writes a session
 * only when no resource yet exists for the token. getPrincipal reads and deserializes that
 * session; it deletes the session if TokenHolder reports it expired, and otherwise writes it back
 * while holding a FileLock. removePrincipal deletes the session resource and then its ".lock"
 * companion. removeExpiredSessions scans the admin folder's wssession directory on disk, deletes
 * expired sessions, and then deletes lock files whose session file is gone.
 */
package oracle.xdo.servlet.security;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.util.IOUtil;

/**
 * <p>Implementation of {@link TokenHolderProvider} using the file system
 * as the token store.
 */
public class FileSystemTokenHolder implements TokenHolderProvider {
    @Override
    public void addPrincipal(String token, XDOPrincipal user) {
        // A rejected name is logged at level 4 and nothing is written, because the token becomes
        // part of a file path.
        if (!isValidTokenName(token)) {
          Logger.log("Invalid web service session token", 4);
          return;
        }
        String tokenFilePath = getRelativeTokenFilePath(token);
        ConfigProvider provider = GlobalContext.getConfigProvider();
        Resource sessionTokenResource = provider.getResource(tokenFilePath);

        // An existing resource counts as a duplicate token: the stored session is left as it is,
        // and the principal is not given the token property.
        if (sessionTokenResource != null) {
          if (Logger.isEnabled(3))
            Logger.log("Token "+token+" ["+user.getName()+"] already exist", 3);
          return;
        }

        // The token is stored on the principal before serialization, so the saved session carries
        // its own token.
        user.setProperty("xdo_token", token);

        WServiceSession session = new WServiceSession(user);

        provider.writeResource(tokenFilePath, new ByteArrayInputStream(TokenHolder.toByteArray(session)));
    }

    /**
     * The path is relative to the config provider's root; for example, token "abc" with a "/"
     * separator gives "/wssession/abc.session". removeExpiredSessions rebuilds the same form from
     * file names on disk.
     */
    public static String getRelativeTokenFilePath(String token) {
        return File.separator + "wssession" + File.separator + token + ".session";
    }

    /**
     * Accepts only non-empty names with no '/', '\\', platform separator or NUL, so the token
     * stays a single file name inside the wssession folder.
     */
    private static boolean isValidTokenName(String token) {
        return token != null && token.length() > 0
            && token.indexOf('/') < 0 && token.indexOf('\\') < 0
            && token.indexOf(File.separatorChar) < 0 && token.indexOf('\0') < 0;
    }

    @Override
    public XDOPrincipal getPrincipal(String token) {
        XDOPrincipal user = null;
        // An invalid name returns null without touching the store.
        if (!isValidTokenName(token)) {
            return user;
        }
        String tokenFilePath = getRelativeTokenFilePath(token);
        ConfigProvider provider = GlobalContext.getConfigProvider();
        Resource sessionTokenResource = provider.getResource(tokenFilePath);

        // A missing session resource yields null and is logged at level 3.
        if (sessionTokenResource == null) {
            if (Logger.isEnabled(3)) {
                Logger.log("Web service session token doesn\'t exist", 3);
            }
            return user;
        }

        InputStream in = sessionTokenResource.getInputStream();
        ObjectInputStream objIn = null;
        WServiceSession wsSession = null;
        // Any read or cast failure is logged, and wsSession stays null, so the method falls
        // through and returns null.
        try {
            objIn = new ObjectInputStream(new BufferedInputStream(in));
            wsSession = (WServiceSession)objIn.readObject();
        } catch (Exception ioe) {
            Logger.log(ioe, 4);
        } finally {
            // objIn is null if the ObjectInputStream constructor failed, so the raw stream is
            // closed separately as well.
            IOUtil.closeInputStream(objIn);
            IOUtil.closeInputStream(in);
        }

        if (wsSession != null) {
          // An expired session is deleted together with its lock file, and null is returned
          // because user is never assigned.
          if (TokenHolder.isExpired(wsSession)) {
            removePrincipal(token);

            if (Logger.isEnabled(1)) {
              Logger.log("Failed to authenticate user with an expired token:" + token,
                         1);
            }

          } else {
            user = wsSession.getUser();

            // For a live session, the deserialized object is serialized again and written back
            // while the lock is held.
            FileLock lock = provider.getLock(tokenFilePath);
            if (lock == null) {
              // Oops, could not obtain lock
              Logger.log("Could not obtain lock to session token file", 5);
              // Failing to get the lock returns null even though the session was read, so the
              // caller sees no authenticated user.
              return null;
            }
            try {
              provider.writeResource(tokenFilePath, new ByteArrayInputStream(TokenHolder.toByteArray(wsSession)));
            } finally {
                // The lock is released in finally, so a failed write does not leave it held.
                lock.release();
            }
          }
      }
      return user;
    }

    @Override
    public void removePrincipal(String token) {
        if (!isValidTokenName(token)) {
            return;
        } else {
            String tokenFilePath = getRelativeTokenFilePath(token);
            // The lock file is deleted only after the session file has been deleted; if the first
            // delete fails, both files remain.
            boolean deleted = GlobalContext.getConfigProvider().deleteResource(tokenFilePath);
            if (!deleted) {
                Logger.log("Could not delete session token file " + tokenFilePath, 4);
            } else {

                boolean lockDeleted = GlobalContext.getConfigProvider().deleteResource(tokenFilePath + ".lock");
                if (!lockDeleted) {
                    Logger.log("Could not delete session token lock file " + tokenFilePath,
                               4);
                }
            }
        }
    }

    @Override
    public void removeExpiredSessions(long timeout) {
        // Lists files by absolute path under the admin folder, but reads and deletes each one
        // through the ConfigProvider, using the relative path rebuilt from the file name.
        String wsTknPath = GlobalContext.getAdminFolder() + File.separator + "wssession";
        File wsTknDir = new File(wsTknPath);
        File[] files = null;
        if (wsTknDir.exists() && wsTknDir.canRead()) {
            files = wsTknDir.listFiles(new SessionFilenameFilter());
            int sessionsCleanedUp = 0;
            // totalSessions counts only the files matched by SessionFilenameFilter and is used
            // just for the summary log.
            int totalSessions = files != null ? files.length : 0;
            if (files != null) {
                for (File file : files) {
                    ObjectInputStream objIn = null;
                    InputStream in = null;
                    // The try block wraps each file separately, so an exception on one file is
                    // logged and the scan moves on to the next.
                    try {
                        ConfigProvider provider = GlobalContext.getConfigProvider();
                        String relTokenPath =
                            File.separator + "wssession" + File.separator + file.getName();
                        Resource sessionTokenResource = provider.getResource(relTokenPath);
                        if (sessionTokenResource != null) {
                            in = sessionTokenResource.getInputStream();
                            WServiceSession wsSession = null;
                            try {
                                objIn = new ObjectInputStream(new BufferedInputStream(in));
                                wsSession = (WServiceSession)objIn.readObject();
                            } catch (Exception ioe) {
                                Logger.log(ioe, 4);
                            } finally {
                                IOUtil.closeInputStream(objIn);
                                IOUtil.closeInputStream(in);
                            }
                            // Sessions that fail to deserialize leave wsSession null and are not
                            // deleted here.
                            if (wsSession != null && TokenHolder.isExpired(wsSession)) {
                                // remove session
                                FileLock lock = provider.getLock(relTokenPath);
                                // If the lock cannot be obtained, this session is skipped and
                                // stays on disk until a later run.
                                if (lock == null) {
                                    // Oops, could not obtain lock
                                    Logger.log("Could not obtain lock to session token file",
                                               5);
                                } else {
                                    boolean deleted = false;
                                    try {
                                        deleted =
                                                GlobalContext.getConfigProvider().deleteResource(relTokenPath);
                                        if (!deleted) {
                                            Logger.log("Could not delete session token file " +
                                                       relTokenPath, 4);
                                        } else {
                                            // After a successful delete, the lock is released
                                            // before its ".lock" resource is deleted. The session
                                            // counts as cleaned up even if deleting the lock file
                                            // then fails.
                                            lock.release();

                                            boolean lockDeleted =
                                                GlobalContext.getConfigProvider().deleteResource(relTokenPath +
                                                                                                 ".lock");
                                            
                                            sessionsCleanedUp++;
                                            
                                            if (!lockDeleted) {
                                                Logger.log("Could not delete session token lock file " +
                                                relTokenPath,
                                                4);
                                            }   
                                        }
                                    } finally {
                                        // The success path has already released the lock, so
                                        // finally releases it only when the delete failed or
                                        // threw; either way it is released exactly once.
                                        if (!deleted) {
                                            lock.release();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Logger.log(ex, 4);
                    }
                }
            }
            if (sessionsCleanedUp > 0)
                Logger.log("Cleaned up " + sessionsCleanedUp + " sessions out of " + totalSessions, 1);
            
            // A second pass removes orphaned locks. For example, ".../wssession/abc.session.lock"
            // maps to ".../abc.session", and the lock is deleted only when that path ends in
            // ".session" and no such file exists.
            if (wsTknDir.exists() && wsTknDir.canRead()) {
                files = wsTknDir.listFiles(new SessionLockNameFilter());
                if (files != null) {
                    for (File f : files) {
                        String fPath = f.getAbsolutePath();
                        if (fPath != null && fPath.endsWith(".lock")) {
                            String sessPath = fPath.substring(0, fPath.lastIndexOf(".lock"));
                            File sessFile = new File(sessPath);
                            if (sessPath.endsWith(".session") && sessFile != null && !sessFile.exists()) {
                                if (!f.delete()){
                                    Logger.log(this, "Could not delete session lock file: " + fPath, 4);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
