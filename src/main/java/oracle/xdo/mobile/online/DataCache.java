/*
 * Produces report data files for a mobile layout request and reuses them within a transaction.
 * getDataFile is the centre: it supplies an empty layout when none is given, calls constructQuery
 * to turn the layout into a query hash, and looks that hash up in a per-transaction map kept in
 * the HTTP session. On a miss it renders the report's data into a new temporary file and records
 * the file name under the hash. getDataSet, getData, getDataContainer and getDataXml all call
 * getDataFile first, then read the file as a data set, a raw stream, data services or an XML DOM.
 * clearCache and clearAllCache close the temporary files named in those session maps, and
 * generateErrorReport builds the diagnostic text that getDataFile logs.
 */
package oracle.xdo.mobile.online;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.RepublishRequest;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.dataengine.DataProcessor;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.template.mobile.dms.api.IDataServices;
import oracle.xdo.template.mobile.dms.api.IDataSetContext;
import oracle.xdo.template.mobile.dms.common.BusinessContext;
import oracle.xdo.template.mobile.dms.dataset.BusinessView;
import oracle.xdo.template.mobile.dms.dataset.DataSet;
import oracle.xdo.template.mobile.dms.dataset.DataSetImpl;
import oracle.xdo.template.mobile.dms.mediation.ServiceMediator;
import oracle.xdo.template.mobile.dms.util.DMSXmlUtil;
import oracle.xdo.template.mobile.util.DataContainer;
import oracle.xdo11g.parser.v2.DOMParser;
import oracle.xdo11g.parser.v2.XMLDocument;
import oracle.xdo11g.scalable.PageManager;

public class DataCache {
	/**
	 * The private constructor blocks instantiation, since every member is static.
	 */
	private DataCache() {
	}

	static final String PARAM_TRANSACTION_ID = "tid";
	/**
	 * Appended to the transaction id to form the session attribute key for a cache map;
	 * clearAllCache finds every cache map in a session by this suffix.
	 */
	static final String CACHEMAP_ID_SUFFIX = "$data-cache";
	/**
	 * Streams in this class use 640 times this size as their buffer, which is 5,242,880 bytes.
	 */
	static final int READ_BUFFER_SIZE = 8192;
	static final String ENCODING = "UTF-8";
	static final Charset CHARSET = Charset.forName(ENCODING);
	/**
	 * getDataFile puts this into the context when no layout XML is set, so constructQuery and the
	 * render request always receive a layout.
	 */
	static final String EMPTY_LAYOUT_XML = "<?xml version='1.0' encoding='utf-8'?><Report></Report>";
	/**
	 * Written to the cache file in place of real data when generation fails and the context asks
	 * for empty data on errors.
	 */
	private static final String EMPTY_DATA_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DataSet/>";

	/**
	 * Cleans up the given layout XML by removing values that are unique
	 * per layout.
	 * 
	 * These are: 1) "id" attributes (e.g. <Report id="GdPIx" >
	 * 2) property tags like the following: <Property name="dataSources"
	 * value="JTDS" type="xsd:string"/>
	 * 
	 * @param pOriginal
	 *            the original layout-xml
	 * @return normalized layout-xml
	 */
	public static String normalizeLayoutXml(String pOriginal) {
		String result = pOriginal;
		// The pattern needs a leading space and a non-empty quoted value, so `<Report id="GdPIx"
		// >` becomes `<Report >`; a null input fails here.
		result = result.replaceAll(" id=\"[^\"]+\"", "");
		// Drops each `<Property ...>` start tag, attributes included; a self-closing property tag
		// therefore disappears entirely.
		result = result.replaceAll("<Property [^>]+>", "");
		return result;
	}

	/**
	 * Sets the context's converted layout XML, converted data type map and query hash; getDataFile
	 * uses the hash as the cache key, so it must run before any cache lookup.
	 */
	public static void constructQuery(DataCacheContext pCtx) throws XDOException {
		InputStream is = null;
		String queryHash = null;

		try {
			String layoutXml = pCtx.getLayoutXml();
			String querySig = null;
			// Without the semantic layer or a layout there is no query to sign, so the hash is ""
			// and all such requests in one transaction share a single cache entry.
			if (!pCtx.useSemanticLayer() || (layoutXml == null)) {
				queryHash = "";
			} else {
				is = stringToStream(layoutXml);
				DataProcessor proc = DataProcessorFactory.getProcessor(
						pCtx.getReportPath(), pCtx.getLocale());
				Map<String, String> parsingProperties = new HashMap<String, String>();
				// Tells the processor whether queries may be shared between layout components;
				// single query mode turns sharing off.
				parsingProperties.put("share-queries-between-components",
						(pCtx.useSemanticLayerSingleQueryMode()) ? "true" : "false");
				// The layout stream has been fully consumed by the processor, so it is closed
				// before the converted layout stream is requested.
				proc.constructQuery(is, pCtx.getDataTypeMap(),	parsingProperties);
				closeInputStream(is);
				is = null;

				is = proc.getConvertedLayout(); // converted layoutXml
				// streamToString decodes the converted layout as UTF-8 and also closes the stream;
				// the local is cleared so the finally block does not close it again.
				pCtx.setConvertedLayoutXml(streamToString(is));
				closeInputStream(is);
				is = null;

				// converted datatype map
				pCtx.setConvertedDataTypeMap(proc.getConvertedDataTypeMap());

				//
				// queryHash is left blank when the single query mode
				// ("Disable Query Sharing") is activated.
				//
				querySig = proc.getQuerySignature();
				// An empty signature or single query mode gives the hash ""; otherwise the
				// signature is hashed, for example "abc" gives "17862".
				queryHash = (("".equals(querySig)) ||
							pCtx.useSemanticLayerSingleQueryMode())
							? ""
							: calculateHash(querySig);
			}
		} catch (Exception e) {
			Logger.log(e);
			throw new XDOException(e);
		} finally {
			// Closes whichever stream was still open when an exception left the try block.
			closeInputStream(is);
			is = null;
		}
		// Reached only on success, so the context's previous hash is kept when construction fails.
		pCtx.setQueryHash(queryHash);
	}

	/**
	 * Converts String.hashCode to lowercase hex; "abc" has hash code 96354, which is 0x17862, so
	 * the result is "17862". A negative hash code gives eight hex digits.
	 */
	private static String calculateHash(final String org) {
		Logger.log("Before the hash: [" + org + "]", 1);
		String hash = Integer.toHexString(org.hashCode());
		Logger.log("After the hash: [" + hash + "]", 1);
		return hash;
	}

	/**
	 * Gets a data set with the data file defined by the given data
	 * context.<br>
	 * If the data file designed by the data context does not exist,
	 * automatically generates it.<br>
	 * <br>
	 * @param pCtx the data cache context
	 * @return the data set
	 * @throws XDOException
	 */
	public static DataSet getDataSet(DataCacheContext pCtx)
			throws XDOException {
		DataSetImpl ds = null;
		try {
			File f = getDataFile(pCtx);
			// The format is taken from the file contents rather than from the context's binary
			// flag, so a cache file produced by either engine loads correctly.
			if (ServiceMediator.isBinaryData(f)) {
				ds = new DataSetImpl();
				ds.load(f, IDataSetContext.INPUT_FORMAT.BINARY);
			} else {
				BusinessView businessView = new BusinessView();
				// The converted data type map is preferred when constructQuery produced one;
				// otherwise the original map is used, along with the context's locale and time
				// zone.
				businessView.readBusinessContext(new BusinessContext(
						(pCtx.getConvertedDataTypeMap() == null) ?
							pCtx.getDataTypeMap() : pCtx.getConvertedDataTypeMap(), 
						pCtx.getLocale(), pCtx.getTimeZoneId()));
				ds = new DataSetImpl(businessView);
				ds.load(f, IDataSetContext.INPUT_FORMAT.XML);
			}
			return ds;
		} catch (Exception e) {
			throw new XDOException(e);
		}
	}

	/**
	 * Gets the data input stream of the data cache file corresponding to the
	 * given data context.
	 */
	public static InputStream getData(DataCacheContext pCtx)
			throws XDOException {
		InputStream is = null;
		File file = null;
		try {
			// The stream is returned open, so the caller owns it and must close it.
			file = getDataFile(pCtx);
			is = new BufferedInputStream(new FileInputStream(file),
					READ_BUFFER_SIZE * 640);
			return is;
		} catch (Exception e) {
			closeInputStream(is);
			// The message shows "(null)" when getDataFile itself failed before a file was known.
			throw new XDOException("Cache file not found: "
					+ ((file == null) ? "(null)" : file.getAbsolutePath()), e);
		}
	}

	/**
	 * Returns a DataContainer object which contains data object corresponding
	 * to the given data context. Data object is either IDataServices instance
	 * if the binary data model is used, or XMLDocument instance if the XML data
	 * compliant engine is used.
	 * 
	 * @param pCtx
	 *            the cache context
	 * @return a DataContainer instance
	 */
	public static DataContainer getDataContainer(DataCacheContext pCtx)
			throws XDOException {
		DataContainer dc = new DataContainer();
		// Unlike getDataSet, the engine is chosen by the context flag and not by inspecting the
		// file.
		if (pCtx.useBinaryData()) {
			Logger.log("Loading data into the new engine binary data model...",
					1);
			IDataServices ds = null;
			try {
				File dataFile = getDataFile(pCtx);
				IDataSetContext dataSetContext = null;
				dataSetContext = ServiceMediator.instance()
						.createDataSetContext(
								dataFile,
								(pCtx.getConvertedDataTypeMap() != null) ? pCtx
										.getConvertedDataTypeMap() : pCtx
										.getDataTypeMap(), pCtx.getLocale(),
								pCtx.getTimeZoneId()
								);
				ds = ServiceMediator.instance().createDataServices(dataSetContext);
				// loadData pulls the whole file into the data services object, so the container
				// holds no open stream.
				ds.loadData();
				dc.setData(ds);
			} catch (Exception e) {
				throw new XDOException(e);
			}
		} else {
			Logger.log("Loading data into XML DOM object...", 1);
			XMLDocument xmlDoc = null;
			DOMParser parser = DMSXmlUtil.get11gDOMParser();
			PageManager pgm = null;
			InputStream is = null;
			try {
				if (pgm != null) {
					parser.setAttribute("oracle.xdo11g.parser.DOMParser.PartialDOM", Boolean.TRUE);
					parser.setAttribute("oracle.xdo11g.parser.DOMParser.PageManager", pgm);
				}
				is = getData(pCtx);
				parser.parse(is);
				xmlDoc = parser.getDocument();
				dc.setData(xmlDoc);
			} catch (Exception e) {
				throw new XDOException(e);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
					is = null;
				}
			}
		}
		return dc;
	}

	/**
	 * Gets the XML DOM document corresponding to the data cache file
	 */
	public static XMLDocument getDataXml(DataCacheContext pCtx)
			throws XDOException {
		InputStream is = null;
		try {
			XMLDocument xmlDoc = null;
			DOMParser parser = DMSXmlUtil.get11gDOMParser();
			is = getData(pCtx);
			parser.parse(is);
			xmlDoc = parser.getDocument();
			return xmlDoc;
		} catch (Exception e) {
			throw new XDOException("Error occurred at generating XML DOM from the data",	e);
		} finally {
			closeInputStream(is);
		}
	}

	/**
	 * Gets the data cache file designed by the given cache context.<br>
	 * <br>
	 * If the data file designed by the cache context does not exist,
	 * automatically generates it.
	 */
	public static File getDataFile(DataCacheContext pCtx)
			throws XDOException {
		OutputStream cacheOs = null;
		File cacheFile = null;
		// Start time for the diagnostic report logged on success and failure.
		Date start = new Date();
		try {
			Report report = ReportRepository.getReport(pCtx.getReportPath());
			String cacheFileName = null;

			// gets the cache map associated with this session
			Map<String, String> cacheMap = getCacheMap(pCtx);

			// Mutates the caller's context so that later reads of getLayoutXml see the empty
			// layout as well.
			if (pCtx.getLayoutXml() == null) {
				pCtx.setLayoutXml(EMPTY_LAYOUT_XML);
			}
			constructQuery(pCtx);
			String queryHash = pCtx.getQueryHash(); // query hash code
			
			// look for the query cache
			if (cacheMap != null) {
				// On a hit the existing file is returned without rendering, so converted values
				// come only from this call's constructQuery, and parameters are not refreshed.
				if ((cacheFileName = cacheMap.get(queryHash)) != null) {					
					Logger.log("DataCache#getData: Hit a data cache: " + cacheFileName, 
							1);
					return TemporaryStorage.getFile(cacheFileName);
				}
			}

			// create a new cache file object
			cacheFile = TemporaryStorage.getFile();

			// A new FileOutputStream creates or truncates the temporary file before data is
			// written.
			cacheOs = new BufferedOutputStream(new FileOutputStream(cacheFile),	READ_BUFFER_SIZE * 640);
			try {
				if (pCtx.isRepublish()) {
					// Republish reads its data from the servlet request, so a missing request is
					// an error here, even when empty data on errors is allowed.
					if (pCtx.getServletRequest() == null) {
						throw new XDOException(
								"ServletRequest object is null. It is required for RepublishRequest.");
					}
					RepublishRequest repreq = new RepublishRequest(
							pCtx.getServletRequest());
					repreq.getReportXMLData(cacheOs);
				} else {
					APIRequest repreq = new APIRequest(
							pCtx.getQueryString());
					// The layout XML and the servlet request travel as request attributes; the
					// render may replace the layout and type map attributes with converted
					// versions, which are read back after rendering.
					repreq.setAttribute("_xxptstring",
							pCtx.getLayoutXml());
					repreq.setAttribute("_xservreq",
							pCtx.getServletRequest());
					repreq.setReportAbsPath(pCtx.getReportPath());
					repreq.setAttribute("_xusebinary",pCtx.useBinaryData() ? "true" : "false");

					// For sample-data-generator
					if (pCtx.useSampleData()) {
						repreq.setAttribute("_xusesample", "true");
					}
					// For filter
					if (pCtx.getFilterPaths() != null) {
						repreq.setAttribute("_xfilterpaths",pCtx.getFilterPaths());
					}
					if (pCtx.getFilterValues() != null) {
						repreq.setAttribute("_xfiltervalues",pCtx.getFilterValues());
					}
					repreq.setAttribute("_xpathhashmap", pCtx.getPathMap());
					// Add max number of rows
					if (pCtx.getMaxNumberOfRows() > 0) {
						// Only a positive row limit is forwarded; zero or a negative number means
						// no limit is sent.
						repreq.setParameter("_xnum", pCtx.getMaxNumberOfRows() + "");
					}
					//attach data types
					if (pCtx.getDataTypeMap() != null) {
						repreq.setAttribute("_xdatatypes", pCtx.getDataTypeMap());
					}
					//set a parameter for non share query
					repreq.setAttribute("_xusesinglequerymode",
							(pCtx.useSemanticLayerSingleQueryMode()) ? "true" : "false");
					// Forwards UIL and L. The attribute may be already
					// supplied through the query string.
					if (repreq.getAttribute("_xuil") == null) {
						repreq.setAttribute("_xuil", pCtx.getUILocale());
					}
					if (repreq.getAttribute("_xl") == null) {
						String reportLocale = NLSUtils.getCurrentReportLocale(pCtx.getServletRequest()).toString();
						if (reportLocale != null) {
							repreq.setAttribute("_xl", reportLocale);
						}
					}
					// Writes the report's XML data into the cache file, then copies the converted
					// layout, type map and data parameters from the request back into the context.
					report.renderReportXML(cacheOs, repreq);
					pCtx.setConvertedLayoutXml((String) repreq.getAttribute("_xxptstring"));
					pCtx.setConvertedDataTypeMap((Map<String, String>) repreq.getAttribute("_xdatatypes"));
					pCtx.setParameters((List<Parameter>) repreq.getAttribute("_xdataparams"));
				}
			} 
			catch (Exception e) {
				// Opening the file again without append truncates any partial output, so the cache
				// holds only the empty data set.
				if(pCtx.useEmptyDataIfErrors()) {
					closeOutputStream(cacheOs);
					cacheOs = new BufferedOutputStream(new FileOutputStream(cacheFile),	READ_BUFFER_SIZE * 640);
					cacheOs.write(EMPTY_DATA_XML.getBytes(Charset.forName(ENCODING)));
				} else {
					// re-throw the same exception
					throw e;
				}
			}
			// The stream is flushed and closed before the name is recorded, so later readers see
			// the complete file; setting it to null stops the finally block from closing it again.
			cacheOs.flush();
			cacheOs.close();
			cacheOs = null;

			cacheFileName = cacheFile.getName();
			
			// Puts this cache file to the cache pool
			if (cacheMap != null) {
				// The map is stored in the session again after the update, so the session
				// attribute holds the changed map.
				cacheMap.put(queryHash, cacheFileName);
				updateCacheMap(pCtx, cacheMap);
				Logger.log("DataCache#getData: Created a new data cache: " + cacheFileName,	1);
			}
			// return data
			if (Logger.isEnabled(1)) {
				Logger.log(generateErrorReport(pCtx, cacheFile, start, new Date(), null), 1);				
			}
			return TemporaryStorage.getFile(cacheFileName);

		} catch (XDOMemoryGuardException ex) {
			Logger.log(generateErrorReport(pCtx, cacheFile, start, null, ex), 5);
			throw ex;
		} 
		catch(DataException dex) {
			Logger.log(generateErrorReport(pCtx, cacheFile, start, null, dex), 5);
			throw new XDOException(dex);
		} 
		catch (Exception e) {
			Logger.log(generateErrorReport(pCtx, cacheFile, start, null, e), 5);
			throw new XDOException(e);
		} finally {
			// Closes the output stream left open by a failure; after success it is already null.
			closeOutputStream(cacheOs);
		}
	}

	

	/**
	 * Retrives the cacheMap key corresponding to the given DataCacheContext
	 */
	private static String getCacheMapKey(DataCacheContext pCtx) {
		// For example transaction id "T1" gives the key "T1$data-cache"; a null id gives
		// "null$data-cache".
		return pCtx.getTransactionId() + CACHEMAP_ID_SUFFIX;
	}

	/**
	 * Retrieves the temporary-file cache map stored in the current session.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, String> getCacheMap(
			DataCacheContext pCtx) {
		// Without a servlet request there is no session, so caching is switched off for this
		// context.
		if (pCtx.getServletRequest() == null) {
			return null;
		}
		Object o = pCtx.getServletRequest().getSession().getAttribute(
				getCacheMapKey(pCtx));
		if (o == null) {
			// A new map is stored in the session at once, so later calls in the same session and
			// transaction find and share it.
			Map<String, String> map = new Hashtable<String, String>(5);
			updateCacheMap(pCtx, map);
			return map;
		} else {
			return (Map) o;
		}
	}

	@SuppressWarnings("unchecked")
	private static void updateCacheMap(
			DataCacheContext pCtx, Map<String, String> pCacheMap) {
		// Needs a servlet request with a session; getDataFile calls this only when getCacheMap
		// returned a map, which implies the request exists.
		pCtx.getServletRequest().getSession().setAttribute(
				getCacheMapKey(pCtx), pCacheMap);
	}

	/**
	 * Clear all available data-cache map from HttpSession.
	 */
	@SuppressWarnings("unchecked")
	public static void clearAllCache(HttpSession session) {
		// Scans every attribute of the session, so cache maps of all transactions are cleared, not
		// just one.
		Enumeration<String> names = session.getAttributeNames();
		while(names.hasMoreElements()) {
			String key = names.nextElement();
			if(key.endsWith(DataCache.CACHEMAP_ID_SUFFIX)) {
				Map<String, String> pCacheMap = (Map<String, String>) session.getAttribute(key);
				Iterator<String> keyItr = pCacheMap.keySet().iterator();
				while(keyItr.hasNext()) {
					String tempFileName = pCacheMap.get(keyItr.next());
					// Closes each temporary file named in the map; the map itself then stays in
					// the session, emptied.
					TemporaryStorage.close(tempFileName);
				}
				pCacheMap.clear();
			}
		}
	}
	
	/**
	 * Clear cache files associated to the given data cache context.
	 */
	public static void clearCache(DataCacheContext pCtx) throws XDOException {
		clearCache(getCacheMap(pCtx));
	}

	private static void clearCache(Map<String, String> pCacheMap) throws XDOException {
		// A null map means the context had no servlet request and nothing was cached.
		if (pCacheMap == null) {
			return;
		}
		Iterator<String> keyItr = pCacheMap.keySet().iterator();
		while (keyItr.hasNext()) {
			String key = keyItr.next();
			String tempFileName = pCacheMap.get(key);
			TemporaryStorage.close(tempFileName);
		}
		pCacheMap.clear();
	}

	/**
	 * Close failures are logged at level 4 and not thrown, so a cleanup in a finally block does
	 * not replace the original exception.
	 */
	private static void closeOutputStream(OutputStream pOs) {
		if (pOs != null) {
			try {
				pOs.close();
			} catch (IOException ioe) {
				Logger.log(ioe, 4);
			}
		}
	}

	private static void closeInputStream(InputStream pIs) {
		if (pIs != null) {
			try {
				pIs.close();
			} catch (IOException ioe) {
				Logger.log(ioe, 4);
			}
		}
	}

	private static InputStream stringToStream(String pString) throws XDOException {
		ByteArrayInputStream bais = null;
		// Encodes as UTF-8, matching the decoding in streamToString.
		bais = new ByteArrayInputStream(pString.getBytes(CHARSET));
		return bais;
	}

	/**
	 * Reads the stream in 2048-byte chunks and decodes the bytes as UTF-8; the input stream is
	 * always closed, even on failure.
	 */
	private static String streamToString(InputStream pIs) throws XDOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] b = new byte[2048];
		int len = 0;
		try {
			while ((len = pIs.read(b)) != -1) {
				os.write(b, 0, len);
			}
			os.flush();
			os.close();
			return os.toString(ENCODING);
		} catch (Exception e) {
			throw new XDOException(e);
		} finally {
			closeInputStream(pIs);
		}
	}

	/**
	 * Builds a plain-text diagnostic of the context, the file and timing; callers pass a null end
	 * time on failure, which omits the end time and elapsed lines.
	 */
	static String generateErrorReport(DataCacheContext ctx, File dataFile,
			Date start, Date end, Exception exception) {
		StringWriter sw = null;
		PrintWriter pwr = null;
		Object[] o = null;
		try {
			sw = new StringWriter();
			pwr = new PrintWriter(sw);
			pwr.println("\n[ Data generation error report ]\n");

			pwr.println("Data file:");
			if (dataFile != null) {
				pwr.println(dataFile.getAbsolutePath());
			} else {
				pwr.println("(no data file found)");
			}
			pwr.println("");
			pwr.println("Process start time:");
			pwr.println((start == null) ? "(null)" : start.toString());
			pwr.println("");
			if (end != null) {
				pwr.println("Process end time:");
				pwr.println(end.toString());
				pwr.println("");
			}
			if (start != null && end != null) {
				pwr.println("Time elapsed:");
				// The elapsed milliseconds and the unit "ms" are printed on separate lines.
				pwr.println(end.getTime() - start.getTime());
				pwr.println("ms");
			}

			pwr.println("Report path:");
			pwr.println((ctx.getReportPath() == null) ? "(null)" : ctx
					.getReportPath());
			pwr.println("");
			pwr.println("Layout file name:");
			pwr.println((ctx.getLayoutFileName() == null) ? "(null)" : ctx
					.getLayoutFileName());
			pwr.println("");
			pwr.println("Transaction id:");
			pwr.println((ctx.getTransactionId() == null) ? "(null)" : ctx
					.getTransactionId());
			pwr.println("");
			pwr.println("Use sample data:");
			pwr.println(Boolean.toString(ctx.useSampleData()));
			pwr.println("");
			pwr.println("Use binary data:");
			pwr.println(Boolean.toString(ctx.useBinaryData()));
			pwr.println("");
			pwr.println("Max number of rows:");
			pwr.println(ctx.getMaxNumberOfRows() + "");
			pwr.println("");
			pwr.println("Parameters:");
			if (ctx.getParameters() == null) {
				pwr.println("(no parameters defined)");
			} else {
				for (Parameter p : ctx.getParameters()) {
					pwr.print(" Name:");
					pwr.println((p.getName() == null) ? "(null)" : p.getName());
					pwr.print(" Label:");
					pwr.println((p.getLabel() == null) ? "(null)" : p
							.getLabel());
					pwr.print(" Value:");
					if (p.getValue() != null) {
						// Array values are each followed by ", ", so {"A", "B"} prints as "A, B,
						// ".
						if (p.getValue() instanceof Object[]) {
							o = (Object[]) p.getValue();
							for (Object _o : o) {
								pwr.print(_o.toString());
								pwr.print(", ");
							}
						} else {
							pwr.print(p.getValue().toString());
						}
					} else {
						pwr.print("(null)");
					}
					pwr.println("");
				}
			}
			pwr.println("");
			pwr.println("Filter:");
			pwr.println(ctx.getFilterString());
			pwr.println("");
			pwr.println("Locale:");
			pwr.println((ctx.getLocale() == null) ? "(null)" : ctx.getLocale()
					.toString());
			pwr.println("");
			pwr.println("Timezone:");
			pwr
					.println((ctx.getTimeZoneId() == null) ? "(null)" : ctx
							.getTimeZoneId());
			pwr.println("");
			pwr.println("Query hash (for caching):");
			pwr.println((ctx.getQueryHash() == null) ? "(null)" : ctx
					.getQueryHash());
			pwr.println("");
			pwr.println("Query string:");
			pwr.println((ctx.getQueryString() == null) ? "(null)" : ctx
					.getQueryString());
			pwr.println("");
			pwr.println("Data directly from the semantic layer:");
			pwr.println(Boolean.toString(ctx.useSemanticLayer()));
			pwr.println("");
			pwr.println("Layout XML:");
			pwr.println((ctx.getLayoutXml() == null) ? "(null)" : ctx
					.getLayoutXml());
			pwr.println("");
			pwr.println("Converted layout XML:");
			pwr.println((ctx.getConvertedLayoutXml() == null) ? "(null)" : ctx
					.getConvertedLayoutXml());
			pwr.println("");
			pwr.println("Data type map:");
			Map<String, String> map = ctx.getDataTypeMap();
			if (map == null) {
				pwr.println("(null)");
			} else {
				for (String _s : map.keySet()) {
					pwr.println(" [" + _s + "] = [" + map.get(_s) + "]");
				}
			}
			pwr.println("");
			pwr.println("Converted data type map:");
			map = ctx.getConvertedDataTypeMap();
			if (map == null) {
				pwr.println("(null)");
			} else {
				for (String _s : map.keySet()) {
					pwr.println(" [" + _s + "] = [" + map.get(_s) + "]");
				}
			}
			pwr.println("");
			pwr.println("Stacktrace:");
			if (exception == null) {
				pwr.println("(null)");
			} else {
				exception.printStackTrace(pwr);
			}
			pwr.println("");
			sw.flush();
			return sw.toString();
		} catch (Exception ex) {
			return "Failed to generate data generation exception report.";
		} finally {
			if (pwr != null) {
				pwr.close();
			}
		}
	}
}
