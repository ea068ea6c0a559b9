/*
 * Runs semantic data model queries for preview and returns the result as an XML document, an HTML
 * table string, or a list of member values for an LOV. A data model object is first serialized in
 * memory to a stream. The stream is passed with a generated table layout to a DataProcessor capped
 * at the requested row count, and the rendered data XML is parsed into a DOM. Preview documents
 * and LOV lists share one map in the HTTP session under ATTR_PREVIEW_DATA_CACHE, keyed by a query
 * signature or by a hashed field-and-filter string; clearCache drops the whole map. A null request
 * turns caching off.
 */
package oracle.xdo.servlet.dataengine;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.XDOException;
import oracle.xdo.mobile.online.XptGenerator;
import oracle.xdo.semantic.Connection;
import oracle.xdo.semantic.DataModel;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNodeList;

/**
 * Util class to generate data preview
 */
public class SemanticDataPreviewer
{
    /** Max number of rows in the table preview */
    public static final int PREVIEW_TABLE_MAX_ROWS = 100;

    /**
     * Session attribute that holds the single Map of cached preview documents and LOV lists.
     */
    public static final String ATTR_PREVIEW_DATA_CACHE = "semantic-preview-data-cache";
    public static final String DEFAULT_XML_ENCODING = "UTF-8";

    /**
     * Serializes the model into memory and passes the bytes to the stream overload, which builds
     * the table.
     */
    public static String generateTablePreview(
        String[] pPaths, DataModel pDataModel, int pMaxRowNum, HttpServletRequest pRequest)
        throws XDOException
    {
        ByteArrayOutputStream os = null;
        ByteArrayInputStream is = null;
        try
        {
            os = new ByteArrayOutputStream();
            pDataModel.writeTo(os);
            os.flush();
            os.close();
            is = new ByteArrayInputStream(os.toByteArray());
            return generateTablePreview(pPaths, is, pMaxRowNum, pRequest);
        }
        catch (Exception e)
        {
            throw new XDOException(e);
        }
        finally
        {
            IOUtil.closeInputStream(is);
            IOUtil.closeOutputStream(os);
        }
    }

    /**
     * Builds an HTML table. Header cells come from the name attribute of each element under the
     * first ROW, and body cells from the text of each element under every ROW. The result is an
     * empty string when there are no rows. Example: two ROWs, each holding elements named A and B,
     * give a header of two th cells and two tr rows of two td cells.
     */
    public static String generateTablePreview(
        String[] pPaths, InputStream pDataModel, int pMaxRowNum, HttpServletRequest pRequest)
        throws XDOException
    {
        StringBuffer buf = new StringBuffer();
        try
        {
            XMLDocument xmlDoc = generatePreviewData(pPaths, pDataModel, pMaxRowNum, pRequest);
            XMLNodeList rows = (XMLNodeList) xmlDoc.getElementsByTagName("ROW");
            int rownum = rows.getLength();
            XMLElement row = null;
            XMLElement cell = null;
            XMLNodeList cells = null;
            if (rownum > 0)
            {
                buf.append("<table>\n");
                // header
                buf.append("<thead>\n<tr>\n");
                row = (XMLElement) rows.item(0);
                // getElementsByTagName("*") returns every descendant element in document order, so
                // nested elements also become columns.
                cells = (XMLNodeList) row.getElementsByTagName("*");
                for (int i = 0, l = cells.getLength(); i < l; i++)
                {
                    cell = (XMLElement) cells.item(i);
                    buf.append("<th>").append(escapeHtml(cell.getAttribute("name"))).append("</th>\n");
                }
                buf.append("</tr></thead>\n");
                // data
                buf.append("<tbody>\n");
                // Body cells are emitted in each row's own element order; they are not matched to
                // the header by name.
                for (int rowi = 0, rowl = rows.getLength(); rowi < rowl; rowi++)
                {
                    buf.append("<tr>\n");
                    row = (XMLElement) rows.item(rowi);
                    cells = (XMLNodeList) row.getElementsByTagName("*");
                    for (int celli = 0, celll = cells.getLength(); celli < celll; celli++)
                    {
                        cell = (XMLElement) cells.item(celli);
                        buf.append("<td>").append(escapeHtml(cell.getText())).append("</td>\n");
                    }
                    buf.append("</tr>\n");
                }
                buf.append("</tbody>\n");
                buf.append("</table>\n");
            }
            return buf.toString();
        }
        catch (Exception e)
        {
            throw new XDOException(e);
        }
    }

    /**
     * Escapes HTML special characters; null is passed through unchanged.
     */
    private static String escapeHtml(String pText)
    {
        // Example: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
        if (pText == null)
            return null;
        StringBuffer b = new StringBuffer(pText.length());
        for (int i = 0; i < pText.length(); i++)
        {
            char c = pText.charAt(i);
            switch (c)
            {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    public static XMLDocument generatePreviewData(
        String[] pPaths, DataModel pDataModel, int pMaxRowNum, HttpServletRequest pRequest)
        throws XDOException
    {
        ByteArrayOutputStream os = null;
        ByteArrayInputStream is = null;
        try
        {
            os = new ByteArrayOutputStream();
            pDataModel.writeTo(os);
            os.flush();
            os.close();
            is = new ByteArrayInputStream(os.toByteArray());
            return generatePreviewData(pPaths, is, pMaxRowNum, pRequest);
        }
        catch (Exception e)
        {
            throw new XDOException(e);
        }
        finally
        {
            IOUtil.closeInputStream(is);
            IOUtil.closeOutputStream(os);
        }
    }

    /**
     * Uses the default of ignoring parameters.
     */
    public static XMLDocument generatePreviewData(
        String[] pPaths, InputStream pDataModel, int pMaxRowNum, HttpServletRequest pRequest)
        throws XDOException
    {
        return generatePreviewData(pPaths, pDataModel, pMaxRowNum, pRequest, true);
    }

    /**
     * Executes the preview query for the given data model.
     *
     * @param pPaths Paths to be included
     * @param pDataModel DataModel to be used
     * @param pMaxRowNum max number of rows to be retrieved
     * @param pRequest HttpServletRequest
     * @param pIgnoreParam whether the parameter clause should be ignored or not
     * @return previewed data as a XMLDocument object
     * @throws XDOException
     */
    public static XMLDocument generatePreviewData(
        String[] pPaths, InputStream pDataModel, int pMaxRowNum, HttpServletRequest pRequest,
        boolean pIgnoreParam)
        throws XDOException
    {
        // Every path gets an empty header and the type xsd:string, so the generated layout and the
        // constructed query treat all columns as strings.
        int len = pPaths.length;
        String[] headers = new String[len];
        String[] types = new String[len];
        Map<String, String> typeMap = new HashMap<String, String>(len);
        for (int i = 0; i < len; i++)
        {
            headers[i] = "";
            types[i] = "xsd:string";
            typeMap.put(pPaths[i], "xsd:string");
        }

        String xptXML = null;
        // Mobile mode needs MOBILE_MODE to be exactly "true". The two generators come from
        // different packages but are called with the same arguments.
        boolean mobileMode = SystemProperties.getProperty("MOBILE_MODE") != null
                && "true".equals(SystemProperties.getProperty("MOBILE_MODE"));

        if (mobileMode)
        {
            XptGenerator gen = new XptGenerator();
            xptXML = "<?xml version=\"1.0\" encoding=\"" + DEFAULT_XML_ENCODING + "\"?>\n"
                    + gen.generateTable(pPaths, headers, types);
        }
        else
        {
            oracle.xdo.online.XptGenerator gen = new oracle.xdo.online.XptGenerator();
            xptXML = "<?xml version=\"1.0\" encoding=\"" + DEFAULT_XML_ENCODING + "\"?>\n"
                    + gen.generateTable(pPaths, headers, types);
        }

        BufferedInputStream xdmIs = null;
        ByteArrayInputStream xptIs = null;
        InputStream htmlIs = null;
        ByteArrayOutputStream dataOs = null;
        ByteArrayInputStream dataIs = null;
        String sig = null;

        try
        {
            // The layout bytes are encoded as UTF-8 to match the declaration prepended above.
            xptIs = new ByteArrayInputStream(xptXML.getBytes(DEFAULT_XML_ENCODING));

            xdmIs = new BufferedInputStream(pDataModel);
            // The _getlog request parameter sets the processor's log mode, or an empty mode when
            // it is absent. pRequest must be non-null here, even though the cache helpers accept
            // null.
            String logMode = pRequest.getParameter("_getlog");
            DataProcessor dp =
                DataProcessorFactory.getProcessor(xdmIs, logMode == null ? "" : logMode,
                    null);

            dp.setOutputType(DataProcessor.OutputType.DATA_XML);
            dp.setMaxRows(pMaxRowNum);
            dp.setDataSourceConfig(GlobalContext.getConfigProvider().getDataSourceConfig());

            // query construction if necessary
            if (dp.needQueryConstruction())
            {
                dp.constructQuery(xptIs, typeMap);
                // sig is the cache key. When no query construction happens it stays null, which
                // makes the cache lookup and store below do nothing. The lookup comes before the
                // pIgnoreParam step, so a cached document is returned whatever that flag is.
                sig = dp.getQuerySignature();
            }

            // check the cache
            if (getCache(sig, pRequest) != null)
                return getDataCache(sig, pRequest);

            // generate data
            dataOs = new ByteArrayOutputStream();
            // clear parameters if necessary
            if (pIgnoreParam)
            {
                // An empty parameter list makes the processor render without any parameter values.
                dp.setParameters(new ArrayList<>());
            }
            dp.render(dataOs);
            dataOs.flush();
            // The rendered data is held fully in memory before it is parsed.
            dataIs = new ByteArrayInputStream(dataOs.toByteArray());

            // parse to a XMLDocument and return
            XMLDocument xmlDoc = null;
            DOMParser parser = new DOMParser();
            parser.parse(dataIs);
            xmlDoc = parser.getDocument();

            // Stored under sig in the session. With a null request or a null sig, nothing is cached.
            updateDataCache(sig, xmlDoc, pRequest);
            return xmlDoc;
        }
        catch (Exception e)
        {
            throw new XDOException(e);
        }
        finally
        {
            IOUtil.closeInputStream(xdmIs);
            IOUtil.closeInputStream(xptIs);
            IOUtil.closeInputStream(htmlIs);
            IOUtil.closeInputStream(dataIs);
            IOUtil.closeOutputStream(dataOs);
        }
    }

    /**
     * Generates a LOV for a given field, with optional filter specified
     *
     * @param pDataModel DataModel to be used
     * @param pConnections Connection References to be used
     * @param pTargetFieldPath LOV retrieval field
     * @param pFilter filter
     * @param pRequest HttpServletRequest
     * @return list of dimension members for the specified field
     * @throws XDOException
     */
    public static List<String> generateLovData(
        InputStream pDataModel, List<Connection> pConnections,
        String pTargetFieldPath, Map<String, String[]> pFilter, HttpServletRequest pRequest)
        throws XDOException
    {
        // On a cache hit, the stored list is returned without building the data model. On a miss,
        // the model is built with the given connections, queried for members of the target field,
        // and the result is cached.
        String key = getLovSignature(pTargetFieldPath, pFilter);
        List<String> lov = getLovCache(key, pRequest);
        if (lov == null)
        {
            DataModel dm = DataModel.createInstance(pDataModel, pConnections);
            lov = dm.executeMemberQuery(pTargetFieldPath, pFilter);
            updateLovCache(key, lov, pRequest);
        }
        return lov;
    }

    /**
     * The key is the hex hashCode of "field:key=v1,v2,;" per filter entry; for example, field F
     * with filter {R=[East]} hashes "F:R=East,;". pFilter and each of its value arrays must be
     * non-null. Entries follow the map's iteration order, so equal filters held in maps that
     * iterate differently can give different keys.
     */
    private static String getLovSignature(String pTargetFieldPath, Map<String, String[]> pFilter)
    {
        StringBuffer b = new StringBuffer();
        b.append(pTargetFieldPath).append(':');
        for (String s : pFilter.keySet())
        {
            b.append(s).append('=');
            for (String v : pFilter.get(s))
            {
                b.append(v).append(',');
            }
            b.append(';');
        }
        String hash = Integer.toHexString(b.toString().hashCode());
        return hash;
    }

    /**
     * Returns the cached entry cast to XMLDocument, or null when caching is off or nothing is
     * stored under the key.
     */
    private static XMLDocument getDataCache(String key, HttpServletRequest pRequest)
    {
        return getCache(key, pRequest) == null ? null
            : (XMLDocument) getCache(key, pRequest);
    }

    private static void updateDataCache(String key, XMLDocument val, HttpServletRequest pRequest)
    {
        updateCache(key, val, pRequest);
    }

    /**
     * LOV lists and preview documents live in the same map, so the key is expected to hold a list
     * of strings here.
     */
    @SuppressWarnings("unchecked")
    private static List<String> getLovCache(String key, HttpServletRequest pRequest)
    {
        return getCache(key, pRequest) == null ? null
            : (List<String>) getCache(key, pRequest);
    }

    private static void updateLovCache(String key, List<String> val, HttpServletRequest pRequest)
    {
        updateCache(key, val, pRequest);
    }

    /**
     * A null request or a null key turns caching off. getSession() creates a session when none
     * exists, so even a lookup can start one.
     */
    @SuppressWarnings("unchecked")
    private static Object getCache(String key, HttpServletRequest pRequest)
    {
        // A null request or a null key disables caching. getSession() creates a session when none
        // exists, so even a lookup can start one.
        if (pRequest == null || key == null)
            return null;
        // A session without the map has nothing cached yet.
        if (pRequest.getSession().getAttribute(ATTR_PREVIEW_DATA_CACHE) == null)
            return null;
        Map<String, Object> map =
            (Map<String, Object>) pRequest.getSession().getAttribute(
                ATTR_PREVIEW_DATA_CACHE);
        return map.get(key);
    }

    @SuppressWarnings("unchecked")
    private static void updateCache(String key, Object val, HttpServletRequest pRequest)
    {
        if (pRequest == null || key == null)
            return;
        Map<String, Object> cacheMap = null;
        // The first store creates the map. The attribute is set again after every put, so the
        // session always holds the current map.
        if (pRequest.getSession().getAttribute(ATTR_PREVIEW_DATA_CACHE) == null)
        {
            cacheMap = new HashMap<String, Object>();
        }
        else
        {
            cacheMap =
                (Map<String, Object>) pRequest.getSession().getAttribute(
                    ATTR_PREVIEW_DATA_CACHE);
        }
        cacheMap.put(key, val);
        pRequest.getSession().setAttribute(ATTR_PREVIEW_DATA_CACHE, cacheMap);
    }

    /**
     * Purges the cache
     * @param pRequest HttpServletRequest
     */
    public static void clearCache(HttpServletRequest pRequest)
    {
        // Drops all cached preview documents and LOV lists for the session at once; pRequest must
        // be non-null.
        pRequest.getSession().removeAttribute(ATTR_PREVIEW_DATA_CACHE);
    }
}
