/*
 * Builds message dictionaries for reports from XLIFF files kept in a catalog folder, fetched
 * through the catalog service as MTOM content. setDataSource and setCatalogService must both be
 * called before getNewDictionary, which otherwise throws IllegalStateException. Each lookup
 * derives a file name from the dictionary name and locale, then chooses a session id: a shared
 * cached session for the admin folder, or the report's own session elsewhere. It then reads the
 * file and parses it into an XLIFFDictionary. A missing file gives an empty dictionary, while a
 * missing session or any exception gives null.
 */
package oracle.xdo.servlet.ui;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;

import oracle.xdo.common.lang.DictionarySource;
import oracle.xdo.common.lang.MessageDictionary;
import oracle.xdo.common.lang.XLIFFDictionary;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.util.IOUtil;

/**
 * This class provide message dictionary for SAW reports, loading
 * XLIFF files from the catalog folder given as base path.
 */
public class SawMtomDictionarySource
  implements DictionarySource
{
    private SawDataSource dataSource = null;
    private SawCatalogService catalogService= null;
    /**
     * The catalog folder searched for the files. It must not be null when a dictionary is
     * requested, because it is tested with startsWith.
     */
    private String basePath = null;

    
    public SawMtomDictionarySource(String path)
    {
        basePath = path;
    }

    public MessageDictionary getNewDictionary(String name, 
                                              Locale locale, 
                                              ClassLoader loader)
        throws MissingResourceException
    {
        String sessionID = null;
        InputStream is = null;
        BieeSessionHandle handle = null;
        if(dataSource == null) 
        {
          throw new IllegalStateException(
              "SawDictionarySource: data source is null");
        }

        if(catalogService == null) 
        {
          throw new IllegalStateException(
              "SawDictionarySource: catalog service is null");
        }

        // Dots in the name become folder separators and the locale is appended, so "msgs.report"
        // with fr_FR gives msgs/report_fr_FR.xlf, and with no locale msgs/report.xlf.
        StringBuffer fileName = new StringBuffer(name.replace('.','/'));
        if(locale != null) 
        {
            fileName.append("_" + locale);
        }
        fileName.append(".xlf");
    
        try 
        {
            if (basePath.startsWith(GlobalContext.getAdminFolder()))
            { // use 1 session id for all Admin folder access

                // A session borrowed from the cache is released in the finally block. If the cache
                // or the handle is missing, sessionID stays null and null is returned.
                BieeSessionCache cache = GlobalContext.getBieeSessionCache();

                if (cache != null)
                {
                    handle = cache.getSession();
                    if (handle != null)
                    {
                        sessionID = handle.getSessionID(); 
                    }
                    else
                    {
                        Logger.log(this, "BieeSessionHandle is null", 
                                    5);
                    }
                }
                else
                {
                    Logger.log(this, "BieeSessionCache is null", 
                                    5);
                }
            }
            else
            { // report specific folders need report session id
                sessionID = SawUtil.getSessionId( dataSource);
            }

            if (sessionID != null)
            {
                String path = basePath + "/" + fileName.toString();
                is = SawUtil.getMtomContent(catalogService, 
                                            path, 
                                            sessionID);

                // When the catalog returns no content, an empty XLIFF document is parsed instead,
                // so the caller still gets a dictionary, just one with no messages.
                if (is == null) 
                {
                    is = new ByteArrayInputStream((
                        "<xliff version=\"1.0\"></xliff>").getBytes());
                }

                // The finally block closes the stream and the handle right after this return, so
                // the dictionary holds only what it reads while being constructed.
                return (new XLIFFDictionary(is));
            }
            else
            {
                Logger.log(this, "Session id is null", 
                    5);
            }
        }
        catch (Exception ex) 
        {
            Logger.log(this, ex.getMessage(), 4);
            // The handle is told of the failure through close(ex), and the finally block then
            // calls close() on it as well.
            if (handle != null)
            {                
                handle.close(ex);
            }
        }
        finally
        {
            if (handle != null)
            {                
                handle.close();
            }

            IOUtil.closeInputStream(is);
        }
        return null;
    }

  /**
   * Set the data source.
   *
   * @param dataSource The data source
   * @throws IllegalArgumentException if the data source type is invalid.
   * @throws NullPointerException if the data source is null.
   */
    public void setDataSource(DataSource dataSource)
    {
        if(dataSource == null)
          throw new NullPointerException("SawMtomDictionarySource: data source is null");
        // Only a SawDataSource is accepted, because that is what getNewDictionary passes to
        // SawUtil.getSessionId.
        if(dataSource instanceof SawDataSource) 
        {
            this.dataSource = (SawDataSource)dataSource;
        }
        else
          throw new IllegalArgumentException(
                  "Invalid data source type: " + dataSource.getClass());
    }

    /**
     * Set the catalog service.
     *
     * @param catalogService Saw web services impl
     * @throws NullPointerException if the service is null.
     */
    public void setCatalogService(SawCatalogService catalogService)
    {
        if(catalogService == null)
        {
          throw new 
             NullPointerException("SawMtomDictionarySource: Catalog Service is null");
        }
        this.catalogService = catalogService;
    }
}
