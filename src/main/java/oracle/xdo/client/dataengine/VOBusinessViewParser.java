/*
 * Builds a VOStructure tree from business-view XML made of nested root, group and element tags,
 * acting as a SAX content handler. startElement creates a VOStructure for root, a VORowSet for
 * each group and a DataElement for each element, and attaches each new node to whatever sits on
 * top of m_voNameStack; endElement pops that stack when a group or root closes. Each group is also
 * registered through addViewDef, and each element is stored in the structure's attribute map under
 * viewDefName + "." + sqlExpr. getViewObjectStructure is the entry point: it makes a fresh parser,
 * feeds it the string's UTF-8 bytes through parseData and returns the structure built.
 */
package oracle.xdo.client.dataengine;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Stack;

import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VOBusinessViewParser extends DefaultHandler{

  protected static final String S_ELEM_GROUP = "group";
  protected static final String S_ELEM       = "element";
  protected static final String S_ELEM_ROOT  = "root";

  /**
   * Passed to VOUtil.getStringCase whenever a tag string is built; nothing in this class changes
   * it, so every tag is built with 1.
   */
  private int m_xml_tag_case = 1;
  
  /**
   * Local name of each open tag, pushed for every start tag and popped for every end tag; the
   * popped value is not read.
   */
  protected Stack             m_localNameStack;
  /**
   * Open root structure and groups, innermost on top; the top is the parent of the next group or
   * element, so the input must begin with root or the first peek hits an empty stack.
   */
  protected Stack             m_voNameStack;
  protected Hashtable         m_namespaceURIStack;
  /**
   * Set by each root start tag, so a later root tag replaces any structure built before it.
   */
  protected VOStructure       m_vos;

  public VOBusinessViewParser() {
    m_localNameStack = new Stack();
    m_namespaceURIStack = new Hashtable();
    m_voNameStack = new Stack();    
  }

  public void startElement(String uri, String localName, String qName, 
                           Attributes attributes) throws SAXException {
    m_localNameStack.push(localName);
    if (localName.equals(S_ELEM_ROOT)) {   
      m_vos = new VOStructure();
      // On a Stack, add appends to the top just as push does, so the structure becomes what
      // top-level groups peek at.
      m_voNameStack.add(m_vos);
    } else if(localName.equals(S_ELEM_GROUP)) {
      VORowSet vorset = new VORowSet();
      vorset.setM_name(attributes.getValue("name"));
      vorset.setM_viewDefname(attributes.getValue("viewDefName"));
      vorset.setM_viewObjName(attributes.getValue("viewObjName"));
      // Start and end tags come from the group's name attribute, e.g. name "G_A" gives "<" +
      // getStringCase("G_A", 1) + ">".
      vorset.setStartTag("<"+VOUtil.getStringCase(vorset.getM_name(),m_xml_tag_case)+">");
      vorset.setEndTag("</"+VOUtil.getStringCase(vorset.getM_name(),m_xml_tag_case)+">");
      // A group nested in another group becomes that group's child; a group directly under root
      // goes into the structure's list. In main, G_XDO_VO_EFF_1A4 lands in the list and
      // G_XDO_VO_EFF_4A1 becomes its child.
      if(m_voNameStack.peek() instanceof VORowSet)
         ((VORowSet)m_voNameStack.peek()).addChild(vorset);
      else
         ((VOStructure)m_voNameStack.peek()).getM_list().add(vorset);
      // Every group is registered here regardless of depth, so the structure sees all groups, not
      // only top-level ones.
      m_vos.addViewDef(vorset);
      // Stays on the stack until its end tag, so its elements and nested groups attach to it.
      m_voNameStack.push(vorset);
    } else if(localName.equals(S_ELEM)) {
      // The value attribute becomes the column alias and sqlExpr the source; the cast below needs
      // a group on top of the stack, so an element directly under root throws ClassCastException.
      DataElement voel = new DataElement();
      voel.setName(attributes.getValue("name"));
      voel.setDatatype(attributes.getValue("dataType"));
      voel.setFormatMask(attributes.getValue("formatMask"));
      voel.setRound(attributes.getValue("round"));
      voel.setSource(attributes.getValue("sqlExpr"));
      voel.setColumnAlias(attributes.getValue("value"));
      voel.setStartTag("<"+VOUtil.getStringCase(voel.getName(),m_xml_tag_case)+">");
      voel.setEndTag("</"+VOUtil.getStringCase(voel.getName(),m_xml_tag_case)+">");
      ((VORowSet)m_voNameStack.peek()).getM_element().add(voel);
      // Key uses the enclosing group's viewDefName and the element's sqlExpr; in main the key for
      // the first element is "EFFEmployeeVO.EmployeeId", and since every group there shares that
      // viewDefName, keys differ only by sqlExpr.
      m_vos.getM_attrb().put(((VORowSet)m_voNameStack.peek()).getM_viewDefname()+"."+voel.getSource(), voel);
    }    
  }

  /**
   * Element tags never pushed onto m_voNameStack, so only group and root end tags pop it, keeping
   * it in step with startElement.
   */
  public void endElement(String uri, String localName, String qName) throws SAXException {
    String  currElement = (String)m_localNameStack.pop();
    if (localName.equals(S_ELEM_GROUP) || localName.equals(S_ELEM_ROOT)) 
       m_voNameStack.pop();
  }

  /**
   * The string is turned into UTF-8 bytes and the InputSource declares UTF-8, so the parser
   * decodes with the same charset used to encode.
   */
  public void parseData(String data) throws Exception {
    InputSource inputSource = new InputSource();
    inputSource.setEncoding("UTF-8");

    SAXParser parser = new SAXParser();
    parser.setContentHandler(this);

    try {
      inputSource.setByteStream(new ByteArrayInputStream(data.getBytes("UTF-8")));
      parser.parse(inputSource);
    } catch (Exception e) {
      // Any parse or encoding failure is rethrown as a plain Exception carrying the original as
      // its cause.
      throw new Exception(e);
    } finally {
      try {
        // Closing runs in finally whether parsing succeeded or not; a failure while closing is
        // ignored.
        inputSource.getByteStream().close();
      } catch (Exception e) {
      }
    }
  }
  
  /**
   * Text content is ignored; every value the parser keeps comes from tag attributes.
   */
  public void characters(char[] ch, int start, int length) throws SAXException 
  {
    String localName = null;
  }
  
  
  /**
   * A new parser per call means the stacks start empty; if the XML has no root tag and no group or
   * element, null is returned.
   */
  public static VOStructure getViewObjectStructure(String xml) throws Exception
  {
      VOBusinessViewParser vparser = new VOBusinessViewParser();
      vparser.parseData(xml);
      return vparser.getM_vos();
  }
  
  
  /**
   * Parses a sample with five groups nested one inside the next, each holding its own elements,
   * and prints the resulting structure.
   */
  public static void main(String[] args)
  {
    
    String vobusinessViewXml = "<root> \n"+
    "<group name=\"G_XDO_VO_EFF_1A4\" source=\"Q1\" viewDefName=\"EFFEmployeeVO\" label=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" effvo=\"true\" >\n"+
    "<element name=\"XDO_VO_EMPLOYEE_ID\" value=\"XDO_VO_5BED2039\" sqlExpr=\"EmployeeId\" alias=\"EMPLOYEE_ID\" colSrc=\"EMPLOYEE_ID\" label=\"EmployeeId\" dataType=\"xsd:integer\" />\n"+
    "<element name=\"XDO_VO_HIRE_DATE\" value=\"XDO_VO_3FDF4946\" sqlExpr=\"HireDate\" alias=\"HIRE_DATE\" colSrc=\"HIRE_DATE\" label=\"HireDate\" dataType=\"xsd:date\" />\n"+
    "<element name=\"XDO_VO_MANAGER_ID\" value=\"XDO_VO_4359A980\" sqlExpr=\"ManagerId\" alias=\"MANAGER_ID\" colSrc=\"MANAGER_ID\" label=\"ManagerId\" dataType=\"xsd:integer\" />\n"+
    "<element name=\"XDO_VO_DEPARTMENT_ID\" value=\"XDO_VO_C59D0DD5\" sqlExpr=\"DepartmentId\" alias=\"DEPARTMENT_ID\" colSrc=\"DEPARTMENT_ID\" label=\"DepartmentId\" dataType=\"xsd:integer\" />\n"+
    "<group name=\"G_XDO_VO_EFF_4A1\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO./ROOT}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n"+
    "<element name=\"XDO_VO_JOB_ID_1\" value=\"XDO_VO_D36799EB\" sqlExpr=\"JobId\" alias=\"JOB_ID\" colSrc=\"JOB_ID\" label=\"JobId\" dataType=\"xsd:string\" />\n"+
    "<group name=\"G_XDO_VO_EFF_538\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO./ROOT/NAMES}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n"+
    "<element name=\"XDO_VO_FIRST_NAME\" value=\"XDO_VO_8B284931\" sqlExpr=\"FirstName\" alias=\"FIRST_NAME\" colSrc=\"FIRST_NAME\" label=\"FirstName\" dataType=\"xsd:string\" />\n"+
    "<element name=\"XDO_VO_LAST_NAME\" value=\"XDO_VO_5534495D\" sqlExpr=\"LastName\" alias=\"LAST_NAME\" colSrc=\"LAST_NAME\" label=\"LastName\" dataType=\"xsd:string\" />\n"+
    "<group name=\"G_XDO_VO_EFF_5AE\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO./ROOT/NAMES/MAIL}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n"+
    "<element name=\"XDO_VO_EMAIL\" value=\"XDO_VO_B15E28FD\" sqlExpr=\"Email\" alias=\"EMAIL\" colSrc=\"EMAIL\" label=\"Email\" dataType=\"xsd:string\" />\n"+
    "<group name=\"G_XDO_VO_EFF_6B3\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO./ROOT/NAMES/MAIL/CONTACT}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n"+
    "<element name=\"XDO_VO_PHONE_NUMBER\" value=\"XDO_VO_6F7E28FA\" sqlExpr=\"PhoneNumber\" alias=\"PHONE_NUMBER\" colSrc=\"PHONE_NUMBER\" label=\"PhoneNumber\" dataType=\"xsd:string\" />\n"+
    "</group>\n"+
    "</group>\n"+
    "</group>\n"+
    "</group>\n"+
    "</group>\n"+
    "</root>";

    try
    {
        Object obj = getViewObjectStructure(vobusinessViewXml);
        
        System.out.println(obj);
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
  }
  
  
  public VOStructure getM_vos() {
    return m_vos;
  }

  /**
   * Setting this before parsing has no lasting effect, since the first root tag replaces it.
   */
  public void setM_vos(VOStructure m_vos) {
    this.m_vos = m_vos;
  }

}
