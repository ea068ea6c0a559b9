/*
 * Fills the business view metadata cache by rendering the chosen business views of the default BI
 * connection into a stream that discards its output. It runs once at servlet start when
 * BVCACHE_ALLOW_LOADING_AT_STARTUP is true, taking the view names from
 * BVCACHE_LIST_OF_SUBJECT_AREAS. It also runs on GET when BVCACHE_ALLOW_LOADING_MANUALLY is true,
 * taking the names from the list parameter, or clearing the cache instead. Exceptions during
 * generation are logged and not passed on.
 */
package oracle.xdo.mobile.online;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.semantic.Connection;
import oracle.xdo.semantic.Cube;
import oracle.xdo.semantic.DataModel;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.dataengine.SemanticCatalogUtil;

public class CacheGenerationServlet extends HttpServlet {
	private static final long serialVersionUID = -1l;

	private static final String HTTP_PARAM_LIST         = "list";
	private static final String HTTP_PARAM_CLEANUP      = "cleanup";

	private static final String DEFAULT_APP_NAME        = "DefaultApp";

	/**
	 * <p>Auto start-up for metadata cache generation, enabled by
	 * BVCACHE_ALLOW_LOADING_AT_STARTUP.</p>
	 * 
	 * <p>The business views to load are taken from BVCACHE_LIST_OF_SUBJECT_AREAS
	 * in the xmlp-server-config.xml file.</p>
	 */
	@Override
	public void init() throws ServletException {
	    Logger.log("CacheGenerationServlet: Starting automatic business view cache generation.", 4);
	    
		String onoff = GlobalContext.getProperty("BVCACHE_ALLOW_LOADING_AT_STARTUP");
		// Only the exact lowercase string true enables it; TRUE or a missing property leaves the
		// cache unfilled at startup.
		if (onoff == null || !"true".equals(onoff)) {
			Logger.log("CacheGenerationServlet: Automatic business view cache generation at startup time is disabled. Please check xmlp-server-config.xml file.", 4);
			return;
		}
		
		String subjectAreas = GlobalContext.getProperty("BVCACHE_LIST_OF_SUBJECT_AREAS");
		
		generateMetadataCache(subjectAreas);
	}

	/**
	 * <p>Manual/On Demand business view metadata cache generation,
	 * triggered with an HTTP request and enabled by BVCACHE_ALLOW_LOADING_MANUALLY.</p>
	 * 
	 * <p>The list parameter takes comma separated business view names, or * for all of them.
	 * cleanup=true clears the metadata cache instead.</p>
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
	    Logger.log("CacheGenerationServlet: Starting manual business view cache generation.", 4);

	    String onoff = GlobalContext.getProperty("BVCACHE_ALLOW_LOADING_MANUALLY");
		// When this is disabled, the request ends without any body being written.
		if (onoff == null || !"true".equals(onoff)) {
			Logger.log("CacheGenerationServlet: Manual business view cache generation is disabled. Please check xmlp-server-config.xml file.", 4);
			return;
		}
	    
	    
	    String paramCleanup = req.getParameter(HTTP_PARAM_CLEANUP);
	    // Cleanup and generation exclude each other: cleanup=true returns before the list is read.
	    if (paramCleanup != null && "true".equals(paramCleanup)) {
	    	// do clean up
	    	DataModel.cleanupMetadataCache();
	    	return;
	    }
	    
		String paramList = req.getParameter(HTTP_PARAM_LIST);
	    generateMetadataCache(paramList);
	}
	
	public void generateMetadataCache(String subjectAreas) {
		try {
			Logger.log("CacheGenerationServlet: Gennerating business view caches for [" + subjectAreas + "]", 4);

			// A value of * keeps every cube of the default app; any other value is treated as a
			// name list.
			boolean loadAll = subjectAreas != null && "*".equals(subjectAreas);

			List<String> list = null;
			if (!loadAll) {
				// Names are split on commas without trimming, so "A, B" asks for A and " B"; a
				// missing or empty value gives an empty list, which removes every cube below.
				list = (subjectAreas == null || "".equals(subjectAreas)) ? new ArrayList<String>(0) : Arrays.asList(subjectAreas.split(","));
			}

			String defaultUser = GlobalContext.getProperty("BVCACHE_DEFAULT_BIEE_USERNAME");
			// An empty user name is turned into null before the connection is requested.
			defaultUser = (defaultUser == null || defaultUser.length() == 0 ? null : defaultUser);
			Connection connection = SemanticCatalogUtil.getDefaultBIEEConnection(defaultUser);
			List<Cube> cubes = connection.getCubeLists().get(DEFAULT_APP_NAME);
			
			for (int i=0; i<cubes.size(); i++) {
				Cube cube = cubes.get(i);
				if (!loadAll) {
					if (!list.contains(cube.getCubeName())) {
						// Stepping i back after a removal stops the cube that shifts into slot i
						// from being skipped: with cubes A, B, C and list [C], A is removed at 0,
						// i returns to 0, B is removed, and C stays.
						cubes.remove(i--);
					} 
				} 
			}
			
			// rendering into a discarding stream only fills the metadata cache
			OutputStream output = new DummyOutputStream();
			DataModel.renderBusinessViewXML(cubes, output);
		} catch (Exception e) {
			Logger.log("Error occurred at the business view metadata cache generation. Skipping the cache generation.", 4);
		    Logger.log(e);			
		}
	}
	
	/**
	 * Accepts every byte and drops it.
	 */
	class DummyOutputStream extends OutputStream {

		@Override
		public void write(int b) throws IOException {
		}

	}
}
