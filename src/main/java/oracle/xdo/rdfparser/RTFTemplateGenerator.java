/*
 * Converts the XML form of a report layout into an RTF template. The constructor parses the report
 * file and opens the RTF output, createDocument writes the header, main and trailer sections, and
 * saveLogFile writes the collected format-trigger text. For each subsection, buildSectionLayout
 * and addUiComponent turn layout elements into a ReportComponent tree whose positions are relative
 * to each container. processChildElements then walks that tree in row order and emits nested
 * tables, rows and cells through the FlowGenerator. Open tables, rows and cells are tracked as
 * markers on _docStack, so each end call closes only what is open. createDocument must run before
 * saveLogFile, because the log is filled during layout.
 */
package oracle.xdo.rdfparser;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

import oracle.xdo.common.log.Logger;
import oracle.xdo.flowgenerator.CellAttribute;
import oracle.xdo.flowgenerator.FlowGenerator;
import oracle.xdo.flowgenerator.Font;
import oracle.xdo.flowgenerator.PageInfo;
import oracle.xdo.flowgenerator.Paragraph;
import oracle.xdo.flowgenerator.TableAttribute;
import oracle.xdo.flowgenerator.rtf.RTFGenerator;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Generates an RTF template from the XML form of an RDF report.
 * To use this class, take the following steps:
 *  - Create an instance of this class
 *  - Call createDocument to write the RTF template
 *  - Call saveLogFile to export a log file
 *    It contains information of the format triggers
 *    that could not be converted
 */

public class RTFTemplateGenerator
{

  XMLParser parser;
  /**
   * Context element for XPath queries. After construction it is the report root;
   * buildSectionLayout then replaces it with each subsection element it builds, and findNode
   * returns it directly for the name report.
   */
  XMLNode node;
  /**
   * Parsed report document; when the parser yields none, node is never set and stays null.
   */
  XMLDocument doc;
  Element parentTag;
  /**
   * RTF writer opened by the constructor; every table, row, cell, paragraph, header and page call
   * goes to it, and closeDocument closes it.
   */
  FlowGenerator _template;
  /**
   * True only while createSection processes a margin subsection; it turns fields into plain
   * placeholders instead of form fields and widens margin columns in the row table builder.
   */
  boolean _margin=false;
  /**
   * Names of repeating frames, appended by addUiComponent in the order met; duplicates are kept.
   */
  private ArrayList _groupList = new ArrayList();
  /**
   * Sources of repeating frames, one per entry of _groupList at the same index.
   */
  private ArrayList _groupSourceList = new ArrayList();
  /**
   * Sources of every field met while building component trees, in document order.
   */
  private ArrayList _fieldSourceList = new ArrayList();
  private XMLDocument fodoc = new XMLDocument();
  private double charheight = 0.1875;
  private double page_height = 8;
  private double page_widht = 11;
  private boolean border_flag = false;
  /**
   * This stack is use to keep track of the entry
   * of element (Table/Row/Cell) to the RTF Document
   */
  private Stack _docStack = null;
  /**
   * Accumulated format-trigger report: logFormatTrigger appends one block per component that has a
   * trigger, and saveLogFile prefixes a heading before writing it.
   */
  private String _logFile = "";
  /**
   * Effective multiplier from report units to RTF widths; setReportReductionRatio recomputes it as
   * _factor * _reduction * _userScale each time a subsection is built.
   */
  private float _mFactor = 72;
  /**
   * Per-unit multiplier picked by getMultiFactor from the report's unit of measurement in the
   * constructor.
   */
  private float _factor = 72;
  /**
   * Height of the last field or text read by addUiComponent; getStartRowNum divides Y by it, so
   * every component in the tree is bucketed into rows by that single height.
   */
  private double rowHeight = 0;
  /**
   * Shrink ratio: 1 unless the report is wider than the maximum width for its unit.
   */
  private float _reduction = 1;
  /**
   * Width of the current section, read from its width attribute in buildSectionLayout; it keeps
   * the previous section's value when the attribute is absent.
   */
  private double _reportWidth = 11;
  private String _uom;
  /**
   * Set by setScale as a fraction; 1 means no extra scaling.
   */
  private float _userScale = 1;
  /**
   * Stack of group nesting levels stored as decimal strings; processReportSubsection replaces it
   * with an empty stack for each subsection.
   */
  private Stack _groupColor = null;
   /**
    * These fonts stay null until the constructor requests them from the opened template, so no
    * paragraph may be built before construction completes.
    */
   Font _f12n=null;
  Font _f10n=null;
  Font _f1n = null,_f10nR= null,_f10nB=null,_f10nG=null,_f10nBold=null;
  private Font _reportFont = _f10n;
  int tab = 0;
  int row = 0;
  int cell = 0;
  int _GroupLevel = 1;
  float minwidth = 0;
  /**
   * Page settings passed to newPage before the body of every section.
   */
  PageInfo _page = new PageInfo(792, 612, 36, 36, 36, 36);
  /**
   * Parses the report file, reads its unit of measurement (inch when absent or blank) to set
   * _factor, then opens the RTF output and creates the fonts from it. The input stream is closed
   * even if parsing throws, and that exception propagates to the caller. If the parser yields no
   * document, its error messages are logged at level 5 and node stays null. A failure while
   * reading /report is printed and does not stop construction.
   */
  public RTFTemplateGenerator(String rdfFileName,
                              String rtfFileName) throws Exception
  {
    XMLParser parser = new XMLParser();
    FileInputStream    inStream = null;

    try {
        inStream =
          new FileInputStream(rdfFileName);
       // The parsed result is taken from the parser right after parsing; doc stays null if no
       // document was produced.
       parser.parse(inStream);
       doc = parser.getDocument();

    }   finally {
        if(inStream != null)
          inStream.close();
    }

    if (doc != null) {
      try {

         // An absolute path resolves from the document root; if /report is missing, el is null,
         // hasAttribute returns false and _uom falls back to inch.
         Element el = (Element)doc.selectSingleNode("/report");
        node =  (XMLNode)el;
        if(hasAttribute((XMLElement)el,"unitOfMeasurement"))
          _uom = el.getAttribute("unitOfMeasurement");
        else _uom = "inch";

        _factor = getMultiFactor(_uom);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    else {
      Logger.log("========== Errors ==========",
                 5);
  Logger.log(parser.errMessages,
                 5 );
    }

    // The template has to be opened before any font is requested, because every getFont call goes
    // to it.
    _template = RTFDocument(rtfFileName);
    // The seven fonts share one family and differ only in style, size or the fourth argument;
    // _f10nR marks format-trigger fields and _f10nBold marks group markers.
    _f12n = _template.getFont("courier", 0, 12,0);
    _f10n = _template.getFont("courier", 0, 10,0);
    _f1n = _template.getFont("courier", 0, 1,0);
    _f10nR = _template.getFont("courier", 0, 10,0xff0000);
    _f10nG = _template.getFont("courier", 0, 10,0x00ff00);
    _f10nB = _template.getFont("courier", 0, 10,0x0000ff);
    _f10nBold = _template.getFont("courier", 1, 10,0);
  }

  /**
   * Accepts one to three arguments: report file, optional RTF file, optional log file. Missing
   * names are derived by replacing the report file's extension, so sales.xml gives sales.rtf and
   * sales.log. Any other count, or a report name without a dot (lastIndexOf returns -1 and
   * substring throws), ends in the catch that prints the stack trace.
   */
  public static void main(String[] args)
  {
    String rdfFile;
    String logFile;
    String rtfFile;

    try {
      if (args.length == 1) {
        rdfFile = args[0];
        rtfFile = rdfFile.substring(0, rdfFile.lastIndexOf(".")) +
        ".rtf";
        logFile = rdfFile.substring(0, rdfFile.lastIndexOf(".")) +
        ".log";
      }
      else if (args.length == 2) {
        rdfFile = args[0];
        rtfFile = args[1];
        logFile = rdfFile.substring(0, rdfFile.lastIndexOf(".")) +
        ".log";
      } else  if (args.length == 3) {
        rdfFile = args[0];
        rtfFile = args[1];
        logFile =    args[2];
      }
      else {
        throw new Exception("!!! Wrong no of arguments...");
      }

      // Order matters: createDocument fills the log text that saveLogFile then writes.
      RTFTemplateGenerator templateGenerator = new RTFTemplateGenerator(rdfFile,rtfFile);
      templateGenerator.createDocument();
      templateGenerator.saveLogFile(logFile);
      Logger.setLevel(1);
      Logger.log("File " + rtfFile + ", " + logFile + " has been generated successfuly...",
                 1);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each case yields the same number as the DOM constant it matches, and the default passes any
   * other type through, so for a non-null node the result equals getNodeType(); null gives 0.
   */
  public static short GetType(XMLNode node)
  {
    int rwType = 0;
    if (node != null)
    {
      short type = node.getNodeType();
      switch (type)
      {
        case Node.ATTRIBUTE_NODE:
          rwType = 2; // the object is an attribute
          break;
        case Node.DOCUMENT_NODE:
          rwType = 9; // the object is a document
          break;
        case Node.DOCUMENT_FRAGMENT_NODE:
          rwType = 11; // the object is a document fragment
          break;
        case Node.DOCUMENT_TYPE_NODE:
          rwType = 10; // the object is a document type
          break;
        case Node.ELEMENT_NODE:
          rwType = 1;
          break;
        case Node.ENTITY_NODE:
          rwType = 6; // the object is an entity
          break;
        case Node.ENTITY_REFERENCE_NODE:
          rwType = 5; // the object is an entity reference
          break;
        case Node.NOTATION_NODE:
          rwType = 12; // the object is a notation
          break;
        case Node.PROCESSING_INSTRUCTION_NODE:
          rwType = 7; // the object is a processing instruction
          break;
        case Node.TEXT_NODE:
          rwType = 3;
          break;
        case Node.CDATA_SECTION_NODE:
          rwType = 4; // the object is a CDATA section
          break;
        case Node.COMMENT_NODE:
          rwType = 8; // the object is a XML comment
          break;
        default:
          rwType = type;
      }
    }
    return (short) rwType;
  }

  /**
   * Counts every child node, including whitespace text and comment nodes, so a caller that loops
   * by this count must filter on the node kind; a non-element gives 0.
   */
  public static int GetNodeNumChildren(XMLNode n)
  {
    int num = 0;
    if (n.getNodeType() == Node.ELEMENT_NODE)
    {
      Element e = (Element) n;

      if (n.hasChildNodes())
      {
        org.w3c.dom.NodeList nl = e.getChildNodes();
        num = nl.getLength();
      }
    }
    return num;
  }

  /**
   * Non-elements give 0; for elements the count comes from the attribute map.
   */
  public static int GetNodeNumAttrs(XMLNode n)
  {
    int num = 0;
    if (n.getNodeType() == Node.ELEMENT_NODE)
    {
      Element e = (Element) n;

      org.w3c.dom.NamedNodeMap nm = e.getAttributes();
      if (nm != null) num = nm.getLength();

    }
    return num;
  }

  /**
   * Returns the tag name for an element and the value for text or CDATA; every other kind, and
   * null, gives the empty string. addUiComponent dispatches on this value without regard to case.
   */
  public static String GetNodeText(XMLNode n)
  {
    String strRet = "";
    if (n != null)
    {
      switch (n.getNodeType())
      {
        case Node.ELEMENT_NODE:
          Element e = (Element) n;
          strRet = e.getTagName();
          break;
        case Node.TEXT_NODE:
        case Node.CDATA_SECTION_NODE:
          strRet = n.getNodeValue();
          break;
      }
    }
    return strRet;
  }

  /**
   * Returns null for a non-element or a childless element, which is exactly when
   * GetNodeNumChildren returns 0, so addUiComponent never indexes a null list.
   */
  public static org.w3c.dom.NodeList GetNodeChildren(XMLNode n)
  {
    if (n.getNodeType() == Node.ELEMENT_NODE)
    {
      Element e = (Element) n;
      if (n.hasChildNodes())
        return e.getChildNodes();
    }
    return null;
  }

  public static org.w3c.dom.NamedNodeMap GetNodeAttrs(XMLNode n)
  {
    if (n.getNodeType() == Node.ELEMENT_NODE)
    {
      Element e = (Element) n;
      return e.getAttributes();
    }
    return null;
  }

  /**
   * Finds the first element in document order whose name attribute equals name; the // path
   * searches the whole document whatever element node currently holds. The name report short-cuts
   * to node itself. A name containing a single quote breaks the query, in which case the exception
   * is printed and null is returned, as it is when nothing matches.
   */
  public XMLElement findNode(String name)
  {
    XMLElement n = null;
    String searchPath = "//*[./@name='" + name + "']";

    if(name.equals("report")){
      return  (XMLElement)node;
    }
    try
    {
      n = (XMLElement)node.selectSingleNode(searchPath);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    return n;
  }

   /**
    * Same lookup as findNode, but matching on the source attribute instead of name.
    */
   public XMLElement findNodeBySource(String name)
  {
    XMLElement n = null;
    String searchPath = "//*[./@source='" + name + "']";

    if(name.equals("report")){
      return  (XMLElement)node;
    }
    try
    {
       n = (XMLElement)node.selectSingleNode(searchPath);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    return n;
  }

  public CDATASection createCDATASection(String name)
  {
    CDATASection cdata = doc.createCDATASection(name);
    return cdata;
  }
  // Geometry information for objects
  private GeometryInfo getGeometryInfo(XMLNode node)
  {
    // Only text, field, frame and repeatingFrame elements are read; any other node gets a
    // GeometryInfo left at its initial values.
    GeometryInfo g = new GeometryInfo();

      if(!(GetNodeText(node).equalsIgnoreCase("text")||
            GetNodeText(node).equalsIgnoreCase("field")||
            GetNodeText(node).equalsIgnoreCase("frame")||
            GetNodeText(node).equalsIgnoreCase("repeatingFrame") ) )
        return g;

    try
    {
      XMLElement frame = (XMLElement) node;
      XMLElement geo = (XMLElement) node.selectSingleNode("./geometryInfo");

      // A missing geometryInfo child or a non-numeric attribute throws; the trace is printed and
      // the values already set before the failure are kept.
      g.setX(parseDouble(geo.getAttribute("x")));
      g.setY(parseDouble(geo.getAttribute("y")));
      g.setHeight(parseDouble(geo.getAttribute("height")));
      g.setWidth(parseDouble(geo.getAttribute("width")));

    }
    catch (Exception ex)
    {
      ex.printStackTrace();

    }
    return g;
  }

  // get Starting Row No

  private int getStartRowNum(double y) //inch
  {
    // For a positive rowHeight, Y is divided by it, shifted by one and rounded, so rows start at 1
    // near Y 0: with rowHeight 0.25, Y 0.5 gives round(3.0) = 3 and Y 0.6 gives round(3.4) = 3.
    // The result never decreases as Y grows, which keeps the components of one row adjacent after
    // sorting by Y.
    return (int) (Math.round(y / rowHeight + 1)); //number
  }

  /**
   * Builds the component tree under parent from the child elements of node, recursing into body,
   * margin, frame and repeatingFrame children and attaching field and text children as leaves.
   * parentXPos and parentYPos are the absolute position of node, so each child stores its X and Y
   * relative to its container. Whitespace text and unknown elements match no branch and are
   * skipped. Returns the same parent object it was given.
   */
  private ReportComponent addUiComponent(ReportComponent parent,
                                         XMLNode node,
                                         double parentXPos,
                                         double parentYPos,
                                         double defaultHeight,
                                         double defaultWidth)

  {
     try {
                  // One try spans the whole loop: the first exception, such as a missing
                  // geometryInfo or a non-numeric attribute, stops the loop, so later siblings are
                  // dropped while earlier ones stay attached to parent.
                  int numchd = GetNodeNumChildren(node);
                // These hold the last absolute position read in this loop; body and margin
                // children reuse whatever a previous sibling left, or 0 when none came before.
                double childXPos = 0;
                double childYPos = 0;
                org.w3c.dom.NodeList children = GetNodeChildren(node);



                            for (int i = 0; i < numchd; i++) {
                              XMLNode child = (XMLNode) children.item(i);

                              if (GetNodeText(child).equalsIgnoreCase("body") ) {

                                XMLElement frame = (XMLElement) child;

                                ReportComponent childFrame = new
                                ReportComponent("body");
                                                                childFrame.setType("body");
                                                                childFrame.getGeometryInfo().setX(childXPos -parentXPos);
                                                                childFrame.getGeometryInfo().setY(childYPos -parentYPos);
                                // Body size falls back to the defaults when the body element lacks
                                // height or width; any failure in this block resets the location
                                // to 0,0 and both sizes to the defaults.
                                try {
                                // hasAttribute treats a null location as absent, so a body without
                                // a location child gets 0,0 without an exception.
                                XMLElement location = (XMLElement)child.selectSingleNode("./location");
                                                                double locX;
                                  if(hasAttribute(location,"x")) {
                                   locX =
                                   parseDouble(location.getAttribute("x"));
                                  }else locX=0;
                                                                double locY;
                                                                if(hasAttribute(location,"y")) {
                                                                  locY =
                                                                        parseDouble(location.getAttribute("y"));
                                                                }else locY=0;
                                                                childFrame.getLocation().setLocation(locX,locY);
                                  if(hasAttribute(frame,    "height")) {
                                  childFrame.getGeometryInfo().setHeight(
                                  parseDouble(frame.getAttribute("height")));
                                  }else  childFrame.getGeometryInfo().setHeight(defaultHeight);

                                if(hasAttribute(frame,"width")) {
                                  childFrame.getGeometryInfo().setWidth(
                                  parseDouble(frame.getAttribute("width")));
                                  }else childFrame.getGeometryInfo().setWidth(defaultWidth);


                               }
                               catch(Exception ex)
                                                  {
                                                   childFrame.getLocation().setLocation(0,0);
                                                   childFrame.getGeometryInfo().setHeight(defaultHeight);
                                                   childFrame.getGeometryInfo().setWidth(defaultWidth);

                                                  }
                                // The recursion passes this loop's current position as the body's
                                // absolute origin for its children.
                                childFrame = addUiComponent(childFrame, child, childXPos, childYPos, defaultHeight, defaultWidth);

                                parent.addComponent(childFrame);

                              }
                                          //---------------------------------------MARGIN
                                          if (GetNodeText(child).equalsIgnoreCase("margin") ) {

                                               XMLElement frame = (XMLElement) child;

                                               // A margin always takes the default size; no
                                               // geometry is read from the element.
                                               ReportComponent childFrame = new
                                               ReportComponent("margin");
                                                                               childFrame.setType("margin");
                                                                               childFrame.getGeometryInfo().setX(childXPos -parentXPos);
                                                                               childFrame.getGeometryInfo().setY(childYPos -parentYPos);
                                                                               childFrame.getGeometryInfo().setHeight(defaultHeight);
                                                                               childFrame.getGeometryInfo().setWidth(defaultWidth);
                                               childFrame = addUiComponent(childFrame, child, childXPos, childYPos, defaultHeight, defaultWidth);

                                               parent.addComponent(childFrame);

                                             }

                              //------------FRAME

                              if (GetNodeText(child).equalsIgnoreCase("frame")) {

                              XMLElement frame = (XMLElement) child;
                              ReportComponent childFrame = new ReportComponent(frame.getAttribute("name"));
                              XMLElement geo = (XMLElement)child.selectSingleNode("./geometryInfo");
                              // geometryInfo holds absolute coordinates; subtracting the parent's
                              // origin makes them relative. A frame at x 2.5 inside one at x 1 is
                              // stored at 1.5, and 2.5 becomes the origin passed down to its own
                              // children.
                              childXPos =  parseDouble(geo.getAttribute("x"));
                              childYPos =  parseDouble(geo.getAttribute("y"));

                              childFrame.getGeometryInfo().setX(childXPos -parentXPos);
                              childFrame.getGeometryInfo().setY(childYPos -parentYPos);
                              childFrame.getGeometryInfo().setHeight(
                              parseDouble(geo.getAttribute("height")));
                              childFrame.getGeometryInfo().setWidth(parseDouble(geo.getAttribute("width")));
                              childFrame.setType("frame");
                              // Only the formatTrigger attribute of advancedLayout is kept here;
                              // the trigger's code is looked up later by name through findNode.
                              XMLElement advancelayout = (XMLElement)child.selectSingleNode("./advancedLayout");
                              if(advancelayout!= null)
                                if (hasAttribute(advancelayout,"formatTrigger"))
                              childFrame.setFortmatTrigger( advancelayout.getAttribute("formatTrigger"));
                              childFrame = addUiComponent(childFrame, child, childXPos, childYPos, defaultHeight, defaultWidth);
                              parent.addComponent(childFrame);
                            }

                            if (GetNodeText(child).equalsIgnoreCase("repeatingFrame")) {

                          XMLElement frame = (XMLElement) child;
                          ReportComponent childFrame = new ReportComponent(frame.getAttribute("name"));
                          // The group name comes from getXMLTag, so an xmlTag in the source
                          // element's xmlSettings takes precedence over the raw source name.
                          childFrame.setSource(getXMLTag(frame.getAttribute("source")));
                          XMLElement geo = (XMLElement)child.selectSingleNode("./geometryInfo");
                          childXPos =  parseDouble(geo.getAttribute("x"));
                          childYPos =  parseDouble(geo.getAttribute("y"));

                          childFrame.getGeometryInfo().setX(childXPos -parentXPos);
                          childFrame.getGeometryInfo().setY(childYPos -parentYPos);
                          childFrame.getGeometryInfo().setHeight(
                          parseDouble(geo.getAttribute("height")));
                          childFrame.getGeometryInfo().setWidth(parseDouble(geo.getAttribute("width")));
                          childFrame.setType("rframe");

                          XMLElement advancelayout = (XMLElement)child.selectSingleNode("./advancedLayout");
                          if(advancelayout!= null)
                            if (hasAttribute(advancelayout,"formatTrigger"))
                          childFrame.setFortmatTrigger( advancelayout.getAttribute("formatTrigger"));
                          childFrame = addUiComponent(childFrame, child, childXPos, childYPos, defaultHeight, defaultWidth);
                          parent.addComponent(childFrame);

                          // Both lists grow by one entry per repeating frame, keeping their
                          // indexes aligned.
                          _groupSourceList.add(frame.getAttribute("source"));
                          _groupList.add(frame.getAttribute("name"));


                        }
                              if (GetNodeText(child).equalsIgnoreCase("field")) {
                              XMLElement frame = (XMLElement) child;
                              ReportComponent field = new ReportComponent(frame.getAttribute("name"));
                              field.setSource(getXMLTag(frame.getAttribute("source")));
                              field.setType("field");
                              // An absent alignment attribute yields an empty value, which
                              // getAllignment maps to 0.
                              field.setAllignment(frame.getAttribute("alignment"));
                              // formatMask becomes the display format, which getPageTotalParagraph
                              // uses as the date mask for CurrentDate fields.
                              if(hasAttribute(frame,"formatMask"))
                                field.setDisplayFortmat(frame.getAttribute("formatMask"));


                              XMLElement geo = (XMLElement)child.selectSingleNode("./geometryInfo");
                              childXPos =  parseDouble(geo.getAttribute("x"));
                              childYPos =  parseDouble(geo.getAttribute("y"));

                              field.getGeometryInfo().setX(childXPos -parentXPos);
                              field.getGeometryInfo().setY(childYPos -parentYPos);
                              field.getGeometryInfo().setHeight(
                              parseDouble(geo.getAttribute("height")));
                              field.getGeometryInfo().setWidth(parseDouble(geo.getAttribute("width")));

                              // Each field or text overwrites rowHeight, so the row bucketing
                              // later uses the height of the last such element read anywhere in
                              // the tree.
                              rowHeight = field.getGeometryInfo().getHeight();
                              XMLElement font = (XMLElement)child.selectSingleNode("./font");

                              XMLElement advancelayout = (XMLElement)child.selectSingleNode("./advancedLayout");
                              if(advancelayout!= null)
                                if (hasAttribute(advancelayout,"formatTrigger"))
                              field.setFortmatTrigger( advancelayout.getAttribute("formatTrigger"));
                             parent.addComponent(field);
                                                            _fieldSourceList.add(frame.getAttribute("source"));
                             }
                              if (GetNodeText(child).equalsIgnoreCase("text")) {
                                XMLElement frame = (XMLElement) child;
                                ReportComponent textComp = new ReportComponent(frame.getAttribute("name"));
                                XMLElement geo = (XMLElement)child.selectSingleNode("./geometryInfo");
                                childXPos =  parseDouble(geo.getAttribute("x"));
                                childYPos =  parseDouble(geo.getAttribute("y"));

                                textComp.getGeometryInfo().setX(childXPos -parentXPos);
                                textComp.getGeometryInfo().setY(childYPos -parentYPos);
                                textComp.getGeometryInfo().setHeight(parseDouble(geo.getAttribute("height")));
                                textComp.getGeometryInfo().setWidth(parseDouble(geo.getAttribute("width")));
                                rowHeight = textComp.getGeometryInfo().getHeight();
                                // A text element without textSegment/string makes the next line
                                // throw, which ends the loop through the outer catch.
                                XMLElement stringElement = (XMLElement) child.selectSingleNode("./textSegment/string");
                                textComp.setText(stringElement.getText().trim());
                                textComp.setType("text");


                                XMLElement advancelayout = (XMLElement)child.selectSingleNode("./advancedLayout");
                                if(advancelayout!= null)
                                  if (hasAttribute(advancelayout,"formatTrigger"))

                                textComp.setFortmatTrigger( advancelayout.getAttribute("formatTrigger"));
                                                        // justify from textSettings is stored as the
                                                        // alignment that getAllignment later maps to a
                                                        // paragraph code.
                                                        XMLElement setting = (XMLElement)child.selectSingleNode("./textSettings");
                                                        if (setting != null){
                                                          String justify = setting.getAttribute("justify");
                                                          textComp.setAllignment(justify);
                                                        }
                                parent.addComponent(textComp);
                              }


                            }//end loop
                        }
                    catch(Exception ex)
                    {
                      ex.printStackTrace();
                    }

                  return parent;
              }

  /**
   * Sorts the components of a region:
   *  first by Y co-ordinate,
   *  then components on the same row by X co-ordinate.
   */
  private Object[] sortComponent(ArrayList cList) {
    // Two exchange passes over an array copy; cList itself keeps its order. The first compares
    // each position with every later one and swaps when the earlier Y is larger, giving ascending
    // Y. Since row numbers never decrease with Y, same-row components are then adjacent, and the
    // second pass swaps only same-row pairs whose earlier X is larger. Example with rowHeight 0.5:
    // (x 3, y 0.1), (x 1, y 0.2), (x 2, y 1.0) fall in rows 1, 1, 3, and the second pass swaps the
    // first two.
    int length = cList.size();
    Object[] a = cList.toArray();
                int i=0;
                    for(i=0; (i<=length-1); i++) {
                                                  for(int j=i;  (j<=length-1); j++)
                                                  {

                                                    ReportComponent rci = (ReportComponent)a[i];
                                                    ReportComponent rcj = (ReportComponent)a[j];
                                                    if(rci.getGeometryInfo().getY() > rcj.getGeometryInfo().getY()){

                                                      Object rcTemp = a[i];
                                                      a[i] = a[j];
                                                      a[j] = rcTemp;
                                                    }
                                                  }
                }


                //sort  similar Y on the basis of rows
                for( i=0; (i<=length-1); i++) {
                                 for(int j=i;  (j<=length-1); j++)
                {

                    ReportComponent rci = (ReportComponent)a[i];
                    ReportComponent rcj = (ReportComponent)a[j];
                  if(getStartRowNum(rci.getGeometryInfo().getY())==getStartRowNum(rcj.getGeometryInfo().getY()))
                                    if(rci.getGeometryInfo().getX() >  rcj.getGeometryInfo().getX())
                                      {
                                  Object rcTemp = a[i];
                                  a[i] = a[j];
                                  a[j] = rcTemp;
                              }
                          }
          }


    return a;

  }
    /**
     * Keeps only the components whose row number equals rownum, in the left-to-right order
     * produced by sortComponent; a row with no components gives an empty array.
     */
    private Object[] sortRowComponent(ArrayList cList, int rownum)
    {
      int length=cList.size(); //# number of components
      Object[] a=sortComponent(cList);
      ArrayList b=new ArrayList(); //temp
                              int j=0;
                              for (int i = 0; i <= length - 1; i++) {
                                ReportComponent rci = (ReportComponent) a[i];
                                if (getStartRowNum(rci.getGeometryInfo().getY()) == rownum) {
                                  b.add(rci);
                                }
                              }
                              return b.toArray();
    }

   /**
    * Returns 0 when the query fails, the body has no location, or the location has no y.
    */
   private  double  getBodyLocation(String section)
   {
      String topnode = "/report/layout/section[./@name='";
      topnode = topnode + section;
      topnode = topnode + "']'";
      topnode = topnode  + "/body";
      double locY = 0;

      try {
        XMLElement el = (XMLElement)(((XMLElement)node).selectSingleNode(topnode));
        XMLElement location = (XMLElement)el.selectSingleNode("./location");
        if(hasAttribute(location,"y"))
          locY = parseDouble(location.getAttribute("y"));

      }catch(Exception ex)
      {
        ex.printStackTrace();
      }
      return locY;
  }

  /**
   * Treats each character as 0.09 units wide and cuts the text to fit: width 0.45 allows
   * (int)(0.45 / 0.09) = 5 characters, so EMPLOYEE (0.72 wide) becomes EMPLO.
   */
  private String getAdjustedSource(String source, double width)
  {
    int string_length =0;

    if(source.length() * 0.09 > width )
        {  string_length = (int)(width/0.09);
           return source.substring(0,string_length);
        }
    else
        return source;

  }
    /**
     * Opens the RTF output file; an IOException from open propagates out of the constructor.
     */
    public FlowGenerator RTFDocument(String fileName) throws IOException
    {

      FlowGenerator template = new RTFGenerator();

      template.open(fileName);

      return template;
    }

// Fill Document with information

  public void  createDocument(){

                      // Header and trailer are written only when findNode finds an element with
                      // that name that contains a text or field element; main is always attempted,
                      // and closeDocument ends the output after the last section.
                      if (isSectionHasLayout("header"))
                      {
                              createSection("header");
                      }

                      createSection("main");

                      if (isSectionHasLayout("trailer"))
                      {
                              createSection("trailer");
                      }
                      closeDocument();
   }


  /**
   * Writes the section's margin subsection into the RTF header with _margin set, ends the header
   * with a blank paragraph, starts a page with _page, then writes the body subsection. The header
   * and page break are produced even when the margin subsection is absent, because
   * processReportSubsection just returns. _margin is cleared before the body so body fields become
   * form fields rather than plain placeholders.
   */
  private void createSection(String section){

    //header
                              _margin=true;

                              _template.startHeader();
                              processReportSubsection(section, "margin");
                              _margin=false;
                              _template.addParagraph(paragraph(" ",0));
                              _template.endHeader();
                              _template.newPage(_page);
                              processReportSubsection(section, "body");

  }


  /**
   * Builds and lays out one subsection, such as the body of main; a subsection whose path matches
   * no element is skipped without output.
   */
  private void processReportSubsection(String section, String subsection)
  {
      String topnode = "/report/layout/section[./@name='" + section + "']" +"/" +subsection;
      if(!isValidTag(topnode))
          return;

      ReportComponent topComponent = buildSectionLayout(topnode);
      _docStack= new Stack();
                              // The one-space sentinel keeps the stack from ever being empty, so
                              // the peek calls in endRow, endCell and endTable cannot throw even
                              // when more ends are requested than starts.
                              _docStack.push(" ");
      _groupColor = new Stack();

      processChildElements(topComponent, "paragraph", "/");

  }

  private void  porcessParentNode(String node)
  {

  }
  private void  processChildNodes()
  {

  }





  /**
   * Emits a bold form field whose default text is Group: plus the name and whose instruction is
   * the for-each start with the name upper-cased: source g_emp gives <?for-each:G_EMP?>. It also
   * pushes a new level on _groupColor.
   */
  private void setStratOfGroup(String groupName) {
                            Paragraph para = new Paragraph();
                            int level =  getStartGroupLevel();
                            para.addTextField(groupName, "Group:" + groupName,_f10nBold, "<?for-each:" + groupName.toUpperCase() + '?' + ">");
                            _template.addParagraph(para);
                          }
                            /**
                             * Closes the group opened by setStratOfGroup; processChildElements
                             * calls the two around each repeating frame's children, so the start
                             * and end land at the same nesting depth.
                             */
                            private void setEndOfGroup(String gName)
                            {
                              Paragraph para = new Paragraph();
                              para.addTextField("END",  "END "+gName, _f10nBold,"<?end for-each?>");

                                _template.addParagraph(para);
                            }

  /**
   * Selects the subsection element by its absolute path, makes it the new node, copies the
   * enclosing section's width into _reportWidth and recomputes _mFactor before building the tree.
   * The root component is sized 11 by 18 at 0,0, and those sizes are the defaults handed to body
   * and margin children. Returns null if the element cannot be selected.
   */
  private ReportComponent  buildSectionLayout(String tag)
  {
    ReportComponent mainFrame = null;
      double defaultHeight = 11;
    double defaultWidth = 18;
    String tagName =null;

    try {
      XMLElement el = (XMLElement)(((XMLElement)node).selectSingleNode(tag));
        tagName = el.getTagName();
       node = el;
       XMLElement parentElement = (XMLElement)el.getParentNode();
      if (hasAttribute(parentElement,"width"))
      {
        _reportWidth = parseDouble(parentElement.getAttribute("width"));

      }


    }
    catch(Exception ex) {
         return null;
    }
    // Must run before layout, since every column width and margin is multiplied by the _mFactor it
    // sets.
    setReportReductionRatio();
    mainFrame = new ReportComponent(tagName);
      mainFrame.setType(tagName);
      mainFrame.getGeometryInfo().setHeight(defaultHeight);
      mainFrame.getGeometryInfo().setWidth(defaultWidth);
      mainFrame.getGeometryInfo().setX(0);
      mainFrame.getGeometryInfo().setY(0);
      mainFrame = addUiComponent(mainFrame, node, 0,0,defaultHeight,defaultWidth);

      return mainFrame;
  }


  /**
   * Reading an attribute on the result forces a NullPointerException when nothing matches, so
   * false means the path matched no element or the query itself failed.
   */
  public boolean isValidTag(String name)
  {
    XMLElement n = null;
    String searchPath = name;
    try
    {
       n = (XMLElement)(((XMLElement)node).selectSingleNode(searchPath));
       n.getAttribute("name");

    }
    catch(Exception ex)
    {
      return false;
    }

      return true;
  }

// processChildElements called by processReportSubsection
  private void processChildElements(ReportComponent rc, String type, String path)
  {
      // The top-level call treats every row as able to close the previous one.
      processChildElements(rc, type, path, true);

  }

  /**
   * Lays out the children of rc in row order. A component whose row number differs from
   * current_row_num closes the open row and table and opens a new table sized for that row; one on
   * the same row adds cells to the open row. Frames recurse into a cell of their own, repeating
   * frames wrap their recursion in group and format-trigger markers, and fields and texts fill one
   * cell each. type is paragraph at the top and table below a repeating frame; nextRow is false
   * when a frame shares its row with the previous sibling.
   */
  private void processChildElements(ReportComponent rc, String type, String path, boolean nextRow)
  {


      rc.iterator();

      Object[] sortCompList = sortComponent(rc.getComponentsList());  //complist contain all the ojects Present on a region
      double indent = 0; //inch
      // Row numbers start at 1 for non-negative Y and a positive rowHeight, so starting at 0 sends
      // the first child down the new-row branch.
      int current_row_num=0; //number of current row
      boolean firstRow = true;
      boolean firstField = false;
      String currentType = rc.getType();
      String currentRTFFlow = type;
      // The value Null marks that no component has been seen yet, which the close conditions below
      // test for.
      String lastComponentType = "Null";
      ReportComponent lastComponent= null;
      Paragraph currentParagraph = new Paragraph();
      String paraText=null;



  for (int i = 0; i <= sortCompList.length - 1; i++) {

    ReportComponent child = (ReportComponent) sortCompList[i];
    GeometryInfo g = child.getGeometryInfo();

    // Every child with a non-empty trigger is logged, whatever its type.
    if (child.getFormatTrigger()!= null &&
    !child.getFormatTrigger().equals(""))
    {
          logFormatTrigger(child);
    }
    int  rownum = getStartRowNum(g.getY());


    //---------------------------------------------------------------------------------------
                 if (child.getType().equalsIgnoreCase("rframe")) {



          if (rownum != current_row_num)
          {
            // Outside table flow at a nested level, a wrapper table, row and cell are opened and
            // currentParagraph is placed inside before the group starts.
            if (!currentRTFFlow.equals("table"))
            {

              if (type.equals("table")) {

               _template.startTable(table());
               startRow();
               _template.startCell(cell());
               _template.addParagraph(currentParagraph);

              }
            }
            else {

              // In table flow, the previous table is closed first unless the previous component
              // was a repeating frame, nothing yet, or of type frame1.
              if (nextRow &&
              !lastComponentType.equalsIgnoreCase("rframe") &&
              !lastComponentType.equalsIgnoreCase("Null")&&
              !lastComponentType.equalsIgnoreCase("frame1"))
              {
                endRow();
                endTable(lastComponentType, lastComponent);
              }
            }
            // A cell is started here only when nextRow is false and no cell is already on top of
            // _docStack; the endCell after the recursion closes it.
            if (!nextRow && ! (_docStack.peek().equals("SC"))) {
             _template.startCell(cell());

             }
            if (type.endsWith("paragraph")) {
              _template.addParagraph(paragraph(" ",0));
            }
                                                        // The markers bracket the recursion in the order
                                                        // group start, trigger start, children, trigger end,
                                                        // group end.
                                                        setStratOfGroup(child.getSource());
                                                        addStartFornatTrigget(child);
            // Children of a repeating frame are always laid out with type table.
            processChildElements(child, "table", path + "/" + child.getName());
                                                        addEndFornatTrigget(child);
                                                        setEndOfGroup(child.getSource());
            if (!nextRow) endCell();



          } else { // on same row
            // A repeating frame on the same row gets its own cell holding a one-column table sized
            // from the frame, with one row and one cell around the recursion; each start here is
            // matched by an end before the outer cell closes.
            _template.startCell(cell());
                                                        setStratOfGroup(child.getSource());
                                                        addStartFornatTrigget(child);
            _template.startTable(table(child, lastComponentType, lastComponent));
            startRow();
            _template.startCell(cell());
            processChildElements(child, "table", path + "/" + child.getName());
            endCell();
            endRow();
            endTable(lastComponentType, lastComponent);
                                                        addEndFornatTrigget(child);
                                                        setEndOfGroup(child.getSource());
            endCell();
                                                }
           }
           //---------------------------------------------------------------------------------------
           if (child.getType().equalsIgnoreCase("frame")) {

          // A frame on a new row closes the previous row and table if needed, then opens a table
          // for the whole row and puts the frame's children in its first cell.
          if (rownum != current_row_num) {
            if (!currentRTFFlow.equals("table"))
            {
              if (type.equals("table"))

               {
                                                                addStartFornatTrigget(child);
                _template.startTable(table());
                startRow();
                _template.startCell(cell());
                _template.addParagraph(currentParagraph);
              }
            } else {
              // Because && binds tighter than ||, !firstRow alone is enough to close the open row
              // and table.
              if (nextRow &&
              !lastComponentType.equalsIgnoreCase("rframe") &&
              !lastComponentType.equalsIgnoreCase("Null")&&
              !lastComponentType.equalsIgnoreCase("frame") ||
              !firstRow) {
                endRow();
                endTable(lastComponentType, lastComponent);
              }
            }
            // From here on this level is in table flow, so later fields and texts on the same row
            // become cells of this table.
            currentRTFFlow = "table";
                                                        addStartFornatTrigget(child);
            _template.startTable(table(rc, rownum, lastComponentType, lastComponent));
            startRow();
            firstRow = false;
            _template.startCell(cell());
            // The frame keeps the caller's type, so a frame inside a repeating frame still lays
            // out with table.
            processChildElements(child, type, path + "/" + child.getName());
            endCell();
          } else { //same row
            // Recurses with nextRow false so the nested call does not close this row; after the
            // cell ends, the row and table are closed when nextRow is true and the previous
            // component was not a repeating frame, a frame or nothing.
            _template.startCell(cell());
            processChildElements(child, type, path + "/" + child.getName(), false);
            endCell();
            if (nextRow &&
                !lastComponentType.equalsIgnoreCase("rframe") &&
                !lastComponentType.equalsIgnoreCase("Null") && !lastComponentType.equalsIgnoreCase("frame")){
              endRow();
              endTable(lastComponentType, lastComponent);
            }
          }
          current_row_num = rownum;
           }
           //--------------------------------------------------------------------------------------------------------------------------------
          if (child.getType().equalsIgnoreCase("field") ||
              child.getType().equalsIgnoreCase("text")) {

          // On a new row the previous row and table are closed unless this is the first row, then
          // a table with one column per component of this row is opened.
          if (rownum != current_row_num) {


            indent = 0; //inch
            if (currentRTFFlow.equals("table")||firstRow) {
              if (!firstRow) {
                endRow();
                endTable(lastComponentType, lastComponent);
              }
            }
            else {
              if (type.equals("table")) {
                _template.addParagraph(paragraph(" ",0));
                _template.startTable(table());
                startRow();
                _template.startCell(cell());
                _template.addParagraph(paragraph(paraText, 0));
                endCell();
                endRow();
                endTable(lastComponentType, lastComponent);
              }
            }
            currentRTFFlow = "table";
            _template.startTable(table(rc, rownum, lastComponentType, lastComponent));
            startRow();
            firstRow = false;
          }

          // Each field or text fills one cell of the current row; every new-row path above sets
          // table flow, so this branch always runs for them.
          if (currentRTFFlow.equals("table")) {
            _template.startCell(cell());
            if (child.getType().equalsIgnoreCase("field")) {
              // In a margin a field becomes a plain placeholder with its source upper-cased, so
              // ename gives <?ENAME?>; page number, total pages and current date instead get
              // native page fields or a sysdate instruction from getPageTotalParagraph.
              if (_margin){
                  if(! child.getSource().equalsIgnoreCase("PhysicalPageNumber") &&
                   ! child.getSource().equalsIgnoreCase("TotalPhysicalPages") &&
                   ! child.getSource().equalsIgnoreCase("CurrentDate"))
                  _template.addParagraph(paragraph("<?" + child.getSource().toUpperCase() + '?'+">",
                                                     getAllignment(child) ));
                                          else _template.addParagraph(getPageTotalParagraph(child));

              }
              else {
                // Outside a margin the same three sources are special; any other field becomes a
                // form field from textFieldParagraph, whose default text is cut to the cell width.
                if(! child.getSource().equalsIgnoreCase("PhysicalPageNumber") &&
                   ! child.getSource().equalsIgnoreCase("TotalPhysicalPages") &&
                   ! child.getSource().equalsIgnoreCase("CurrentDate"))
                  _template.addParagraph(textFieldParagraph(child, null));

                                          else _template.addParagraph(getPageTotalParagraph(child));

              }
            }
            else {
             // Text components keep their literal string with their mapped alignment.
             _template.addParagraph(paragraph(child.getText(), getAllignment(child) ));
            }
            endCell();
          }
          current_row_num = rownum;

       }
         // Recorded after every child: the close conditions test the previous component's type,
         // and endTable uses the component itself to write a frame's end-of-trigger marker.
         lastComponentType=child.getType();
         lastComponent= child;
         }
         //end of for loop

          if (currentRTFFlow.equals("table") &&
              (lastComponentType.equals("text") ||
               lastComponentType.equals("field") ||
               lastComponentType.equals("frame") ||
               lastComponentType.equals("rframe"))) {

            // After the loop, the last row and table are closed when this level ended in table
            // flow on a text, field, frame or repeating frame; endRow and endTable do nothing if
            // the top marker does not match.
            endRow();
            endTable(lastComponentType, lastComponent);
          }
 //end logic for final ending of tables
      }

  //----------------------------------------------------------------------------
                private CellAttribute cell()
            {
                            // Pushes SC as a side effect, so each _template.startCell(cell()) is
                            // balanced by one endCell, which pops only when SC is on top.
                            CellAttribute ca = new CellAttribute();
                            _docStack.push("SC"); //start cell
                            return ca;
            }

    /**
     * allign takes the codes produced by getAllignment.
     */
    private Paragraph paragraph(String text,int allign)
    {
                            Paragraph para = new Paragraph();
                            para.setAlignment(allign);

                            para.addText(text,_f10n);
                            return para;
            }

    /**
     * Holds a single dot in the size-1 font.
     */
    private Paragraph blankParagraph()
    {
                            Paragraph para = new Paragraph();
                            para.addText(".",_f1n);

                            return para;
    }

  /**
   * Joins the two strings with eight spaces; indent does not change the result.
   */
  private String paragraphText(String first, String second, double indent)
  {
                            String paratext = first +
                                                            "        " +
                                                            second;
                            return paratext;
  }

  /**
   * Default attributes; pushes ST so a later endTable can close this table.
   */
  private TableAttribute table()
  {
                              TableAttribute tb = new TableAttribute();
                              _docStack.push("ST");  //start table
                            return tb;

   }

  /**
   * Builds a form field named after the component, with <?SOURCE?> upper-cased as its instruction
   * and the component name as default text, cut to fit the width set by the row table builder.
   * With a format trigger, the trigger description is appended as an XML comment and the field
   * uses _f10nR.
   */
  private Paragraph textFieldParagraph(ReportComponent child, String f)
    {
           double cellWidth = child.getWidth();
           int allign = getAllignment(child);
           String fieldName = child.getName();
           String defaultText = child.getName();
           String helpText = child.getSource();
           String trigger = null;
           if(child.getFormatTrigger()!= null && !child.getFormatTrigger().equals("")){
               trigger= "\n  <!--"+getFormatTrigger(child)+"-->";


                   }
           //max characters of the default text, based on the cell width

           int textLength;

           // Widths under 8 units show one character; wider cells allow one character per 9 units,
           // so width 66 allows floor(66 / 9) = 7 and F_EMPLOYEE becomes F_EMPLO.
           if (cellWidth < 8)
                   {
                                   textLength = 1;
                      }

           else
           {
                          textLength = (int)Math.floor(cellWidth/9);
           }

           String newDefaultText;
           if (defaultText.length() > textLength)
              //defaulttext is the field name
           {
                  newDefaultText = defaultText.substring(0, textLength).trim();
           }
           else
           {
                          newDefaultText = defaultText.trim();
           }
                  Paragraph para = new Paragraph();
                  para.setAlignment(allign);
                  // Without a trigger the field uses the regular 10-point font and the bare
                  // placeholder.
                  if(trigger == null)
                      para.addTextField(fieldName, newDefaultText, _f10n,
                                        "<?" + helpText.toUpperCase() + '?' + ">"
                      );
                   else {
                       helpText = "<?" + helpText.toUpperCase() + '?' + ">" + trigger;
                       // Instruction text carrying a trigger is capped: anything beyond 133
                       // characters is cut and the comment is closed again with -->, giving at
                       // most 136 characters.
                       if (helpText.length() > 133)
                         {
                           helpText = helpText.substring(0,133)+"-->" ;
                       }
                       para.addTextField(fieldName, newDefaultText, _f10nR,
                                        helpText 
                         );
                   }

                  return para;
    }

    /**
     * Uses the component's text as the default text, alignment code 1 (what getAllignment gives
     * for End) and space before 1, with no width limit on the text.
     */
    private Paragraph textFieldParagraph(ReportComponent rc)
      {
             Paragraph para = new Paragraph();
             String trigger = null;
             if(rc.getFormatTrigger()!= null && !rc.getFormatTrigger().equals("")){
                 trigger= "\n  <!--"+getFormatTrigger(rc)+"-->";
              }

             if(trigger == null)
                 para.addTextField(rc.getName(),rc.getText(), _f10n,
                                  "<?"+rc.getSource().toUpperCase() + '?' + ">"
                );
              else {
                  para.addTextField(rc.getName(),rc.getText(), _f10nR,
                                   "<?"+rc.getSource().toUpperCase() + '?' + ">"+ trigger);
              }
             para.setAlignment(1);
             para.setSpaceBefore(1);
             return para;

      }

  public void closeDocument()
  {
    _template.close();

  }




  //----------------------------------------------------------
/**
 Called from processChildElements.
 Returns a table object built from the components on the given row of the frame.
 Widths are converted from the report unit of measure using the multiplication factor.
 The width of each field is determined by the indent of the next field.
 The table width is not specified but is calculated by adding the individual cell widths.
          */
  private TableAttribute table(ReportComponent rc, int rownum,
                      String lastComponentType, ReportComponent lastComponent)
  {
    rc.iterator();
    boolean header = true;
    // Only the components of the requested row take part, ordered left to right.
    Object[] sortCompList = sortRowComponent(rc.getComponentsList(),rownum);
    TableAttribute  tb = new TableAttribute();

    float tableWidth = 0;  // Total table width
    float columnWidth=0;


    // A row still open from a previous table is closed before this one is built, so the new table
    // is not nested inside it.
    if (_docStack.peek().equals("SR")) //start-row
    {
      endRow();
      endTable(lastComponentType, lastComponent);
    }

    tb.setSpaceBefore(1);
    tb.setSpaceAfter(1);
    tb.setEndMargin(2);
    tb.setStartMargin(2);

    float margin = (float) rc.getGeometryInfo().getX();
    double indent = 0;    //the space between fields
    double nextIndent = 0;


      for (int i = 0; i <= sortCompList.length - 1; i++) {
         //go through all the fields present on the row

        ReportComponent child = (ReportComponent) sortCompList[i];
        GeometryInfo g = child.getGeometryInfo();
        ReportComponent nextSibling = null;
        float w;



        int currentRow = getStartRowNum(g.getY());
                  if (rownum == currentRow)
                  {
                    double mfw = getMarginFiedWidth(child);
                    // A column spans the gap to the next component's X, or its own width for the
                    // last one, and is never narrower than its own width. With _mFactor 66, field
                    // A at x 0.5 width 1 and field B at x 2 width 1.5 give A a gap of 1.5, so 99,
                    // and B its width 1.5, also 99; the start margin is 0.5 * 66 = 33.
                    if (i != sortCompList.length - 1) {
                      nextIndent = ((ReportComponent)sortCompList[i + 1]).
                          getGeometryInfo().getX() - g.getX();
                    }
                    else {
                      //its the last component on the row
                      nextIndent = g.getWidth();
                    }
                    if (nextIndent < g.getWidth())
                    {
                      nextIndent = g.getWidth();
                    }
                    // Only the first component, while indent is still 0, sets the start margin;
                    // afterwards indent holds x plus width.
                    if (indent == 0) {
                      indent = g.getX();
                      tb.setStartMargin((float) (indent) * _mFactor);
                      tableWidth = (float) (indent) * _mFactor;
                    }

                        w = (float) (nextIndent);

                        // Page number and total page fields get a fixed column of 25.
                        if (child.getType().equalsIgnoreCase("field") && (child.getSource().
                        equalsIgnoreCase("PhysicalPageNumber") || child.getSource().equalsIgnoreCase("TotalPhysicalPages"))) {
                         columnWidth = 25;
                         columnWidth = getAdjustedColumnWidth(tableWidth,columnWidth);
                         tb.setColumnWidth(columnWidth);
                      }
                       else if (child.getType().
                         equalsIgnoreCase("text")) {
                         // Text gets at least 4 units per character: Employee Name (13 characters)
                         // needs 52, so at w 0.5 and _mFactor 66, which give 33, the 52 wins.
                         if ((child.getText().length()) * 4 >
                             w *
                             _mFactor) {
                           columnWidth = child.getText().length() *
                               4;
                           tb.setColumnWidth(columnWidth);
                         }
                         else {
                           columnWidth = w *
                               _mFactor;
                           columnWidth = getAdjustedColumnWidth(tableWidth,columnWidth);
                           tb.setColumnWidth(columnWidth);
                         }
                      } else if (child.getType().
                             equalsIgnoreCase("field") && _margin) {

                             // In a margin, fields get at least 5 units per character of their
                             // source name.
                             if ((child.getSource().length()) * 5 >
                                 w *
                                 _mFactor) {
                               tb.setColumnWidth(child.getSource().length() *
                                                 5);
                             }
                             else {
                               columnWidth = w *
                                   _mFactor;
                               columnWidth = getAdjustedColumnWidth(tableWidth,columnWidth);
                               tb.setColumnWidth(columnWidth);

                             }
                           }
                           else
                             {


                             columnWidth = w *
                                        _mFactor;
                             columnWidth = getAdjustedColumnWidth(tableWidth,columnWidth);
                           tb.setColumnWidth(columnWidth);
                         }
                    indent = g.getX() + g.getWidth();
                    // The chosen width is stored on the component, where textFieldParagraph reads
                    // it to cut the default text.
                    child.setWidth(columnWidth);
                    // tableWidth accumulates the start margin plus all columns; it is passed to
                    // getAdjustedColumnWidth, whose result equals the column width given.
                    tableWidth += columnWidth;
                }
          }
    _docStack.push("ST");  //start - table
    return tb;
   }


  /**
   * Builds a one-column table as wide as the component and offset by its X, both scaled by
   * _mFactor; like the row version, it first closes a row left open on top of _docStack.
   */
  private TableAttribute table(ReportComponent rc, String lastComponentType, ReportComponent lastComponent)
    {
                    TableAttribute  tb = new TableAttribute();

                    if (_docStack.peek().equals("SR"))
                    {
                      endRow();
                      endTable(lastComponentType, lastComponent);
                    }

                    tb.setSpaceBefore(1);
                    tb.setSpaceAfter(1);
                    tb.setEndMargin(2);
                    tb.setStartMargin(2);

                    GeometryInfo g = rc.getGeometryInfo();
                    float margin = (float)(g.getX());
                    float w = (float)(rc.getGeometryInfo().getWidth());

                    tb.setColumnWidth( w * _mFactor);

                    tb.setStartMargin(margin * _mFactor);
                    _docStack.push("ST");  //start-table
                    return tb;

   }

    private void startRow()
    {
                    // Each started row pushes SR so endRow can tell an open row from a cell or
                    // table.
                    _template.startRow();
                    _docStack.push("SR");  //start-row
                    }
    private void endRow()
    {
                    // Pops only when SR is on top, so a call with no open row does nothing;
                    // endCell and endTable follow the same rule, which lets processChildElements
                    // issue end calls without tracking exact state.
                    if (_docStack.peek().equals("SR"))
                    {
                            _template.endRow();
                            _docStack.pop();
                    }
                    }
    private void endCell()
    {
                    if (_docStack.peek().equals("SC"))   //start-cell
                    {
                            _template.endCell();
                            _docStack.pop();
                    }
    }
   private void endTable(String lastComponentType, ReportComponent lastComponent)
    {
                    // After closing, a table whose previous component was a frame also gets that
                    // frame's end-of-trigger marker.
                    if (_docStack.peek().equals("ST"))    //start-table
                    {
                                    _template.endTable();
                              _docStack.pop();
                              if (lastComponentType.equalsIgnoreCase("frame"))
             {
             
                                              addEndFornatTrigget(lastComponent);
             }
                    }
    }
    /**
     * Page number and total pages become native page fields; CurrentDate becomes a sysdate
     * instruction using the field's format mask, so MM/DD/YYYY gives
     * <?xdoxslt:sysdate('MM/DD/YYYY')?>, or DD-MON-YYYY when no mask is set. Any other source
     * yields an empty paragraph.
     */
    private Paragraph getPageTotalParagraph(ReportComponent child)
    {
           Paragraph para = new Paragraph();
           String source = child.getSource();
           if(source.equalsIgnoreCase("PhysicalPageNumber")){
               para.addPageNumber(_f10n);
           } else if(source.equalsIgnoreCase("TotalPhysicalPages")){
               para.addTotalNumberOfPages(_f10n);
           } else if(source.equalsIgnoreCase("CurrentDate")){

        if (child.getDisplayFormat() != null && !child.getDisplayFormat().equals(""))
               {
           para.addText("<?xdoxslt:sysdate('" + child.getDisplayFormat()
                        + "')" + '?' + ">", _f10n);
               }
               else {
                   para.addText("<?xdoxslt:sysdate('DD-MON-YYYY')?>",_f10n);
               }

           }

           return para;
    }

    private   void endLog()
    {

    }

    /**
     * Unknown units fall back to the inch factor. A width of 2 scales to 132 in inches, 54 in
     * centimeters and 1.9 in points.
     */
    private float getMultiFactor(String uom)
    {
                            float factor;
                            if (uom.equalsIgnoreCase("inch"))
                            {
                  factor = 66 ;
                                    }
                            else if(uom.equalsIgnoreCase("point"))
                              {
                                                factor = 0.95f;
                            }
                            else if(uom.equalsIgnoreCase("centimeter"))
                            {
                                                factor = 27;
                            } else
                              {
                  factor = 66;
                            }
                            return factor;
    }

   /**
    * The maximum width is 11 for inches and unknown units, 792 for points and 27.94 for
    * centimeters; a report whose width rounded up exceeds it is shrunk by maxWidth divided by its
    * width. In inches, width 14 gives 11 / 14, about 0.786, and _mFactor 66 * 0.786, about 51.9;
    * width 10.5 rounds up to 11 and keeps a reduction of 1.
    */
   private void setReportReductionRatio()
   {
                            float maxWidth = 11;
                            float reportWidth = (float)_reportWidth;

                            if (_uom.equalsIgnoreCase("point"))
                            {
                                  if (_reportWidth < 20)
                                  {
                                    reportWidth = (float)(_reportWidth * 72);
                              }
                                  maxWidth = 792;
                            }

                              if (_uom.equalsIgnoreCase("centimeter"))
                              {
                              maxWidth = (float)27.94;
                              }

                                  if (Math.ceil(_reportWidth) <= maxWidth)
                                {
                                  _reduction = 1;
                            }
                              else
                                {
                                  _reduction = (float)(maxWidth/_reportWidth);
                            }

                              // _userScale enters only here, so setScale affects subsections built
                              // after it is called.
                              _mFactor = _factor * _reduction * _userScale;
   }

  //----------------------------------------------------------------
   private double getMarginFiedWidth(ReportComponent child)
    {
          // In a margin, text longer than its box at 8 units per character returns the overflow in
          // units: box width 40 holds ceil(40 / 8) = 5 characters, so Page Total (10 characters)
          // gives (10 - 5) * 8 = 40. Everything else gives 0.
          if((_margin)&&child.getType().equalsIgnoreCase("text"))
                          {
                            int textWidth = (int)Math.ceil(child.getGeometryInfo().getWidth() / 8);
                            if(textWidth < child.getText().length())
                            {
                              return (child.getText().length() - textWidth) * 8;
                            }
                            else return 0;
                }
                          else return 0;
    }
   /**
    * Maps alignment names without regard to case: Start 0, End 1, Center 2, Right 3, Justify and
    * flush 4; null or any other value gives 0.
    */
   private int getAllignment(ReportComponent child)
    {
                          int align = 0;
                          String allignment = child.getAllignment();
                          if (allignment != null)
                          {
                                          if (allignment.equalsIgnoreCase("Start"))
                                          {
                                                          align = 0;
                                          }
                              else if (allignment.equalsIgnoreCase("End"))
                                          {
                                                          align = 1;
                                          }
                              else if (allignment.equalsIgnoreCase("Center"))
                                          {
                                                          align = 2;
                                          }
                              else if (allignment.equalsIgnoreCase("Right"))
                                          {
                                                          align = 3;
                                          }
                              else if (allignment.equalsIgnoreCase("Justify"))
                                          {
                                                          align = 4;
                                          }
                              else if (allignment.equalsIgnoreCase("flush"))
                                          {
                                                          align = 4;
                                          }
                        }
                          return align;
    }

  /**
   * Looks up the trigger element by the name stored on the component and appends its textSource
   * text under the component's name and type. An unknown trigger name logs nothing; a trigger
   * without textSource throws before anything is appended, and the trace is printed.
   */
  private void logFormatTrigger(ReportComponent rc)
   {
          XMLElement formatTrigger = findNode(rc.getFormatTrigger());
          if (formatTrigger!= null)
          {
             try
             {

                   XMLElement textSource = (XMLElement) formatTrigger.selectSingleNode("./textSource");
                   String cData = textSource.getText();
                   _logFile = _logFile + " Object Name : " + rc.getName() + "\n";
                   _logFile = _logFile + " Object Type : " + rc.getType() + "\n";
                   _logFile += "=========================================================" + "\n";
                  _logFile += "PL/Sql code " + "\n";
                  _logFile += cData + "\n";
                  _logFile += "--------------------------------------------------------" + "\n\n";

          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
      }
    }

  /**
   * Returns a two-line description naming the object and its trigger, or null when findNode finds
   * no element with the trigger name or the lookup throws.
   */
  private String getFormatTrigger(ReportComponent rc)
 {
    XMLElement formatTrigger = findNode(rc.getFormatTrigger());
    if (formatTrigger!= null)
    {
       try
       {
          XMLElement textSource = (XMLElement) formatTrigger.selectSingleNode("./textSource");
          String cData = " Object: "+rc.getName()+"\n";
         cData +=   "Format Trigger: "+rc.getFormatTrigger();

          return cData;
        }
    catch(Exception e)
    {
      return null;
    }
  }
        return null;
  }

// Saves the log of the format triggers that were not converted
  public void saveLogFile(String logFileName)
  {
     // The heading is prepended to _logFile itself, so a second call would add it again. An
     // IOException is ignored, and the finally block closes the writer if it was opened.
     String startLog = "The following format triggers which are the part of RDF,\n" +
                       "has not been supported in this Template:\n\n";

                      startLog += "--------------------------------------------------------------------------" + "\n\n\n";

                      _logFile = startLog + _logFile;

                      BufferedWriter out = null;
                         try {
                            out = new BufferedWriter(new FileWriter(logFileName));
                                out.write(_logFile);
                            out.close();
                         } catch (IOException ex) {

                         }
                         finally {
                           if(out!= null)
                           {
                             try
                             {
                                 out.close();
                             }
                             catch(Exception e)
                             {

                             }
                           }
                         }
            }
 //---------------------------------------------------------
  private boolean isSectionHasLayout(String sectName)
{
  // Finds the element whose name attribute is sectName and reports true only if a text or field
  // element lies somewhere beneath it.
  XMLElement section = findNode(sectName);
    if (section == null)
  {
      return false;
    }
      else
  {
      XMLElement element = findTag("text", section);
      if (element == null)
    {
        element = findTag("field", section);
      }
    if (element == null) {
          return false;
  }
  }
    return true;
}

  /**
   * Matches descendants of sect by tag name through name() and returns the first in document
   * order; a null sect throws inside the try and gives null, as does a broken query.
   */
  public XMLElement findTag(String tagname, XMLElement sect)
  {
    XMLElement n = null;
    String searchPath = ".//*[name()='" + tagname +"'" + "]";
    try
    {
      XMLElement n1;
      n1 = (XMLElement)sect.selectSingleNode(searchPath);

      n = n1;
    }
    catch(Exception ex)
    {
       return null;
    }

   return n;
  }


  /**
   * Returns columnWidth as given; tableWidth does not affect the result.
   */
  private float getAdjustedColumnWidth(float tableWidth, float columnWidth)
        {
                              float newWidth = 0;
                              newWidth=columnWidth;
                              return newWidth;
	}

/**
 * Takes a percentage: 50 gives _userScale 0.5. Call it before createDocument, since _mFactor only
 * picks it up in setReportReductionRatio.
 */
public void  setScale(double scale)
{
  _userScale = (float)scale/100;
}

 /**
  * Looks up the element named by source; if it has an xmlSettings child, that child's xmlTag
  * attribute is returned, otherwise source itself. A missing element throws inside the try and
  * also falls back to source.
  */
 private String getXMLTag(String source )
 {
  XMLElement sourceNode = findNode(source);

   try{

   XMLElement xmlSettings = (XMLElement)sourceNode.selectSingleNode("./xmlSettings");
   if (xmlSettings == null)
     return  source;
   else {
    String xmlTag = xmlSettings.getAttribute("xmlTag");
     return xmlTag;
   }
   }catch(Exception e) {
       return source;
   }
 }

 /**
  * Levels above 5 are reduced by 5 once, so 7 uses case 2 while 12 becomes 7 and takes the
  * default; levels 2 and 4 request the same font.
  */
 private Font getGroupFont(int  level)
 {
   Font f10G=null;
   if (level > 5)
   {
     level = level - 5 ;
   }
   switch (level) {

         case 1:
         f10G = _template.getFont("courier", 0, 10,0x669900);

         break;
        case 2:
          f10G = _template.getFont("courier", 0, 10,0x66FF00);

         break;
        case 3:
          f10G = _template.getFont("courier", 0, 10,0xCC99 );

         break;
        case 4:
          f10G = _template.getFont("courier", 0, 10,0x66FF00);

         break;
        case 5:
          f10G = _template.getFont("courier", 0, 10,0x33FF99);

         break;
        default:
          f10G = _template.getFont("courier", 0, 10,0x669900);


        }

        return f10G;

 }

// Group has been implemented according to level of the group
  private   int getStartGroupLevel()
 {
   // Pushes and returns one more than the level on top, or 1 on an empty stack: three nested
   // starts give 1, 2 and 3.
   int level = 0;

    if (_groupColor.isEmpty())
    {
      level = 1;
    }
    else {
      level = Integer.parseInt(_groupColor.peek().toString()) + 1;
    }
    _groupColor.push(Integer.toString(level));

    return level;
 }
 /**
  * Pops and returns the top level; on an empty stack it returns 1 without popping.
  */
 private  int getEndGroupLevel()
 {
   int level= 0;
   if (_groupColor.isEmpty())
   {
     level =1;
   }
   else {
     level = Integer.parseInt(_groupColor.peek().toString());
    _groupColor.pop();
   }

     return level;
 }

 /**
  * With a non-empty trigger, writes a form field showing if, whose instruction is an XML comment
  * built by getFormatTrigger; nothing is written otherwise.
  */
 private void addStartFornatTrigget(ReportComponent rc)
 {
   if (rc.getFormatTrigger()!= null && !rc.getFormatTrigger().equals("")){
            Paragraph para = new Paragraph();
             para.addTextField(rc.getName(), "if", _f10nR,
                              "<!-- "+getFormatTrigger(rc)+"  -->"
              );
       _template.addParagraph(para);

  }
 }

 /**
  * Writes the matching end marker showing End, with the trigger name inside an XML comment;
  * nothing is written without a trigger.
  */
 private void addEndFornatTrigget(ReportComponent rc)
 {
   if (rc.getFormatTrigger()!= null && !rc.getFormatTrigger().equals("")){
              Paragraph para = new Paragraph();
              para.addTextField(rc.getName(), "End", _f10nR,
                                "<!-- end if --" + rc.getFormatTrigger() + " -->"
                );
       _template.addParagraph(para);
       para = new Paragraph();
       para.addText(" ",null);

  }
 }

 /**
  * A null element, or an attribute that is absent, empty or only whitespace, counts as missing;
  * callers rely on this to fall back to defaults instead of parsing an empty string.
  */
 public  boolean hasAttribute(XMLElement element, String name)
    {
    if (element == null)
      {
        return false;
    }

    if (
        (element.getAttribute(name) != null) &&
        (element.getAttribute(name).trim().length() > 0)
      )
      {
        return true;
    }

    return false;
 }

 /**
  * Throws NumberFormatException for empty or non-numeric text and NullPointerException for null;
  * addUiComponent and getGeometryInfo let their enclosing catch handle it.
  */
 private  double parseDouble(String value)
  {

        return Double.valueOf(value).doubleValue();
    }

}
