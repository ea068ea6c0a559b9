/*
 * Exposes catalog objects (folders, reports, layout templates, thumbnails, data models and sample
 * data) over HTTP as one servlet. The first segment of the request's path info names a command,
 * and doGet, doPost and getLastModified each dispatch it to a handler. Read handlers either build
 * a small XML listing or stream the stored bytes unchanged. Write handlers turn a posted string
 * into a UTF-8 stream and create or update the object through the catalog service. Each
 * getLastModified_* handler repeats the lookup of its matching doGet_* handler, so the container
 * can answer conditional GETs. No handler keeps state between requests; each fetches the catalog
 * service from GlobalContext on every call.
 */
package oracle.xdo.online;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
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
import oracle.xdo.template.online.dms.util.DMSXmlUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Has only constant fields, so one servlet instance can serve concurrent requests without shared
 * mutable state.
 */
public class CatalogIO extends HttpServlet {
    private static final long serialVersionUID = -1l;

    /**
     * Used both as the response character encoding and as the charset for turning posted text into
     * bytes before storage, so stored documents and echoed output are always UTF-8.
     */
    static final String ENCODING = "UTF-8";
    /**
     * Fallback content type for report and template downloads when the stored resource type
     * reports no MIME type; the thumbnail download does not use it.
     */
    static final String DEFAULT_MIME_TYPE = "text/xml;charset=UTF-8";

    static final String PARAM_TRANSACTION_ID = "tid";
    /**
     * Catalog path of the target object; every command reads it, and for get-children an empty
     * string selects the root level.
     */
    static final String PARAM_PATH = "path";
    static final String PARAM_LAYOUT = "layout";
    /**
     * File name of a layout inside a report; report.getLayout looks the layout up by this value.
     */
    static final String PARAM_LAYOUT_FILE = "layout_file";
    static final String PARAM_SIGNATURES = "signatures";
    /**
     * Full document text posted by the client; it is encoded with ENCODING into an in-memory
     * stream before it reaches the catalog.
     */
    static final String PARAM_DATA = "data";
    /**
     * Holds a marshalled locale that JsUtil.unmarshalData turns back into a java.util.Locale for
     * translation lookups.
     */
    static final String PARAM_LOCALE = "locale";
    /**
     * Compared with equals("true"), so only the exact lowercase string enables overwriting; "TRUE"
     * or "1" counts as false.
     */
    static final String PARAM_OVERWRITE = "overwrite";
    static final String PARAM_XPT = "xpt";
    static final String PARAM_SAMPLE_FILE = "sample_file";

    /**
     * Command names are matched case-insensitively against the first path-info segment; this group
     * is served by doGet and getLastModified.
     */
    static final String VALUE_COMMAND_GET_CHILDREN = "get-children";
    static final String VALUE_COMMAND_LIST_OBJECT_PROPERTIES = "list-object-properties";
    static final String VALUE_COMMAND_READ_REPORT = "read-report";
    static final String VALUE_COMMAND_LIST_LAYOUTS = "list-layouts";
    static final String VALUE_COMMAND_READ_TEMPLATE = "read-template";
    static final String VALUE_COMMAND_READ_TEMPLATE_THUMBNAIL = "read-template-thumbnail";
    /**
     * Although grouped with the read commands, touch-report is dispatched only from doPost.
     */
    static final String VALUE_COMMAND_TOUCH_REPORT = "touch-report";

    /**
     * Commands that change the catalog; doPost dispatches them.
     */
    static final String VALUE_COMMAND_CREATE_FOLDER = "create-folder";
    static final String VALUE_COMMAND_WRITE_REPORT = "write-report";
    static final String VALUE_COMMAND_WRITE_TEMPLATE = "write-template";
    static final String VALUE_COMMAND_WRITE_DATA_MODEL = "write-data-model";

    /**
     * Also POST commands; translate-xpt writes nothing to the catalog but returns a translated
     * document.
     */
    static final String VALUE_COMMAND_TRANSLATE_XPT = "translate-xpt";
    static final String VALUE_COMMAND_WRITE_SAMPLE_DATA = "write-sample-data";


    /**
     * HttpServlet calls this before doGet to decide on a 304 reply; returning -1 means "unknown",
     * which makes the container always run doGet.
     */
    protected long getLastModified(HttpServletRequest request) {
        String path = request.getPathInfo();
        String[] paths = path.split("/");
        // Path info starts with "/", so split yields an empty first element and the command sits
        // at index 1, e.g. "/read-report/x" splits to ["", "read-report", "x"].
        String command = paths.length > 0 ? paths[1] : "";

        // Stays -1 unless a handler returns a timestamp.
        long lastModified = -1;
        try {
            if (command.equalsIgnoreCase(VALUE_COMMAND_GET_CHILDREN)) {
                lastModified = getLastModified_getChildren(request);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_OBJECT_PROPERTIES)) {
                lastModified = getLastModified_listObjectProperties(request);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_REPORT)) {
                lastModified = getLastModified_readReport(request);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_LAYOUTS)) {
                lastModified = getLastModified_listLayouts(request);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_TEMPLATE)) {
                lastModified = getLastModified_readTemplate(request);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_TEMPLATE_THUMBNAIL)) {
                lastModified = getLastModified_readTemplateThumbnail(request);
            } else {
                // An unknown command is thrown only to reach the catch blocks below, which turn it
                // into -1.
                throw new RuntimeException("invalid command. " + command);
            }
        } catch (RuntimeException rtex) {
            lastModified = -1;
        } catch (Exception ex) {
            lastModified = -1;
        }
        return lastModified;
    }


    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Set before dispatch so the header also accompanies error responses.
        response.setHeader("Cache-Control", "no-store, private");

        String path = request.getPathInfo();
        String[] paths = path.split("/");
        String command = paths.length > 0 ? paths[1] : "";

        try {
            if (command.equalsIgnoreCase(VALUE_COMMAND_GET_CHILDREN)) {
                doGet_getChildren(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_OBJECT_PROPERTIES)) {
                doGet_listObjectProperties(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_REPORT)) {
                doGet_readReport(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_LAYOUTS)) {
                doGet_listLayouts(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_TEMPLATE)) {
                doGet_readTemplate(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_TEMPLATE_THUMBNAIL)) {
                doGet_readTemplateThumbnail(request, response);
            } else {
                throw new RuntimeException("invalid command. " + command);
            }
        } catch (FileNotFoundException fnfex) {
            String msg = fnfex.getMessage() != null ? fnfex.getMessage() : fnfex.toString();
            response.sendError(HttpServletResponse.SC_NOT_FOUND, ESAPI.encoder().encodeForHTML(msg));
        } catch (Exception ex) {
            Logger.log(this, ex);
            String msg = "";
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
        }
    }

    /**
     * Same dispatch and error mapping as doGet, over the write commands.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setHeader("Cache-Control", "no-store, private");

        String path = request.getPathInfo();
        String[] paths = path.split("/");
        String command = paths.length > 0 ? paths[1] : "";

        try {
            if (command.equalsIgnoreCase(VALUE_COMMAND_CREATE_FOLDER)) {
                doPost_createFolder(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_REPORT)) {
                doPost_writeReport(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_TEMPLATE)) {
                doPost_writeTemplate(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_DATA_MODEL)) {
                doPost_writeDataModel(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_SAMPLE_DATA)) {
                doPost_writeSampleData(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_TOUCH_REPORT)) {
                doPost_touchReport(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_TRANSLATE_XPT)) {
                doPost_translateXPT(request, response);
            } else {
                throw new RuntimeException("invalid command. " + command);
            }
        } catch (FileNotFoundException fnfex) {
            String msg = fnfex.getMessage() != null ? fnfex.getMessage() : fnfex.toString();
            response.sendError(HttpServletResponse.SC_NOT_FOUND, ESAPI.encoder().encodeForHTML(msg));
        } catch (Exception ex) {
            Logger.log(this, ex);
            String msg = "";
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
        }
    }


    /**
     * Always returns the current time, so a folder listing always looks at least as new as any
     * earlier copy the client holds and is regenerated.
     */
    protected long getLastModified_getChildren(HttpServletRequest request)
        throws Exception {

        return System.currentTimeMillis();
    }

    /**
     * Lists the children of a folder as XML, with display names localized for the requested
     * locale.
     */
    protected void doGet_getChildren(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        String path = request.getParameter(PARAM_PATH);
        java.util.Locale userLocale = (java.util.Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));

        ResourceType[] resourceTypes = null;
        // Optional comma-separated filter, e.g. "xdo,xdm" gives two ResourceType entries from
        // ResourceType.getType; when the parameter is absent the filter stays null.
        String signatureStr = request.getParameter(PARAM_SIGNATURES);
        if (signatureStr != null) {
            String[] signatures = signatureStr.split(",");
            resourceTypes = new ResourceType[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                String signature = signatures[i];
                resourceTypes[i] = ResourceType.getType(signature);
            }
        }

        CatalogService service = GlobalContext.getCatalogService();

        // Children are fetched with only basic attributes and ordered by resource type, and that
        // order is kept in the XML output.
        List<CatalogObject> children = service.getChildren(path, resourceTypes, new Load[] {Load.Basic}, new Sort[] {Sort.ResourceType});

        XMLDocument xliffDoc = null;
        // Below the root, display names and descriptions come from the folder's XLIFF translation
        // for the user's locale.
        if (!path.equals("")) {
            Folder folder = null;
            // Load.Translation is requested together with Basic so the folder carries its
            // translations for getTranslation.
            CatalogObject obj = service.get(path, Load.Basic, Load.Translation);
            if (obj instanceof Folder) {
                folder = (Folder)obj;
            }

            // The translation stream is parsed fully into xliffDoc and closed in the finally block
            // before the children are touched.
            Xliff xliff = folder.getTranslation(userLocale);
            if (xliff != null) {
                InputStream is = null;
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
            // When the folder has no translation for the locale, the children keep their stored
            // names.
            if (xliffDoc != null) {
                for (int i=0; i<children.size(); i++) {
                    CatalogObject child = children.get(i);

                    // Applies the translated display name and description found in the XLIFF
                    // document to this child.
                    child = (CatalogObject)new CatalogXLIFFUtil().applyDisplayNameAndDescription(child, xliffDoc);
                }
            }

        }

        else {

            // root level: show localized names for the shared and home folders
            String sharedFolder = "/";
            // The current user's home folder is "/~" followed by the principal name, e.g. "/~u1"
            // for principal u1.
            String homeFolder = "/~" + ((XDOPrincipal)GlobalUser.get()).getName();
            for (int i=0; i<children.size(); i++) {
                CatalogObject child = children.get(i);
                String absolutePath = child.getAbsolutePath();
                String displayName = child.getDisplayName();
                // Only these two root entries get localized labels, with the English defaults as
                // fallback; every other root child keeps its own display name.
                if (absolutePath.equals(sharedFolder)) {
                    displayName = NLSUtils.getString(userLocale, "SHARED_FOLDER", "Shared Folders");
                }
                else if (absolutePath.equals(homeFolder)) {
                    displayName = NLSUtils.getString(userLocale, "MY_FOLDER_LINK", "My Folders");
                }
                child.setDisplayName(displayName);
            }

        }


        // Output shape is <resources path="..."> with one <resource label fileName path
        // signature/> per child, where signature is the extension of the child's resource subtype.
        XMLDocument doc = new XMLDocument();
        Element resourcesElem = doc.createElement("resources");
        resourcesElem.setAttribute("path", path);

        for (int i = 0; i < children.size(); i++) {
            CatalogObject child = children.get(i);
            Element resourceElem = doc.createElement("resource");
            resourceElem.setAttribute("label", child.getDisplayName());
            resourceElem.setAttribute("fileName", child.getFilename());
            resourceElem.setAttribute("path", child.getAbsolutePath());
            resourceElem.setAttribute("signature", child.getResourceSubType().getExtension());
            resourcesElem.appendChild(resourceElem);
        }

        doc.appendChild(resourcesElem);

        response.setContentType("text/xml");
        response.setCharacterEncoding(ENCODING);

        // Both headers carry the current time, so clients treat the listing as already stale.
        response.setDateHeader("Last-Modified", System.currentTimeMillis());
        response.setDateHeader("Expires", System.currentTimeMillis());

        OutputStream os = null;
        // The output stream is closed in finally even if printing fails midway.
        try {
            os = response.getOutputStream();
            doc.print(os);
        } finally {
            if (os != null) {
                os.close();
            } 
        }
    }

    /**
     * Returns the object's stored modification time; a missing object throws and becomes -1 in
     * getLastModified.
     */
    protected long getLastModified_listObjectProperties(HttpServletRequest request)
        throws Exception {

        String path = request.getParameter(PARAM_PATH);
        CatalogService service = GlobalContext.getCatalogService();

        CatalogObject obj = service.get(path, Load.Basic);
        if (obj == null) {
            throw new FileNotFoundException();
        }
        return obj.getLastModifiedDate();
    }

    /**
     * Returns an object's basic properties as typed name/value pairs in XML.
     */
    protected void doGet_listObjectProperties(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        String path = request.getParameter(PARAM_PATH);

        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject obj = service.get(path, Load.Basic);
        if (obj == null) {
            throw new FileNotFoundException("Object not found : " + path);
        }

        // These key names are what clients receive as property names, so renaming any, including
        // "createtionDate", changes the response; the HashMap gives no fixed order for the
        // property elements.
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("fileName", obj.getFilename());
        props.put("displayName", obj.getDisplayName());
        props.put("description", obj.getDescription());
        props.put("resourceType", obj.getResourceType());
        props.put("owner", obj.getOwner());
        props.put("lastModifier", obj.getLastModifier());
        props.put("createtionDate", obj.getCreationDate());
        props.put("lastModified", obj.getLastModifiedDate());
        props.put("readOnly", obj.isReadOnly());

        XMLDocument doc = new XMLDocument();
        Element resourcePropertiesElem = doc.createElement("resource-properties");
        resourcePropertiesElem.setAttribute("path", obj.getAbsolutePath());

        Iterator<String> propItr = props.keySet().iterator();
        while (propItr.hasNext()) {
            String propName = propItr.next();
            Object propValue = props.get(propName);
            // JsUtil chooses a type name for each value and marshals it to a string; the type
            // attribute lets the client unmarshal the value back.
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

        // Unlike the listing, Last-Modified here is the object's own date, matching
        // getLastModified_listObjectProperties.
        response.setDateHeader("Last-Modified", obj.getLastModifiedDate());
        response.setDateHeader("Expires", System.currentTimeMillis());

        OutputStream os = null;
        try {
            os = response.getOutputStream();
            doc.print(os);
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Creates a folder at the given path through the factory and the service; the response body is
     * empty, so success shows only as the absence of an error status.
     */
    protected void doPost_createFolder(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        Folder folder = BipObjectFactory.getInstance().createFolder(path);

        CatalogService service = GlobalContext.getCatalogService();
        service.create(folder);
    }

    /**
     * Anything at the path that is not a Report, or nothing at all, counts as not found.
     */
    protected long getLastModified_readReport(HttpServletRequest request)
        throws Exception {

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
     * Streams the stored report definition to the client byte for byte.
     */
    protected void doGet_readReport(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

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

        // MIME type comes from the report's resource type, falling back to DEFAULT_MIME_TYPE when
        // that is null.
        String mimeType = report.getResourceType().getMimeType();
        if (mimeType == null) {
            mimeType = DEFAULT_MIME_TYPE;
        }
        response.setContentType(mimeType);
        response.setCharacterEncoding(ENCODING);

        response.setDateHeader("Last-Modified", report.getLastModifiedDate());
        response.setDateHeader("Expires", System.currentTimeMillis());

        InputStream is = null;
        OutputStream os = null;

        // Copies in 2048-byte chunks; read returns -1 at end of stream and only the bytes actually
        // read are written, so a short final chunk is written exactly.
        try {
            is = report.getInputStream();
            os = response.getOutputStream();
            int bytes = 0;
            byte[] buffer = new byte[2048];
            while ((bytes = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytes);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Uses the report's date, since the layout list is derived from the report definition.
     */
    protected long getLastModified_listLayouts(HttpServletRequest request)
        throws Exception {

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
     * Lists a report's layouts by parsing the stored report definition and returning one layout
     * element per template entry.
     */
    protected void doGet_listLayouts(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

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

        Document xdoDoc = null;
        InputStream is = null;
        // The report definition is parsed into a DOM and its stream closed before any XPath work
        // begins.
        try {
            is = report.getInputStream();
            DocumentBuilder builder = UIUtils.getDocumentBuilder(true, false);
            xdoDoc = builder.parse(is);
        } finally {
            if (is != null) {
                is.close();
            }
        }

        // getting BIP templates.
        XPathFactory xpFactory = XPathFactory.newInstance();
        // The xdo prefix in the expression is bound through XdoNamespaceContext; the expression
        // selects template elements under any templates element anywhere in the document.
        XPath xpath = xpFactory.newXPath();
        xpath.setNamespaceContext(new XdoNamespaceContext());
        NodeList nodes = (NodeList)xpath.evaluate("//xdo:templates/xdo:template", 
                                                    xdoDoc, 
                                                    XPathConstants.NODESET);

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder  db = dbFactory.newDocumentBuilder();
        Document doc = db.newDocument();

        Element reportLayoutsElem = doc.createElement("report-layouts");
        reportLayoutsElem.setAttribute("path", obj.getAbsolutePath());

        // Copies four attributes per template; DOM getAttribute returns "" for an absent
        // attribute, so missing values appear as empty attributes, not omitted ones.
        for (int i = 0; i < nodes.getLength(); i++) {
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

            // This document comes from the JAXP builder rather than XMLDocument, so it is
            // serialized with an identity Transformer.
            TransformerFactory tsfFactory = TransformerFactory.newInstance();
            Transformer tsf = tsfFactory.newTransformer();
            tsf.transform(new DOMSource(doc), new StreamResult(os));
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Follows report, then layout by file name, then default template; each missing link throws
     * with its own message and ends as -1.
     */
    protected long getLastModified_readTemplate(HttpServletRequest request)
        throws Exception {

        String path = request.getParameter(PARAM_PATH);
        String layoutFile = request.getParameter(PARAM_LAYOUT_FILE);

        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        // Load.Entire is needed here because the layouts and their templates are reached through
        // the report object.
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
     * Streams a layout's default template, found by the same report, layout and template chain as
     * getLastModified_readTemplate.
     */
    protected void doGet_readTemplate(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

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

        try {
            is = template.getInputStream();
            os = response.getOutputStream();
            int bytes = 0;
            byte[] buffer = new byte[2048];
            while ((bytes = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytes);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Loads only basic data plus thumbnails, which is enough to reach template.getThumbnail.
     */
    protected long getLastModified_readTemplateThumbnail(HttpServletRequest request)
        throws Exception {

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
     * Streams the default template's thumbnail image; unlike the other downloads there is no
     * DEFAULT_MIME_TYPE fallback.
     */
    protected void doGet_readTemplateThumbnail(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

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

        String mimeType = thumbnail.getResourceType().getMimeType();
        response.setContentType(mimeType);
        response.setCharacterEncoding(ENCODING);

        response.setDateHeader("Last-Modified", template.getLastModifiedDate());
        response.setDateHeader("Expires", System.currentTimeMillis());

        InputStream is = null;
        OutputStream os = null;

        try {
            is = thumbnail.getInputStream();
            os = response.getOutputStream();
            int bytes = 0;
            byte[] buffer = new byte[2048];
            while ((bytes = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytes);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Creates a report from the posted definition text, or replaces the content of an existing one
     * when overwrite is "true".
     */
    protected void doPost_writeReport(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        String data = request.getParameter(PARAM_DATA);
        boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

        CatalogService service = GlobalContext.getCatalogService();

        // Without overwrite, any existing object at the path, of any type, rejects the write; the
        // RuntimeException surfaces as a 500.
        if (!overwrite && service.exists(path, Exists.Object)) {
            throw new RuntimeException("Report already exists.");
        }

        Report report = null;
        // With overwrite, an existing Report is updated in place; if the path holds some other
        // kind of object, report stays null and the create branch runs.
        CatalogObject obj = service.get(path, Load.Basic);
        if (obj instanceof Report) {
            report = (Report)obj;
        }

        InputStream is = null;
        // The stream lives only in memory and is closed right after create or update, so the
        // service must consume it during that call.
        try {
            is = new ByteArrayInputStream(data.getBytes(ENCODING));

            if (report == null) {
                report = BipObjectFactory.getInstance().createReport(path);
                report.setInputStream(is);
                service.create(report);
            } else {
                report.setInputStream(is);

                // Existing reports are written back with an UpdateObject request that carries the
                // report itself.
                UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
                uReq.setUpdate(Update.UpdateObject);
                uReq.setBipObjects(report);
                service.update(report, uReq);
            }

        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Stores posted layout XML as a layout's default template, adding a new layout to the report
     * when none has the given file name.
     */
    protected void doPost_writeTemplate(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        String layoutName = request.getParameter(PARAM_LAYOUT);
        String layoutFileName = request.getParameter(PARAM_LAYOUT_FILE);
        String data = request.getParameter(PARAM_DATA);
        boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

        CatalogService service = GlobalContext.getCatalogService();

        Report report = null;
        // Load.Entire makes the report's layouts available both for the lookup and for
        // report.getLayouts().add.
        CatalogObject obj = service.get(path, Load.Entire);
        if (obj instanceof Report) {
            report = (Report)obj;
        }
        if (report == null) {
            throw new FileNotFoundException("Report not found.");
        }

        Layout layout = report.getLayout(layoutFileName);
        // An existing layout may only be replaced when overwrite is "true"; a new layout needs no
        // overwrite flag.
        if (!overwrite && layout != null) {
            throw new RuntimeException("Template already exists.");
        }
        // A new layout gets an empty XPT-type default template, the posted display name and file
        // name, and is appended to the report's layout list before the content is set.
        if (layout == null) {
            Template defaultTemplate = BipObjectFactory.getInstance().createTemplate(ResourceType.XPT);
            layout = BipObjectFactory.getInstance().createReportLayout();
            layout.setDisplayName(layoutName);
            layout.setFilename(layoutFileName);
            layout.setDefaultTemplate(defaultTemplate);
            report.getLayouts().add(layout);
        }

        // For an existing layout, the posted data replaces the content of its current default
        // template.
        Template template = layout.getDefaultTemplate();
        if (template == null) {
            throw new FileNotFoundException("Template not found.");
        }

        InputStream is = null;
        try {
            is = new ByteArrayInputStream(data.getBytes(ENCODING));

            template.setInputStream(is);

            UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
            // The layout is sent with Update.Add whether it was just created or already existed.
            uReq.setUpdate(Update.Add);
            uReq.setBipObjects(layout);
            service.update(report, uReq);

        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Adds a posted XML sample data file to an existing data model under the given file name.
     */
    protected void doPost_writeSampleData(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        String data = request.getParameter(PARAM_DATA);
        String filename = request.getParameter(PARAM_SAMPLE_FILE);
        boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

        CatalogService service = GlobalContext.getCatalogService();

        // Two separate failures: nothing exists at the path, or the object there is not a
        // DataModel.
        if (!service.exists(path, Exists.Object)) {
            throw new RuntimeException("Data model not found. path:" + path);
        }

        DataModel dataModel = null;
        // Load.SampleData fills getSampleData with the existing files, which the duplicate check
        // below walks.
        CatalogObject obj = service.get(path, Load.Basic, Load.SampleData);
        if (obj instanceof DataModel) {
            dataModel = (DataModel)obj;
        }
        if (dataModel == null) {
            throw new RuntimeException("Data model not exists. path:" + path);
        }

        List<BipFile> samples = dataModel.getSampleData();
        // Duplicate names are compared case-sensitively; with overwrite true no entry is removed
        // here, and the new file is appended to the list and sent with Update.Add.
        if (!overwrite) {
            for (BipFile f : samples) {
                if (f.getFilename().equals(filename)) {
                    throw new RuntimeException("Sample file already exists. filename:" + filename + ", path:" + path);
                }
            }
        }

        // Sample files are always created with the XML resource type, whatever the posted content
        // is.
        BipFile sample = BipObjectFactory.getInstance().createFile(ResourceType.XML);

        InputStream is = null;
        try {
            is = new ByteArrayInputStream(data.getBytes(ENCODING));

            sample.setInputStream(is);
            // using input filename as the sample data model filename
            sample.setFilename(filename);
            samples.add(sample);

            UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
            uReq.setUpdate(Update.Add);
            uReq.setBipObjects(sample);
            service.update(dataModel, uReq);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Mirrors doPost_writeReport for data models: create when absent, update in place when
     * overwrite is "true".
     */
    protected void doPost_writeDataModel(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        response.setContentType("text/plain");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        String data = request.getParameter(PARAM_DATA);
        boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

        CatalogService service = GlobalContext.getCatalogService();

        if (!overwrite && service.exists(path, Exists.Object)) {
            throw new RuntimeException("Data model already exists.");
        }

        DataModel dataModel = null;
        CatalogObject obj = service.get(path, Load.Basic);
        if (obj instanceof DataModel) {
            dataModel = (DataModel)obj;
        }

        InputStream is = null;
        try {
            is = new ByteArrayInputStream(data.getBytes(ENCODING));

            // A new data model gets an empty description before creation; an existing one keeps
            // its description.
            if (dataModel == null) {
                dataModel = BipObjectFactory.getInstance().createDataModel(path);

                dataModel.setInputStream(is);
                dataModel.setDescription("");
                service.create(dataModel);
            } else {
                dataModel.setInputStream(is);

                UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
                uReq.setUpdate(Update.UpdateObject); // update
                uReq.setBipObjects(dataModel);

                service.update(dataModel, uReq);

            }
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Checks a posted XPT layout document, then returns it translated with the template's XLIFF
     * for the user's locale, or returns it unchanged when no XLIFF exists.
     */
    protected void doPost_translateXPT(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        response.setContentType("text/xml");
        response.setCharacterEncoding(ENCODING);

        String path = request.getParameter(PARAM_PATH);
        String layoutFileName = request.getParameter(PARAM_LAYOUT_FILE);
        Locale userLocale = (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));

        // Text containing "<!DOCTYPE" or "<!ENTITY" anywhere is rejected before parsing with a
        // localized message; the IOException ends as a 500 in doPost.
        String xptXML = request.getParameter(PARAM_XPT);
        // do not support doctype and entity definitions
        if(xptXML != null && (xptXML.indexOf("<!DOCTYPE")>-1 || xptXML.indexOf("<!ENTITY")>-1)) {
            throw new IOException(
                    NLSUtils.getString(request,
                            "DTD_NOT_SUPPORTED_FOR_CATALOG_OJBECTS",
                    "DTD is not supported for catalog objects"));
        }

        Report report = null;
        CatalogService service = GlobalContext.getCatalogService();
        // The report, layout and template are looked up only to find the XLIFF; the layout content
        // itself comes from the posted xpt parameter.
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

        StringReader xptReader = null;
        XMLDocument xptDoc = null;
        try {
            xptReader = new StringReader(xptXML);
            DOMParser parser = DMSXmlUtil.getDOMParser();
            // CDATA sections are kept as written, entity references stay unexpanded, and every
            // external entity resolves to an empty input, so the parser fetches nothing outside
            // the posted text.
            parser.retainCDATASection(true);
            parser.setAttribute("oracle.xml.parser.XMLParser.ExpandEntityRef", Boolean.FALSE);
            parser.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            parser.parse(xptReader);
            xptDoc = parser.getDocument();
        } catch (Exception e) {
            throw e;
        } finally {
            if (xptReader != null) {
                xptReader.close();
            }
        }
        // Root must be Report, the first Page descendant must be its direct child, and the first
        // Body under that Page its direct child; e.g. <Report><Header><Page> fails because the
        // first Page's parent is Header.
        Element reportElem = xptDoc.getDocumentElement();
        if (!reportElem.getNodeName().equals("Report")) {
            throw new Exception("Parameter xpt does not start with Report element");
        }
        NodeList pages = reportElem.getElementsByTagName("Page");
        Element pageElem = (Element)pages.item(0);
        if (pageElem == null || pageElem.getParentNode() != reportElem) {
            throw new Exception("Parameter xpt does not have Page element under Report element");
        }
        NodeList bodies = pageElem.getElementsByTagName("Body");
        Element bodyElem = (Element)bodies.item(0);
        if (bodyElem == null || bodyElem.getParentNode() != pageElem) {
            throw new Exception("Parameter xpt does not have Body element under Page element");
        }

        // Ensure document does not have script element or event handler attributes
        if (hasElement(reportElem, "script") || hasEventHandler(reportElem)) {
          // Reached when any element's local name is "script" in any letter case or any
          // attribute's local name starts with "on"; the whole tree under Report is searched.
          throw new Exception("Parameter xpt has script element");
        }  
       
        // Not need to translate if no xliff are present
        Xliff xliff = template.getXliff(userLocale);
        // With no XLIFF for the locale, the else branch echoes the posted text.
        if(xliff != null) {
            InputStream xliffIs = null;
            OutputStream os = null;
            try {
                os = response.getOutputStream();

                // Always true here, since the outer test already required a non-null xliff.
                if (xliff != null) {
                    xliffIs = xliff.getInputStream();
                    DOMParser xliffParser = DMSXmlUtil.getDOMParser();
                    xliffParser.retainCDATASection(true);

                    xliffParser.parse(xliffIs);
                    XMLDocument xliffDoc = xliffParser.getDocument();
                    // applyXLIFF returns the translated document, which replaces the parsed XPT
                    // before printing.
                    xptDoc = new XPTXLIFFUtil().applyXLIFF(xptDoc, xliffDoc);
                }
                // Declares UTF-8 so the printed XML declaration matches the response charset set
                // at the top of the method.
                xptDoc.setEncoding("UTF-8");
                xptDoc.print(os);
            } finally {
                // Both streams are closed through IOUtil; either may still be null if an earlier
                // step failed.
                IOUtil.closeInputStream(xliffIs);
                IOUtil.closeOutputStream(os);
            }
        } else {
            InputStream is = null;
            OutputStream os = null;
            // Without translation the original posted string, not the parsed DOM, is written back,
            // so the client gets its text exactly as sent, re-encoded as UTF-8.
            try {
                is = new ByteArrayInputStream(xptXML.getBytes(ENCODING));
                os = response.getOutputStream();
                int bytes = 0;
                byte[] buffer = new byte[2048];
                while ((bytes = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytes);
                }
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        }
    }

    // helper to test for a specified element
    private boolean hasElement(Element root, String elemName) {
      // Compares the part after the first ':' (indexOf -1 plus 1 gives 0, the whole name),
      // case-insensitively, e.g. "x:SCRIPT" matches "script"; otherwise it searches element
      // children depth first.
      if (root.getNodeType() == Node.ELEMENT_NODE && root.getNodeName().substring(root.getNodeName().indexOf(':') + 1).equalsIgnoreCase(elemName)) {
        return true;
      } else {
        NodeList child = root.getChildNodes();
        int idx = 0;
        Node childNode;
        // NodeList.item returns null past the last index, which ends the loop without a separate
        // length check.
        while ((childNode = child.item(idx++)) != null) {
          if (childNode.getNodeType() == Node.ELEMENT_NODE) {
            if (hasElement((Element)childNode, elemName)) {
              return true;
            }
          }
        }
      }

      return false;
    }

    // helper to test for event handler attributes on any element
    private boolean hasEventHandler(Element root) {
      // Matches any attribute whose local part starts with "on", e.g. "onClick" or "svg:onload",
      // but also a name like "ontology"; the check then recurses into element children.
      NamedNodeMap attrs = root.getAttributes();
      for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
        String name = attrs.item(i).getNodeName();
        name = name.substring(name.indexOf(':') + 1);
        // Lowercasing with Locale.ENGLISH keeps the test independent of the server's default
        // locale, whose case rules could change letters such as "I".
        if (name.toLowerCase(Locale.ENGLISH).startsWith("on")) {
          return true;
        }
      }
      NodeList child = root.getChildNodes();
      for (int i = 0; i < child.getLength(); i++) {
        Node childNode = child.item(i);
        if (childNode.getNodeType() == Node.ELEMENT_NODE && hasEventHandler((Element)childNode)) {
          return true;
        }
      }
      return false;
    }

    /**
     * Makes sure a report exists at the path, creating an empty one through the factory if needed,
     * then always sends an UpdateObject request for it, even right after creating it.
     */
    protected void doPost_touchReport(HttpServletRequest request, HttpServletResponse response)
        throws Exception {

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

    /**
     * Supplies prefix-to-URI lookups for the layout-listing XPath: "xdo" and "xml" map to fixed
     * URIs, any other prefix maps to "", meaning no namespace, and a null prefix throws.
     */
    class XdoNamespaceContext implements NamespaceContext {

        public String getNamespaceURI(String prefix) {
            String namespaceURI = null;
            if ( prefix == null ) {
                throw new NullPointerException("Prefix is null.");
            } else if ( prefix.equals ("xdo")) {
                namespaceURI = "http://xmlns.oracle.com/oxp/xmlp";
            } else if ( prefix.equals ("xml")) {
                namespaceURI = "http://www.w3.org/XML/1998/namespace";
            } else {
                namespaceURI = "";
            }
            return namespaceURI;
        }

        /**
         * Reverse lookups are never needed by the XPath expression used here, so they are left
         * unsupported.
         */
        public String getPrefix(String namespaceURI) {
            throw new UnsupportedOperationException();
        }

        public Iterator getPrefixes(String namespaceURI) {
            throw new UnsupportedOperationException();
        }

    }

}
