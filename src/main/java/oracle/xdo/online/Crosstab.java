/*
 * Serves a browser crosstab editor from a single servlet that dispatches on the command in the c
 * request parameter. init renders report or scheduled-job XML to a temporary file and stores that
 * file's namespace declarations in a .ns side file. With no command, and for getitems and
 * filteritems, the servlet builds an XSL stylesheet, copies those namespace declarations onto it,
 * runs it over the stored XML with FOUtility and streams the result back. save, load and delete
 * manage .xpa/.xpt layouts in the catalog, and load upgrades layout XML that carries no xptformat
 * version. The instance field commonPath is narrowed by every node-path list read during a
 * request, so service is synchronized and resets it first.
 */
package oracle.xdo.online;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.XDOException;
import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheInputStream;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.io.ZipFile;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.service.report.FolderNavigationService;
import oracle.xdo.servlet.CoreProcessor;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ReportException;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.Utils;
import oracle.xdo.template.OnlineReportProcessor;
import oracle.xdo.template.fo.util.FOUtility;
import oracle.xdo.template.fo.util.Uri;
import oracle.xdo.template.online.dms.util.DMSXmlUtil;
import oracle.xdo.template.online.engine.api.XDOReportEngine;
import oracle.xdo.template.online.model.api.XDOReportContext;
import oracle.xdo11g.parser.v2.DOMParser;
import oracle.xdo11g.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Per-request values live in instance fields, so one request's commonPath and paramFile are
 * visible to the next one unless they are reset.
 */
public class Crosstab extends HttpServlet {
  final static String PARAM_XML             = "xml";
  final static String PARAM_TEMPLATENAME    = "tName";
  final static String PARAM_TEMPLATEPATH    = "tPath";
  /**
   * The same name serves as the command parameter and as the prefix of the numbered column paths
   * c1, c2 and so on, so a command request and a column list never share meaning for the bare c.
   */
  final static String PARAM_COLUMN          = "c";
  /**
   * Prefix of the numbered row node paths r1, r2 and so on.
   */
  final static String PRARM_ROW             = "r";
  final static String PARAM_DATA            = "d";
  /**
   * Prefix of df1, df2 and so on; each is matched by index to the data path with the same number.
   */
  final static String PARAM_DATAFUNC        = "df";
  final static String PARAM_PAGEITEM        = "p";
  /**
   * Prefix of f1, f2 and so on, matched by index to p1, p2; the value All Items means that page
   * item is not filtered.
   */
  final static String PARAM_PAGEITEMFILTER  = "f";
  final static String PARAM_TITLE           = "t";
  final static String PARAM_DEBUG           = "debug";
  final static String PARAM_DECIMALNUM      = "decNum";
  final static String PARAM_PATH            = "path";

  /**
   * Used for URL decoding, for response bytes and for the entries written into saved layouts.
   */
  final static String ENCODING = "utf-8";

  /**
   * Longest leading string shared by every node path decoded in the current request.
   * getNodepathList narrows it, so its value depends on which lists were read and in what order.
   * Code that strips it from paths needs it to be non-null whenever those arrays are non-empty.
   */
  String commonPath;
  /**
   * Set by createXSL_Old to the temporary parameter XML it writes for the old engine.
   */
  File paramFile;

  /**
   * Synchronized because commonPath is shared instance state that every path list read mutates. A
   * command that matches no branch leaves the response empty.
   */
  public synchronized void service(HttpServletRequest request,
                      HttpServletResponse response) throws ServletException, IOException{

    // Without this reset, paths from the previous request would keep narrowing the common prefix
    // of this one.
    commonPath = null;
    String command = request.getParameter(PARAM_COLUMN);
    if (command == null){
      gencrosstab(request, response);
    } else if (command.equals("load")){
      loadCrosstab(request, response);
    } else if (command.equals("getitems")) {
      getItems(request, response);
    } else if (command.equals("filteritems")) {
      filterItems(request, response);
    } else if (command.equals("save")){
      saveTemplate(request, response);
    } else if (command.equals("delete")){
      deleteTemplate(request, response);
    } else if (command.equals(PARAM_XML)){
      loadTreeXML(request, response);
    } else if (command.equals("init")) {
      initXML(request, response);
    } else if (command.equals("unload")) {
      removeXML(request, response);
    }
  }

  /**
   * Stores the editor's current crosstab layout under the report named by _xdo. It answers in
   * plain text with Created when it also had to add a template entry to the report definition, OK
   * when the layout already existed, or Error.
   */
  private void saveTemplate(HttpServletRequest request, 
                            HttpServletResponse response)
    throws ServletException, IOException{

    String[] column    = this.getNodepathList(request, PARAM_COLUMN);
    String[] row       = this.getNodepathList(request, PRARM_ROW);
    String[] data      = this.getNodepathList(request, PARAM_DATA);
    String[] dataFunc  = this.getList(request, PARAM_DATAFUNC);
    String[] pageItem  = this.getNodepathList(request, PARAM_PAGEITEM);
    String[] pageItemFilter = this.getList(request, PARAM_PAGEITEMFILTER);
    String tName       = request.getParameter(PARAM_TEMPLATENAME);
    String tPath       = request.getParameter(PARAM_TEMPLATEPATH);
    String title       = request.getParameter(PARAM_TITLE);
    String decimalNum  = request.getParameter(PARAM_DECIMALNUM);
    // A request without tPath returns an empty body and saves nothing.
    if (tPath == null){
      return;
    }

    tName = java.net.URLDecoder.decode(tName, ENCODING);
    tPath = java.net.URLDecoder.decode(tPath, ENCODING);
    title = java.net.URLDecoder.decode(title, ENCODING);
    
    response.setContentType("text/plain; charset=UTF-8");
    // tPath must be a bare file name ending in .xpa or .xpt. For example sales.xpt passes, while
    // dir/sales.xpt and sales.xml get Error.
    if (tPath.indexOf('/') != -1 ||
        tPath.indexOf('\\') != -1 ||
        (!tPath.endsWith(".xpa") && !tPath.endsWith(".xpt"))){
      // illegal request
      OutputStream responseOut = response.getOutputStream();
      responseOut.write("Error".getBytes(ENCODING));
      return;
    }
    // This is null when _xdo is missing, contains ../ or does not end in .xdo; saveStatus then
    // returns without saving.
    String xdo = getXDOPath(request);
    OutputStream responseOut = response.getOutputStream();    
    try {
      CatalogService service = GlobalContext.getCatalogService();
      Report xdoObj = (Report) service.get(xdo, Load.Entire);
      Layout xpaObj = xdoObj.getLayout(tPath);
      // if there is no template element, create new one.
      if (xpaObj == null) {
        // The report definition is updated in the catalog first. saveStatus loads the report again
        // afterwards, so it sees the new entry.
        this.createNewTemplateEntryInReportFile(xdoObj, tName, tPath, "xpt");
        this.saveStatus(
                        xdo, tPath, column, row, data, dataFunc,
                        pageItem, pageItemFilter, title, decimalNum,
                        getBusinessViewString(request));

        responseOut.write("Created".getBytes(ENCODING));
      }else{
        this.saveStatus(
                        xdo, tPath, column, row, data, dataFunc,
                        pageItem, pageItemFilter, title, decimalNum,
                        getBusinessViewString(request));
        responseOut.write("OK".getBytes(ENCODING));
      }
    } catch (Exception e){
      responseOut.write("Error".getBytes(ENCODING));
    }
  }
  /**
   * Parses the stored report definition, appends a template element under its first templates
   * element, serialises the document back to bytes and writes the changed report through a catalog
   * update.
   */
  private void createNewTemplateEntryInReportFile(Report report, String templateName, String templatePath, String type){
    InputStream is = report.getInputStream();

    oracle.xdo11g.parser.v2.DOMParser xmlParser = DMSXmlUtil.get11gDOMParser();
    // CDATA sections are kept as sections so that re-serialising the definition does not rewrite
    // their content as escaped text.
    xmlParser.retainCDATASection(true);

    try {
      xmlParser.parse(is);
      is.close();

      XMLDocument xmlDoc = xmlParser.getDocument();

      NodeList templatesNodeList = xmlDoc.getElementsByTagName("templates");
      // Only the first templates element receives the new entry.
      Element templates = (Element) templatesNodeList.item(0);

      Element template =
        xmlDoc.createElementNS("http://xmlns.oracle.com/oxp/xmlp", "template");
      // The element carries the label, the file name, viewOnline set to true and the given type,
      // which saveTemplate passes as xpt.
      template.setAttribute("label", templateName);
      template.setAttribute("url", templatePath);
      template.setAttribute("viewOnline","true");
      template.setAttribute("type", type);
      templates.appendChild(template);

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      xmlDoc.print(baos);
      baos.close();

      is = new ByteArrayInputStream(baos.toByteArray());
    } catch (SAXException | IOException e) {
      Logger.log(e, 4);
      IOUtil.closeInputStream(is);
      // Parse and I/O errors are logged and then rethrown unchecked, which makes the caller's
      // broad catch answer Error.
      throw new IllegalStateException(e);
    }

    CatalogService service = GlobalContext.getCatalogService();
    try {
      report.setInputStream(is);
      UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
      uReq.setUpdate(Update.UpdateObject);
      uReq.setBipObjects(report);
      service.update(report, uReq);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    } finally {
      try {
        if (is != null) {
          is.close();
        }
      } catch (IOException ex) {
      }
    }
    
  }
  /**
   * Removes a layout from the report named by _xdo through FolderNavigationService. Unlike save,
   * only .xpa names are accepted here.
   */
  private void deleteTemplate(HttpServletRequest request,
                              HttpServletResponse response) throws ServletException, IOException{
    String tName = request.getParameter(PARAM_TEMPLATENAME);
    String tPath = request.getParameter(PARAM_TEMPLATEPATH);
    if (tPath == null){
      return;
    }

    tPath = java.net.URLDecoder.decode(tPath, ENCODING);
    // The same bare-file-name rule as save applies: no slash, no backslash, and the name must end
    // in .xpa.
    if (tPath.indexOf('/') != -1 ||
        tPath.indexOf('\\') != -1 ||
        !tPath.endsWith(".xpa")){
      // illegal request
      response.setContentType("text/plain; charset=UTF-8");
      OutputStream responseOut = response.getOutputStream();
      responseOut.write("Error".getBytes(ENCODING));
      return;
    }

    String xdo = getXDOPath(request);
    response.setContentType("text/xml; charset=UTF-8");
    OutputStream responseOut = response.getOutputStream();
    try {
      FolderNavigationService.deleteTemplate(xdo, tName, tPath);
    } catch (SAXException e){
      responseOut.write("Error".getBytes(ENCODING));
    } catch (XSLException e){
      responseOut.write("Error".getBytes(ENCODING));
    }
    responseOut.write("Deleted".getBytes(ENCODING));
  }

  /**
   * Streams a saved layout back to the editor as XML. It finds the layout in the report, buffers
   * its default template in a Cache, unpacks layout.xml when the template is a zip, upgrades
   * old-format XML through convertSchema and writes the result.
   */
  private void loadCrosstab(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException{

    String reportPath = getXDOPath(request);
    // An invalid or missing _xdo, or a missing tPath, gives an empty response.
    if (reportPath == null){
      return;
    }
    String crosstab   = request.getParameter(PARAM_TEMPLATEPATH);
    if (crosstab == null){
      return;
    }
    crosstab = java.net.URLDecoder.decode(crosstab, ENCODING);
    if (crosstab.indexOf('/') != -1 ||
        crosstab.indexOf('\\') != -1 ||
        !crosstab.endsWith(".xpa")){
      // illegal request
      OutputStream responseOut = response.getOutputStream();
      responseOut.write("Error".getBytes(ENCODING));
      return;
    }

    CatalogService service = GlobalContext.getCatalogService();
    Report xdoObj = (Report) service.get(reportPath, Load.Entire);
    Layout xpaObj = xdoObj.getLayout(crosstab);
    // Error is sent when the report has no layout of that name.
    if (xpaObj == null) {
      OutputStream responseOut = response.getOutputStream();
      responseOut.write("Error".getBytes(ENCODING));
      return;
    }
    response.setContentType("text/xml; charset=UTF-8");
    ServletOutputStream os = response.getOutputStream();

    Template xpaTemplate = xpaObj.getDefaultTemplate();
    InputStream is = null;
    oracle.xdo.common.io.CacheOutputStream cos = null;
    // The Cache holds the whole template so that it can be opened afterwards either as a zip file
    // or as a plain stream.
    Cache cache = new Cache();
    boolean isZip = false;
    try {
      is = xpaTemplate.getInputStream();
      cos = new oracle.xdo.common.io.CacheOutputStream(cache);
      byte[] buf = new byte[1000];
      int size = 0;
      // Two bytes are read ahead to tell a zip archive from plain XML. They are written into the
      // cache below, so none of the content is lost.
      int firstByte = is.read();
      int secondByte = is.read();
      // "PK" marks a zip archive
      if (firstByte == 0x50 && secondByte == 0x4b) {
        isZip = true;
      }
      cos.write(firstByte);
      cos.write(secondByte);
      while ((size = is.read(buf)) > 0) {
        cos.write(buf, 0, size);
      }      

    } finally {
      IOUtil.closeInputStream(is);
      IOUtil.closeOutputStream(cos);
    }
    // cache contains xpt data from now.
    try {
      // Zipped layouts keep their XML in the layout.xml entry, the name saveStatus writes.
      if (isZip) {
        ZipFile zipXPA = new ZipFile(cache);
        ZipEntry layout = zipXPA.getEntry("layout.xml");
        is = zipXPA.getInputStream(layout);
      } else {
        is = new oracle.xdo.common.io.CacheInputStream(cache);
      }

      // _outStream closes both the response stream and the converted stream.
      this._outStream(os, convertSchema(is));

    } catch (Exception e){
      // Failures are only logged, so the client may receive an empty or partial XML body.
      Logger.log(e, 4);
    } finally {
      IOUtil.closeInputStream(is);
    }
  }


  /**
   * Parses a layout, upgrades it with convertXML and returns the serialised result as an in-memory
   * stream. It returns null when parsing or serialising fails, and it does not close the given
   * stream.
   */
  public static InputStream convertSchema(InputStream is){
    oracle.xdo11g.parser.v2.DOMParser xmlParser = DMSXmlUtil.get11gDOMParser();
    xmlParser.retainCDATASection(true);

    try {
      xmlParser.parse(is);
      XMLDocument xmlDoc = xmlParser.getDocument();

      xmlDoc = convertXML(xmlDoc);

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      xmlDoc.print(baos);
      baos.close();

      return new ByteArrayInputStream(baos.toByteArray());    

    } catch (XMLParseException e) {
      Logger.log(e, 4);
    } catch (SAXException e) {
      Logger.log(e, 4);
    } catch (IOException e) {
      Logger.log(e, 4);
    }
    return null;
  }
  /**
   * Only a missing or empty xptformat on the first Report element triggers the upgrade. Any other
   * value returns the document unchanged, so an upgraded layout is never converted twice.
   */
  private static XMLDocument convertXML(XMLDocument xpa){
    Element report = (Element)xpa.getElementsByTagName("Report").item(0);
    // if there is no version information, let's convert from version 0.0
    if ("".equals(report.getAttribute("xptformat"))){
      return convertSchemaFrom00(xpa);
    }
    return xpa;
  }
  /**
   * Upgrades a format 0.0 layout to 1.0 in place. The order matters: ColLabels is renamed before
   * widths are added to ColumnHeader, and CrosstabMeasureItem is renamed before MeasureItem is
   * looked up. Otherwise those later steps would find no elements.
   */
  private static XMLDocument convertSchemaFrom00(XMLDocument xpa){
    Element report = (Element)xpa.getElementsByTagName("Report").item(0);
    // Stamping the version marks the document as converted for convertXML on the next load.
    report.setAttribute("xptformat", "1.0");

    renameElement(xpa, "RowLabels", "RowHeader");
    renameElement(xpa, "ColLabels", "ColumnHeader");

    { // add a width property to every column header
      NodeList colHeaders = xpa.getElementsByTagName("ColumnHeader");
      // Appending a Property child does not change how many ColumnHeader elements exist, so the
      // list length stays fixed through the loop.
      for (int i=0; i<colHeaders.getLength(); i++){
        Element colHeader = (Element) colHeaders.item(i);
        Element prop = xpa.createElement("Property");
        prop.setAttribute("key", "width");
        prop.setAttribute("value", "100px");
        colHeader.appendChild(prop);
      }
    }
    renameElement(xpa, "CrosstabMeasureItem", "MeasureItem");
    // remove children of textbox and put them into TextBox/Content
    {
      NodeList textBoxs = xpa.getElementsByTagName("TextBox");
      // Each text box is rebuilt so that its content sits inside one new Content child.
      for (int i=0; i<textBoxs.getLength(); i++){
        Element textBox = (Element)textBoxs.item(i);
        NodeList textBoxChildren = textBox.getChildNodes();
        Element content = xpa.createElement("Content");
        // j-- followed by j++ leaves j at 0 on every pass. Because the current child is removed at
        // the end of each pass, item(0) is always the next unprocessed child, and the loop ends
        // once the text box has no children left.
        for (int j=0; j<textBoxChildren.getLength(); j--, j++){
          Node data = textBoxChildren.item(j);
          // Text and other non-element children are dropped without being copied into Content.
          if (data.getNodeType() != Element.ELEMENT_NODE){
            // ignore. text node is ignored
          } else if ("P".equalsIgnoreCase(data.getNodeName())) {
            // move children
            NodeList children = data.getChildNodes();
            for (int k=0; k<children.getLength(); k++){
              Node child = children.item(k);
              content.appendChild(child.cloneNode(true));
            }
          } else {
            content.appendChild(data.cloneNode(true));
          }
          textBox.removeChild(data);
        }
        // A text box that held only text nodes ends up with an empty Content, so the text box
        // itself is removed from its parent.
        if (content.getChildNodes().getLength() > 0){
          textBox.appendChild(content);
        } else {
          textBox.getParentNode().removeChild(textBox);
        }
      }
    }
    {//add property
      // Only the first MeasureItem receives the renamed key and the added properties.
      Element measure = (Element)xpa.getElementsByTagName("MeasureItem").item(0);
      if (measure != null) {

        // rename function to formula
        NodeList children = measure.getChildNodes();
        for (int i=0; i<children.getLength(); i++){
          Node node = children.item(i);
          if (node.getNodeType()!=Element.ELEMENT_NODE){
            continue;
          }
          Element child = (Element)node;
          if (!"Property".equals(child.getNodeName())){
            continue;
          }
          // Only the first Property whose key is function is renamed; the loop stops there.
          if ("function".equals(child.getAttribute("key"))){
            child.setAttribute("key", "formula");
            break;
          }
        }
  
        // add border property
        Element prop;
        // The new properties are appended after the element's existing children, so each one
        // follows any property already present.
        prop = xpa.createElement("Property");
        prop.setAttribute("key", "border-top");
        prop.setAttribute("value", "1.0px solid #777777");
        measure.appendChild(prop);    
        prop = xpa.createElement("Property");
        prop.setAttribute("key", "border-bottom");
        prop.setAttribute("value", "1.0px solid #777777");
        measure.appendChild(prop);
        prop = xpa.createElement("Property");
        prop.setAttribute("key", "border-left");
        prop.setAttribute("value", "1.0px solid #777777");
        measure.appendChild(prop);
        prop = xpa.createElement("Property");
        prop.setAttribute("key", "border-right");
        prop.setAttribute("value", "1.0px solid #777777");
        measure.appendChild(prop);
  
        // add width and height information to measure item
        prop = xpa.createElement("Property");
        prop.setAttribute("key", "width");
        prop.setAttribute("value", "100px");
        measure.appendChild(prop);
        prop = xpa.createElement("Property");
        prop.setAttribute("key", "height");
        prop.setAttribute("value", "16px");
        measure.appendChild(prop);
      }

      // The crosstab-level upgrade runs even when the layout has no MeasureItem.
      convertSchemaFrom00_Crosstab(xpa);
    }
    
    return xpa;
  }
  /**
   * Upgrades the first Crosstab element. It sets a new value on its first margin property and
   * appends fixed properties for totals placement, totals fonts and labels, padding and borders.
   * It does nothing when the layout has no Crosstab element.
   */
  private static void convertSchemaFrom00_Crosstab(XMLDocument xpa){
    NodeList cs = xpa.getElementsByTagName("Crosstab");
    if (cs.getLength() <= 0){
      return ;
    }
    Element crosstab = (Element) cs.item(0);

    NodeList children = crosstab.getChildNodes();
    for (int i=0; i<children.getLength(); i++){
      Node elem = children.item(i);
      // The node-name test comes first, so text nodes, whose name is #text, never reach the
      // Element cast.
      if (!("Property".equalsIgnoreCase(elem.getNodeName()) &&
            "margin".equalsIgnoreCase(((Element)elem).getAttribute("key")))){
        continue;
      }
      ((Element)elem).setAttribute("value", "10pt 8pt 0 8pt");
      // Only the first margin property is changed; when there is none, no margin property is
      // added.
      break;
    }
    // These properties are appended whatever the element already holds, after its existing
    // children.
    Element prop;
    prop = xpa.createElement("Property"); 
      prop.setAttribute("key", "total-column");
      prop.setAttribute("value", "before");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-row");
      prop.setAttribute("value", "before");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "padding");
      prop.setAttribute("value", "2pt 2pt 2pt 2pt");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-column-font-family");
      prop.setAttribute("value", "Tahoma");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-column-font-size");
      prop.setAttribute("value", "8pt");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-column-text-align");
      prop.setAttribute("value", "right");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-column-font-weight");
      prop.setAttribute("value", "bold");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-row-font-family");
      prop.setAttribute("value", "Tahoma");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-row-font-size");
      prop.setAttribute("value", "8pt");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-row-font-weight");
      prop.setAttribute("value", "bold");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-row-text-align");
      prop.setAttribute("value", "right");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-row-label-text");
      prop.setAttribute("value", "Totals");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-row-label-font-family");
      prop.setAttribute("value", "Tahoma");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-row-label-font-size");
      prop.setAttribute("value", "8pt");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-row-label-background-color");
      prop.setAttribute("value", "#E4EAF4");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-column-label-text");
      prop.setAttribute("value", "Totals");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-column-label-font-family");
      prop.setAttribute("value", "Tahoma");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-column-label-font-size");
      prop.setAttribute("value", "8pt");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "total-column-label-background-color");
      prop.setAttribute("value", "#E4EAF4");
      crosstab.appendChild(prop);

    prop = xpa.createElement("Property");
      prop.setAttribute("key", "border-top");
      prop.setAttribute("value", "1.0px solid #777777");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "border-bottom");
      prop.setAttribute("value", "1.0px solid #777777");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "border-left");
      prop.setAttribute("value", "1.0px solid #777777");
      crosstab.appendChild(prop);
    prop = xpa.createElement("Property");
      prop.setAttribute("key", "border-right");
      prop.setAttribute("value", "1.0px solid #777777");
      crosstab.appendChild(prop);    
  }
  /**
   * The DOM offers no rename, so each match is replaced by a new element that copies the old
   * attributes by name and deep clones of its children. The new element is inserted just before
   * the old one so that its position among its siblings is kept.
   */
  private static void renameElement(XMLDocument xpa,
                                    String oldElemName, 
                                    String newElemName){
    NodeList nodes = xpa.getElementsByTagName(oldElemName);
    // getElementsByTagName returns a live list that shrinks as old elements are removed. Walking
    // from the last index down keeps the indexes still to be visited valid.
    for (int i=nodes.getLength()-1; i>=0; i--){
      Element oldElem = (Element) nodes.item(i);
      Element newElem = xpa.createElement(newElemName);
      NamedNodeMap attrs = oldElem.getAttributes();
      for (int j=0; j<attrs.getLength(); j++){
        Node attr = attrs.item(j);
        newElem.setAttribute(attr.getNodeName(), attr.getNodeValue());
      }
      NodeList children = oldElem.getChildNodes();
      for (int j=0; j<children.getLength(); j++){
        newElem.appendChild(children.item(j).cloneNode(true));
      }
      oldElem.getParentNode().insertBefore(newElem, oldElem);
      oldElem.getParentNode().removeChild(oldElem);
    }
  }
  /**
   * Builds the crosstab output for the editor. The lists are read in the order columns, rows,
   * data, then page items, and each read narrows commonPath before getXML uses it.
   */
  private void gencrosstab(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException{
    String   xml    = getParamXMLPath(request);
    String   id     = request.getParameter("id");
    String[] column = getNodepathList(request, PARAM_COLUMN);
    String[] row    = getNodepathList(request, PRARM_ROW);
    String[] data   = getNodepathList(request, PARAM_DATA);
    String[] dataFunc   = getList(request, PARAM_DATAFUNC);
    String[] pageItem   = getNodepathList(request, PARAM_PAGEITEM);
    String[] pageItemFilter = getList(request, PARAM_PAGEITEMFILTER);
    String engine   = request.getParameter("engine");
    String template = request.getParameter(PARAM_TEMPLATEPATH);
    String title    = request.getParameter(PARAM_TITLE);
    String debug    = request.getParameter(PARAM_DEBUG);
    String decNum   = request.getParameter(PARAM_DECIMALNUM);
    // Only template and debug are URL-decoded once more here; the path lists are decoded inside
    // getNodepathList and getList.
    if (template != null) template = java.net.URLDecoder.decode(template, ENCODING);
    if (debug != null) debug = java.net.URLDecoder.decode(debug, ENCODING);
    String xdo = getXDOPath(request);

    response.setContentType("text/xml; charset=UTF-8");
  
    try {
      // engine must be present: getXML compares it with old, and anything other than old, ignoring
      // case, selects createXSL.
      InputStream in = getXML(xml, id, column, row, data, dataFunc, pageItem, pageItemFilter, engine, debug);
      _outStream(response.getOutputStream(), in);
    } catch (IOException e) {
      // I/O and parse errors go to standard error only; the response then carries no body.
      e.printStackTrace();
    } catch (SAXException e) {
      e.printStackTrace();
    } 
  }
  /**
   * Prepares a data file for the editor and replies with its bare file name, which the client
   * sends back as the xml parameter on later calls. A valid _xdo renders that report's XML;
   * otherwise xml is read as a scheduled job id.
   */
  private void initXML(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException, IOException {

    String reportPath     = getXDOPath(request);
    String scheduleID     = getParamXMLPath(request);
    File xmlFile          = null;
    if (reportPath != null) {
      xmlFile = initReportXML(reportPath, request);
    } else if (scheduleID != null) {
      // Here the xml parameter holds a numeric id, not a file name.
      xmlFile = initDBXML(scheduleID);
    }
    XMLHelper helper = new XMLHelper();
    InputStream is = null;
    InputStream fis = null;
    try {
      fis = new FileInputStream(xmlFile);
      is = new BufferedInputStream(fis, 1000000);
      InputSource source = new InputSource(is);
      Vector info;
      try {
        // The namespace declarations found in the data are saved beside the file so that later
        // stylesheets can declare the same prefixes.
        info = helper.getNamespaceInfo(source);
        createNamespaceInfoCache(xmlFile.getAbsolutePath(), info);
      } catch (SAXException e) {
        // ignore namespace info error
      }

      ServletOutputStream out = response.getOutputStream();
      // Only the name is sent, so the client never sees the server-side directory.
      out.print(xmlFile.getName());
    } finally {
      IOUtil.closeInputStream(is);
      IOUtil.closeInputStream(fis);      
    }    
  }

  /**
   * Renders the report's XML into a new temporary file and returns that file. It returns null when
   * the report cannot be created, when rendering hits a memory guard or a ReportException, or when
   * no report was found.
   */
  private File initReportXML(String reportPath,
                             HttpServletRequest request) throws IOException {    
    oracle.xdo.servlet.Report report = null;
    try {
      report = ReportRepository.getReport( reportPath );
    } catch( CreateException e ) {
    }
    if( report != null ) {
      HttpReportRequest req = new HttpReportRequest( request );
      // The _xf request parameter is copied onto the report request as an attribute of the same
      // name for rendering.
      req.setAttribute( "_xf", request.getParameter("_xf") );
      File tempFile = TemporaryStorage.getFile();
      FileOutputStream fos = new FileOutputStream( tempFile );
      try{
        File ret = tempFile;
        try{
          report.renderReportXML( fos, req );
          ret = tempFile;
        }catch( XDOMemoryGuardException e ){
          ret = null;
        }catch( ReportException e ){
          ret = null;
        }
        return ret;
      }finally{
        // The output stream is closed on every path, including after a failed render, before the
        // method returns.
        try{ fos.close();}catch(Exception e){}
      }
    }
    
    return null;
  }
  
  /**
   * Returns the XML data file the data handler holds for a scheduled job id, or null when the
   * handler reports a ProcessingException. An id that is not an integer makes parseInt throw
   * NumberFormatException, which is not caught here.
   */
  private File initDBXML(String id) throws IOException {    
    File tempFile = null;
    DataHandler dh = DataHandlerFactory.getDataHandler();
    try {
      tempFile = dh.getXMLDataFile(Integer.parseInt( id ) );
    } catch (ProcessingException e) {
      return null;
    }    
    return tempFile;
  }

  /**
   * Ends an editing session. It clears the data-type map held for the request, closes the
   * temporary storage entry named by xml and deletes the .ns namespace file with the same name
   * when it exists.
   */
  private void removeXML(HttpServletRequest request, 
                         HttpServletResponse response) throws ServletException, IOException{
    // clear DataTypeMap
    DataTypeCache.clearDataTypeMap(request);

    String xmlPath = getParamXMLPath(request);
    TemporaryStorage.close(xmlPath);
    final File ns = new File(xmlPath + ".ns");
    if (ns.exists()){
      ns.delete();
    }
  }

  /**
   * Copies the business-view XML for the request to the response in 2048-byte chunks. Any
   * exception is swallowed, so the client may receive an empty or cut-off document.
   */
  private void loadTreeXML(HttpServletRequest request, HttpServletResponse response){
    response.setContentType("text/xml");
    response.setCharacterEncoding(ENCODING);

    OutputStream os = null;
    InputStream is = null;
    try {
      os = response.getOutputStream();
      is = DataTypeCache.getBusinessViewXml(request);
      int len = 0;
      byte[] buf = new byte[2048];
      while ((len = is.read(buf)) != -1) {
        os.write(buf, 0, len);
      }
      os.flush();
      os.close();      
    } catch (Exception e) {
    } finally {
      IOUtil.closeInputStream(is);
      IOUtil.closeOutputStream(os);
    }
  }
  /**
   * Reads the business-view XML into a string by decoding each 2048-byte chunk as UTF-8. Any
   * failure is swallowed and yields what was read so far, possibly an empty string, which
   * saveStatus then stores as businessView.xml.
   */
  private String getBusinessViewString(HttpServletRequest request){
    InputStream is = null;
    int len = 0;
    final StringBuffer sbuf = new StringBuffer();
    final byte[] buf = new byte[2048];
    try {
      is = DataTypeCache.getBusinessViewXml(request);
      while ((len = is.read(buf)) != -1) {
        sbuf.append(new String(buf, 0, len, ENCODING));
      }
    } catch (IOException e) {
    } catch (Exception e){      
    } finally {
      IOUtil.closeInputStream(is);
    }
    return sbuf.toString();
  }

  /**
   * Produces the crosstab result. It builds a stylesheet with one of two engines, copies the data
   * file's namespace declarations onto it, optionally writes the stylesheet to a debug file, and
   * runs it over the stored XML with FOUtility. It returns the transformed stream, or null when
   * the debug write or the transform fails.
   */
  private InputStream getXML(String xml,
                           String id,
                           String[] column,
                           String[] row,
                           String[] data,
                           String[] dataFunc,
                           String[] pageItem,
                           String[] pageItemFilter,
                           String engine,
                           String debug)
    throws IOException, SAXException {
    
    XMLDocument xslDoc = null;
    if (engine.equalsIgnoreCase("old")){
      xslDoc = createXSL_Old(id, column, row, data, dataFunc, pageItem, pageItemFilter);
    } else {
      xslDoc = createXSL(id, column, row, data, dataFunc, pageItem, pageItemFilter);
    }

    // Adding the data's namespace declarations to the stylesheet root lets prefixed node paths in
    // the stylesheet resolve against the data.
    importNamespaceDecl(xml, xslDoc);

    String path = Utils.getRealPath(getServletConfig().getServletContext(), "/xdo/cache");
    File tmp = new File(path);
    FileOutputStream baos = null;
  
    // for debugging
    if (debug != null && debug.length() > 0){
      try{
        // Only the last name element of debug is kept, so the dump always lands directly in
        // /xdo/cache. For example a/b/out.xsl is written as out.xsl.
        File debugFile = new File(tmp, new File(debug).getName());
        baos = new FileOutputStream(debugFile);
        xslDoc.print(baos, xslDoc.getEncoding());
        baos.close();
      } catch (Exception e) {
        Logger.log(e);
        return null;
      } finally{
        IOUtil.closeOutputStream(baos);
      }
    }

    // The properties give the temporary directory and the parser options for the transform.
    Properties prop = new Properties();
    prop.put("system-temp-dir", tmp.getAbsolutePath());
    prop.put("xslt-xdoparser", "true");
    prop.put("xslt-scalable", "false");

    // The xml parameter names an entry in TemporaryStorage, the file that init created.
    InputStream dataStream = new BufferedInputStream(TemporaryStorage.getInputStream(xml), 1000000);

    FOUtility fou = new FOUtility();
    fou.setXml(dataStream);
    fou.setXsl(this.toInputStream(xslDoc));
    try{
      return fou.generateFO();
    } catch (XDOException e) {
      e.printStackTrace();
      return null;
    } finally {
      try {
        dataStream.close();
      } catch(Exception e){}
    }
  }
  /**
   * Serialises the document in its own declared encoding into memory and returns it as a byte
   * stream, or null when printing fails. The 131000-byte buffer only batches writes into the byte
   * array.
   */
  private static InputStream toInputStream(XMLDocument doc){
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      java.io.BufferedOutputStream bos = new java.io.BufferedOutputStream(baos, 131000);
      doc.print(bos, doc.getEncoding());
      bos.flush();
      java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(baos.toByteArray());
      return bais;
    } catch (Exception e) {
      Logger.log(e);
      return null;
    }
  }

  /**
   * With useSelect true, val is an XPath expression in the select attribute. With false it becomes
   * literal text content; for example id 42 gives <xsl:variable name="id">42</xsl:variable>.
   */
  private Node createVariableDef(XMLDocument xml, String name, String val, boolean useSelect){
    Element elem = xml.createElement("xsl:variable");
    elem.setAttribute("name", name);
    if (useSelect){
      elem.setAttribute("select", val);
    }else {
      elem.appendChild(xml.createTextNode(val));
    }
    return elem;
  }

  /**
   * Writes the old engine's parameter XML into a new temporary file in path: the common path, then
   * the column, row and data paths, each made relative to commonPath, with one func per data path.
   * It returns null when writing fails.
   */
  private File createParameterFile(String path, String[] column,
                                   String[] row, String[] data, String[] dataFunc){
    OutputStreamWriter writer = null;
    FileOutputStream os = null;
    try {
      File xml = File.createTempFile("param", ".xml", new File(path));

      os = new FileOutputStream(xml);
      writer = new OutputStreamWriter(os, "UTF-8");
      writer.write("<?xml version = '1.0' encoding = 'utf-8'?>\n");
      writer.write("<param>");
      writer.write("<common>" + (commonPath==null?"":commonPath) + "</common>");
      // col
      writer.write("<col>");
      for (int i=0; i<column.length; i++){
        // Removing the common prefix makes each path relative. For example, with common
        // /ROWSET/ROW/, the path /ROWSET/ROW/REGION is written as REGION.
        writer.write("<path>" + column[i].substring(commonPath.length()) + "</path>");
      }
      writer.write("</col>");
      // row
      writer.write("<row>");
      for (int i=0; i<row.length; i++){
        writer.write("<path>" + row[i].substring(commonPath.length()) + "</path>");
      }
      writer.write("</row>");
      // data
      writer.write("<data>");
      for (int i=0; i<data.length; i++){
        writer.write("<path>" + data[i].substring(commonPath.length()) + "</path>");
        // dataFunc is read at the same index as data, so it needs at least as many entries as
        // there are data paths.
        writer.write("<func>" + dataFunc[i] + "</func>");
      }
      writer.write("</data>");
      writer.write("</param>");

      return xml;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        // The finally block closes the writer even after the return above, so the file is flushed
        // before the caller reads it.
        writer.close();
      } catch (Exception e){
      }
      writer = null;
      IOUtil.closeOutputStream(os);
    }
    return null;
  }

  /**
   * Saves the layout built from the editor state as a zip in the report's layout of that file
   * name, creating the layout first when the report lacks it. The zip holds layout.xml,
   * businessView.xml and version.txt, and is stored through a catalog update of the report.
   */
  private void saveStatus(String report, String file,
                          String[] column,
                          String[] row,
                          String[] data,
                          String[] dataFunc,
                          String[] pageItem,
                          String[] pageItemFilter, 
                          String title, 
                          String decimalNum,
                          String businessView)
    throws IOException{
    // A null report path, which getXDOPath returns for invalid input, means nothing is saved.
    if (report == null || file == null) {
      return;
    }

    XpaLayoutGenerator gen = new XpaLayoutGenerator();
    String xml = gen.createAnalyzerXML(column, row, data, dataFunc, pageItem, pageItemFilter, title, decimalNum);
    
    CatalogService service = GlobalContext.getCatalogService();
    Report xdoObj = (Report) service.get(report, Load.Entire);
    Layout xpaObj = xdoObj.getLayout(file);
    Template xpaTmpl = null;
    InputStream is = null;
    
    if (xpaObj == null) {
      // try to create new entry
      xpaTmpl = BipObjectFactory.getInstance().createTemplate(ResourceType.XPT);
      xpaObj = BipObjectFactory.getInstance().createReportLayout();
      xpaObj.setDefaultTemplate(xpaTmpl);
      // The display name is the file name without its final .xpa or .xpt; for example sales.xpt
      // becomes sales.
      xpaObj.setDisplayName(file.replaceAll("\\.xp[at]$", ""));
      xpaObj.setFilename(file);
      xdoObj.getLayouts().add(xpaObj);
    }
    
    Cache cache = new Cache();
    // The zip is built in the memory-backed Cache, which is read back below through a
    // CacheInputStream.
    ZipFile zipFile = new ZipFile(cache);
    InputStream vis = null;
    InputStream bis = null;
    try{
      is = new ByteArrayInputStream(xml.getBytes(ENCODING));
      zipFile.writeEntry("layout.xml", is, true);
      bis = new ByteArrayInputStream(businessView.getBytes(ENCODING));
      zipFile.writeEntry("businessView.xml", bis, true);
      // version.txt holds a fixed version string.
      vis = new ByteArrayInputStream("2.2.1".getBytes(ENCODING));
      zipFile.writeEntry("version.txt", vis, true);
    } finally {
      if (is!=null) {
        is.close();
      }
      if (bis!=null) {
        bis.close();
      }
      if (vis!=null) {
        vis.close();
      }
    }
    
    // The default template is read from the layout again, so both a newly created layout and an
    // existing one are handled the same way.
    xpaTmpl = xpaObj.getDefaultTemplate();
    try {
      is = new oracle.xdo.common.io.CacheInputStream(cache);
      xpaTmpl.setInputStream(is);

      UpdateRequest update = BipObjectFactory.getInstance().createUpdateObject();
      update.setUpdate(Update.UpdateObject);
      update.setBipObjects(xpaTmpl);
      // The report is the update target and the template is passed as the object that carries the
      // new content.
      service.update(xdoObj, update);

    } catch (java.io.UnsupportedEncodingException e) {
    } finally {
      try {
        is.close();
      } catch (Exception e){
      }
    }

  }
  /**
   * Builds the path of a file in the same folder as xdo; for example /Sales/Q1.xdo and x.xpa give
   * /Sales/x.xpa. An xdo without a slash makes lastIndexOf return -1, and substring then throws.
   */
  private String getResource(String xdo, String file){
    StringBuffer path = new StringBuffer();
    path.append(xdo.substring(0, xdo.lastIndexOf('/')));
    path.append("/");
    path.append(file);
    return path.toString();
  }
  /**
   * Builds the stylesheet with the newer report engine. Only the first data path and the first
   * function are used, and page items filtered with All Items are left out of the filter map. It
   * returns null on any exception.
   */
  private XMLDocument createXSL(String id, 
                                String[] column, 
                                String[] row,
                                String[] data,
                                String[] dataFunc,
                                String[] pageItem,
                                String[] pageItemFilter){
    try {
      OnlineReportProcessor f = OnlineReportProcessor.instance();
      XDOReportContext ctx = f.createReportContext("Crosstab", null, 833);
      XDOReportEngine engine = f.createReportEngine(ctx);

      String dataStr = data.length == 0 ? null : data[0];
      String dataFuncStr = dataFunc.length == 0 ? "" : dataFunc[0];
      Map pageItemMap = new HashMap();
      for (int i=0; i<pageItem.length; i++) {
        // pageItemFilter is read at every page-item index, so it needs at least as many entries as
        // pageItem.
        if (!pageItemFilter[i].equalsIgnoreCase("All Items")) {
          pageItemMap.put(pageItem[i], pageItemFilter[i]);
        }
      }
      XMLDocument xsldoc = engine.generateXSL(column, row, dataStr, dataFuncStr, pageItemMap);
      return xsldoc;
      
    } catch (Exception e){
      e.printStackTrace();
      return null;
    }
  }
  /**
   * Escapes text for use inside a double-quoted XML attribute. The ampersand is replaced first so
   * that the entities added afterwards are not escaped again: a<b becomes a&lt;b, whereas doing <
   * first would turn it into a&amp;lt;b.
   */
  private String _filter(String val){
    val = val.replaceAll("&", "&amp;");
    val = val.replaceAll("\"", "&quot;");
    val = val.replaceAll("<", "&lt;");
    val = val.replaceAll(">", "&gt;");
    return val;
  }

  /**
   * Builds the stylesheet for the old engine. It writes the parameter file, loads crosstab.xsl
   * from /xml and inserts variables for the parameter-file URL, the id and the filtered common
   * path. The caller's arrays are changed to relative paths in place while this runs and are
   * restored in the finally block.
   */
  private XMLDocument createXSL_Old(String id, 
                                String[] column, 
                                String[] row,
                                String[] data,
                                String[] dataFunc,
                                String[] pageItem,
                                String[] pageItemFilter){
    String xmldir = Utils.getRealPath(getServletConfig().getServletContext(), "/xml");
    paramFile = createParameterFile(xmldir, column, row, data, dataFunc);
    String paramURL = null;
    // The parameter file's path is turned into a URL string and passed to the stylesheet as the
    // quoted literal variable paramxmlURL.
    try{ paramURL = Uri.createURL(paramFile.getAbsolutePath()).toString(); }catch(IOException e){}

    // make the paths relative to the common path while the stylesheet is built
    for (int i=0; i<column.length; i++){
      // commonPath must be non-null here whenever any of these arrays has entries.
      column[i] = column[i].substring(commonPath.length());
    }
    for (int i=0; i<row.length; i++){
      row[i] = row[i].substring(commonPath.length());
    }    
    for (int i=0; i<data.length; i++){
      data[i] = data[i].substring(commonPath.length());
    }
    for (int i=0; i<pageItem.length; i++){
      pageItem[i] = pageItem[i].substring(commonPath.length());
    }

    FileInputStream fi = null;
    try {
      DOMParser parser = DMSXmlUtil.get11gDOMParser();
      String path = getServletContext().getRealPath("/xml");
      fi = new FileInputStream(new File(path, "crosstab.xsl"));
      InputSource source = new InputSource(fi);
      parser.parse(source);

      XMLDocument xsl = parser.getDocument();
      Node root = xsl.getElementsByTagName("stylesheet").item(0);
      Node firstNode = root.getFirstChild();

      // Every insertBefore uses the same original first child, so the variables come out in the
      // order paramxmlURL, id, commonpath, ahead of all existing content.
      root.insertBefore(createVariableDef(xsl, "paramxmlURL", "'"+paramURL+"'", true), firstNode);
      root.insertBefore(createVariableDef(xsl, "id", id, false), firstNode);
      if (commonPath != null){
        if ( pageItem.length > 0 ) {
          StringBuffer val = new StringBuffer();
          // The trailing slash is dropped so that a predicate can follow the step, turning
          // /ROWSET/ROW/ into /ROWSET/ROW.
          val.append(commonPath.substring(0, commonPath.length()-1));
          val.append("[");
          boolean hasData = false;
          for (int i=0; i<pageItem.length; i++){
            if (pageItemFilter[i].equals("All Items")){
              continue;
            }
            if (hasData) val.append(" and ");
            // The page items are relative here, so a page item REGION filtered on East gives
            // /ROWSET/ROW[REGION=the XPath literal of East].
            val.append(pageItem[i] + "=" + CoreProcessor.toXPathLiteral(pageItemFilter[i]));
            hasData = true;
          }
          val.append("]");

          String value = val.toString();
          // When every page item is All Items, the predicate is empty, [], and the plain common
          // path is used instead.
          if (value.indexOf("[]")!=-1){
            value = commonPath.substring(0, commonPath.length()-1);
          }
          root.insertBefore(createVariableDef(xsl, "commonpath", value, true), firstNode);
        } else {
          root.insertBefore(createVariableDef(xsl, "commonpath", commonPath.substring(0, commonPath.length()-1), true), firstNode);
        }
      }

      return xsl;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {

      // restore the full paths
      for (int i=0; i<column.length; i++){
        // Putting commonPath back in front restores each full path for the caller, on success and
        // on failure alike.
        column[i] = commonPath + column[i];
      }
      for (int i=0; i<row.length; i++){
        row[i] = commonPath + row[i];
      }
      for (int i=0; i<data.length; i++){
        data[i] = commonPath + data[i];
      }
      for (int i=0; i<pageItem.length; i++){
        pageItem[i] = commonPath + pageItem[i];
      }
      try{ fi.close(); } catch (IOException e){}
    }

    return null;
  }
  /**
   * Collects prefix1, prefix2 and so on until the first missing number, so a gap such as c1 and c3
   * without c2 keeps only c1. Each value is URL-decoded as UTF-8 and narrows commonPath.
   */
  private String[] getNodepathList(HttpServletRequest request, String prefix)
    throws IOException{
    Vector result = new Vector(3);
    for (int i=1; ; i++){
      String p = request.getParameter(prefix + i);
      if (p != null) {
        p = java.net.URLDecoder.decode(request.getParameter(prefix + i), "UTF-8");
        result.addElement(p);
        commonPath = this.updateCommonpath(commonPath, p);
      } else {
        break;
      }
    }
    Object[] res = result.toArray();
    String[] output = new String[res.length];
    for (int i=0; i<res.length; i++){
      output[i] = (String)res[i];
    }
    return output;
  }
  /**
   * Works like getNodepathList, reading numbered parameters until the first gap, but leaves
   * commonPath alone.
   */
  private String[] getList(HttpServletRequest request, String prefix)
    throws IOException{
    Vector result = new Vector(3);
    for (int i=1; ; i++){
      String p = request.getParameter(prefix + i);
      if (p != null) {
        p = java.net.URLDecoder.decode(request.getParameter(prefix + i), "UTF-8");
        result.addElement(p);
      } else {
        break;
      }
    }
    Object[] res = result.toArray();
    String[] output = new String[res.length];
    for (int i=0; i<res.length; i++){
      output[i] = (String)res[i];
    }
    return output;
  }
  /**
   * For the first path this returns its directory part with the trailing slash: /ROWSET/ROW/REGION
   * gives /ROWSET/ROW/. After that it returns the shared leading characters, which need not end at
   * a slash: /ROWSET/ROW/ with /ROWSET/RX/A gives /ROWSET/R. A first path with no slash gives an
   * empty string, and the next path is then treated as the first.
   */
  private String updateCommonpath(String common, String path){
    if (common == null || common.length() == 0){
      int lastIdx = path.lastIndexOf("/");
      return path.substring(0, lastIdx+1);
    }
    int length = Math.min(common.length(), path.length());
    for (int i=0; i<length; i++){
      if (common.charAt(i)!=path.charAt(i)){
        return common.substring(0, i);
      }
    }
    // When one string is a prefix of the other, the result is cut to the shorter length.
    return common.substring(0, length);
  }

  /**
   * Writes each namespace entry on its own CRLF-terminated line to the data file's path plus .ns.
   * Nothing is written, and no file is created, when the list is empty.
   */
  private void createNamespaceInfoCache(String xml, Vector nsInfo) throws IOException{
    int size = nsInfo.size();
    if (size>0){
      File nsCache = new File(xml + ".ns");
      FileOutputStream fos = null;
      try{
        fos = new FileOutputStream(nsCache);
        for (int i=0; i<size; i++){
          String ns = (String)nsInfo.elementAt(i);
          fos.write(ns.getBytes(ENCODING));
          fos.write("\r\n".getBytes());
        }
        fos.close();
      }finally{
        try{ fos.close(); } catch(Error e){} 
      }
    }
  }
  /**
   * Sets one attribute on the stylesheet's root element for each line of the data file's .ns file
   * in /xdo/cache. Each line is split at = into an attribute name and a value, so xmlns:a=urn:x
   * declares prefix a. When the file is missing, the stylesheet is left unchanged.
   */
  private void importNamespaceDecl(String xml, XMLDocument xslDoc) throws IOException{
    Node xslRoot = xslDoc.getFirstChild();
    // Leading processing instructions and comments are skipped to reach the root element.
    while (xslRoot.getNodeType()!=Node.ELEMENT_NODE){
      xslRoot = xslRoot.getNextSibling();
    }
    String path = Utils.getRealPath(getServletConfig().getServletContext(), "/xdo/cache");
    File nsCache = new File(path, xml + ".ns");
    BufferedReader br = null;
    InputStream fis = null;
    if (nsCache.exists()){
      try{
        fis = new FileInputStream(nsCache);
        br = new BufferedReader(new InputStreamReader(fis, ENCODING));
        String line = null;
        while ((line = br.readLine())!=null){
          String[] ns = line.split("=");
          ((Element)xslRoot).setAttribute(ns[0], ns[1]);
        }
      }finally{
        IOUtil.closeInputStream(fis);
        if (br != null) {
          try{ br.close(); br=null; }catch(Throwable e){ br=null; throw e; }
        }
      }
    }
  }

  /**
   * Parses the text from createGetItemXSLString into a stylesheet document, or returns null when
   * parsing fails.
   */
  private XMLDocument createGetItemsXSL(String path, String[] pageItem, 
                                        String[] pageItemFilter){
    String xslStr = createGetItemXSLString(path, pageItem, pageItemFilter);
    try {
      DOMParser parser = DMSXmlUtil.get11gDOMParser();
      InputSource source = new InputSource(new ByteArrayInputStream(xslStr.getBytes(ENCODING)));
      parser.parse(source);
      XMLDocument xsl = parser.getDocument();
      return xsl;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  /**
   * Builds a stylesheet that lists the distinct values of one field, each as an item element in
   * ascending text order, filtered by the page items chosen before it.
   */
  private String createGetItemXSLString(String path, String[] pageItem, String[] pageItemFilter){
    StringBuffer sbuf = new StringBuffer();
    // The path is split at its last slash: /ROWSET/ROW/REGION gives the rows /ROWSET/ROW and the
    // field step /REGION.
    String common = path.substring(0, path.lastIndexOf('/'));
    String field  = path.substring(path.lastIndexOf('/'));
    StringBuffer predict =  new StringBuffer();
    // only the page items before the requested one are used as filters
    int len = Math.min(pageItem.length, pageItemFilter.length);
      int count = 0;
      for (int i=0; i<len; i++){
        if (pageItem[i].equals(path)){
          break;
        }
        if (pageItemFilter[i].equals("All Items")){
          continue;
        }
        // An and is added only after a filter has already been written, so skipped All Items
        // entries never leave a dangling and.
        if (i>0 && count>0) {
          predict.append(" and ");
        }
        // Only the last step of the page item's path is used, relative to each row; for example
        // /ROWSET/ROW/YEAR becomes YEAR.
        String p = pageItem[i].substring(pageItem[i].lastIndexOf('/')+1);
        predict.append(p);
        predict.append("=");

        // the stylesheet is parsed from this text, so the literal is escaped for the select attribute
        predict.append(_filter(CoreProcessor.toXPathLiteral(pageItemFilter[i])));
        count++;
      }
      // With a YEAR filter the select becomes /ROWSET/ROW[YEAR=...]/REGION; with no filters it is
      // /ROWSET/ROW/REGION.
      String predictStr = count > 0 ? "[" + predict.toString() + "]" : "";

  sbuf.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
  sbuf.append("<xsl:stylesheet version=\"2.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xmlns:xdoxslt=\"http://www.oracle.com/XSL/Transform/java/oracle.xdo.template.rtf.XSLTFunctions\" xmlns:xs=\"http://www.w3.org/2001/Schema\">");

    sbuf.append("  <xsl:output method=\"xml\" indent=\"yes\"/>");
    sbuf.append("  <xsl:template match=\"/\">");
    sbuf.append("  <items>");
    // Grouping on the text gives one item for each distinct value of the field.
    sbuf.append("    <xsl:for-each-group select=\"" + common + predictStr + field +  "\" group-by=\"./text()\">");
    sbuf.append("      <xsl:sort select=\".\" order=\"ascending\" data-type=\"text\"/>");
    sbuf.append("      <item>");
    sbuf.append("        <xsl:value-of select=\".\"/>");
    sbuf.append("      </item>");
    sbuf.append("    </xsl:for-each-group>");
    sbuf.append("  </items>");    
    sbuf.append("  </xsl:template>");
    sbuf.append("</xsl:stylesheet>");
    return sbuf.toString();
  }
  /**
   * Lists the distinct values of the field named by path in the stored XML, filtered by the
   * earlier page-item choices, and streams the result. A missing path parameter makes the decode
   * call fail.
   */
  private void getItems(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException{
    String   xml         = getParamXMLPath(request);
    String path = null;
      path = java.net.URLDecoder.decode(request.getParameter(PARAM_PATH), "UTF-8");
    String[] pageItem   = getNodepathList(request, PARAM_PAGEITEM);
    String[] pageItemFilter = getList(request, PARAM_PAGEITEMFILTER);
    response.setContentType("text/xml; charset=UTF-8");

    XMLDocument xslDoc = createGetItemsXSL(path, pageItem, pageItemFilter);
    importNamespaceDecl(xml, xslDoc);

    Properties prop = new Properties();
    prop.put("xslt-xdoparser", "true");
    InputStream dataStream = new BufferedInputStream(TemporaryStorage.getInputStream(xml), 1000000);
    
    FOUtility fou = new FOUtility();
    fou.setXml(dataStream);
    fou.setXsl(this.toInputStream(xslDoc));
    try{
      InputStream is = fou.generateFO();
      this._outStream(response.getOutputStream(), is);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (XDOException e) {
      e.printStackTrace();
    } finally {
      try {
        dataStream.close();
      } catch(Exception e){}
    }
  }
  /**
   * Does the same work as getItems; only the point at which the content type is set differs.
   */
  private void filterItems(HttpServletRequest request, HttpServletResponse response)
    throws IOException{
    String   xml         = getParamXMLPath(request);
    String path = null;
      path = java.net.URLDecoder.decode(request.getParameter(PARAM_PATH), "UTF-8");

    String[] pageItem   = getNodepathList(request, PARAM_PAGEITEM);
    String[] pageItemFilter = getList(request, PARAM_PAGEITEMFILTER);

      // build the XSL that lists the distinct item values
    XMLDocument xslDoc = createGetItemsXSL(path, pageItem, pageItemFilter);
    importNamespaceDecl(xml, xslDoc);
    response.setContentType("text/xml; charset=UTF-8");

    Properties prop = new Properties();
    prop.put("xslt-xdoparser", "true");
    InputStream dataStream = new BufferedInputStream(TemporaryStorage.getInputStream(xml), 1000000);
    
    FOUtility fou = new FOUtility();
    fou.setXml(dataStream);
    fou.setXsl(this.toInputStream(xslDoc));
    try{
      InputStream is = fou.generateFO();
      this._outStream(response.getOutputStream(), is);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (XDOException e) {
      e.printStackTrace();
    } finally {
      try {
        dataStream.close();
      } catch(Exception e){}
    }    
  }
  /**
   * Reduces xml to its bare file name after turning backslashes into slashes, so C:\tmp\abc.xml
   * becomes abc.xml. The value therefore always names a file directly inside the storage location.
   * It returns null when the parameter is absent.
   */
  private String getParamXMLPath(HttpServletRequest request) 
    throws UnsupportedEncodingException{
    String xmlPath = request.getParameter(PARAM_XML);
    if (xmlPath != null) {
      xmlPath = java.net.URLDecoder.decode(xmlPath, ENCODING);
      xmlPath = new File(xmlPath.replace('\\', '/')).getName();
    }
    return xmlPath;
  }
  /**
   * Normalises backslashes to slashes, then returns null for any path containing ../ or not ending
   * in .xdo. For example /Sales/Q1.xdo is kept and /a/../b.xdo is rejected. It also returns null
   * when _xdo is absent.
   */
  private String getXDOPath(HttpServletRequest request)
    throws UnsupportedEncodingException{
    String xdo = request.getParameter("_xdo");
    if (xdo != null){
      xdo = java.net.URLDecoder.decode(xdo, ENCODING);
      xdo = xdo.replaceAll("\\\\", "/");
      if (xdo.indexOf("../") != -1 || !xdo.endsWith(".xdo")){
        return null;
      }
    }
    return xdo;
  }
  /**
   * Copies the whole input to out in 2048-byte chunks and then closes both streams, so nothing
   * more can be written to the response after this call.
   */
  private void _outStream(OutputStream out, InputStream in)
    throws IOException{
    BufferedInputStream bis = new BufferedInputStream(in, 1000000);
    try {
      byte [] data = new byte[2048];
      int len = 0;
      while ((len = bis.read(data)) != -1) {
        out.write(data, 0, len);
      }
    } finally {
      try{ in.close(); out.close(); } catch(Exception e){}
    }
  }

}
