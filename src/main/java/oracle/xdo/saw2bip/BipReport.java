/*
 * Holds an in-memory report definition: a data model path, a description, root attributes, display
 * properties, hidden parameters and named layouts. It can turn that definition into catalog
 * objects. write builds a namespaced DOM through buildReportXml and serializes it with an identity
 * Transformer. The static writeReport serializes a report to bytes, creates a catalog report from
 * them, then adds one layout per entry, each carrying its default template's serialized bytes. If
 * a step fails after the report object exists, the report is deleted again and the failure is
 * rethrown as an IOException.
 */
package oracle.xdo.saw2bip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BipReport {

  /**
   * Catalog path of the data model; null means none, which hasDataModel reports and the dataModel
   * root attribute mirrors.
   */
  private String dataModel = null;
  /**
   * Never null: it starts empty and setDescription rejects null, and buildReportXml wraps it in a
   * CDATA section.
   */
  private String description = "";
  /**
   * Written as attributes of the report root element; every value must be non-null because
   * buildReportXml calls toString on it. HashMap iteration, not insertion, decides the output
   * order.
   */
  private Map<String, Object> attributes = new HashMap<String, Object>();
  /**
   * Each entry becomes one property element with name and value attributes; values must be
   * non-null for the same reason as attributes.
   */
  private Map<String, Object> properties = new HashMap<String, Object>();
  /**
   * Insertion order here is the order of the parameter elements in the output.
   */
  private List<Parameter> parameters = new ArrayList<Parameter>();
  /**
   * Keyed by display name; adding an existing name replaces the old layout. The key becomes the
   * template label in the XML and the display name in the catalog.
   */
  private Map<String, BipLayout> layouts = new HashMap<String, BipLayout>();

  public BipReport() {

    // Defaults for the root element; dataModel starts as false because no path is set yet, and
    // setDataModel refreshes it.
    setAttribute("version", "2.0");
    setAttribute("dataModel", hasDataModel());
    setAttribute("useBipParameters", "");
    setAttribute("producerName", "");
    setAttribute("parameterVOName", "");
    setAttribute("parameterTaskFlow", "");
    setAttribute("customDataControl", "");
    setAttribute("cachePerUser", true);
    setAttribute("cacheSmartRefresh", false);
    setAttribute("cacheUserRefresh", false);

    setProperty("showControls", true);
    setProperty("online", true);
    setProperty("openLinkInNewWindow", true);
    setProperty("autoRun", true);
    setProperty("cacheDocument", true);
    setProperty("showReportLinks", true);
    setProperty("asynchronousRun", false);
    setProperty("useExcelProcessor", true);
    setProperty("cacheDuration", false);
    setProperty("controledByExtApp", false);
  }

  public boolean hasDataModel() {
    return dataModel != null;
  }

  public String getDataModel() {
    return dataModel;
  }

  /**
   * Replaces the path and re-syncs the dataModel attribute, so passing null sets it back to false.
   * Each id adds a hidden parameter labelled with its own id, an empty default and row placement
   * 1. Ids are appended, so calling twice with the same id yields duplicate parameters.
   */
  public void setDataModel(String dataModel, String[] paramIds) {

    this.dataModel = dataModel;
    setAttribute("dataModel", hasDataModel());

    if (paramIds != null) {

      for (String paramId : paramIds) {

        // Parameter is an inner class, so each one is created bound to this report.
        Parameter param = new Parameter(paramId);
        param.setLabel(paramId);
        param.setDefaultValue("");
        param.setVisible(false);
        param.setRowPlacement(1);

        addParameter(param);
      }
    }
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {

    if (description == null) throw new NullPointerException();

    this.description = description;
  }

  protected boolean hasAttribute(String name) {
    return attributes.containsKey(name);
  }

  protected Object getAttribute(String name) {
    return attributes.get(name);
  }

  protected void setAttribute(String name, Object value) {
    attributes.put(name, value);
  }

  public boolean hasProperty(String name) {
    return properties.containsKey(name);
  }

  public Object getProperty(String name) {
    return properties.get(name);
  }

  public void setProperty(String name, Object value) {
    properties.put(name, value);
  }

  public int getParameterCount() {
    return parameters.size();
  }

  /**
   * Valid indexes run from 0 to getParameterCount() - 1.
   */
  public Parameter getParameter(int idx) {

    if (idx < 0 || idx >= parameters.size()) throw new IndexOutOfBoundsException();

    return parameters.get(idx);
  }

  private void addParameter(Parameter param) {
    parameters.add(param);
  }

  /**
   * Returns a new array of the current names, so it stays usable if layouts are added or removed
   * afterwards; its order follows the HashMap.
   */
  public String[] getLayoutNames() {
    return layouts.keySet().toArray(new String[0]);
  }

  /**
   * Returns null for an unknown name.
   */
  public BipLayout getLayoutByName(String layoutName) {
    return layouts.get(layoutName);
  }

  public void addLayout(String layoutName, BipLayout layout) {
    layouts.put(layoutName, layout);
  }

  public void removeLayout(String layoutName) {
    layouts.remove(layoutName);
  }

  /**
   * Building and serializing are wrapped separately, each with its own message, so callers can
   * tell which stage failed. The stream is left open for the caller.
   */
  public void write(OutputStream os) throws IOException {

    Document doc = null;
    try {
      doc = buildReportXml();
    }
    catch (Exception ex) {
      throw new IOException("Failed to create xml dom.", ex);
    }

    try {

      // A Transformer made without a stylesheet copies the DOM to the stream unchanged.
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.transform(new DOMSource(doc), new StreamResult(os));
    }
    catch (Exception ex) {
      throw new IOException("Failed to write report xml to output stream.", ex);
    }
  }

  /**
   * Children of the root are appended in a fixed order: an optional dataModel, then description,
   * properties, parameters and templates.
   */
  private Document buildReportXml() throws ParserConfigurationException {

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Namespace awareness lets the elements made with createElementNS carry the report namespace.
    factory.setNamespaceAware(true);
    factory.setValidating(true);
    factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
                         "http://www.w3.org/2001/XMLSchema");

    String ns = "http://xmlns.oracle.com/oxp/xmlp";

    Document doc = factory.newDocumentBuilder().newDocument();

    Element reportElem = doc.createElementNS(ns, "report");

    for (String attrName : attributes.keySet()) {

      Object attrValue = attributes.get(attrName);
      reportElem.setAttribute(attrName, attrValue.toString());
    }

    // The dataModel element is written only when a path is set, with that path as its url.
    if (hasDataModel()) {

      Element dataModelElem = doc.createElementNS(ns, "dataModel");
      dataModelElem.setAttribute("url", getDataModel());
      reportElem.appendChild(dataModelElem);
    }

    Element descriptionElem = doc.createElementNS(ns, "description");
    // CDATA keeps markup characters in the description as literal text.
    descriptionElem.appendChild(doc.createCDATASection(description));
    reportElem.appendChild(descriptionElem);

    for (String name : properties.keySet()) {

      Object value = properties.get(name);

      Element propertyElem = doc.createElementNS(ns, "property");
      propertyElem.setAttribute("name", name);
      propertyElem.setAttribute("value", value.toString());
      reportElem.appendChild(propertyElem);
    }

    Element parametersElem = doc.createElementNS(ns, "parameters");
    // Layout attributes of the parameter area are fixed strings, not taken from any field.
    parametersElem.setAttribute("paramPerLine", "3");
    parametersElem.setAttribute("style",
                                "parameterLocation:in-horizontal;promptLocation:top;displayApply:true;");

    // Label and default value are read as set; parameters made in setDataModel always have both.
    for (Parameter parameter : parameters) {

      Element parameterElem = doc.createElementNS(ns, "parameter");
      parameterElem.setAttribute("id", parameter.getId());
      parameterElem.setAttribute("label", parameter.getLabel());
      parameterElem.setAttribute("defaultValue", parameter.getDefaultValue());
      parameterElem.setAttribute("visible", Boolean.toString(parameter.isVisible()));
      parameterElem.setAttribute("rowPlacement", Integer.toString(parameter.getRowPlacement()));

      parametersElem.appendChild(parameterElem);
    }

    reportElem.appendChild(parametersElem);

    Element templatesElem = doc.createElementNS(ns, "templates");

    for (String name : layouts.keySet()) {

      BipLayout layout = layouts.get(name);
      // Every layout needs a default template, whose type and locale fill the template element.
      BipTemplate defaultTemplate = layout.getDefaultTemplate();

      Element templateElem = doc.createElementNS(ns, "template");
      templateElem.setAttribute("label", name);
      templateElem.setAttribute("url", layout.getFileName());
      templateElem.setAttribute("type", defaultTemplate.getType());

      BipLayout.FormatType[] outputFormats = layout.getOutputFormats();
      // outputFormat is a comma-joined list, so formats A and B give "A,B". A null array leaves
      // the attribute out, while an empty array gives an empty string.
      if (outputFormats != null) {

        StringBuffer outputFormatsStr = new StringBuffer();
        String delimiter = "";
        for (BipLayout.FormatType outputFormat : outputFormats) {

          outputFormatsStr.append(delimiter).append(outputFormat);
          delimiter = ",";
        }
        templateElem.setAttribute("outputFormat", outputFormatsStr.toString());
      }
      // No null check here, so every layout needs a default format.
      templateElem.setAttribute("defaultFormat", layout.getDefaultFormat().toString());
      templateElem.setAttribute("locale", defaultTemplate.getLocale().toString());
      templateElem.setAttribute("active", Boolean.toString(layout.isActive()));
      templateElem.setAttribute("viewOnline", Boolean.toString(layout.isViewOnline()));

      templatesElem.appendChild(templateElem);
    }

    reportElem.appendChild(templatesElem);

    doc.appendChild(reportElem);

    return doc;
  }

  /**
   * Returns the absolute path the catalog gives the new report, and only after the report and all
   * its layouts were stored.
   */
  public static String writeReport(BipReport bipReport, String reportPath) throws IOException {

    String createdPath = null;

    CatalogService service = GlobalContext.getCatalogService();

    Report report = null;
    try {

      // The XML is buffered in memory first, so a serialization failure happens before anything is
      // created in the catalog.
      OutputStream ros = null;
      try {
        ros = new ByteArrayOutputStream();
        bipReport.write(ros);
      }
      finally {
        try {
          if (ros != null) ros.close();
        }
        catch (Exception ex) {
          // ignore
        }
      }

      InputStream ris = null;
      try {
        // report is assigned before create is called, so the cleanup below also tries a delete if
        // create itself fails.
        report = BipObjectFactory.getInstance().createReport(reportPath);
        // The cast holds because ros was always assigned a ByteArrayOutputStream, and closing one
        // keeps its buffer readable.
        ris = new ByteArrayInputStream(((ByteArrayOutputStream) ros).toByteArray());
        report.setInputStream(ris);
        report.setDescription(bipReport.getDescription());

        service.create(report);
        createdPath = report.getAbsolutePath();
      }
      finally {
        try {
          if (ris != null) ris.close();
        }
        catch (Exception ex) {
          // ignore
        }
      }

      // Each layout is added by its own update request against the report already created; the
      // catalog Template is always made as XPT, whatever getType returns.
      for (String layoutName : bipReport.getLayoutNames()) {

        BipLayout bipLayout = bipReport.getLayoutByName(layoutName);
        BipTemplate bipDefaultTemplate = bipLayout.getDefaultTemplate();

        Template defaultTemplate = BipObjectFactory.getInstance().createTemplate(ResourceType.XPT);
        defaultTemplate.setFilename(bipDefaultTemplate.getFileName());
        defaultTemplate.setLocale(bipDefaultTemplate.getLocale());

        Layout layout = BipObjectFactory.getInstance().createReportLayout();
        layout.setDisplayName(layoutName);
        layout.setFilename(bipLayout.getFileName());
        layout.setDefaultTemplate(defaultTemplate);

        OutputStream tos = null;
        try {
          tos = new ByteArrayOutputStream();
          bipDefaultTemplate.write(tos);
        }
        catch (IOException ex) {
          // Labels the template stage; the outer catch wraps it again with the report path.
          throw new IOException("Failed to write XPT file.", ex);
        }
        finally {
          try {
            if (tos != null) tos.close();
          }
          catch (Exception ex) {
            // ignore
          }
        }

        InputStream tis = null;
        try {
          tis = new ByteArrayInputStream(((ByteArrayOutputStream) tos).toByteArray());
          defaultTemplate.setInputStream(tis);

          UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
          uReq.setUpdate(Update.Add);
          uReq.setBipObjects(layout);

          service.update(report, uReq);
        }
        finally {
          try {
            if (tis != null) tis.close();
          }
          catch (Exception ex) {
            // ignore
          }
        }

        // The layout is recorded on the in-memory report only after its catalog update succeeded.
        report.getLayouts().add(layout);
      }
    }
    catch (Exception ex) {
      // A failed delete is swallowed so that the original cause is the one rethrown.
      try {
        if (report != null) service.delete(report);
      }
      catch (Exception ex2) {
        // ignore
      }

      throw new IOException("Error while writing BI Publisher report. Path:" + reportPath, ex);
    }

    return createdPath;
  }

  /**
   * Inner class, so a BipReport instance is needed to create one. id, label and default value
   * reject null; visible and rowPlacement stay false and 0 until set.
   */
  public class Parameter {

    private final String id;
    private String label;
    private String defaultValue;
    private boolean visible;
    private int rowPlacement;

    public Parameter(String id) {

      if (id == null) throw new NullPointerException();

      this.id = id;
    }

    public String getId() {
      return id;
    }

    public String getLabel() {
      return label;
    }

    public void setLabel(String label) {

      if (label == null) throw new NullPointerException();

      this.label = label;
    }

    public String getDefaultValue() {
      return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {

      if (defaultValue == null) throw new NullPointerException();

      this.defaultValue = defaultValue;
    }

    public boolean isVisible() {
      return visible;
    }

    public void setVisible(boolean visible) {
      this.visible = visible;
    }

    public int getRowPlacement() {
      return rowPlacement;
    }

    public void setRowPlacement(int rowPlacement) {
      this.rowPlacement = rowPlacement;
    }
  }
}
