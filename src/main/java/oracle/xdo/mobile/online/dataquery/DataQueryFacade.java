/*
 * Runs one data query end to end: builds a URL-encoded query string from the report parameters,
 * fetches and parses the business view XML, fills a DataCacheContext, loads the DataSet and has
 * ServiceMediator aggregate it into the response. The request's "http.request" and "xpt"
 * properties are read, and "businessview" and "xpt-for-processing" are written back for downstream
 * processing. On the semantic-layer path the parsed business view is replaced by one built by
 * constructBusinessView from the converted data type map. Timings are collected along the way, and
 * the context and timings are attached to the response or to the thrown DataQueryException.
 */
package oracle.xdo.mobile.online.dataquery;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.common.util.BiMap;
import oracle.xdo.mobile.online.DataCache;
import oracle.xdo.mobile.online.DataCacheContext;
import oracle.xdo.mobile.online.DataSetManager;
import oracle.xdo.mobile.online.DataTypeCache;
import oracle.xdo.mobile.online.DataTypeCacheContext;
import oracle.xdo.semantic.QueryField;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.template.mobile.dms.api.DataQueryRequest;
import oracle.xdo.template.mobile.dms.api.DataQueryResponse;
import oracle.xdo.template.mobile.dms.common.DataQueryException;
import oracle.xdo.template.mobile.dms.dataset.DataSet;
import oracle.xdo.template.mobile.dms.mediation.ServiceMediator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The default data query executor which is used to fetch/construct data, aggregate and
 * enhance the original data according to the request parameters, such as data selector.
 *
 */
public class DataQueryFacade implements DataQueryExecutor
{
    /**
     * No setup is needed because the executor keeps no state between calls.
     */
    @Override
    public void init() throws DataQueryException
    {
        
    }

    @Override
    public void destroy() throws DataQueryException
    {

    }

    /**
     * Accepts every request, including null, so execute's own null check is the only guard.
     */
    @Override
    public boolean canExecute(DataQueryRequest request)
    {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public DataQueryResponse execute(DataQueryRequest request) throws DataQueryException
    {
        DataQueryResponse response = null;
        
        // This check sits outside the try block, so a null request surfaces as a
        // NullPointerException instead of being wrapped in DataQueryException.
        if (request == null)
        {
            throw new NullPointerException("Data query request cannot be null.");
        } 
        
        // Created before the try block so the catch can attach whatever timings were recorded
        // before a failure.
        List<String> performanceMetrics = new ArrayList<String>();
        
        // Obtain the containing data cache context
        DataCacheContext ctx = null;
        
        try
        {
            // If the "http.request" property is absent, the following getHeader call throws
            // NullPointerException, which the catch wraps like any other failure.
            HttpServletRequest httpServletRequest = (HttpServletRequest)request.getProperty("http.request");

            String transactionId = httpServletRequest.getHeader("BIMAD-DataQuery-Transaction");
            // Without the header the current time in milliseconds becomes the transaction id, and
            // the same id is then given to both cache contexts.
            if (transactionId == null)
            {
                transactionId = Long.toString(System.currentTimeMillis());
            }          
            
            // Build the query string from the report parameters
            StringBuffer queryString = new StringBuffer();
            Set<String> names = request.getReportParameterNames();
            if (names != null)
            {
                String separator = "";
                for (String name : names)
                {
                    List<String> values = request.getReportParameterValues(name);
                    if (values != null)
                    {
                        for (String value : values)
                        {
                            // Each value becomes its own pair with "_params" prepended to the
                            // name, and both parts are encoded as UTF-8. For example, name "P1"
                            // with values ["a b", "c"] yields "_paramsP1=a+b&_paramsP1=c". The
                            // separator is empty only before the first pair.
                            queryString.append(separator + URLEncoder.encode("_params" + name, "utf-8") + "=" + URLEncoder.encode(value, "utf-8"));
                            separator = "&";
                        }
                    }
                }
            }
            
            // Get the business view XML
            long checkpoint1 = System.currentTimeMillis();
            
            // The type cache context carries the servlet request, transaction id, locale, report
            // path and time zone, and keys the business view, data type, path and label lookups.
            DataTypeCacheContext dtcctx = new DataTypeCacheContext();
            dtcctx.setSerlvetRequest(httpServletRequest);
            dtcctx.setTransactionId(transactionId);
            dtcctx.setLocale(request.getLocale());
            dtcctx.setReportPath(request.getReportPath());
            // The request must supply a time zone, since its ID is read here and again for the
            // data cache context.
            dtcctx.setTimeZoneId(request.getTimeZone().getID());
            
            // Build business view document from the business view XML input stream.
            InputStream is = DataTypeCache.getBusinessViewXml(dtcctx, "online-dataquery");
            DocumentBuilder builder = UIUtils.getDocumentBuilder();
            // This parsed document is what gets published unless the semantic-layer branch below
            // replaces it.
            Document businessView = builder.parse(is);
            
            long checkpoint2 = System.currentTimeMillis();
            performanceMetrics.add("[DataQueryFacade] Fetch business view xml: " + (checkpoint2-checkpoint1) + "ms");
                   
            // Get the data type mapping
            Map<String,String> dataTypes = null;
            
            try
            {
                // Any lookup failure is rethrown with a fixed message and no cause, and the outer
                // catch then wraps it again.
                dataTypes =
                        DataTypeCache.getDataTypeMap(dtcctx);
            }
            catch (Exception e)
            {
                throw new DataQueryException("Failed to get the business view data.");
            }
            
            // A null map is rejected here rather than being stored in the data cache context.
            if (dataTypes == null)
            {
                throw new DataQueryException("Business view data is empty.");
            }
            
            // Fill up the data cache context
            ctx = new DataCacheContext(httpServletRequest);
            
            ctx.setReportPath(request.getReportPath());        
            ctx.setDataTypeMap(dataTypes);
            // The layout comes from the request's "xpt" property and may be null if the caller did
            // not set it.
            ctx.setLayoutXml((String)request.getProperty("xpt"));
            ctx.setTransactionId(transactionId);
            ctx.setLocale(request.getLocale());
            ctx.setQueryString(queryString.toString());
            ctx.setTimeZoneId(request.getTimeZone().getID());
            ctx.setRepublish(false);
            ctx.setUseBinaryData(true);
            ctx.setUseSampleData(false);
            
            // The selector must be non-null. A null sample size leaves the context's default row
            // limit in place.
            Long sampleSize = request.getSelector().getSampleSize();
            if (sampleSize != null)
            {
                // The Long is narrowed to int, so a sample size above Integer.MAX_VALUE would not
                // survive the conversion.
                ctx.setMaxNumberOfRows(sampleSize.intValue());
            }
            
            if (ctx.useSemanticLayer())
            {
                ctx.setPathMap(DataTypeCache.getPathMap(dtcctx));
                
                // The header name is matched exactly as spelled here. Only a value that
                // Boolean.parseBoolean reads as true turns single-query mode off, and any other
                // value leaves it as it was.
                String doNotUseSingleQuery = httpServletRequest.getHeader("BIMAD-DataQuery-DoNotUseSingleQuey");
                if (doNotUseSingleQuery != null)
                {
                    if (Boolean.parseBoolean(doNotUseSingleQuery))
                    {
                        ctx.setUseSemanticLayerSingleQueryMode(false);
                    }
                }
            }            

            // Get the data file path
            long checkpoint3 = System.currentTimeMillis();
            // This measurement covers the data type map lookup and the context setup between the
            // second and third checkpoints.
            performanceMetrics.add("[DataQueryFacade] Fetch data: " + (checkpoint3-checkpoint2) + "ms");
            
            if (ctx.useSemanticLayer())
            {
                // The data file is fetched before the converted data type map is read. The rebuilt
                // document then replaces the parsed business view.
                DataCache.getDataFile(ctx);
                BiMap<String,String> pathMap = DataTypeCache.getPathMap(dtcctx);
                Map<String,String> labelMap = DataTypeCache.getLabelMap(dtcctx);
                businessView = constructBusinessView(ctx.getConvertedDataTypeMap(), pathMap, labelMap);
            }
            
            // Set on both paths, so downstream processing always finds a business view under this
            // key.
            request.setProperty("businessview", businessView);
            
            long checkpoint4 = System.currentTimeMillis();
            performanceMetrics.add("[DataQueryFacade] Generate business view for Semantic layer: " + (checkpoint4-checkpoint3) + "ms");
            
            // Load the data set into memory
            DataSet dataSet = DataSetManager.getInstance().get(ctx);
            
            if (ctx.useSemanticLayer())
            {
                // Only the semantic-layer path supplies a converted layout, and it is passed
                // separately from the original "xpt" property.
                request.setProperty("xpt-for-processing", ctx.getConvertedLayoutXml());
            }
            
            response = ServiceMediator.instance().generateDataQueryResponse(request, dataSet);
            
            long checkpoint5 = System.currentTimeMillis();
            performanceMetrics.add("[DataQueryFacade] Aggregate data: " + (checkpoint5-checkpoint4) + "ms");
            
            // These are the same keys the catch block sets on the exception, so callers read the
            // context and timings the same way on success and failure.
            response.setProperty(".datacache", ctx);
            response.setProperty(".performance", performanceMetrics);
        }
        catch (Exception ex)
        {
            // The context is still null if the failure happened before it was constructed.
            DataQueryException dqex = new DataQueryException("Failed to execute data query.", ex);
            dqex.setProperty(".datacache", ctx);
            dqex.setProperty(".performance", performanceMetrics);
            throw dqex; 
        }
        
        return response;
    }
    
    //
    // This construct a business view document which is suitable
    // for processing by XPT engine.
    //
    static Document constructBusinessView(Map<String, String> map, BiMap<String,String> pathmap, Map<String,String> labelMap)
            throws Exception
    {
        // Builds a tree of the form output / nodeList named DATA / one group per cube hash / a
        // group named ROW / one element per attribute field.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.newDocument();
        
        // output
        Element root = document.createElement("output");
        document.appendChild(root);
            
        // DATA nodeList
        Element nodelist = document.createElement("nodeList");
        nodelist.setAttribute("name", "DATA");
        nodelist.setAttribute("label", "DATA");
        root.appendChild(nodelist);
        
        QueryField field = null;
        NodeList children = null;
        // Each key is mapped through the path map to a field path. Only fields of type ATTRIBUTE
        // produce nodes, and all other entries are skipped.
        for (Map.Entry<String,String> entry : map.entrySet())
        {
            Element field4 = null; // <element/>
            Element row = null; // <group name="ROW"/>
            Element group = null; // <group .../>
            Element child = null; // temp variable for a child of a node
            
            String name = null;
            
            field = new QueryField(pathmap.getValue(entry.getKey()));
            
            if (QueryField.FieldType.ATTRIBUTE.equals(field.getType()))
            {
                // find group
                name = field.getCubeHash();
                // Searches the nodeList's children for a group whose name equals the cube hash.
                // The cast holds because only group elements are ever appended here.
                children = nodelist.getChildNodes();
                int len = children.getLength();
                for (int i = 0; i < len; i++)
                {
                    child = (Element) children.item(i);
                    if (name.equals(child.getAttribute("name")))
                    {
                        group = child;
                        break;
                    }
                } // for
                
                // append missing group
                if (group == null)
                {
                    group = document.createElement("group");
                    group.setAttribute("name", name);
                    group.setAttribute("label", name);
                }
                // Appending an element that is already a child moves it to the end instead of
                // duplicating it, so each cube hash keeps exactly one group.
                nodelist.appendChild(group);
                
                // find group "ROW"
                name = "ROW";
                // Each group holds exactly one ROW group, found or created the same way as the
                // cube group above.
                children = group.getChildNodes();
                len = children.getLength();
                for (int i = 0; i < len; i++)
                {
                    child = (Element) children.item(i);
                    if (name.equals(child.getAttribute("name")))
                    {
                        row = child;
                        break;
                    }
                } // for
                
                // append group "ROW"
                if (row == null)
                {
                    row = document.createElement("group");
                    row.setAttribute("name", name);
                    row.setAttribute("label", name);
                }
                group.appendChild(row);
                
                //
                // <element/>
                //
                // element @name  
                name = field.getHash();
                
                // element/@path
                field4 = document.createElement("element");
                String path = "";
                len = field.getDimensions().size();
                // Each dimension is prepended: with dimensions [D0, D1, D2] the path grows to
                // "[D0]", then "[D1].[D0]", then "[D2].[D1].[D0]". The label is then put in front,
                // giving "[L].[D2].[D1].[D0]", or just "[L]" when there are no dimensions.
                for (int i = 0; i < len; i++)
                    path = "[" + field.getDimensions().get(i) + "]"
                            + (i == 0 ? "" : ".") + path;
                // A field path with no entry in the label map is concatenated as the text "null"
                // inside the brackets.
                path = "[" + labelMap.get(pathmap.getValue(entry.getKey()))
                                                    + "]"
                        + (path.length() == 0 ? "" : ".") + path;
                // now, path has "[FFF].[F1].[F2]..."
                
                field4.setAttribute("name", name);
                // The label comes from the same lookup as the first path segment, so label and
                // path prefix always agree.
                field4.setAttribute("label", labelMap.get(pathmap.getValue(entry.getKey())));
                // The data type value is copied from the map entry without any conversion.
                field4.setAttribute("dataType", entry.getValue());
                field4.setAttribute("path", path);
                row.appendChild(field4);
            } // if ATTRIBUTE
        } // for each data type entry
        
        // Entries that are not attributes leave no trace, so a map with no attributes yields just
        // the empty DATA nodeList.
        return document;
    }
}
