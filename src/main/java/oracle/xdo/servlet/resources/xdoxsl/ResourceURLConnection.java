/*
 * Serves subtemplates from the resource catalog as XSL stylesheets, translated for a locale given
 * in the URL query when one applies. getInputStream resolves the layout at the URL path, picks a
 * template and an optional XLIFF for the locale, and serves the stylesheet from a file cache
 * shared by every connection. The cache lives in three static tables keyed by XSLKey: the cache
 * file path, the modification stamp the file was built from, and a per-key lock created under
 * s_Lock. On a stamp mismatch the entries and the file are dropped and the stylesheet is rebuilt,
 * either by converting RTF or passing XSL through, or by applying the XLIFF translation to the
 * template.
 */
package oracle.xdo.servlet.resources.xdoxsl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Locale;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.net.XDOStreamHandlerFactory;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceStyleLayout;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.template.rtf.xliff.XLIFFUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

/**
 * URLConnection to handle run-time resolution of subtemplates in the resource
 * catalog, returning them as XSL stylesheets (translated for the requested locale).
 * <br>Format: xdoxsl:///catalog_path/fully_qualified_resource[?loc=locale]
 */
public class ResourceURLConnection extends URLConnection
{
    /**
     * Set by the constructor and read only by getInputStream.
     */
    protected URL m_url = null;
    /**
     * Maps each key to the absolute path of the file that holds its compiled stylesheet.
     * cacheInputStream fills it only after the file has been written.
     */
    private static Hashtable<XSLKey, String> subTemplateCache = new Hashtable<XSLKey, String>(200);
    /**
     * Guards the get-or-create step on s_Locks, so two threads cannot install different lock
     * objects for the same key.
     */
    private final static Object s_Lock = new Object();
    /**
     * Holds one lock object per key, so builds of the same stylesheet run one at a time while
     * different keys can compile in parallel.
     */
    private static Hashtable<XSLKey, Object> s_Locks = new Hashtable<XSLKey, Object>(200);
    /**
     * Holds the stamp (layout date plus XLIFF date) that each cached file was built from; a
     * different stamp on a later request marks the entry stale.
     */
    private static Hashtable<XSLKey,Long> foLastModifiedTime = new Hashtable<XSLKey, Long>(200);
    
    /**
     *  Cache key of a compiled subtemplate: template path, XLIFF file and locale.
     */
    private static class XSLKey
    {
        String mXslPath;
        String mXliffPath;
        String mLocale;
        
        /**
         * Two keys match only when both XSL paths are non-null and equal, and the XLIFF paths and
         * the locales are each equal or both null. A key with a null XSL path equals no key, not
         * even itself.
         */
        public boolean equals(Object obj)
        {
            if (obj instanceof XSLKey)
            {
                XSLKey key = (XSLKey)obj;
                if (mXslPath == null || key.mXslPath == null)
                {
                    return false;
                }
                else
                {
                    if(mXslPath.equals(key.mXslPath) && 
                      ((mXliffPath == null && key.mXliffPath == null) ||
                       (mXliffPath != null && mXliffPath.equals(key.mXliffPath))) &&
                      ((mLocale == null && key.mLocale == null) ||
                       (mLocale != null && mLocale.equals(key.mLocale))))
                    {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        
        /**
         * Hashes the concatenation of path, XLIFF path and locale, so keys that are equal under
         * equals hash alike. For example, path /a/b.rtf with locale fr_CA and no XLIFF hashes the
         * string /a/b.rtffr_CA. Concatenation can make different keys collide, and equals tells
         * them apart.
         */
        public int hashCode()
        {
            if (mXslPath != null)
            {
                StringBuilder builder = new StringBuilder(mXslPath);
                if (mXliffPath != null)
                    builder.append(mXliffPath);
                if (mLocale != null)
                    builder.append(mLocale);
                
                int hashCode = builder.toString().hashCode();
                // The check keeps the message from being built when statement logging is off.
                if (Logger.isEnabled(Logger.STATEMENT))
                    Logger.log(this, "hash code: " + hashCode, Logger.STATEMENT);
                
                return hashCode;
            }
            // Falls back to the identity hash, which fits equals never matching a key without a
            // path.
            return super.hashCode();
        }
    }

    protected ResourceURLConnection(URL url)
    {
        super(url);
        m_url = url;
    }

    /**
     * Nothing to connect; resources are read from the catalog on demand.
     */
    public void connect() throws IOException
    {
    }

    /*
     * The content is always an XSL stylesheet.
     */
    public String getContentType()
    {
        return "application/xml";
    }

    /**
     * Open an InputStream to the specific resource.
     */
    public synchronized InputStream getInputStream() throws IOException
    {
        // synchronized only serializes calls on this one connection object. Coordination across
        // connections goes through the static tables and the per-key locks further down.
        String subTemplatePath = null;
        InputStream xslStream = null;
        InputStream tin = null;
        Template subTempl = null;
        Xliff x = null;
        // Becomes true only when the template being served must have an XLIFF applied at build
        // time instead of being compiled as it stands.
        boolean useXliff = false;
        
        try
        {
            if (m_url == null)
                return null;

            CatalogService service = GlobalContext.getCatalogService();
            String path = m_url.getPath();

            path = path.trim();
            
            // Retrieve the layout
            ResourceStyleLayout layout = (ResourceStyleLayout)service.get(path, Load.Entire);
            // A missing layout is logged and yields null rather than an exception. A catalog
            // object of another type fails the cast above and surfaces as an IOException.
            if (layout == null)
            {
              Logger.log("Subtemplate not found: " + path, Logger.ERROR);
              return null;
            }            

            String query = m_url.getQuery();
            // lastIndexOf takes the last loc= in the query and everything after it. So
            // a=1&loc=fr_CA gives fr_CA, while loc=fr&x=1 gives fr&x=1, whose first two characters
            // still read as fr.
            int index = (query == null ? -1 : query.lastIndexOf("loc="));
            Locale locale = null;
            if (index >= 0) {
                String localeStr = query.substring(index + 4);
 
                // A value of zero or one character is ignored, which leaves locale null.
                if (localeStr != null && localeStr.length() > 1) {
                    // The placeholder is replaced by the current user's USER_REPORT_LOCALE
                    // property. If that property is absent, the check below leaves locale null.
                    if (localeStr.trim().equalsIgnoreCase("${_XDOLOCALE}")) {
                        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                        localeStr = user.getProperty("USER_REPORT_LOCALE");
                    }
                    if (localeStr != null && localeStr.length() > 1) {
                        // support hyphenated language tags (e.g. fr-CA)
                        localeStr = localeStr.replace('-', '_');
                        
                        // Fields are read at fixed positions: a two-letter language, a country at
                        // 3..5 only when the underscore sits at index 2, and a variant after an
                        // underscore at index 5. For example, fr_CA_X gives Locale(fr, CA, X). A
                        // value such as fr_C throws StringIndexOutOfBoundsException, which is
                        // reported as an IOException.
                        String language = localeStr.substring(0, 2);
                        String country = "";
                        String variant = "";
                        int idx = localeStr.indexOf("_");
                        if (idx == 2) {
                            country = localeStr.substring(3, 5);
                            idx = localeStr.indexOf("_", 3);
                            if (idx == 5) {
                                variant = localeStr.substring(6);
                            }
                        }
                        locale = new Locale(language, country, variant);                    
                    }
                }
            }
            if (locale != null)
            {                
                // For the default locale, the default template is compiled as it stands. Its XLIFF
                // is looked up only to feed the cache key and the stamp, because useXliff stays
                // false.
                if (locale.equals(layout.getDefaultLocale()))
                {
                    subTempl = layout.getDefaultTemplate();
                    x = subTempl.getXliff(locale);                    
                }
                else if (locale.equals(layout.getBaseTemplateLocale()))
                {
                    subTempl = layout.getBaseTemplate();
                    x = subTempl.getXliff(locale);
                }
                else
                {
                    // With no localized template, the code falls back to the base template plus an
                    // XLIFF for the locale. If that XLIFF is missing, subTempl is nulled so that
                    // the default template is used below.
                    subTempl = layout.getLocalizedTemplate(locale);
                    if (subTempl == null)
                    {
                        subTempl = layout.getBaseTemplate();
                        if (subTempl != null)
                        {
                            x = subTempl.getXliff(locale);
                            if (x == null)
                            {
                                subTempl = null;
                            }
                            else
                            {
                                // useXliff is set only with a non-null locale and x, which the
                                // translation step relies on.
                                useXliff = true;
                            }
                        }
                    }
                    else // got subtemplate
                    {
                        // If the template returned has a locale other than the one requested, the
                        // base template is chosen instead, but only when it has an XLIFF whose
                        // locale matches exactly. Otherwise the returned template is kept and no
                        // XLIFF is used.
                        if (!locale.equals(subTempl.getLocale()))
                        {
                            Template base = layout.getBaseTemplate();
                            if (base != null)
                            {
                                Xliff xliff = base.getXliff(locale);
                                if (xliff != null && locale.equals(xliff.getLocale()))
                                {
                                    subTempl = base;
                                    x = xliff;
                                    useXliff = true;
                                }
                            }
                        }
                        else
                        {
                            // On an exact locale match the XLIFF serves only the cache key and the
                            // stamp; no translation is applied.
                            x = subTempl.getXliff(locale);
                        }
                    }
                }
            }
            
            // Reached when no locale was given or when nothing above matched.
            if (subTempl == null)
                subTempl = layout.getDefaultTemplate();
            
            if (Logger.isEnabled(Logger.STATEMENT))
            {
                Logger.log("xdoxsl protocol: path = " + path, Logger.STATEMENT);
                Logger.log("xdoxsl protocol: locale = " + locale, Logger.STATEMENT);
                Logger.log("xdoxsl protocol: type = " + layout.getResourceSubType().getMimeType(), Logger.STATEMENT);
            }
            
            // The stamp adds the XLIFF date to the layout date, so a change to either one changes
            // it. For example, a layout stamp of 1000 and an XLIFF stamp of 500 give 1500.
            long lastModified = layout.getLastModifiedDate();
            
            XSLKey xslKey = new XSLKey();
            // The key uses the trimmed path without the query; the locale is stored separately.
            xslKey.mXslPath = path;
            
            if (x != null)
            {
                xslKey.mXliffPath = x.getFilename();
                lastModified += x.getObjectModifiedDate();
            }
            
            if (locale != null)
            {
                // Stored in the form produced by Locale.toString, for example fr_CA.
                xslKey.mLocale = locale.toString();
            }
            
            subTemplatePath = subTemplateCache.get(xslKey);

            boolean templateModified = false;

            File f = subTemplatePath == null ? null : new File(subTemplatePath);

            // Stale detection runs only when a stamp was recorded for this key. Dropping all three
            // entries makes the next step rebuild the stylesheet and create a new lock.
            if (foLastModifiedTime.get(xslKey) != null)
            {
                if (foLastModifiedTime.get(xslKey).longValue() != lastModified)
                {
                    // the template was modified since last compilation
                    // we are dropping the cached version, all locks and lastModified
                    templateModified = true;

                    foLastModifiedTime.remove(xslKey);
                    subTemplateCache.remove(xslKey);
                    s_Locks.remove(xslKey);
                    
                    if (f != null && f.exists())
                    {
                        // delete the stale cached file
                        f.delete();
                    }
                }
            }

            // On the fast path the cached file is served without taking any lock.
            if (subTemplatePath != null && f != null && f.exists() && !templateModified)
            {
              tin = new FileInputStream(subTemplatePath);
              return tin;
            }

            Object lock = null;

            // s_Lock is held only for the get-or-create of the per-key lock, so the build itself
            // runs outside it.
            synchronized(s_Lock)
            {
              lock = s_Locks.get(xslKey);

              if (lock == null)
              {
                lock =  new Object();
                s_Locks.put(xslKey, lock);
              }
            }

            synchronized(lock)
            {
                // TemporaryStorage provides the location of the cache file for this catalog path.
                subTemplatePath = TemporaryStorage.getCacheFile(path).getAbsolutePath();
    
                // Without translation, XSL templates pass through unchanged and RTF templates are
                // converted by getXSLStream.
                if (!useXliff)
                {
                    foLastModifiedTime.put(xslKey, lastModified);
                    xslStream = getXSLStream(layout.getResourceSubType(), subTempl);
                    tin = cacheInputStream(xslStream, subTemplatePath, xslKey);
      
                    return tin;
                }
    
                // The translated stylesheet goes into a memory buffer first, and the buffer is
                // then written to the cache file.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Only the RTF and XSL subtypes are translated; any other subtype leaves out
                // empty.
                if (layout.getResourceSubType() == ResourceType.RTF)
                    translateRTFTemplate(subTempl.getInputStream(), x.getInputStream(), out, locale.getLanguage(), locale.getCountry());
                if (layout.getResourceSubType() == ResourceType.XSL)
                    translateXSLTemplate(subTempl.getInputStream(), x.getInputStream(), out, locale.getLanguage(), locale.getCountry());
    
               foLastModifiedTime.put(xslKey, lastModified);                
               
               xslStream = new ByteArrayInputStream(out.toByteArray());
    
               tin = cacheInputStream(xslStream, subTemplatePath, xslKey);
    
               return tin;
            }

        }
        catch (Exception e)
        {
            Logger.log(e, Logger.EXCEPTION);
            // Only the message is carried over; the full exception was logged just above.
            throw new IOException(e.getMessage());
        }
    }
    
    /**
     * Returns the template stream unchanged for XSL. For RTF it runs RTFProcessor into memory and
     * closes the template stream in the finally block. Any other type yields null.
     */
    private InputStream getXSLStream(ResourceType type, Template t)
        throws XDOException, IOException
    {
        if (type == ResourceType.XSL)
        {
            return t.getInputStream();
        }
        if (type == ResourceType.RTF)
        {
            InputStream tin = null;
            try
            {
                tin = t.getInputStream();
                RTFProcessor rtfProcessor = new RTFProcessor(tin);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                rtfProcessor.setOutput(out);
                rtfProcessor.process();
                return new ByteArrayInputStream(out.toByteArray());
            }
            finally
            {
                IOUtil.closeInputStream(tin);
            }
            
        }
        return null;
    }

    /**
     * A single RTFProcessor pass writes an XLIFF extract to one temp file and the XSL to another.
     * Only the XSL file is parsed back, and the XLIFF stream passed in is applied to it for the
     * given language and country. Failures are wrapped in DataException.
     */
    private void translateRTFTemplate(InputStream rtfStream, InputStream xliffStream,
                                      OutputStream out, String lang,String country) throws DataException
    {
        File tempFile1 = null;
        File tempFile2 = null;
        OutputStream tempOut1 = null;
        OutputStream tempOut2 = null;
        InputStream xslStream = null;

        try
        {
            tempFile1 = TemporaryStorage.getFile();
            tempFile2 = TemporaryStorage.getFile();
            tempOut1 = new FileOutputStream(tempFile1);
            tempOut2 = new FileOutputStream(tempFile2);
            RTFProcessor rtfProcessor = new RTFProcessor(rtfStream);
            rtfProcessor.setXLIFFOutput(tempOut1);
            rtfProcessor.setOutput(tempOut2);
            rtfProcessor.process();
            // These streams are closed before the XSL temp file is reopened, so every byte has
            // been written to disk before it is read back.
            rtfStream.close();
            tempOut1.close();
            tempOut2.close();


            DOMParser parser1 = new DOMParser();
            xslStream = new FileInputStream(tempFile2);
            parser1.parse(xslStream);
            DOMParser parser2 = new DOMParser();
            parser2.parse(xliffStream);
            XMLDocument xsl = parser1.getDocument();
            XMLDocument xliff = parser2.getDocument();
            XLIFFUtil.applyXLIFF(xsl, xliff, lang,country);
            xsl.print(out);
        }
        catch (Exception e)
        {
            throw new DataException(e);
        }
        finally
        {
            // The finally block closes each stream again, so a failure part-way through still
            // releases them. It also returns both temp files to TemporaryStorage.
            IOUtil.closeOutputStream(tempOut1);
            IOUtil.closeOutputStream(tempOut2);
            IOUtil.closeInputStream(xslStream);
            IOUtil.closeInputStream(rtfStream);
            IOUtil.closeInputStream(xliffStream);
            // Closing a ByteArrayOutputStream has no effect, so the caller can still call
            // toByteArray on it afterwards.
            IOUtil.closeOutputStream(out);

            TemporaryStorage.close(tempFile1);
            TemporaryStorage.close(tempFile2);
        }
    }

    /**
     * Works like the RTF path without the conversion step: it parses the stylesheet and the XLIFF,
     * applies the translation, prints the result to out and closes all three streams.
     */
    private void translateXSLTemplate(InputStream xslStream, InputStream xliffStream,
                                      OutputStream out, String lang,String country) throws DataException
    {
        try
        {
            DOMParser parser1 = new DOMParser();
            parser1.parse(xslStream);
            DOMParser parser2 = new DOMParser();
            parser2.parse(xliffStream);
            XMLDocument xsl = parser1.getDocument();
            XMLDocument xliff = parser2.getDocument();
            XLIFFUtil.applyXLIFF(xsl, xliff, lang, country);
            xsl.print(out);
        }
        catch (Exception e)
        {
            throw new DataException(e);
        }
        finally
        {
            IOUtil.closeInputStream(xslStream);
            IOUtil.closeInputStream(xliffStream);
            IOUtil.closeOutputStream(out);
        }
    }
  
    /**
     * Copies the stylesheet to the cache file and records the path in subTemplateCache only after
     * the copy succeeds. It then returns a new stream that reads the file.
     */
    private InputStream cacheInputStream(InputStream xslStream, String cachedTemplatePath, XSLKey key)
        throws IOException
    {
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(cachedTemplatePath);
            IOUtil.readWrite(xslStream, out);
            subTemplateCache.put(key, cachedTemplatePath);
            // FileOutputStream does no buffering, so the bytes just copied can already be read
            // even though out is not closed until the finally block.
            return new FileInputStream(cachedTemplatePath);
        }
        catch (Exception e)
        {
            // Only the message is carried over; the cause is not attached.
            throw new IOException(e.getMessage());
        }
        finally
        {
            IOUtil.closeOutputStream(out);
        }
    }

    private static void parseURLParameter(URL pUrl)
    {
        String s = pUrl.getFile();
    }

    public static void main(String[] args) throws Exception
    {
        // The protocols must be registered before the custom-scheme URL below is built.
        XDOStreamHandlerFactory.registerNewProtocols();

        URL u = new URL("xdo:///subtemplate/subtemplate.rtf");
        String path = u.getPath();
        String fileName = path.substring(path.lastIndexOf("/"));
        System.out.println(path);
        System.out.println(fileName);
        System.out.println(u.getFile());
        System.out.println(u.toString());
        System.out.println(u.getHost());
        System.out.println(u.getQuery());

        InputStream in = null;
        FileOutputStream out = null;
        try
        {
            in = u.openConnection().getInputStream();
            out = new FileOutputStream("d:/temp/subtemplate.rtf");
            IOUtil.readWrite(in, out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            IOUtil.closeOutputStream(out);
            IOUtil.closeInputStream(in);
        }
    }
}
