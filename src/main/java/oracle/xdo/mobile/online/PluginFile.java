/*
 * Finds plugins, which are plain .js scripts or .xmp zip archives, in a Plugins folder under the
 * admin folder, and reads their script, assets and metadata. A zip plugin is opened lazily by load
 * and cached in zipFile, which getPluginScript, getAsset and getAssetList share until close
 * releases it. Metadata comes from evaluating the script as one JavaScript object expression in a
 * restricted Nashorn engine and reading id and component.name from the result by reflection.
 * deploy writes uploaded bytes into the folder, checks them by that evaluation and renames the
 * file to the plugin's id, while getPluginList reports the folder's files that have a plugin
 * extension.
 */
package oracle.xdo.mobile.online;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.util.IOUtil;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

public class PluginFile {
    static final String PLUGINDIR = "Plugins";
    static final String PLUGIN_EXTENSION = ".xmp";
    /**
     * Shared by every instance and resolved once, when the class loads.
     */
    static File pluginDir = new File(GlobalContext.getAdminFolder(), PLUGINDIR);
    File pluginFile = null;
    /**
     * Opened only by load for .xmp plugins; null until first use and again after close.
     */
    ZipFile zipFile = null;
    /**
     * Cached by getPluginInfo so the script is evaluated at most once per instance.
     */
    Properties info = null;

    public PluginFile(String pluginStr) {
        this(new File(pluginStr));
    }

    public PluginFile(File pluginFile) {
        // A path that does not exist is taken as a bare plugin name: only its last element is kept
        // and placed in pluginDir, with .xmp added unless it ends in .xmp or .js, so "chart"
        // becomes Plugins/chart.xmp.
        if (!pluginFile.exists()) {
            String pluginName = pluginFile.getName();
            if (!(pluginName.endsWith(PLUGIN_EXTENSION) ||
                  pluginName.endsWith(".js"))) {
                pluginName = pluginName + PLUGIN_EXTENSION;
            }
            pluginFile = new File(pluginDir, pluginName);
        }
        try {
            String pluginDirPath = pluginDir.getCanonicalPath();
            String pluginPath = pluginFile.getCanonicalPath();
            // The appended separator keeps a sibling folder such as PluginsOld, or the plugin
            // folder itself, from passing the prefix test; on failure pluginFile stays null.
            if (!pluginPath.startsWith(pluginDirPath + File.separator)) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        this.pluginFile = pluginFile;
    }

    /**
     * Runs close when the object is garbage collected, releasing any open archive.
     */
    public void finalize() {
        close();
    }

    public boolean isValidPlugin() {
        // Null here means the constructor rejected the path as lying outside the plugin folder.
        if (pluginFile == null) return false;

        String fileName = pluginFile.getName();
        if (fileName.endsWith(PLUGIN_EXTENSION) ||
            fileName.endsWith(".js")) {
            return true;
        }
        return false;

    }

    public void close() {
        if (!isZipFile()) return;

        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
                // do nothing
            } finally {
                zipFile = null;
            }
        }
    }

    public boolean delete() {
        // Returns false when the file is already gone instead of calling File.delete.
        if (!pluginFile.exists()) return false;
        return pluginFile.delete();
    }

    public boolean isZipFile() {
        return pluginFile.getName().endsWith(PLUGIN_EXTENSION);
    }

    /**
     * A .js plugin is streamed from disk; for an .xmp archive the stream comes from the cached
     * ZipFile, so it stops working once close runs.
     */
    public InputStream getPluginScript() throws IOException {
        if (!isZipFile()) return new FileInputStream(pluginFile);

        ZipFile pluginZip = load();
        Enumeration<? extends ZipEntry> entries = pluginZip.entries();

        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();

            // Picks the first top-level .js entry in the archive's entry order; entries in
            // subfolders such as assets/ are skipped, and null is returned if none matches.
            if (name.indexOf("/") == -1 &&
                name.endsWith(".js")) {
                                return pluginZip.getInputStream(entry);
            }
        }
        return null;
    }

    public String getPluginFileName() {
        return pluginFile.getName();
    }
    
    public Date getPluginLastModified() {
        return new Date(pluginFile.lastModified());
    }


    public InputStream getAsset(String fileName) throws IOException {
        if (!isZipFile()) return null;
        ZipFile pluginZip = load();

        // Assets live under the archive's assets/ folder, so "logo.png" is looked up as
        // "assets/logo.png"; non-zip plugins have no assets.
        ZipEntry entry = pluginZip.getEntry("assets/" + fileName);
        if (entry == null) return null;

        return pluginZip.getInputStream(entry);
    }

    public Properties getPluginInfo() {
        if (info == null) {
            info = loadPluginInfo();
        }
        return info;
    }

    private Properties loadPluginInfo() {
        Properties pluginInfo = new Properties();
        Hashtable<String, Object> info = evalPlugin();

        // Only the id and display name are kept from the evaluated script.
        pluginInfo.setProperty("name", (String)info.get("name"));
        pluginInfo.setProperty("id", (String)info.get("id"));
        return pluginInfo;
    }

    private String getPluginScriptString() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = null;

        try {
            is = getPluginScript();
            byte[] buf = new byte[8192];
            int size = 0;

            // Copies the script in 8 KB chunks and decodes the whole as UTF-8; any read error
            // yields null.
            while ((size = is.read(buf)) != -1) {
                baos.write(buf, 0, size);
            }
            return baos.toString("utf-8");
        } catch (IOException e) {
            return null;
        } finally {
            IOUtil.closeInputStream(is);
            IOUtil.closeOutputStream(baos);
        }
    }

    private Hashtable<String, Object> evalPlugin() {
        // The plugin is browser script, read here only for its id and name: it reaches no Java class,
        // nor the engine (Nashorn hides it only under a security manager), nor exit and quit, which
        // stop the server (loadWithNewGlobal gives them back). A rejected script is an invalid plugin.
        ScriptEngine jsEngine = new NashornScriptEngineFactory().getScriptEngine(className -> false);

        try {
            // Runs before the plugin script so the removals are already in force when it executes.
            jsEngine.eval("Object.defineProperty(this, 'engine', {}); delete exit; delete quit; delete loadWithNewGlobal;");
            final String script = getPluginScriptString();
            // The parentheses make a script that begins with a brace parse as an object literal
            // rather than a block, so eval returns that object.
            final Object evalResult =
                    jsEngine.eval("(" + script + ")");

            Hashtable<String, Object> info = new Hashtable<String, Object>();

            info.put("id", (String)getFromJSObject(evalResult, "id"));
            // The dotted key reads the name property of the script's component object.
            info.put("name", (String)getFromJSObject(evalResult, "component.name"));

            return info;
        } catch (ScriptException | RuntimeException e) {
            Logger.log(e);
        }
        return null;
    }

    private Object getFromJSObject(Object returnedObject, String key) throws ScriptException {
        // Splits at the first dot only, so "component.name" yields "component" now and "name" for
        // the recursive call on the value found.
        String[] targets = key.split("\\.", 2);

        final Class retClass = returnedObject.getClass();
        final String className = retClass.getName();
        Object obj = null;
        Method getM = null;
        try {
            // A Nashorn result is a ScriptObjectMirror read through get(Object); any other result
            // is treated as a Rhino Scriptable read through get(String, Scriptable).
            if (className.endsWith("nashorn.api.scripting.ScriptObjectMirror")) {
                getM =
                        retClass.getMethod("get", new Class[] { Object.class });
                obj = getM.invoke(returnedObject, targets[0]);
            } else {
                final Class scriptObjectClass =
                    Class.forName("sun.org.mozilla.javascript.internal.Scriptable");
                getM =
                        retClass.getMethod("get", new Class[] { String.class, scriptObjectClass });
                obj = getM.invoke(returnedObject, new Object[] { targets[0], null });
            }
        } catch (NoSuchMethodException e) {
            // Every reflection failure is rethrown as a ScriptException, which evalPlugin catches
            // and logs.
            throw new ScriptException(e);
        } catch (SecurityException e) {
            throw new ScriptException(e);
        } catch (InvocationTargetException e) {
            throw new ScriptException(e);
        } catch (IllegalAccessException e) {
            throw new ScriptException(e);
        } catch (ClassNotFoundException e) {
            throw new ScriptException(e);
        }

        if (targets.length > 1) {
            return getFromJSObject(obj, targets[1]);
        }
        return obj;
    }

    public String[] getAssetList() {
        // Lists every entry name in the archive, including the script and folder entries, not just
        // assets.
        if (!isZipFile()) return null;

        ZipFile pluginZip = null;
        try {
            pluginZip = load();
        } catch (IOException e) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();

        Enumeration<? extends ZipEntry> entries = pluginZip.entries();

        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            list.add(entry.getName());
        }
        return list.toArray(new String[list.size()]);
    }

    private ZipFile load() throws IOException {
        // Returns null for .js plugins, so callers check isZipFile first.
        if (!isZipFile()) return null;

        if (zipFile == null) {
            zipFile = new ZipFile(pluginFile);
        }
        return zipFile;
    }

    public static String deploy(String pluginName, byte[] deployData)
                throws SecurityException, IOException, Exception {
        String adminFolder = GlobalContext.getAdminFolder();
        File pluginDir = new File(adminFolder, PLUGINDIR);
        if (pluginDir.exists() && pluginDir.canWrite()) {
            // Anything not starting with the zip signature is stored as a plain script.
            String extension = ".js";
            // zip archives start with "PK"
            if (deployData[0] == 'P' && deployData[1] == 'K') {
                extension = PLUGIN_EXTENSION;
            }

            File pluginFile = new File(pluginDir, pluginName + extension);
            // Rejects names that would leave the folder: "../x" gives a parent that resolves to
            // the admin folder, which differs from the plugin folder.
            if (!pluginFile.getParentFile().getCanonicalPath().equals(pluginDir.getCanonicalPath())) {
                throw new IOException("Unable to deploy plugin: invalid plugin name");
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(pluginFile);
                fos.write(deployData, 0, deployData.length);
            } catch (IOException e) {
                throw new IOException("Failed on writing file");
            } finally {
                IOUtil.closeOutputStream(fos);
            }
            // The file exists now, so the constructor keeps it as given after its folder check.
            PluginFile plugin = new PluginFile(pluginFile);
            Hashtable<String, Object> info = plugin.evalPlugin();
            // A script that fails to evaluate or to yield its properties is removed before
            // reporting the error.
            if (info == null) {
                pluginFile.delete();
                throw new Exception("Invalid plugin file");
            }

            String pluginId = (String)info.get("id");
            if (!pluginName.equals(pluginId)) {
                File newFile = new File(pluginDir, pluginId + extension);
                // only rename when the new file stays inside the plugin directory
                if (newFile.getParentFile().getCanonicalPath().equals(pluginDir.getCanonicalPath())) {
                    pluginFile.renameTo(newFile);
                    // The returned name follows the id whenever the rename target passes the
                    // folder check, whether or not renameTo succeeds.
                    pluginFile = new File(pluginDir, pluginId + extension);
                }
            }
            return pluginFile.getName();
        } else {
            // Raised when the plugin folder is missing or not writable.
            throw new SecurityException("Can not access Plugin directory.");
        }
    }

    public static String[] getPluginList() {
        ArrayList<String> result = new ArrayList<String>();
        File pluginDir = PluginFile.pluginDir;
        
        if (pluginDir.exists() &&
            pluginDir.canExecute() &&
            pluginDir.canRead()) {
            // Each entry goes through the constructor so that its folder check and isValidPlugin's
            // extension check decide what is listed.
            File[] pluginFiles = PluginFile.pluginDir.listFiles();

            int len = pluginFiles.length;
            for(int i = 0; i < len; i++) {
                final PluginFile plugin = new PluginFile(pluginFiles[i]);
                if (plugin.isValidPlugin()) {
                    result.add(pluginFiles[i].getName());
                }
            }
            return result.toArray(new String[result.size()]);
        }
        // An unreadable or missing folder gives an empty array rather than null.
        return result.toArray(new String[0]);
    }




}
