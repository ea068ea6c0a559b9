/*
 * Collects the distinct element paths of an XML data file by SAX-parsing it and tracking the
 * current path. getBurstElements opens the file from directory and file name unless a stream was
 * supplied, then process seeds the path and runs the parser with this object as handler.
 * startElement extends the shared xPath string and records each new path. endElement trims it
 * back. Configuration setters must be called before getBurstElements, since initXpath reads them
 * at the start of parsing.
 */
package oracle.xdo.dataengine.bursting;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLFileElement extends DefaultHandler implements BurstElement{
    private String         _directory;
    private String         _fileName;
    protected Vector _fileElements=new Vector();
    /**
     * Path of the element currently open during parsing, built from the seed prefix plus local
     * names.
     */
    private String xPath             = "";
    private int    level             = 0;  
    protected InputStream _in = null;
    protected String  _rootTagName="";
    protected boolean _uniqueRowValue=false;
    protected String _dataSetName = "";
    protected int _numNodeList = 0;
    protected int _xmlTagCase = 1;
    public XMLFileElement() {

    }

    public Vector getBurstElements() throws XDOException {
        try {
            // The file path is directory, platform file separator and file name, used only when no
            // stream was set.
            if (_in==null)
                _in=new FileInputStream(getDirectory()+System.getProperty("file.separator")+getFileName());
            process();
        }
        catch (Exception e) {
            throw new XDOException(e);
        }        

        finally {
            // The stream is closed here even when the caller supplied it, so it cannot be reused
            // afterwards.
            try {
                _in.close();
            }
            catch(Exception e) {
                e.printStackTrace();
            }            
        }
        return _fileElements;
    }

    public void setInputStream(InputStream io) throws XDOException{
        _in=io;
    }

    public void setRootTagName(String tag) {
        _rootTagName=tag;
    }

    public void setUniqueRow(boolean flag){
        _uniqueRowValue=flag;
    }
    private void initXpath() {

        // With more than one node list, paths are seeded with "/root/dataSet". For example, root
        // DATA and data set EMP give "/DATA/EMP", which is also recorded as the first path.
        if (_rootTagName!=null && !_rootTagName.equals("") && getNumNodeList()>1 ) {
            xPath= "/" + DEUtil.getValidXmlTagName(_rootTagName);
            xPath=DEUtil.getStringCase(xPath,_xmlTagCase);
        }
        if (getNumNodeList()>1 && !_dataSetName.equals(""))  {
            xPath=xPath + "/" + DEUtil.getValidXmlTagName(_dataSetName);
            xPath=DEUtil.getStringCase(xPath,_xmlTagCase);
            _fileElements.addElement(xPath);
        }
    }

    public void startElement (String uri, String localName, 
                                String qName, Attributes attributes) throws SAXException{                                    
        xPath   = xPath + "/" + localName;

        // A path is recorded only once, so repeated rows add no duplicates and first-seen order is
        // kept.
        if (!_fileElements.contains(xPath)) 
            _fileElements.addElement(xPath);         
    }
    public void endElement(String uri, String localName,
                             String qName) throws SAXException{                                    
        removeEndPath(localName);
    }

    public void characters(char[] ch, int start, int length) throws SAXException {        
    }
    private void removeEndPath(String elementName) {
        // Cuts the path at the last "/name". For example, "/DATA/EMP/ROW/ENAME" ending ENAME
        // becomes "/DATA/EMP/ROW", but a match at index 0 leaves the path unchanged.
        int index = xPath.lastIndexOf("/"+elementName);

        if (index >0) xPath=xPath.substring(0,index);        
        if (xPath.equals(_rootTagName)) 
            level=level+1;
    }

    private void process() throws XDOException{
        try {
            initXpath();

            XMLReader parser = new SAXParser();
            parser.setContentHandler(this);
            parser.setErrorHandler(this);
            // With namespace processing on, SAX supplies local names, so paths are built without
            // namespace prefixes.
            parser.setFeature("http://xml.org/sax/features/namespaces",true);
            parser.setFeature("http://xml.org/sax/features/namespace-prefixes",true);

            parser.parse(new InputSource(_in));
        }
        catch (Exception e) {
            throw new XDOException(e);
        }
    }

    public String getDirectory() {
        return _directory;
    }

    public void setDirectory(String directory) {
        this._directory = directory;
    }

    public String getFileName() {
        return _fileName;
    }

    public void setFileName(String fileName) {
        this._fileName = fileName;
    }
    public void setDataSetName(String tag) {
        _dataSetName=tag;
    }
    public int getNumNodeList() {
        return _numNodeList;
    }
    public void setNumNodeList(int numNodeList){
        _numNodeList = numNodeList;
    }
    public void setXMLTagCase(int tag){
        _xmlTagCase = tag;
    }
}
