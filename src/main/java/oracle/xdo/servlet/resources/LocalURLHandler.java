/*
 * Maps catalog paths onto files under one root folder and creates, reads, lists, copies, moves,
 * renames, writes and deletes them. Every public operation other than the constructor first calls
 * check() to require the current user's XMLP_ADMIN role. It then joins the root with the given
 * path and passes the result through inRoot, which rejects any target whose canonical form lies
 * outside the root. Uploads stream through readWrite, file-to-file copies use workaroundCopyFile,
 * and copyDir and deleteDir recurse over folder trees.
 */
package oracle.xdo.servlet.resources;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;

public class LocalURLHandler implements URLHandler{
    /**
     * Paths are joined to this by plain string concatenation with no separator added, so path "/a"
     * under root "/r" becomes "/r/a".
     */
    protected String m_rootPath;
    
    public LocalURLHandler(String rootPath){
        m_rootPath = rootPath;
    }
    
    /**
     * Creates the folder and any missing parents. A null path is ignored, an existing folder
     * raises DuplicateResourceException, and a failed mkdirs raises OperationFailedException.
     */
    public void createFolder(String folderAbsPath) throws SecurityException, IOException {
        if(!check()){
            throw new SecurityException(folderAbsPath);
        }
        
        if (folderAbsPath == null) return;
        folderAbsPath = folderAbsPath.trim();
        File f = inRoot(new File(m_rootPath+folderAbsPath), folderAbsPath);
        if (!f.exists()){
            if(!f.mkdirs()){
                throw new OperationFailedException(folderAbsPath);
            }
        } else {
            throw new DuplicateResourceException(folderAbsPath);
        }
    }

    /**
     * Writes content to the file, creating missing parent folders first, and overwrites an
     * existing file. Returns false only for a null path; a failed write is logged and rethrown.
     */
    public boolean createResource(String absPath, InputStream content) throws IOException, SecurityException {
        if(!check()){
            throw new SecurityException(absPath);
        }
        
        if (absPath == null) return false;
        absPath = absPath.trim();
        File f = inRoot(new File(m_rootPath+absPath), absPath);
        File parentDir = new File(f.getParent());
        if (!parentDir.exists()) {
            if (!parentDir.mkdirs())  throw new OperationFailedException(absPath);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(f);
            readWrite(content, out);
        } catch (IOException ioe) {
            Logger.log(ioe, 4);
            throw ioe;
        } finally {
            IOUtil.closeOutputStream(out);
        }
        return true;
    }

    public void copy(String srcAbsPath, String destFolderAbsPath) throws IOException, SecurityException {
        copy(srcAbsPath, destFolderAbsPath, null);
    }

    /**
     * Copies a file or a whole folder into destFolderAbsPath, using newName when given and the
     * source's own name otherwise. A null source or destination returns silently. For example,
     * source "/a/x.xdo" into "/b" targets root + "/b" + separator + "x.xdo", which is checked as
     * "/b/x.xdo".
     */
    public void copy(String srcAbsPath, String destFolderAbsPath, String newName) throws IOException, SecurityException {
        if(!check()){
            throw new SecurityException(srcAbsPath);
        }
        
        if(null==srcAbsPath || null==destFolderAbsPath)return;
        File srcFile = inRoot(new File(m_rootPath+srcAbsPath), srcAbsPath);
        if (!srcFile.exists()) throw new ResourceNotExistException(srcAbsPath);
        String name = newName ==null?srcFile.getName():newName;
        File destFolder = inRoot(new File(m_rootPath+destFolderAbsPath), destFolderAbsPath);
        // The target is checked on its own because newName may add path segments such as "..",
        // which could leave the root even when the destination folder lies inside it.
        File destFile = inRoot(new File(m_rootPath+destFolderAbsPath+File.separator+name), destFolderAbsPath+"/"+name);
        if (!destFolder.exists()) throw new ResourceNotExistException(destFolderAbsPath);
        if (destFile.exists()) throw new DuplicateResourceException(destFolderAbsPath+"/"+name);
        // For a folder, the target folder is made first, and copyDir then fills it.
        if (srcFile.isDirectory()) {
            destFile.mkdir();
            copyDir (srcFile, destFile);
        } else {
            workaroundCopyFile (srcFile, destFile);  
        }
    }

    /**
     * Deletes a file or a whole tree. A null or missing path does nothing.
     */
    public void delete(String absPath) throws IOException, SecurityException {
        if(!check()){
            throw new SecurityException(absPath);
        }
        
        if (absPath == null) return;
        absPath = absPath.trim();
        File f = inRoot(new File(m_rootPath+absPath), absPath);
        // deleteDir throws on a failed child, so a false result here means only the top-level
        // delete failed.
        if (f.exists() && !deleteDir(f)) throw new OperationFailedException(absPath);
    }

    public boolean exists(String absPath) {
        if(!check()){
            throw new SecurityException(absPath);
        }
        
        if (absPath == null) return false;
        absPath = absPath.trim();
        File f = inRoot(new File(m_rootPath+absPath), absPath);
        return f.exists();
    }

    /**
     * Returns null for a null, missing or unreadable path rather than throwing.
     */
    public Resource getResource(String absPath) throws SecurityException{
        if(!check()){
            throw new SecurityException(absPath);
        }
        
        if (absPath == null) return null;
        absPath = absPath.trim();
        File f = inRoot(new File(m_rootPath+absPath), absPath);
        if (f.exists() && f.canRead()){
            return new FileResource(f);
        }
        return null;
    }

    public Resource[] list(String folderURL) {
        if(!check()){
            throw new SecurityException(folderURL);
        }
        
        File f = inRoot(new File(m_rootPath+folderURL), folderURL);
        // A missing, non-folder or unreadable path yields an empty array, not null.
        if (!f.exists() || !f.isDirectory() || !f.canRead()) return new Resource[0];
        File[] files = f.listFiles();
        if (files == null || files.length == 0) return new Resource[0];
        Resource[] resources = new Resource[files.length];
        for (int i = 0; i < resources.length; i++) {
            resources[i] = new FileResource(files[i]);
        }
        return resources;
    }
    
    /**
     * Each step runs its own role and root checks. If copy throws, delete is never reached and the
     * source stays in place.
     */
    public void move(String srcAbsPath, String destFolderAbsPath) throws IOException, SecurityException {
        copy(srcAbsPath, destFolderAbsPath);
        delete(srcAbsPath);

    }

    /**
     * Renames within the same folder. On success it returns the new root-relative path. It returns
     * the unchanged absPath when the resource is missing or unwritable, when the root path has no
     * "/", or when renameTo fails.
     */
    public String rename(String absPath, String newName) throws IOException, SecurityException {
        if(!check()){
            throw new SecurityException(absPath);
        }

        if (absPath == null || newName == null) return null;
        absPath = absPath.trim();
        newName = newName.trim();
        // An empty path or "/" would name the root folder itself, so it is refused.
        if (absPath.length() == 0 || absPath.equals("/"))
            throw new SecurityException(absPath);
        String resourcePath = m_rootPath + absPath;
        File f = inRoot(new File(resourcePath), absPath);
        if (!f.exists() || !f.canWrite())
            return absPath;
        // This splits on "/", not File.separator. For example, root "/r", path "/a/b.xml" and name
        // "c.xml" give newPath "/r/a/c.xml", and the method returns "/a/c.xml".
        int lastSlash = resourcePath.lastIndexOf("/");
        if (lastSlash < 0) return absPath;
        String newPath = resourcePath.substring(0, lastSlash) + "/" + newName;
        File newFile = inRoot(new File(newPath), newName);

        // If the target already exists, it is only accepted when it is the same path as the
        // source, which makes renaming to the current name a no-op; any other existing name is a
        // duplicate.
        if (!newFile.exists()) {
            if (f.renameTo(newFile)) {
                return newPath.substring(m_rootPath.length());
            }
            return absPath;
        } else if (resourcePath.equals(newPath))
            return absPath;
        else {
            throw new DuplicateResourceException(newName);
        }

    }

    /**
     * Works like createResource, but also fails when the parent path exists and is not a folder.
     * Here the null check and trim come before the role check.
     */
    public boolean writeResource(String absPath, InputStream content) throws IOException, SecurityException {
        if (absPath == null) return false;
        absPath = absPath.trim();
        if(!check()){
            throw new SecurityException(absPath);
        }
        
        File f = inRoot(new File(m_rootPath+absPath), absPath);
        File parentDir = new File(f.getParent());
        if (!parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                throw new OperationFailedException(parentDir.getAbsolutePath());
            }
        } else if (!parentDir.isDirectory()){
            throw new OperationFailedException(parentDir.getAbsolutePath());
        }

        OutputStream out = null;
        try {
            out = new FileOutputStream(f);
            readWrite(content, out);
        } catch (IOException ioe) {
            Logger.log(ioe, 4);
            throw ioe;
        } finally {
            IOUtil.closeOutputStream(out);
         }
        return true;
    }

    /**
     * Role gate shared by every operation; only principals with XMLP_ADMIN pass.
     */
    protected boolean check(){
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        return user.hasRole("XMLP_ADMIN");
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. With root
     * "/data/res", the path "/data/res/../etc" resolves to "/data/etc" and is refused. The
     * trailing separator in prefix also refuses "/data/resX". The root itself is allowed. A
     * failure to canonicalize is also turned into a SecurityException.
     */
    private File inRoot(File f, String path) throws SecurityException {
        try {
            String root = new File(String.valueOf(m_rootPath)).getCanonicalPath();
            String target = f.getCanonicalPath();
            String prefix = root.endsWith(File.separator) ? root : root + File.separator;
            if (!target.equals(root) && !target.startsWith(prefix)) {
                throw new SecurityException(path);
            }
        } catch (IOException e) {
            throw new SecurityException(path);
        }
        return f;
    }
    
    /**
     * Recurses through the tree. An entry that already exists at the target is skipped rather than
     * overwritten, so copying into a partly filled folder keeps the existing files.
     */
    private void copyDir (File f, File dest) throws IOException {
        File[] files = f.listFiles();
        for (int i=0; i<files.length; i++) {
            File destFile = new File(dest.getAbsolutePath()+File.separator+files[i].getName());
            if (destFile.exists()) continue;
            if (files[i].isDirectory()) {
                destFile.mkdir();
                copyDir(files[i], destFile);
            } else {
                workaroundCopyFile(files[i], destFile);
            }
        }
    }

    /**
     * Copies in 10000-byte chunks and overwrites dest. Both streams are closed in finally, even
     * when a read or write fails.
     */
    protected void workaroundCopyFile (File src, File dest) throws IOException {
        FileInputStream from = null;
        FileOutputStream to = null;
        try {
          from = new FileInputStream(src);
          to = new FileOutputStream(dest);
          byte[] buffer = new byte[10000];
          int bytesRead;

          while ((bytesRead = from.read(buffer)) != -1)
            to.write(buffer, 0, bytesRead);
        } finally {
          IOUtil.closeInputStream(from);
          IOUtil.closeOutputStream(to);
        }
      }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty folder. A child that cannot be
     * removed raises OperationFailedException naming that child.
     */
    protected boolean deleteDir(File dir) throws IOException {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null)
                for (int i = 0; i < children.length; i++) {
                    File f = new File(dir, children[i]);
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) throw new OperationFailedException(f.getAbsolutePath());
                }
        }
        // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * Returns the number of bytes copied; a null stream copies nothing and returns 0. Closing the
     * buffered wrapper also closes out, but in is left open for the caller.
     */
    protected int readWrite (InputStream in, OutputStream out) throws IOException {
        int count = 0;
        if (in == null || out == null)
            return count;
    
        BufferedOutputStream bo = null;
        BufferedInputStream bi = null;
    
        bo = new BufferedOutputStream(out);
        bi = new BufferedInputStream(in);
    
        int read = -1;
        byte[] buf = new byte[10000];
    
        while (((read =
               bi.read(buf, 0, buf.length)) != -1)) {
            count += read;
            bo.write(buf, 0, read);
        }
        // The flush pushes the last buffered bytes to out before it is closed.
        bo.flush();
        IOUtil.closeOutputStream(bo);
        return count;
    }

}
