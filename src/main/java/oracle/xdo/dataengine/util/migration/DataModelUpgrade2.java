/*
 * Upgrades xdm data-model files in place. main checks the -sourceDir argument. process walks the
 * directory, recursing into subdirectories and handing each .xdm file that MigFilter accepts to
 * convert. convert parses the file into the shared xdmdoc field with CDATA kept, then runs several
 * steps: it moves output dataStructure and concatenate content into nodeList elements, wraps burst
 * in a bursting element, adds date formats to date parameters, and drops default db_fetch_size
 * settings and empty dataSourceRef attributes. The file is rewritten only when a step reports a
 * change. _sourceFile, _targetFile and xdmdoc hold per-file state that init resets, so an instance
 * handles one file at a time.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.CDATASection;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*****************************************************************************
 * @file : DataModelUpgrade2.java , utility class to validate xdm and
 *  upgrade to newer version.
 * Description : 
 *  usage: java oracle.xdo.dataengine.util.migration.DataModelUpgrade2
 *                 -sourceDir <source directory>
 *          this batch utility does following action 
 *          iterates in given folder, fidents each xdm in that folder agains
 *          new xdm version and upgrades them accordingly.
 *  notes: utility retains cdata section while processing and writting back.
 *
 * ****************************************************************************/
public class DataModelUpgrade2
{


/* ------------------------------------------------------------------------
   CONSTANTS         
   ------------------------------------------------------------------------ */
  public static final String XML_NAMESPACE = "http://xmlns.oracle.com/oxp/xmlp";
  /**
   * These three constants hold the same URI, so the xdo, xdm and xmlns prefixes all resolve to one
   * namespace in the XPath queries below.
   */
  public static final String XDO_NAMESPACE = "http://xmlns.oracle.com/oxp/xmlp";
  public static final String XDM_NAMESPACE = "http://xmlns.oracle.com/oxp/xmlp";
  public static final String XSD_NAMESPACE = "http://wwww.w3.org/2001/XMLSchema";
  public static final String DT_NAMESPACE = "";     
  public static final String XDO_PREFIX = "xdo";
  public static final String XSD_PREFIX = "xsd";
  public static final String XDM_PREFIX = "xdm";
  /**
   * The XPath queries use this prefix, as in /xmlns:dataModel, and NameSpaceResolver maps it to
   * XML_NAMESPACE, so the queries match elements in that namespace.
   */
  public static final String XML_PREFIX = "xmlns";
  public static final String DT_PREFIX = "dt";
  
/* ------------------------------------------------------------------------
   MEMBERS
   ------------------------------------------------------------------------ */
   private String fileSeperator = System.getProperty("file.separator");
   /**
    * The path that writeToFile overwrites; convert sets it to the input file, so each xdm is
    * upgraded in place.
    */
   private String _targetFile= null;
   private String _sourceFile= null;
   /**
    * The document being migrated; new elements and CDATA sections are created from it so that they
    * can be appended to its parsed nodes.
    */
   private XMLDocument xdmdoc =null;
   
   
   /**
    * Called first in convert so that no state from the previous file carries over; the empty
    * document made here is replaced once parsing succeeds.
    */
   private void init() {
       xdmdoc= new XMLDocument();
       _targetFile= null;
       _sourceFile = null;
       
   }
  
   /**
    * Expects args[0] to be "-sourceDir" and args[1] to be an existing directory; any other input
    * logs the usage text at level 4 and returns, and further arguments are ignored.
    */
   public static void main(String[] args)
   {
       String tmp = "Please specify the source directory with absolute path...\n";       
           tmp +=  "Example: oracle.xdo.dataengine.util.migration.DataModelUpgrade2 -sourceDir \"/home/tmp/repository\"";
       // The length test comes first so that args[1] is never read when fewer than two arguments
       // are given.
       if ( 
               args.length >= 2 && 
               args[0] != null && args[0].equals("-sourceDir")
              )
       {
         
           String sourceDir = args[1];  
           File f = new File(sourceDir);
           // A plain file path is rejected here, even though process itself would accept a single
           // file.
           if (! f.isDirectory() )
           {
             tmp = "Source directory not found..\n" + tmp ;
             Logger.log(tmp,4);
             return;
           }
                        
           DataModelUpgrade2 dataModelUpgrade2 = new DataModelUpgrade2();
           
           
           try { 
             //this is very important, init the logging system
             Logger.init();
             
             dataModelUpgrade2.process(sourceDir);
       } catch (Exception e ) { 
         // Failures from process, including the XDOException it wraps, are printed to standard
         // error and main then returns normally.
         e.printStackTrace();  
       }
           
           
       } else {
        Logger.log(tmp,4);
        return ;
       }

       
   }
   
    /**
     * For a directory, each entry that MigFilter accepts is handled in listing order:
     * subdirectories are processed recursively, depth first, and files are converted. A path that
     * is not a directory is converted directly, whatever its extension. Any exception is rethrown
     * as an XDOException that carries only the exception's string form.
     */
    public void process(String sourceDir) throws XDOException {
        try {
            File f = new File(sourceDir);
            //this is dir..get all files
            if (f.isDirectory()) {
                // If the directory cannot be listed, listFiles returns null, and the exception
                // raised on files.length is rethrown by the catch below as an XDOException.
                File[] files = f.listFiles(new MigFilter());
                for (int i = 0; i < files.length; i++)
                {
                    if (files[i].isDirectory()) {
                        process(files[i].getAbsolutePath());
                    } 
                    else
                    {
                      // _sourceFile is how the file path reaches processSingleFile, so it is set
                      // just before each call.
                      _sourceFile=files[i].getAbsolutePath();
                      processSingleFile();
                    }
                }
            } else {
                //single file
                //
                _sourceFile = f.getAbsolutePath();
                processSingleFile();
            }
        } catch (Exception e)
        {
            throw new XDOException(e + "");
        }
    }
    
    /**
     * Any exception from converting this file is logged at level 4 and not rethrown, so the batch
     * in process goes on with the next file.
     */
    private void processSingleFile() { 
      Logger.log("Processing file.......:"+ _sourceFile);
      try { 
        convert(_sourceFile);
        Logger.log("Processing completed.....");
      } 
      catch (Exception e) { 
        Logger.log("Exception:" +e,4);  
      }
      
    }
    
   

   /**
    * Parses fileName, applies each migration step to xdmdoc in a fixed order, and writes the
    * document back over the same file only when some step set printFlag.
    */
   private void convert(String fileName) { 

           // init must run before the parse, because it clears the target path and document left
           // from the previous file.
           init();
           _targetFile = fileName;
           // Set by every step that changes the document; it decides between rewriting the file
           // and skipping it.
           boolean printFlag= false;
           FileInputStream input = null;
           DOMParser parser = new DOMParser();
           // Keeping CDATA sections as CDATA nodes lets copyNode and the final print write SQL and
           // similar text back in the same form.
           parser.retainCDATASection(true);
          try {
                input = new FileInputStream(fileName);
                parser.parse(input);
                xdmdoc = parser.getDocument();
                // The parser is reset after the document is taken from it; the document itself
                // stays in xdmdoc.
                parser.reset();
                
                // Every query below assumes a dataModel root in XML_NAMESPACE, written with the
                // xmlns prefix.
                NSResolver nsr = getNSResolver();
                
                //----output
                XMLNode out = (XMLNode)xdmdoc.selectSingleNode("/xmlns:dataModel/xmlns:output",nsr);
                if ( out != null && !out.equals("") )
                {
                       
                  //looking for data Structure in output
                  NodeList nl1 = ((XMLElement)out).getChildrenByTagName("dataStructure");
                  // The structure loop runs before the concatenate loop, so a data set that is
                  // first marked complex here and then named by a concatenate ends up simple.
                  for ( int i =0;i< nl1.getLength();i++)
                  {
                    XMLNode n = (XMLNode)nl1.item(i);
                    String s = ParserUtil.getNodeText(n);
                    //migrate the data structure
                    if ( s!= null && s.equals("dataStructure"))
                    {                      
                      //set the dataset name as groupname.
                      if (((XMLElement)n).getAttribute("name") != null && 
                          !((XMLElement)n).getAttribute("name").equals("") )
                      {
                        ((XMLElement)n).setAttribute("tagName",((XMLElement)n).getAttribute("name"));
                      } else {
                        ((XMLElement)n).setAttribute("tagName",((XMLElement)out).getAttribute("rootName"));
                      }
                      
                      //copy node to lsit
                    XMLNode nodeList=((XMLElement)xdmdoc.createElementNS(XDO_NAMESPACE,"nodeList"));
                     ((XMLElement)nodeList).setAttribute("name","data-structure");
                    // The tagName set just above is on n before copying, so the copy carries it.
                    // Example: under output rootName="DATA", a dataStructure name="G1" becomes
                    // output/nodeList[@name='data-structure']/dataStructure with tagName="G1";
                    // with no name, tagName="DATA".
                    XMLNode strNode= copyNode(n,null,false,"dataStructure");  
                     nodeList.appendChild(strNode);
                   out.appendChild(nodeList);                   
                   // The original is removed only after its copy has been attached under the new
                   // nodeList.
                   n.getParentNode().removeChild(n);
                   //need tomeke the data struct set type as complex
                    updateStructureDataSetType(strNode);

                    if (printFlag == false ) printFlag= true;

                    }
                  }              
                  
                  //migrate the concatenate otuputs                    
                   NodeList concatList = ((XMLElement)out).getChildrenByTagName("concatenate");
                   // Each concatenate is moved apart: its nodeList children are copied to the
                   // output level, and then the concatenate itself is removed.
                   for ( int i =0;i< concatList.getLength();i++)
                    {
                      XMLNode concat = (XMLNode)concatList.item(i);
                      NodeList nl2 = ((XMLElement)concat).getChildrenByTagName("nodeList");
                      for ( int j =0;j< nl2.getLength();j++)
                      {
                        XMLNode n = (XMLNode)nl2.item(j);
                        String s = ParserUtil.getNodeText(n);

                        if ( s != null && !s.equals("")  && s.equals("nodeList") )
                        {
                            // Example: a nodeList with dataSet="Q1" becomes an output-level
                            // nodeList with name="Q1", and the data set Q1 gets type="simple".
                            XMLNode nodeList = copyNode(n,null,false,"dataStructure");  
                            // DOM getAttribute returns "" when the attribute is missing, so the
                            // name is then empty and updateDataSetType matches no data set.
                            String dataSetName = ((XMLElement)nodeList).getAttribute("dataSet");
                            ((XMLElement)nodeList).setAttribute("name",dataSetName);
                            ((XMLElement)nodeList).removeAttribute("dataSet");
                            out.appendChild(nodeList);
                          //need to make dataset typr simple..
                            updateDataSetType(out,dataSetName,"simple");

                            if (printFlag == false ) printFlag= true;
                        }
                      }                     
                      // Example: rootName="DATA" with two nodeLists in one concatenate; the first
                      // output/nodeList/dataStructure with tagName "data" (case ignored) is
                      // renamed to "DATA-structure".
                      if ( nl2.getLength() > 1 ) {
                        //this  mean more than one source. then dataStructure tagname can be same as output
                        //so we will add structure to it..
                        XMLNode dsNode= (XMLNode)xdmdoc.selectSingleNode("/xmlns:dataModel/xmlns:output/xmlns:nodeList/xmlns:dataStructure",nsr);
                        if ( dsNode != null && 
                          ((XMLElement)dsNode).getAttribute("tagName").equalsIgnoreCase(
                                ((XMLElement)out).getAttribute("rootName")
                        )
                        )
                        {
                          
                          ((XMLElement)dsNode).setAttribute("tagName",
                                                            ((XMLElement)out).getAttribute("rootName")+"-structure");
                          
                        }
                      }          
                      //remove now the concat, 
                      concat.getParentNode().removeChild(concat);
                    }                                          
                }                
                // ------- 
               // bursting import.. create bursting and move it
                // Bursting needs a name, so adding name as "Migrated-BNode".
                //----                   
                XMLNode  burst = (XMLNode)xdmdoc.selectSingleNode("/xmlns:dataModel/xmlns:burst",nsr);
                // appendChild detaches burst from dataModel, so the element is moved into the new
                // bursting element, which is then appended as the last child of dataModel.
                if ( burst != null && !burst.equals(""))
                {
                  XMLNode bursting = (XMLElement)xdmdoc.createElementNS(XDO_NAMESPACE,"bursting");
                  ((XMLElement)burst).setAttribute("name","Migrated-BNode");
                  bursting.appendChild(burst);
                  ((XMLNode)xdmdoc.selectSingleNode("/xmlns:dataModel",nsr)).appendChild(bursting);
                  //kill old burst
                  if (printFlag == false ) printFlag= true;
                }
                //------    
                //port of parameters date formats
                //------
               XMLNode  parameters = (XMLNode)xdmdoc.selectSingleNode("/xmlns:dataModel/xmlns:parameters",nsr);
                // Because of the && order, processParameters runs only when a parameters element
                // exists; its true result means it changed the document.
                if ( parameters != null && !parameters.equals("") && processParameters(parameters) == true )
                {
                    if (printFlag == false ) printFlag= true;
                }
                //----
                //port dataset db_fecth reset                    
                //---
                XMLNode  datasets = (XMLNode)xdmdoc.selectSingleNode("/xmlns:dataModel/xmlns:dataSets",nsr);
                // Same pattern for dataSets: processDatasets runs only if the element exists, and
                // its true result marks a change.
                if ( datasets != null && !datasets.equals("") && processDatasets(datasets) == true )
                {
                  if (printFlag == false ) printFlag= true;
                }
               //----
                //port dataproperties db_fecth reset                    
                //---
                XMLNode  properties = (XMLNode)xdmdoc.selectSingleNode("/xmlns:dataModel/xmlns:dataProperties",nsr);
                // Same pattern for dataProperties: processProperties runs only if the element
                // exists, and its true result marks a change.
                if ( properties != null && !properties.equals("") && processProperties(properties) == true )
                {
                  if (printFlag == false ) printFlag= true;
                }                                                               
                
                
                // An xdm that needs no migration is never opened for writing, so its bytes stay as
                // they were.
                if (printFlag) {
                    Logger.log("Regenerating xdm....");
                    writeToFile(xdmdoc);
                } else {
                    Logger.log("No Changes required in xdm skip!!....");
                }
                        
            } catch (Exception e) {
                // A failure anywhere before writeToFile is printed to standard error and leaves
                // the file as it was on disk.
                e.printStackTrace();
            } finally {
                 // The input stream is closed here whether or not parsing succeeded.
                 try {
                     if (input != null) {
                         input.close();
                     }
                 }  catch (IOException e ) {
                     //swallow
                 }                 
            }
    }


    /**
     * Removes the xmlns attribute from each direct child of n for which ParserUtil.getNodeText
     * gives "nodeList"; deeper descendants are not visited.
     */
    private void removeNS(XMLNode n )
    {
    
      /* code to handle xml file with no ns*/
      NodeList nl = n.getChildNodes();
      for ( int i =0;i< nl.getLength();i++)
      {
          
        XMLNode node = (XMLNode)nl.item(i);
        String s = ParserUtil.getNodeText(node);
        if ( s != null && !s.equals("") && s.equals("nodeList") )
        {
             ((XMLElement)node).removeAttribute("xmlns");
         }     
        
      }        
    }        
  
  
  /**
   * write out the XML doc to the file output. 
   */
  private void writeToFile(XMLDocument fileName) throws IOException { 
        // Opening the output stream truncates the target at once; the document is printed in
        // its own encoding.
        BufferedOutputStream out =
          new BufferedOutputStream(new FileOutputStream(_targetFile));                      
        try { 
              // The document is printed to the buffered stream for _targetFile.
              fileName.print(out);
              Logger.log("output files 1:" + _targetFile);
              // Closing inside the try flushes the buffer, so a flush failure goes through the
              // IOException branch below.
              out.close();        
         }  catch (IOException e)    { 
              Logger.log("Exception:" +e,4);  
              // The rethrown IOException carries the original exception only as its message text.
              throw new IOException(e + "");
         } catch (Exception ex) { 
              Logger.log("Exception:" +ex,4);       
              // Other exceptions from printing are turned into IOException, so callers deal with a
              // single exception type.
              throw new IOException(ex + "");
         } finally {  
                     // Closing a stream that is already closed has no effect, so the
                     // second close is harmless.
                     out.close();          
         }              
  }        
  

     
/**
 * Queries every /dataModel/dataSets/dataSet and sets the type attribute on the first one whose
 * name equals name; if no data set has that name, nothing changes.
 */
private void updateDataSetType(XMLNode doc,String name,String type) throws Exception {
  
  NSResolver nsr = getNSResolver();  
  NodeList nl = xdmdoc.selectNodes("/xmlns:dataModel/xmlns:dataSets/xmlns:dataSet",nsr);           
    for ( int i =0;i< nl.getLength();i++)
    {
    
      XMLNode n = (XMLNode)nl.item(i);
      String s = ParserUtil.getNodeText(n);
      if ( s != null && !s.equals("") && s.equals("dataSet") )
      {
          String dataSetName = ((XMLElement)n).getAttribute("name");
          if ( dataSetName != null && !dataSetName.equals("") && dataSetName.equals(name)) {
            ((XMLElement)n).setAttribute("type",type);
            // Returning at the first match means a later data set with the same name keeps its
            // type.
            return;
          }       
      }        
    }    
    
}  

  /**
   * Prints the node to text, parses that text again with CDATA kept, and prints the parsed
   * document to a second writer; a parse failure is rethrown wrapped in a plain Exception.
   */
  private void printdoc(Node xmldoc) throws Exception {
    
    StringWriter sw=new StringWriter();
    StringWriter sw1=new StringWriter();
    //serialize/deserialize
    ((XMLNode)xmldoc).print(sw);
    DOMParser parser = new DOMParser();
    parser.retainCDATASection(true);
    try {
        // String.getBytes uses the platform default charset to encode the text before it is
        // parsed.
        parser.parse(new ByteArrayInputStream(sw.getBuffer().toString().getBytes()));
        XMLDocument tmp = parser.getDocument();
        parser.reset();
        tmp.print(sw1);
        sw.close();
        sw1.close(); //destroy
    } catch (Exception e) {
      throw new Exception(e);
    }
}
  
    
    /**
     * This method copies source and its child nodes to destination. 
     * The returned element should be used for further processing.
     * @param source source xmlNOde to copy 
     * @param dest where the sorce will be copied
     * @param flag indicating callthrough. 
     * @param callingMode calling mode
     * @return xmlelement as 'dest' element  
     */
    public XMLNode copyNode(XMLNode source, XMLNode dest, boolean flag,String callingMode) {
      
        // When dest is null, a copy of source with its tag and attributes becomes the result, and
        // the children of source are built into it. An element child that has children gets its
        // own copy, which is filled by recursion. An element child with no children is copied and
        // appended by a call with flag true. Node types other than element, text and CDATA are not
        // copied.
        NodeList n1 = source.getChildNodes();
        XMLNode dummy = dest;
        // With flag true and a dest given, the copy of source is appended to dest, but dummy stays
        // dest; only leaf elements reach this path.
        if (dummy == null || flag == true) {
            XMLElement e = createElement((XMLElement)source,callingMode);
            ///append this element to parent
            if (dummy == null){
                dummy = e;
            } else {
                dummy.appendChild(e);            
            }
        }

        if (n1 != null) {
            for (int i=0; i <n1.getLength();i++) {
                XMLNode n = (XMLNode)n1.item(i);
                switch (n.getNodeType()) { 
                    case Node.ELEMENT_NODE: 
                        {
                            // A leaf element has no children to recurse into, so copying its tag
                            // and attributes is enough.
                            if ( n.hasChildNodes() )
                            {
                            //copy Node n into dummy
                            XMLElement e1= createElement((XMLElement)n,callingMode);
                            dummy.appendChild(e1) ;
                            //now recursively copy the n1 and its attribs.
                            copyNode(n,e1,false,callingMode);
                        } 
                        else 
                        {
                          //it might just have attributes.. no text.
                            copyNode(n,dummy,true,callingMode);
                        }         
                            break;
                        }        
                      case Node.TEXT_NODE: {
                            // Surrounding whitespace is trimmed, and text that is only whitespace,
                            // such as indentation between elements, is dropped.
                            String strRet = n.getNodeValue().trim();
                            if ( n != null && !strRet.equals("") ) {
                                // Non-blank text becomes the content of the element being built.
                                dummy.setTextContent(strRet);
                                dummy.setNodeValue(strRet);                                
                           }
                           break;
                       }
                    // The CDATA text is copied into a new section owned by xdmdoc, so it stays
                    // CDATA when the document is written.
                    case Node.CDATA_SECTION_NODE: {
                        CDATASection cdata= createCDATASection(n.getText());
                        dummy.appendChild(cdata);
                        break;
                    }
                } //end switch                   
            } ///end for .. temp first 
        }
        return dummy;
     }

    /**
     * The copy is always created in XDO_NAMESPACE with the source's tag name, whatever namespace
     * the source had. Each attribute is copied by its qualified name and value, except those whose
     * name equals XML_NAMESPACE or XSD_NAMESPACE.
     */
    private XMLElement createElement(XMLElement e, String callingMode){

        String s = e.getTagName();        
        XMLElement e1= (XMLElement)xdmdoc.createElementNS(XDO_NAMESPACE,s);            
        //copy attribs
        NamedNodeMap attrb = e.getAttributes();
        int cnt = attrb.getLength(); 
        Node xmt=null;                    
        for ( int i =0;i<cnt;i++) {
          xmt= attrb.item(i);
          if ( !xmt.getNodeName().equals(XML_NAMESPACE) &&
               !xmt.getNodeName().equals(XML_NAMESPACE)  && 
               !xmt.getNodeName().equals(XSD_NAMESPACE) 
             )                   
          {
               e1.setAttribute(xmt.getNodeName(),xmt.getNodeValue());
          }
        }
        return e1;                      
    }                    

    /**
     * The section is created by xdmdoc so that it can be appended to nodes of that document.
     */
    private CDATASection createCDATASection(String name) {
        CDATASection cdata = xdmdoc.createCDATASection(name);
        return cdata;    
    }
    
    /**
     * The resolver holds no state, so each call just returns a fresh instance.
     */
    public static NSResolver getNSResolver () { 
        NameSpaceResolver ns = new NameSpaceResolver();
        return ns;  
    }
  
 /**
  * Recurses only through group children, marking the data set named by each group's source
  * attribute as complex. Example: dataStructure/group source="Q1"/group source="Q2" sets
  * type="complex" on Q1 and on Q2. A group without a source is still descended into.
  */
 private void updateStructureDataSetType(XMLNode structure) throws Exception {
  
  NSResolver nsr = getNSResolver();             
  NodeList nl = ((XMLElement)structure).getChildNodes();           
    for ( int i =0;i< nl.getLength();i++)
    {
    
      XMLNode n = (XMLNode)nl.item(i);
      String s = ParserUtil.getNodeText(n);
      if ( s != null && !s.equals("") && s.equals("group") )
      {
          String dataSetName = ((XMLElement)n).getAttribute("source");
          if ( dataSetName != null && !dataSetName.equals("") ) {
            updateDataSetType(null,dataSetName,"complex");
          }       
          updateStructureDataSetType(n);
      }        
    }            
 }  
   
   
   
  /**
   * For each parameter whose dataType is exactly "xsd:date": it adds format="yyyy-MM-dd" if the
   * format is missing or empty, and it replaces each input child with a date element. It returns
   * true if anything changed.
   */
  private boolean processParameters(XMLNode parameters) {
    
    boolean flag =false;
    String param ;
    NodeList nl = parameters.getChildNodes();
    for ( int i =0;i< nl.getLength();i++)
    {
      XMLNode n2 = (XMLNode)nl.item(i);
      param = ParserUtil.getNodeText(n2);
      if ( param.equals("parameter") )
      {
      
        XMLElement e =(XMLElement)n2;
        // The string is compared exactly, so a date type written with another prefix is left as it
        // is.
        if ( e.getAttribute("dataType").equals("xsd:date"))
        {
          if ( e.getAttribute("format") == null ||
               e.getAttribute("format").equals("") 
             )
          {
          e.setAttribute("format","yyyy-MM-dd");
          flag = true;  
          }
          
           //create date node as per new schema.
           int numinputs = e.getChildNodes().getLength();
           String s;
           NodeList inputs = e.getChildNodes();
           for ( int j=0; j < numinputs;j++) {
             s = ParserUtil.getNodeText((XMLNode)inputs.item(j));
             if ( s.equals("input") )
             {
                 XMLElement dateElm =((XMLElement)xdmdoc.createElementNS(XDO_NAMESPACE,"date"));
                 // The default format is set before the input's attributes are copied, so a format
                 // on the input overrides yyyy-MM-dd.
                 dateElm.setAttribute("format","yyyy-MM-dd");
                XMLNode in= (XMLNode)inputs.item(j);
                 //copy attributes to createdate element
                 NamedNodeMap attrb = in.getAttributes();
                 int attr_cnt = attrb.getLength(); 
                 Node xmt=null;                    
                 for ( int attr =0;attr<attr_cnt;attr++) {
                    xmt= attrb.item(attr);
                    if ( xmt.getNodeName() != null  && !xmt.getNodeName().equals("") )
                    {
                     //got attribute in inpout now put this to date
                     dateElm.setAttribute(xmt.getNodeName(),xmt.getNodeValue());
                     }
                 }    
                 //now update this in parent and retire the onldText eleemt. 
               e.removeChild(in);
               e.appendChild(dateElm);   
               // Removing in shifts the later children down by one place in the live child list,
               // so j is stepped back to look at the same index again.
               j--;
               flag = true;  
             }
          }                    
      }
     } 
    }
    return flag;
  }


    
  /**
   * For each dataSet it removes db_fetch_size when the value is exactly "300", and it removes
   * dataSourceRef from a first sql child (case ignored) when that attribute is empty. It returns
   * true if either case occurred.
   */
  private boolean processDatasets(XMLNode datasets) {
  
    boolean flag = false;
    String s,childTagName;
    
    NodeList nl = datasets.getChildNodes();
    for ( int i =0;i< nl.getLength();i++)
    {    
          XMLNode n = (XMLNode)nl.item(i);       
          s = ParserUtil.getNodeText(n);
        if ( s != null && !s.equals("") && s.equals("dataSet") )
        // This is data set , remove the default db_fetch_size value.
       {
         //for db_fetch_size
         if ( ((XMLElement)n).getAttribute("db_fetch_size").equals("300") )
         {
           ((XMLElement)n).removeAttribute("db_fetch_size");
           flag = true;  
         }
         //if there enloland is dataset, it could haqve xml childs or sql childs
         XMLNode nextChild = ParserUtil.getFirstChild(n);
         childTagName = ParserUtil.getNodeText(nextChild);
         if ( childTagName.equalsIgnoreCase("sql") )
         {
                // getAttribute returns "" for a missing attribute, so an sql element with no
                // dataSourceRef also reaches this branch and counts as a change.
                if (((XMLElement)nextChild).getAttribute("dataSourceRef").equals("") )
         {
             ((XMLElement)nextChild).removeAttribute("dataSourceRef");
             flag = true;  
         }
         }         
       }
     }
    return flag;
    }
 
/**
 * Removes each property child whose name is db_fetch_size and whose value is exactly "300", and
 * returns true if at least one was removed.
 */
private boolean processProperties(XMLNode properties) {
  
    boolean flag = false;
    String s;
    
    NodeList nl = properties.getChildNodes();
    for ( int i =0;i< nl.getLength();i++)
    {    
          XMLNode n = (XMLNode)nl.item(i);       
          s = ParserUtil.getNodeText(n);
        if ( s != null && !s.equals("") && s.equals("property") )
        // This is a property, remove the default db_fetch_size property.
          if ( ((XMLElement)n).getAttribute("name").equals("db_fetch_size") &&
              ((XMLElement)n).getAttribute("value").equals("300") )
          {
              ((XMLElement)n).getParentNode().removeChild(n);
              flag = true;  
          }
        
       }
     
    return flag;
    }

/*-----------------------------------------------------------------------------
    PUBLIC, STATIC CLASS: NameSpaceResolver
  -----------------------------------------------------------------------------*/

  /**
   * Resolves the namespace prefixes used in the xdm XPath queries.
   */
  
  public static class NameSpaceResolver implements NSResolver
  {
    /**
     * Maps the xdo, xsd, xdm, xmlns and dt prefixes to their constants; these comparisons are
     * case-sensitive.
     */
    public String resolveNamespacePrefix(String s)
    {

      if (s.equals(XDO_PREFIX)) {
        return XDO_NAMESPACE;
      } else if (s.equals(XSD_PREFIX)) {
        return XSD_NAMESPACE;
      } 
      
      else if (s.equals(XDM_PREFIX)) {
          return XDM_NAMESPACE;
     } 
      else if (s.equals(XML_PREFIX)) {
          return XML_NAMESPACE;
        } 
     else if (s.equals(DT_PREFIX)) {
       return DT_NAMESPACE;
    } 
     
      else { 
	// Any other prefix gives null.
	return null;
      }
    }
  }
  
  //filfilter for xdm 
  public class MigFilter implements  FileFilter
  { 
    /**
     * Directories are always accepted so that process can descend into them; files are accepted
     * only when the text after their last '.' is xdm in any case.
     */
    public boolean accept(File pathname) 
    {
      if ( pathname.isDirectory() == true ) 
        return true; 
      String absPath= pathname.getAbsolutePath();
      // Example: "/r/a.XDM" gives "XDM" and is accepted; a path with no dot gives the whole path,
      // since lastIndexOf returns -1.
      String srcFileExtn =absPath.substring(absPath.lastIndexOf(".")+1);             
      if ( srcFileExtn.equalsIgnoreCase("xdm") ) return true;              
      return false; 
    }
  }
  
  
}
