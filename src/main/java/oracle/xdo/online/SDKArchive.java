/*
 * Builds a plugin starter project as a zip by copying a template archive entry by entry into a
 * stream supplied by the caller. Entries ending in plugin.tmpl and Gruntfile.tmpl are read as
 * UTF-8 text, filled in from the form values by JSTemplate, and written as <dir><pluginName>.js
 * and <dir>Gruntfile.js. All other entries are copied unchanged, and any sample data is added
 * last. The form table passed to the constructor is shared by every step and is only read.
 */
package oracle.xdo.online;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import oracle.xdo.common.log.Logger;

public class SDKArchive {
    /**
     * Form values keyed by name; pluginName and sampleData are read directly, and the whole table
     * is given to the templates.
     */
    private Hashtable<String, Object> _formInfo;
    static final String DEFAULT_PLUGIN_FILENAME = "Plugin";
    
    public SDKArchive(Hashtable<String, Object> fromInfo) {
        _formInfo = fromInfo;
    }
    
    
    /**
     * Prints the stack trace and returns null when the template cannot be opened as a zip.
     */
    public ZipFile loadTemplate(File templateZip) {
        
        ZipFile zipFile = null;
        
        try {
            zipFile = new ZipFile(templateZip);
        } catch (ZipException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return zipFile;
        
    }

    public void generateArchive(File templateZip, OutputStream os) {

        ZipFile template = loadTemplate(templateZip);
        // If the template cannot be opened, nothing is written and os is left open.
        if (template == null) return;
        ZipOutputStream zos = new ZipOutputStream(os);
        
        Enumeration<? extends ZipEntry> entries = template.entries();
        try {
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            if (name.endsWith("plugin.tmpl")) {

                createPluginEntry(zos, template, entry);

            } else if (name.endsWith("Gruntfile.tmpl")) {
                
                createGruntFileEntry(zos, template, entry);
                
            } else {
                outputEntry(zos, template, entry);
            }
            
        }
        // Sample data is added after all template entries, so it is always the last entry in the
        // output.
        outData(zos);
        } catch (IOException e) {
              Logger.log(e, 5);
        } finally {
            try {
                // Closing the ZipOutputStream writes the zip's central directory and also closes
                // the caller's stream.
                zos.close();
                template.close();
            } catch (Exception ignored) {}
        }
        
    }

    
    private void createPluginEntry(ZipOutputStream zos, ZipFile zipFile, ZipEntry entry)
        throws IOException
    {
                String name = entry.getName();
                
                // Removing the file name leaves the directory prefix: "src/plugin.tmpl" gives
                // "src/".
                String path = name.replaceAll("plugin.tmpl", "");
        
                InputStream is = null;

                ByteArrayOutputStream baos = new ByteArrayOutputStream((int)entry.getSize());
        
                try
                {
                    is = zipFile.getInputStream(entry);
                    
                    byte[] buf = new byte[8192];
                    int length = 0;
                    
                    while( (length = is.read(buf)) > 0 )
                    {
                        baos.write(buf, 0, length);
                    }
                }
                catch(IOException e)
                {
                    throw e;
                }
                finally
                {
                    baos.close();
                    if( is != null ) is.close();
                }
                
                String templateStr = new String(baos.toByteArray(), Charset.forName("UTF-8"));

                JSTemplate pr = new JSTemplate();
                // The template is filled from the unmodified form values; only the output file
                // name is sanitised.
                String handledTemplate = pr.applyTemplate(templateStr, _formInfo, false);
                
                String pluginName = (String)_formInfo.get("pluginName");
                // \W removes every character other than letters, digits and underscore: "Sales
                // Chart 1.0" becomes "SalesChart10", and a name with nothing left becomes
                // "Plugin".
                pluginName = pluginName.replaceAll("\\W", "");
                if (pluginName.length() == 0) pluginName = DEFAULT_PLUGIN_FILENAME;
                
                zos.putNextEntry(new ZipEntry(path + pluginName +".js"));
                zos.write(handledTemplate.getBytes(Charset.forName("UTF-8")));
                zos.closeEntry();
    }

    private void createGruntFileEntry(ZipOutputStream zos, ZipFile zipFile, ZipEntry entry)
        throws IOException
    {
        String name = entry.getName();
        
        String path = name.replaceAll("Gruntfile.tmpl", "");

        InputStream is = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream((int)entry.getSize());

        try
        {
            is = zipFile.getInputStream(entry);
            
            byte[] buf = new byte[8192];
            int length = 0;
            
            while( (length = is.read(buf)) > 0 )
            {
                baos.write(buf, 0, length);
            }
        }
        catch(IOException e)
        {
            throw e;
        }
        finally
        {
            baos.close();
            if( is != null ) is.close();
        }
        
        String templateStr = new String(baos.toByteArray(), Charset.forName("UTF-8"));

        JSTemplate pr = new JSTemplate();
        
        /**
         * pluginName should not have special chars such as '.'
         */
        Hashtable<String, Object> infoForGrunt = new Hashtable<String, Object>();
        
        // Copies the table so _formInfo stays unchanged for the other entries; only pluginName is
        // sanitised, the same way as in createPluginEntry.
        Enumeration<String> keys = _formInfo.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            Object value = _formInfo.get(key);
            if ("pluginName".equals(key)) {
                value = ((String)value).replaceAll("\\W", "");
                if (((String)value).length() == 0) value = DEFAULT_PLUGIN_FILENAME;
            }
            infoForGrunt.put(key, value);
        }
        
        String handledTemplate = pr.applyTemplate(templateStr, infoForGrunt, false);
        
        zos.putNextEntry(new ZipEntry(path +"Gruntfile.js"));
        zos.write(handledTemplate.getBytes(Charset.forName("UTF-8")));
        zos.closeEntry();
    }

    private void outputEntry(ZipOutputStream zos, ZipFile zipFile, ZipEntry entry)
        throws IOException
    {
        // Only the name is carried over, so the entry is recompressed with the output stream's
        // default settings.
        zos.putNextEntry(new ZipEntry(entry.getName()));
        
        InputStream is = null;
        
        try
        {
            is = zipFile.getInputStream(entry);
            
            byte[] buf = new byte[8192];
            int length = 0;
            
            while ((length = is.read(buf)) > 0)
            {
                zos.write(buf, 0, length);
            }
        }
        catch(IOException e)
        {
            throw e;
        }
        finally
        {
            // The entry is closed even when reading fails, before the exception propagates to
            // generateArchive.
            zos.closeEntry();
            if( is != null ) is.close();
        }
    }
    
    private void outData(ZipOutputStream zos)
        throws IOException
    {
        // Missing or empty sampleData adds no entry; otherwise it is always stored at this fixed
        // path as UTF-8.
        String data = (String)_formInfo.get("sampleData");
        if( data != null && data.length() > 0 )
        {         
            zos.putNextEntry(new ZipEntry("bimadplugin/data/data01.csv"));
            zos.write(data.getBytes(Charset.forName("UTF-8")));
            zos.closeEntry();
        }
    }
}
