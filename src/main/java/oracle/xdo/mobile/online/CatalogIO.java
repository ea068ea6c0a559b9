/*
 * Serves a catalog of folders, reports, data models and templates over HTTP, choosing an action
 * from the first segment of the request's path info. GET commands return folder listings, object
 * properties, report definitions, layout lists, templates and thumbnails. POST commands create
 * folders, write reports, templates, data models and sample data, touch reports and translate
 * mobile XPT markup. Every handler reads its inputs from request parameters and works through the
 * CatalogService obtained from GlobalContext, and for GET the container first calls
 * getLastModified, whose per-command helpers repeat the handler's lookup to supply a timestamp.
 * Handlers signal failure by throwing, and doGet and doPost turn FileNotFoundException into 404
 * and anything else into 500.
 */
package oracle.xdo.mobile.online;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xliff.XPTXLIFFUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Sort;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.mobile.dms.util.DMSXmlUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no mutable instance fields, only static constants, so one servlet instance can serve
 * concurrent requests with all per-request state kept in local variables.
 */
public class CatalogIO extends HttpServlet {
    /**
     * HttpServlet is Serializable, so a fixed serial version is declared.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Charset used for response bodies and for turning the data and xpt parameter strings into
     * bytes before they are stored or echoed back.
     */
    static final String ENCODING = "UTF-8";

    /**
     * Fallback content type, text/xml;charset=UTF-8, used when a report's or template's resource
     * type reports no MIME type.
     */
    static final String DEFAULT_MIME_TYPE = "text/xml;charset=" + ENCODING;

    static final String PARAM_TRANSACTION_ID = "tid";

    /**
     * Request parameter names read with getParameter; path is the absolute catalog path of the
     * object each command acts on.
     */
    static final String PARAM_PATH = "path";

    static final String PARAM_LAYOUT = "layout";

    /**
     * Identifies a layout within a report by its file name; report.getLayout looks layouts up by
     * this value in every layout-related command.
     */
    static final String PARAM_LAYOUT_FILE = "layout_file";

    static final String PARAM_SIGNATURES = "signatures";

    static final String PARAM_DATA = "data";

    static final String PARAM_LOCALE = "locale";

    /**
     * Compared with "true" by exact, case-sensitive equals, so any other value, including "TRUE",
     * means no overwrite.
     */
    static final String PARAM_OVERWRITE = "overwrite";

    static final String PARAM_XPT = "xpt";

    static final String PARAM_SAMPLE_FILE = "sample_file";

    /**
     * GET command names, matched case-insensitively against the first path-info segment by both
     * doGet and getLastModified.
     */
    static final String VALUE_COMMAND_GET_CHILDREN = "get-children";

    static final String VALUE_COMMAND_LIST_OBJECT_PROPERTIES = "list-object-properties";

    static final String VALUE_COMMAND_READ_REPORT = "read-report";

    static final String VALUE_COMMAND_LIST_LAYOUTS = "list-layouts";

    static final String VALUE_COMMAND_READ_TEMPLATE = "read-template";

    static final String VALUE_COMMAND_READ_TEMPLATE_THUMBNAIL = "read-template-thumbnail";

    /**
     * POST command names handled by doPost; a GET naming one of these, or a POST naming a GET
     * command, ends in the invalid-command branch and a 500.
     */
    static final String VALUE_COMMAND_TOUCH_REPORT = "touch-report";

    static final String VALUE_COMMAND_CREATE_FOLDER = "create-folder";

    static final String VALUE_COMMAND_WRITE_REPORT = "write-report";

    static final String VALUE_COMMAND_WRITE_TEMPLATE = "write-template";

    static final String VALUE_COMMAND_WRITE_DATA_MODEL = "write-data-model";

    static final String VALUE_COMMAND_TRANSLATE_XPT = "translate-xpt";

    static final String VALUE_COMMAND_WRITE_SAMPLE_DATA = "write-sample-data";


    /**
     * HttpServlet calls this before doGet; a non-negative result lets the container answer a
     * request carrying If-Modified-Since with 304 when the object is not newer. Each helper
     * repeats the lookup of its doGet handler and returns that object's timestamp.
     */
    @Override
    protected long getLastModified(HttpServletRequest req) {
        String path = req.getPathInfo();
        // For path info "/read-report", split gives ["", "read-report"], so index 1 holds the
        // command and any further segments are ignored; "/" splits into an empty array and yields
        // an empty command, which no branch matches.
        String[] paths = path.split("/");
        String command = paths.length > 0 ? paths[1] : "";

        long lastModified = -1;
        try {
            if (command.equalsIgnoreCase(VALUE_COMMAND_GET_CHILDREN)) {
                lastModified = getLastModified_getChildren(req);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_OBJECT_PROPERTIES)) {
                lastModified = getLastModified_listObjectProperties(req);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_REPORT)) {
                lastModified = getLastModified_readReport(req);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_LAYOUTS)) {
                lastModified = getLastModified_listLayouts(req);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_TEMPLATE)) {
                lastModified = getLastModified_readTemplate(req);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_TEMPLATE_THUMBNAIL)) {
                lastModified = getLastModified_readTemplateThumbnail(req);
            }
            else {
                // Unknown commands are thrown here only so that the catch below turns them into
                // -1.
                throw new RuntimeException("invalid command. " + command);
            }
        } catch (RuntimeException rtex) {
            // Every failure, including a missing object reported as FileNotFoundException, yields
            // -1, which switches off the conditional check so doGet runs and produces the proper
            // 404 or 500 itself.
            lastModified = -1;
        } catch (Exception ex) {
            lastModified = -1;
        }

        return lastModified;
    }


    /**
     * doGet method
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        // Set before dispatching so the directive is present on the response of every command,
        // whichever handler runs.
        response.setHeader("Cache-Control", "no-store, private");

        String path = request.getPathInfo();
        String[] paths = path.split("/");
        String command = paths.length > 0 ? paths[1] : "";

        try {
            if (command.equalsIgnoreCase(VALUE_COMMAND_GET_CHILDREN)) {
                doGet_getChildren(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_OBJECT_PROPERTIES)) {
                doGet_listObjectProperties(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_REPORT)) {
                doGet_readReport(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_LAYOUTS)) {
                doGet_listLayouts(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_TEMPLATE)) {
                doGet_readTemplate(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_TEMPLATE_THUMBNAIL)) {
                doGet_readTemplateThumbnail(request, response);
            }
            else {
                throw new RuntimeException("invalid command. " + command);
            }
        }
        catch (FileNotFoundException fnfex) {
            // A not-found error becomes 404 with the exception's message, or its toString when the
            // message is null, HTML-encoded by ESAPI because the container may render it into an
            // HTML error page.
            String msg = fnfex.getMessage() != null ? fnfex.getMessage() : fnfex.toString();
            response.sendError(HttpServletResponse.SC_NOT_FOUND, ESAPI.encoder().encodeForHTML(msg));
        }
        catch (Exception ex) {
            // All other failures, including unknown commands and rejected input, are logged and
            // answered with 500 and an empty message, so exception text does not reach the client.
            Logger.log(this, ex);
            String msg = "";
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
        }
    }


    /**
     * doPost method
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        // POST requests do not pass through getLastModified, so these handlers have no
        // conditional-request path.
        response.setHeader("Cache-Control", "no-store, private");

        String path = request.getPathInfo();
        String[] paths = path.split("/");
        String command = paths.length > 0 ? paths[1] : "";

        try {
            if (command.equalsIgnoreCase(VALUE_COMMAND_CREATE_FOLDER)) {
                doPost_createFolder(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_REPORT)) {
                doPost_writeReport(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_TEMPLATE)) {
                doPost_writeTemplate(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_DATA_MODEL)) {
                doPost_writeDataModel(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_SAMPLE_DATA)) {
                doPost_writeSampleData(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_TOUCH_REPORT)) {
                doPost_touchReport(request, response);
            }
            else if (command.equalsIgnoreCase(VALUE_COMMAND_TRANSLATE_XPT)) {
                doPost_translateXPT(request, response);
            }
            else {
                throw new RuntimeException("invalid command. " + command);
            }
        }
        catch (FileNotFoundException fnfex) {
            // Same error mapping as doGet; a write handler that fails after creating an object
            // leaves that object in the catalog before the error arrives here.
            String msg = fnfex.getMessage() != null ? fnfex.getMessage() : fnfex.toString();
            response.sendError(HttpServletResponse.SC_NOT_FOUND, ESAPI.encoder().encodeForHTML(msg));
        }
        catch (Exception ex) {
            Logger.log(this, ex);
            String msg = "";
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
        }
    }


    /**
     * Returning the current time makes a listing newer than any If-Modified-Since a client sends,
     * except within the same second, so children are in practice rebuilt on every request.
     */
    protected long getLastModified_getChildren(HttpServletRequest request) throws Exception {
        return System.currentTimeMillis();
    }


    /**
     * Lists child objects of the specified path.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the folder you want to list.</li>
     * <li>signatures - Comma separated signatures. i.e. '.pdf,.rtf'.</li>
     * </ul>
     * <p><b>Response Example</b>
     * <pre>
     * &lt;?xml version="1.0" ?&gt;
     * &lt;resources path="/~admin/VexampleFolder"&gt;
     *   &lt;resource signature="" path="/~admin/VexampleFolder/TestFolder" label="TestFolder" fileName="TestFolder"/&gt;
     *   &lt;resource signature=".pdf" path="/~admin/VexampleFolder/TestFile.pdf" label="TestFile.pdf" fileName="TestFile.pdf"/&gt;
     * &lt;/resources&gt;
     * </pre>
     */
    protected void doGet_getChildren(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // An empty path means the catalog root and takes the relabelling branch; any other value
        // is treated as a folder whose translation is applied to the children.
        String path = request.getParameter(PARAM_PATH);
        // The locale parameter is decoded by JsUtil.unmarshalData and cast to Locale; it selects
        // both the folder's XLIFF and the NLS labels used below.
        Locale userLocale = (Locale) JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));


        ResourceType[] resourceTypes = null;
        // Optional filter: ".pdf,.rtf" becomes two ResourceType.getType lookups, one per
        // comma-separated item in order; without the parameter a null array is passed on to
        // getChildren.
        String signatureStr = request.getParameter(PARAM_SIGNATURES);
        if (signatureStr != null) {
            String[] signatures = signatureStr.split(",");
            resourceTypes = new ResourceType[signatures.length];
            for (int i = 0 ; i < signatures.length ; i++) {
                String signature = signatures[i];
                resourceTypes[i] = ResourceType.getType(signature);
            }
        }

        CatalogService service = GlobalContext.getCatalogService();
        // Children carry only basic attributes and come back sorted by resource type; the same
        // list objects are relabelled below and then rendered.
        List<CatalogObject> children = service.getChildren(path, resourceTypes, new Load[]{Load.Basic}, new Sort[]{Sort.ResourceType});
        
        // Non-root branch: the folder's translation for the user's locale is read and applied to
        // the children's display names and descriptions.
        if (!path.equals("")) {
            Folder folder = null;
            // The folder is fetched a second time, now with translations loaded, and is used only
            // when the object at path really is a Folder.
            CatalogObject obj = service.get(path, Load.Basic, Load.Translation);
            if (obj instanceof Folder) {
                folder = (Folder)obj;
            }
            
            
            /*
             * Apply the folder's translation to the children's display names.
             */
            XMLDocument xliffDoc = null;
            // When no translation exists for userLocale, no parsing happens and children keep
            // their stored display names.
            Xliff xliff = folder.getTranslation(userLocale);
            if (xliff != null) {
                InputStream is = null;
                // The XLIFF stream is closed in finally even when parsing fails, and a parse error
                // propagates to doGet and becomes a 500.
                try {
                    is = xliff.getInputStream();
                    DOMParser parser = DMSXmlUtil.getDOMParser();
                    parser.parse(is);
                    xliffDoc = parser.getDocument();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }
            if (xliffDoc != null) {
                // The XLIFF is parsed once and the same document is applied to each child in list
                // order through CatalogXLIFFUtil.
                for (int i = 0; i < children.size(); i++) {
                    CatalogObject child = children.get(i);
                    child = (CatalogObject) new CatalogXLIFFUtil().applyDisplayNameAndDescription(child, xliffDoc);
                }
            }
        } else {
            // At the root, the shared folder "/" and the current user's home get localized labels
            // from NLSUtils, with the English defaults when no resource string exists; every other
            // child keeps its display name.
            String sharedFolder = "/";
            // The home path is built from the signed-in principal's name, so user admin gives
            // "/~admin" and only that user's own home folder is relabelled.
            String homeFolder = "/~" + ((XDOPrincipal)GlobalUser.get()).getName();
            
            for (int i = 0; i < children.size(); i++) {
                CatalogObject child = children.get(i);
                String absolutePath = child.getAbsolutePath();
                
                String displayName = child.getDisplayName();
                
                if (absolutePath.equals(sharedFolder)) {
                    displayName = NLSUtils.getString(userLocale, "SHARED_FOLDER", "Shared Folders");
                }
                else if (absolutePath.equals(homeFolder)) {
                    displayName = NLSUtils.getString(userLocale, "MY_FOLDER_LINK", "My Folders");
                }
                
                child.setDisplayName(displayName);
            }
        }

        // create response
        XMLDocument doc = new XMLDocument();

        // The root element carries the requested path unchanged, and each child becomes one
        // resource element in list order, with signature taken from the extension of the child's
        // resource subtype.
        Element resourcesElem = doc.createElement("resources");
        resourcesElem.setAttribute("path", path);

        for (int i = 0 ; i < children.size() ; i++) {
            CatalogObject child = children.get(i);

            Element resourceElem = doc.createElement("resource");
            resourceElem.setAttribute("label", child.getDisplayName());
            resourceElem.setAttribute("fileName", child.getFilename());
            resourceElem.setAttribute("path", child.getAbsolutePath());
            resourceElem.setAttribute("signature", child.getResourceSubType().getExtension());

            resourcesElem.appendChild(resourceElem);
        }

        doc.appendChild(resourcesElem);

        // set header
        response.setContentType("text/xml");
        // Last-Modified and Expires are both the current time, so the listing is stale on arrival
        // and clients revalidate on next use.
        response.setCharacterEncoding(ENCODING);
        response.setDateHeader("Last-Modified", System.currentTimeMillis());
        response.setDateHeader("Expires", System.currentTimeMillis());

        OutputStream os = null;

        // The output stream is closed in finally, which completes the response; an exception from
        // print still propagates to doGet.
        try {
            os = response.getOutputStream();
            doc.print(os);
        }
        finally {
            // close output stream
            if (os != null) {
                os.close();
            }
        }
    }

    
    /**
     * Uses the same Load.Basic lookup as doGet_listObjectProperties, so the stored modification
     * date decides whether a repeated properties request gets 304.
     */
    protected long getLastModified_listObjectProperties(HttpServletRequest request) throws Exception {
        String path = request.getParameter(PARAM_PATH);

        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Basic);
        if (obj == null) {
            throw new FileNotFoundException();
        }
        
        return obj.getLastModifiedDate();
    }
    

    /**
     * List the properties of an object.
     * <p>
     * <b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the object you want to list properties.</li>
     * </ul>
     */
    protected void doGet_listObjectProperties(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Returns the object's attributes as name, type and value triples under a
        // resource-properties element.
        String path = request.getParameter(PARAM_PATH);

        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Basic);
        // A missing path yields FileNotFoundException with the path in its message, which doGet
        // returns as a 404.
        if (obj == null) {
            throw new FileNotFoundException("Object not found : " + path);
        }

        // HashMap has no fixed iteration order, so property elements can appear in any order and
        // clients must find them by name; the keys exactly as written here are the names clients
        // see.
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("fileName",         obj.getFilename());
        props.put("displayName",      obj.getDisplayName());
        props.put("description",      obj.getDescription());
        props.put("resourceType",     obj.getResourceType());
        props.put("owner",            obj.getOwner());
        props.put("lastModifier",     obj.getLastModifier());
        props.put("createtionDate",   obj.getCreationDate());
        props.put("lastModified",     obj.getLastModifiedDate());
        props.put("readOnly",         obj.isReadOnly());

        XMLDocument doc = new XMLDocument();

        Element resourcePropertiesElem = doc.createElement("resource-properties");
        resourcePropertiesElem.setAttribute("path", obj.getAbsolutePath());

        Iterator<String> propItr = props.keySet().iterator();
        while (propItr.hasNext()) {
            String propName = propItr.next();
            Object propValue = props.get(propName);
            // JsUtil picks a type name for each value and encodes the value as a string, so a
            // date, a boolean such as readOnly or a text value each travels as a string paired
            // with its type.
            String type = JsUtil.getDataType(propValue);
            String data = JsUtil.marshalData(type, propValue);

            Element propertyElem = doc.createElement("property");
            propertyElem.setAttribute("name", propName);
            propertyElem.setAttribute("type", type);
            propertyElem.setAttribute("value", data);

            resourcePropertiesElem.appendChild(propertyElem);
        }

        doc.appendChild(resourcePropertiesElem);


        response.setContentType("text/xml");
        response.setCharacterEncoding(ENCODING);
        // Same timestamp that getLastModified_listObjectProperties returns, so the date the client
        // echoes back is compared against a matching value.
        response.setDateHeader("Last-Modified", obj.getLastModifiedDate());
        response.setDateHeader("Expires", System.currentTimeMillis());

        OutputStream os = null;

        try {
            os = response.getOutputStream();
            doc.print(os);
        }
        finally {
            // close output stream
            if (os != null) {
                os.close();
            }
        }
    }


    /**
     * Builds a Folder object for path through BipObjectFactory and stores it with
     * CatalogService.create; success is an empty text/plain 200, and any failure from create
     * reaches doPost as a 500.
     */
    protected void doPost_createFolder(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);

        Folder folder = BipObjectFactory.getInstance().createFolder(path);

        CatalogService service = GlobalContext.getCatalogService();
        service.create(folder);
    }


    /**
     * Same lookup as doGet_readReport; an object at path that is not a Report counts as missing
     * and yields -1 through the caller's catch.
     */
    protected long getLastModified_readReport(HttpServletRequest request) throws Exception {
        String path = request.getParameter(PARAM_PATH);

        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Basic);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            throw new FileNotFoundException();
        }
        
        return report.getLastModifiedDate();
    }

    
    /**
     * Download the specified object.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the object you want to download.</li>
     * </ul>
     */
    protected void doGet_readReport(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String path = request.getParameter(PARAM_PATH);

        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Basic);
        // instanceof is false for null, so a missing object and a non-report object both end in
        // FileNotFoundException and a 404.
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            throw new FileNotFoundException();
        }

        // The content type follows the report's resource type, with DEFAULT_MIME_TYPE used only
        // when that type gives no MIME type.
        String mimeType = report.getResourceType().getMimeType();
        if (mimeType == null) {
            mimeType = DEFAULT_MIME_TYPE;
        }
        response.setContentType(mimeType);
        response.setCharacterEncoding(ENCODING);
        // Uses the same report date as getLastModified_readReport, keeping the header consistent
        // with the 304 decision.
        response.setDateHeader("Last-Modified", report.getLastModifiedDate());
        response.setDateHeader("Expires", System.currentTimeMillis());

        InputStream is = null;
        OutputStream os = null;

        // Copies the stored report definition to the response in 2048-byte chunks; read returns -1
        // only at end of stream, and each write uses the count actually read, so a short final
        // chunk is written without padding. Both streams are closed in finally, input first.
        try {
            is = report.getInputStream();
            os = response.getOutputStream();

            int bytes = 0;
            byte[] buffer = new byte[2048];
            while ((bytes = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytes);
            }
        }
        finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    
    /**
     * The layout list is derived entirely from the report definition, so the report's own
     * timestamp decides whether a cached list is still valid.
     */
    protected long getLastModified_listLayouts(HttpServletRequest request) throws Exception {
        String path = request.getParameter(PARAM_PATH);

        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Basic);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            throw new FileNotFoundException();
        }
        
        return report.getLastModifiedDate();
    }
    
    
    /**
     * List layout of a report.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the report you want to list layouts.</li>
     * </ul>
     */
    protected void doGet_listLayouts(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String path = request.getParameter(PARAM_PATH);

        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Basic);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            throw new FileNotFoundException();
        }

        // The whole report definition is parsed into a DOM so its template entries can be queried;
        // the input stream is closed whether or not parsing succeeds.
        Document xdoDoc = null;
        InputStream is = null;

        try {
            is = report.getInputStream();

            DocumentBuilder builder = UIUtils.getDocumentBuilder();
            xdoDoc = builder.parse(is);
        }
        finally {
            if (is != null) {
                is.close();
            }
        }

        // A new XPath is built per request; XdoNamespaceContext supplies the xdo prefix so the
        // expression matches xdo:template elements directly under an xdo:templates element found
        // at any depth.
        XPathFactory xpFactory = XPathFactory.newInstance();
        XPath xpath = xpFactory.newXPath();

        xpath.setNamespaceContext(new XdoNamespaceContext());
        NodeList nodes = (NodeList)xpath.evaluate("//xdo:templates/xdo:template", xdoDoc, XPathConstants.NODESET);

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbFactory.newDocumentBuilder();
        Document doc = db.newDocument();

        Element reportLayoutsElem = doc.createElement("report-layouts");
        reportLayoutsElem.setAttribute("path", obj.getAbsolutePath());

        // Each template element becomes one layout element in document order; DOM getAttribute
        // returns an empty string for an absent attribute, so a missing label, url, type or locale
        // appears as an empty attribute rather than being omitted.
        for (int i = 0 ; i < nodes.getLength() ; i++) {
            Element templateElem = (Element)nodes.item(i);

            Element propertyElem = doc.createElement("layout");
            propertyElem.setAttribute("label", templateElem.getAttribute("label"));
            propertyElem.setAttribute("url", templateElem.getAttribute("url"));
            propertyElem.setAttribute("type", templateElem.getAttribute("type"));
            propertyElem.setAttribute("locale", templateElem.getAttribute("locale"));

            reportLayoutsElem.appendChild(propertyElem);
        }

        doc.appendChild(reportLayoutsElem);

        response.setContentType("text/xml");
        response.setCharacterEncoding(ENCODING);
        response.setDateHeader("Last-Modified", report.getLastModifiedDate());
        response.setDateHeader("Expires", System.currentTimeMillis());

        OutputStream os = null;
        try {
            os = response.getOutputStream();

            // An identity Transformer serializes this standard DOM document, whereas the other XML
            // responses print Oracle XMLDocument objects directly.
            TransformerFactory tsfFactory = TransformerFactory.newInstance();
            Transformer tsf = tsfFactory.newTransformer();
            tsf.transform(new DOMSource(doc), new StreamResult(os));
        }
        finally {
            if (os != null) {
                os.close();
            }
        }
    }

    
    /**
     * Loads with Load.Entire like doGet_readTemplate so the layout resolves the same way, and
     * returns the default template's date rather than the report's.
     */
    protected long getLastModified_readTemplate(HttpServletRequest request) throws Exception {
        String path = request.getParameter(PARAM_PATH);
        String layoutFile = request.getParameter(PARAM_LAYOUT_FILE);

        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Entire);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            throw new FileNotFoundException("Report not found.");
        }

        Layout layout = report.getLayout(layoutFile);
        if (layout == null) {
            throw new FileNotFoundException("Layout not found.");
        }

        Template template = layout.getDefaultTemplate();
        if (template == null) {
            throw new FileNotFoundException("Template not found.");
        }

        return template.getLastModifiedDate();
    }
    
    
    /**
     * Download the template specified layout of a report.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the report you want to download.</li>
     * <li>layout_file - filename of layout.</li>
     * </ul>
     */
    protected void doGet_readTemplate(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String path = request.getParameter(PARAM_PATH);
        String layoutFile = request.getParameter(PARAM_LAYOUT_FILE);

        // Three lookups in order, each with its own FileNotFoundException message for the 404: the
        // report at path, the layout by layout_file, then that layout's default template.
        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Entire);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            throw new FileNotFoundException("Report not found.");
        }

        Layout layout = report.getLayout(layoutFile);
        if (layout == null) {
            throw new FileNotFoundException("Layout not found.");
        }

        Template template = layout.getDefaultTemplate();
        if (template == null) {
            throw new FileNotFoundException("Template not found.");
        }

        // The content type follows the template's resource type, falling back to DEFAULT_MIME_TYPE
        // when none is given.
        String mimeType = template.getResourceType().getMimeType();
        if (mimeType == null) {
            mimeType = DEFAULT_MIME_TYPE;
        }
        response.setContentType(mimeType);
        response.setCharacterEncoding(ENCODING);
        response.setDateHeader("Last-Modified", template.getLastModifiedDate());
        response.setDateHeader("Expires", System.currentTimeMillis());

        InputStream is = null;
        OutputStream os = null;

        // Streams the template's stored bytes unchanged in 2048-byte chunks and closes both
        // streams in finally.
        try {
            is = template.getInputStream();
            os = response.getOutputStream();

            int bytes = 0;
            byte[] buffer = new byte[2048];
            while ((bytes = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytes);
            }
        }
        finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    

    /**
     * Loads the report with Basic plus Thumbnail, walks report, layout, default template and
     * thumbnail, and returns the thumbnail's own date; any missing step yields -1 through the
     * caller.
     */
    protected long getLastModified_readTemplateThumbnail(HttpServletRequest request) throws Exception {
        String path = request.getParameter(PARAM_PATH);
        String layoutFile = request.getParameter(PARAM_LAYOUT_FILE);

        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Basic, Load.Thumbnail);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            throw new FileNotFoundException("Report not found.");
        }

        Layout layout = report.getLayout(layoutFile);
        if (layout == null) {
            throw new FileNotFoundException("Layout not found.");
        }

        Template template = layout.getDefaultTemplate();
        if (template == null) {
            throw new FileNotFoundException("Template not found.");
        }
        
        BipFile thumbnail = template.getThumbnail();
        if (thumbnail == null) {
            throw new FileNotFoundException("Thumbnail not found.");
        }
        
        return thumbnail.getLastModifiedDate();
    }
    
    
    /**
     * Download the thumbnail of template which is specified by layout of a report.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the report you want to download.</li>
     * <li>layout_file - filename of layout.</li>
     * </ul>
     */
    protected void doGet_readTemplateThumbnail(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String path = request.getParameter(PARAM_PATH);
        String layoutFile = request.getParameter(PARAM_LAYOUT_FILE);

        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Basic, Load.Thumbnail);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            throw new FileNotFoundException("Report not found.");
        }

        Layout layout = report.getLayout(layoutFile);
        if (layout == null) {
            throw new FileNotFoundException("Layout not found.");
        }

        Template template = layout.getDefaultTemplate();
        if (template == null) {
            throw new FileNotFoundException("Template not found.");
        }

        // A template without a thumbnail is reported as not found, the fourth and last lookup that
        // can produce a 404 here.
        BipFile thumbnail = template.getThumbnail();
        if (thumbnail == null) {
            throw new FileNotFoundException("Thumbnail not found.");
        }

        String mimeType = thumbnail.getResourceType().getMimeType();
        response.setContentType(mimeType);
        response.setCharacterEncoding(ENCODING);
        response.setDateHeader("Last-Modified", template.getLastModifiedDate());
        response.setDateHeader("Expires", System.currentTimeMillis());

        InputStream is = null;
        OutputStream os = null;

        // Copies the thumbnail bytes in 2048-byte chunks, closing input and output in finally.
        try {
            is = thumbnail.getInputStream();
            os = response.getOutputStream();

            int bytes = 0;
            byte[] buffer = new byte[2048];
            while ((bytes = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytes);
            }
        }
        finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }


    /**
     * Upload a report. An existing report is only overwritten when overwrite is true.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the report you want to upload.</li>
     * <li>data - The data of the report you want to upload.</li>
     * <li>overwrite - true or false</li>
     * </ul>
     */
    protected void doPost_writeReport(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Replies with an empty text/plain body on success; the report content comes entirely from
        // the data parameter.
        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        String data = request.getParameter(PARAM_DATA);
        // A request without the overwrite parameter fails here, before any catalog access.
        boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

        CatalogService service = GlobalContext.getCatalogService();

        // With overwrite false, any existing object at path, whatever its type, stops the write
        // before anything is created; with overwrite true the check is skipped.
        if (!overwrite && service.exists(path, Exists.Object)) {
            throw new RuntimeException("Report already exists.");
        }

        Report report = null;
        // When path holds no Report, an empty one is created first so the update below has a
        // stored object to write into; a first upload therefore runs create and then update.
        CatalogObject obj = service.get(path, Load.Basic);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            report = BipObjectFactory.getInstance().createReport(path);
            service.create(report);
        }

        // The data parameter's UTF-8 bytes become the report content, and an UpdateObject request
        // naming the report itself replaces the stored definition.
        InputStream is = null;
        try {
            is = new ByteArrayInputStream(data.getBytes(ENCODING));
            report.setInputStream(is);

            UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
            uReq.setUpdate(Update.UpdateObject);
            uReq.setBipObjects(report);
            service.update(report, uReq);
        }
        finally {
            if (is != null) {
                is.close();
            }
        }
    }


    /**
     * Add layout to a report.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the report you want to add template.</li>
     * <li>data - The data of the template you want to add.</li>
     * <li>layout - The name of the template you want to add.</li>
     * <li>overwrite - true or false</li>
     * <li>layout_file - filename of layout.</li>
     * </ul>
     */
    protected void doPost_writeTemplate(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        String layoutName = request.getParameter(PARAM_LAYOUT);
        String layoutFileName = request.getParameter(PARAM_LAYOUT_FILE);
        String data = request.getParameter(PARAM_DATA);
        boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");
        CatalogService service = GlobalContext.getCatalogService();

        Report report = null;
        CatalogObject obj = service.get(path, Load.Entire);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            throw new FileNotFoundException("Report not found.");
        }


        // Layouts are matched by layout_file, not by the display name in the layout parameter;
        // with overwrite false an existing match is rejected and becomes a 500.
        Layout layout = report.getLayout(layoutFileName);

        if (!overwrite && layout != null) {
            throw new RuntimeException("Template already exists.");
        }


        // A missing layout is built in memory with a new XPT default template, the given display
        // name and file name, and appended to the report's layout list before its content is set.
        if (layout == null) {
            Template defaultTemplate = BipObjectFactory.getInstance().createTemplate(ResourceType.XPT);
            layout = BipObjectFactory.getInstance().createReportLayout();
            layout.setDisplayName(layoutName);
            layout.setFilename(layoutFileName);
            layout.setDefaultTemplate(defaultTemplate);

            report.getLayouts().add(layout);
        }

        // For an existing layout, its current default template receives the new content instead.
        Template template = layout.getDefaultTemplate();
        if (template == null) {
            throw new FileNotFoundException("Template not found.");
        }

        InputStream is = null;
        try {
            is = new ByteArrayInputStream(data.getBytes(ENCODING));
            template.setInputStream(is);

            // The Add update names the layout, whether it was just built or already existed, and
            // is applied to the report.
            UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
            uReq.setUpdate(Update.Add);
            uReq.setBipObjects(layout);
            service.update(report, uReq);
        }
        finally {
            if (is != null) {
                is.close();
            }
        }
    }


    /**
     * Add sample of a datamodel.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the datamodel you want to upload.</li>
     * <li>data - The data of the xml you want to upload.</li>
     * <li>sample_file - The file name of the xml you want to upload.</li>
     * <li>overwrite - true or false</li>
     * </ul>
     */
    protected void doPost_writeSampleData(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        String data = request.getParameter(PARAM_DATA);
        String filename = request.getParameter(PARAM_SAMPLE_FILE);
        boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");
        CatalogService service = GlobalContext.getCatalogService();

        // Existence is checked first and the object then loaded with its sample data; a path that
        // exists but is not a DataModel fails with a separate message. Both are RuntimeExceptions,
        // so each becomes a 500, not a 404.
        if (!service.exists(path, Exists.Object)) {
            throw new RuntimeException("Data model not found. path:" + path);
        }

        DataModel dataModel = null;
        CatalogObject obj = service.get(path, Load.Basic, Load.SampleData);
        if (obj instanceof DataModel) {
            dataModel = (DataModel)obj;
        }

        if (dataModel == null) {
            throw new RuntimeException("Data model not exists. path:" + path);
        }

        // With overwrite false, an existing sample whose file name equals sample_file exactly,
        // case included, rejects the request; with overwrite true this check is skipped and the
        // new file is still added to the list.
        List<BipFile> samples = dataModel.getSampleData();
        if (!overwrite) {
            for (BipFile f : samples) {
                if (f.getFilename().equals(filename)) {
                    throw new RuntimeException("Sample file already exists. filename:" + filename + ", path:" + path);
                }
            }
        }
        
        // The new sample is an XML resource holding the data parameter's UTF-8 bytes under the
        // given file name; it is appended to the data model's sample list and sent as an Add
        // update naming only this file.
        BipFile sample = BipObjectFactory.getInstance().createFile(ResourceType.XML);

        InputStream is = null;
        try {
            is = new ByteArrayInputStream(data.getBytes(ENCODING));
            sample.setInputStream(is);
            sample.setFilename(filename);
            
            samples.add(sample);
            
            UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
            uReq.setUpdate(Update.Add);
            uReq.setBipObjects(sample);
            service.update(dataModel, uReq);
        }
        finally {
            if (is != null) {
                is.close();
            }
        }
    }

    
    /**
     * Upload a data model. An existing data model is only overwritten when overwrite is true.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the data model you want to upload.</li>
     * <li>data - The data of the data model you want to upload.</li>
     * <li>overwrite - true or false</li>
     * </ul>
     */
    protected void doPost_writeDataModel(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        String data = request.getParameter(PARAM_DATA);
        boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

        CatalogService service = GlobalContext.getCatalogService();

        // With overwrite false, any existing object at path stops the upload; with overwrite true
        // the check is skipped.
        if (!overwrite && service.exists(path, Exists.Object)) {
            throw new RuntimeException("Data model already exists.");
        }

        DataModel dataModel = null;
        // When path holds something other than a DataModel, dataModel stays null and the create
        // branch below runs.
        CatalogObject obj = service.get(path, Load.Basic);
        if (obj instanceof DataModel) {
            dataModel = (DataModel)obj;
        }

        InputStream is = null;
        try {
            is = new ByteArrayInputStream(data.getBytes(ENCODING));

            // A new data model is created in one step with its content and an empty description
            // already set, so no update follows; an existing one has its content replaced through
            // an UpdateObject update.
            if (dataModel == null) {
                dataModel = BipObjectFactory.getInstance().createDataModel(path);
                dataModel.setInputStream(is);
                
                dataModel.setDescription("");
                
                service.create(dataModel);
            }
            else {
                dataModel.setInputStream(is);
                
                UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
                uReq.setUpdate(Update.UpdateObject);
                uReq.setBipObjects(dataModel);
                service.update(dataModel, uReq);
            }
        }
        finally {
            if (is != null) {
                is.close();
            }
        }
    }


    /**
     * Validate the given XPT and return it translated with the template's XLIFF for the locale,
     * or unchanged if no XLIFF exists.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the report.</li>
     * <li>layout_file - filename of layout.</li>
     * <li>xpt - The Predefined XML of the template you want to translate.</li>
     * </ul>
     */
    protected void doPost_translateXPT(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/xml");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        String layoutFileName = request.getParameter(PARAM_LAYOUT_FILE);
        // The locale is decoded as in doGet_getChildren and later selects which XLIFF of the
        // template is applied.
        Locale userLocale = (Locale) JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));
        String xptXML = request.getParameter(PARAM_XPT);

        // The raw text is rejected before parsing if "<!DOCTYPE" or "<!ENTITY" appears anywhere in
        // it, even inside a comment or CDATA; the localized message comes from NLSUtils with an
        // English default, and the IOException becomes a 500.
        if (xptXML != null && (xptXML.indexOf("<!DOCTYPE") > -1 || xptXML.indexOf("<!ENTITY") > -1)) {
            throw new IOException(NLSUtils.getString(request, "DTD_NOT_SUPPORTED_FOR_CATALOG_OJBECTS", "DTD is not supported for catalog objects"));
        }

        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Entire);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            throw new FileNotFoundException("Report not found.");
        }

        Layout layout = report.getLayout(layoutFileName);
        if (layout == null) {
            throw new FileNotFoundException("Layout not found.");
        }

        Template template = layout.getDefaultTemplate();
        if (template == null) {
            throw new FileNotFoundException("Template not found.");
        }

        InputStream xptIs = null;
        XMLDocument xptDoc = null;
        try {
            xptIs = new ByteArrayInputStream(xptXML.getBytes(ENCODING));
            DOMParser parser = DMSXmlUtil.getDOMParser();
            
            // CDATA sections are kept as CDATA nodes and entity references are left unexpanded, so
            // that content is preserved when the document is printed again.
            parser.retainCDATASection(true);
            parser.setAttribute("oracle.xml.parser.XMLParser.ExpandEntityRef", Boolean.FALSE);
             
            parser.parse(xptIs);
            xptDoc = parser.getDocument();
        } catch (Exception e) {
            // Parse errors propagate unchanged to doPost, while the finally block still closes the
            // input stream.
            throw e;
        } finally {
            IOUtil.closeInputStream(xptIs);
        }

        //validate elements
        Element reportElem = xptDoc.getDocumentElement();
        // The root must be Report, the first MobilePage descendant in document order must be its
        // direct child, and the first MobileBody under that page must be the page's direct child.
        // For example, Report > Wrapper > MobilePage fails even if a direct MobilePage child
        // appears later, because only item(0) is checked.
        if (!reportElem.getNodeName().equals("Report"))
            throw new Exception("Parameter xpt does not start with Report element");
        NodeList pages = reportElem.getElementsByTagName("MobilePage");
        Element pageElem = (Element) pages.item(0);
        if (pageElem == null || pageElem.getParentNode() != reportElem)
            throw new Exception("Parameter xpt does not have Page element under Report element");
        NodeList bodies = pageElem.getElementsByTagName("MobileBody");
        Element bodyElem = (Element) bodies.item(0);
        if (bodyElem == null || bodyElem.getParentNode() != pageElem)
            throw new Exception("Parameter xpt does not have Body element under Page element");
        // The whole tree, root included, is searched for an element named script in any letter
        // case, and a single match rejects the XPT.
        if (hasElement(reportElem, "script"))
            throw new Exception("Parameter xpt has script element");

        // When the template has an XLIFF for userLocale, the parsed XPT is translated by
        // XPTXLIFFUtil and printed; otherwise the original request text is echoed back.
        Xliff xliff = template.getXliff(userLocale);
        if (xliff != null) {
            InputStream xliffIs = null;
            OutputStream os = null;

            try {
                os = response.getOutputStream();
                if (xliff != null) {
                    xliffIs = xliff.getInputStream();
                    DOMParser xliffParser = DMSXmlUtil.getDOMParser();
                    xliffParser.retainCDATASection(true);
                    xliffParser.parse(xliffIs);
                    XMLDocument xliffDoc = xliffParser.getDocument();
                    xptDoc = new XPTXLIFFUtil().applyXLIFF(xptDoc, xliffDoc);
                }

                // The printed encoding is set to match the UTF-8 character encoding declared on
                // the response.
                xptDoc.setEncoding("UTF-8");
                xptDoc.print(os);
            }
            finally {
                IOUtil.closeInputStream(xliffIs);
                IOUtil.closeOutputStream(os);
            }
        } else {
            // Without an XLIFF the reply is the input re-encoded from the parameter string, not
            // the parsed document, so formatting and CDATA stay exactly as sent.
            InputStream is = null;
            OutputStream os = null;

            try {
                is = new ByteArrayInputStream(xptXML.getBytes(ENCODING));
                os = response.getOutputStream();

                int bytes = 0;
                byte[] buffer = new byte[2048];
                while ((bytes = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytes);
                }
            }
            finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        }

        return;
    }
    
    
    /**
     * Depth-first recursive search that tests the node itself before its children and compares
     * names case-insensitively, returning at the first match; with name "script",
     * <Report><x><SCRIPT/></x></Report> returns true after visiting Report, x and then SCRIPT.
     */
    private boolean hasElement(Element root, String elemName) {
        if (root.getNodeType() == Node.ELEMENT_NODE && 
            root.getNodeName().equalsIgnoreCase(elemName))
            return true;
        NodeList nodeList = root.getChildNodes();
        Node childNode;
        int idx = 0;
        // NodeList.item returns null past the last index, which ends the loop; only element
        // children are descended into, so text and comment nodes are skipped.
        while ((childNode = nodeList.item(idx++)) != null) {
            if (childNode.getNodeType() == Node.ELEMENT_NODE && 
                hasElement((Element) childNode, elemName))
                return true;
        }
        return false;
    }
    
    
    /**
     * Touch a report to update last modified date.
     * <p><b>Parameters</b>
     * <ul>
     * <li>path - The absolute path of the report you want to update.</li>
     * </ul>
     */
    protected void doPost_touchReport(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Creates an empty Report at path when none exists, then issues an UpdateObject update
        // without setting any new content; success is an empty text/plain 200.
        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);

        CatalogService service = GlobalContext.getCatalogService();

        Report report = null;
        CatalogObject obj = service.get(path, Load.Basic);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        if (report == null) {
            report = BipObjectFactory.getInstance().createReport(path);
            service.create(report);
        }

        UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
        uReq.setUpdate(Update.UpdateObject);
        uReq.setBipObjects(report);
        service.update(report, uReq);
    }


    /*
     * --------------------------
     * Implementation
     * --------------------------
     */

    /**
     * NamespaceContext resolving the xdo and xml prefixes for XPath.
     */
    class XdoNamespaceContext implements NamespaceContext {
        /**
         * Resolves the two prefixes the layout XPath can use; a null prefix throws
         * NullPointerException, and any other prefix maps to the empty string, which XPath treats
         * as no namespace.
         */
        @Override
        public String getNamespaceURI(String prefix) {
            String namespaceURI = null;

            if (prefix == null) {
                throw new NullPointerException("Prefix is null.");
            }
            else if (prefix.equals("xdo")) {
                namespaceURI = "http://xmlns.oracle.com/oxp/xmlp";
            }
            else if (prefix.equals("xml")) {
                namespaceURI = "http://www.w3.org/XML/1998/namespace";
            }
            else {
                namespaceURI = "";
            }

            return namespaceURI;
        }

        @Override
        public String getPrefix(String namespaceURI) {
            // Reverse lookups from URI to prefix are unsupported; only prefix-to-URI resolution is
            // implemented.
            throw new UnsupportedOperationException();
        }

        @Override
        public Iterator getPrefixes(String namespaceURI) {
            throw new UnsupportedOperationException();
        }
    }

}
