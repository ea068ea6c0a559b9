/*
 * Reads and writes the CUPS printer configuration stored at a fixed path in the catalog admin
 * folder. Reading borrows a session from the BIEE session cache and fetches the content through
 * SawUtil.getMtomContent. Writing returns a SawMtomOutputStream that buffers bytes and uploads
 * them when it is closed.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.SawDataSource;

public class SawMtomCUPSConfig extends CUPSConfig
{
	private SawDataSource sawDataSource;
	private SawCatalogService catalogService;

	/**
	 * Creates a new instance of SawMtomCUPSConfig
	 */
    public SawMtomCUPSConfig(SawDataSource sawDataSource, SawCatalogService catalogService)
	{
		this.sawDataSource = sawDataSource;
		this.catalogService = catalogService;
	}

	public InputStream getInputStream() throws ResourceNotFoundException
	{
		// Same path as getOutputStream, so reads and writes target the same catalog item.
		String realPath = GlobalContext.getAdminFolder() + "/Delivery/cupsprinters.cfg";
        BieeSessionHandle handle = null;
		try
		{
            BieeSessionCache cache = GlobalContext.getBieeSessionCache();
            if ( cache != null ) {
                handle = cache.getSession();
                if ( handle != null ) {
                    String sessionId = handle.getSessionID();
                    if ( sessionId != null ) {
                        // The finally block closes the handle after this value is computed, before
                        // the caller reads from the returned stream.
                        return SawUtil.getMtomContent(catalogService, realPath, sessionId);
                    } else {
                        Logger.log(this, "session id is null", 5);
                    }
                } else {
                    Logger.log(this, "BieeSessionHandle is null", 5);
                }
            } else {
                Logger.log(this, "BieeSessionCache is null", 5);
            }
            // A missing cache, handle or session ID gives null rather than an exception, so
            // callers must check for null.
            return null;
		}
		catch (Exception e)
        {
            if ( handle != null )
                handle.close(e);
            // Any failure is passed to the handle and wrapped so callers see only
            // ResourceNotFoundException.
            throw new ResourceNotFoundException(e);
        }
		finally
        {
            if ( handle != null )
                handle.close();
        }
	}

	public OutputStream getOutputStream() throws ResourceNotFoundException
	{
		String realPath = GlobalContext.getAdminFolder() + "/Delivery/cupsprinters.cfg";
		// No session is taken here. The path lies under the admin folder, so the stream borrows a
		// cached session only when it is closed.
		return new SawMtomOutputStream(sawDataSource, this.catalogService, realPath);
	}
}
