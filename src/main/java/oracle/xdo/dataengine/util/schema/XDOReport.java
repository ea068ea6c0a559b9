/*
 * Produces two outputs from a data model: a default layout written to one stream, then a report
 * descriptor XML written to another. Callers first call init to store the paths and streams, then
 * call write, which makes the layout before the report. The report document uses fixed attributes,
 * ten fixed properties, one template entry and an empty bursting element. It points at the data
 * model only through the url attribute of its dataModel element. The static create method wraps
 * the init and write calls.
 */
package oracle.xdo.dataengine.util.schema;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.layout.DefaultLayout;
import oracle.xdo.dataengine.util.migration.MigrationUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * <p>Base class to create of a simple XDO Report.</p>
 *
 */
public class XDOReport {

    /**
     * These hold the same namespace values that createNewXDO writes literally onto the report
     * root.
     */
    public final static String XML_NAMESPACE = "http://xmlns.oracle.com/oxp/xmlp";
    public final static String XSD_NAMESPACE = "http://wwww.w3.org/2001/XMLSchema";
    public final static String XDO_PREFIX = "xmlns:xdo";
    public final static String XSD_PREFIX = "xmlns:xsd";
    public final static String XDM_PREFIX = "xmlns:xdm";
    public final static String XML_PREFIX = "xmlns";
    
    
    protected String m_dmUrl;
    protected String m_rpUrl;
    protected InputStream m_datamodel;
    protected InputStream m_businessViewXML;
    protected OutputStream m_reportOut;
    protected OutputStream m_layoutOut;
    /**
     * Holds the document built by the latest createNewXDO call. Each call replaces it.
     */
    protected XMLDocument m_xdodoc = null;

    
    public XDOReport() {
    }
    
    
    /**
     * Only the references are stored here. No stream is opened, read or closed. dmAbsPath later
     * becomes the url attribute of the report's dataModel element.
     */
    public void init(String dmAbsPath, String reportAbsPath, 
                     InputStream datamodel, InputStream businessViewXML, 
                     OutputStream reportOut, OutputStream layoutOut ) {
        this.m_dmUrl = dmAbsPath;
        this.m_rpUrl = reportAbsPath;
        this.m_datamodel = datamodel;
        this.m_businessViewXML = businessViewXML;
        this.m_reportOut = reportOut;
        this.m_layoutOut = layoutOut;
    }

    /**
     * The layout is written before the report, so if the layout step throws, nothing is written to
     * the report stream.
     */
    public void write() throws XDOException {
        createDefaultLayout();
        createNewXDO();
    }
    
    /**
     * The data-model stream is handed to DefaultLayout, which writes the generated layout to
     * m_layoutOut. Any exception, checked or not, is wrapped in XDOException.
     */
    public void createDefaultLayout() throws XDOException {
        try {
            DefaultLayout layout = DefaultLayout.createDefaultLayout(1, 3);
            layout.setInput(this.m_datamodel);
            layout.writeLayout(m_layoutOut);
        } catch (Exception e) {
            throw new XDOException(e);
        }
    }
    
    public void createNewXDO() throws XDOException {
        MigrationUtil.getNSResolver();
        try {
            m_xdodoc = new XMLDocument();
            //create <report> node 
            XMLElement root = ( XMLElement)m_xdodoc.createElement( "report" );
            root.setAttribute("version","2.0");
            root.setAttribute("dataModel","true");               
            root.setAttribute("xmlns", "http://xmlns.oracle.com/oxp/xmlp");
            root.setAttribute("xmlns:xdo", "http://xmlns.oracle.com/oxp/xmlp");
            root.setAttribute("xmlns:xsd", "http://wwww.w3.org/2001/XMLSchema");
            root.setAttribute("useBipParameters","true");
            root.setAttribute("producerName","");
            root.setAttribute("parameterVOName","");
            root.setAttribute("parameterTaskFlow","");
            root.setAttribute("customDataControl", "");
            root.setAttribute("cachePerUser","true");
            root.setAttribute("cacheSmartRefresh","false");
            root.setAttribute("cacheUserRefresh","false");
            
            // <dataModel>
            XMLElement datamodel = ( XMLElement)m_xdodoc.createElement( "dataModel" );
            datamodel.setAttribute("url",m_dmUrl);               
            root.appendChild(datamodel);
    
            // <description/>
            XMLNode description = ( XMLElement)m_xdodoc.createElement( "description");
            root.appendChild(description);
                            
            // The ten property elements are direct children of report, each a name/value pair, and
            // they are written in this fixed order.
            XMLElement property1 = ( XMLElement)m_xdodoc.createElement( "property" );
            property1.setAttribute("name","showControls");               
            property1.setAttribute("value","true");
            root.appendChild(property1);

            XMLElement property2 = ( XMLElement)m_xdodoc.createElement( "property" );
            property2.setAttribute("name","online");               
            property2.setAttribute("value","true");
            root.appendChild(property2);

            XMLElement property3 = ( XMLElement)m_xdodoc.createElement( "property" );
            property3.setAttribute("name","openLinkInNewWindow");               
            property3.setAttribute("value","true");
            root.appendChild(property3);

            XMLElement property4 = ( XMLElement)m_xdodoc.createElement( "property" );
            property4.setAttribute("name","autoRun");               
            property4.setAttribute("value","true");
            root.appendChild(property4);


            XMLElement property5 = ( XMLElement)m_xdodoc.createElement( "property" );
            property5.setAttribute("name","cacheDocument");               
            property5.setAttribute("value","true");
            root.appendChild(property5);


            XMLElement property6 = ( XMLElement)m_xdodoc.createElement( "property" );
            property6.setAttribute("name","showReportLinks");               
            property6.setAttribute("value","true");
            root.appendChild(property6);

            XMLElement property7 = ( XMLElement)m_xdodoc.createElement( "property" );
            property7.setAttribute("name","asynchronousRun");               
            property7.setAttribute("value","false");
            root.appendChild(property7);


            XMLElement property8 = ( XMLElement)m_xdodoc.createElement( "property" );
            property8.setAttribute("name","useExcelProcessor");               
            property8.setAttribute("value","false");
            root.appendChild(property8);

            XMLElement property9 = ( XMLElement)m_xdodoc.createElement( "property" );
            property9.setAttribute("name","cacheDuration");               
            property9.setAttribute("value","30");
            root.appendChild(property9);


            XMLElement property10 = ( XMLElement)m_xdodoc.createElement( "property" );
            property10.setAttribute("name","controledByExtApp");               
            property10.setAttribute("value","false");
            root.appendChild(property10);

            // The parameters element carries only layout settings and has no child parameter
            // entries.
            XMLElement parameters = ( XMLElement)m_xdodoc.createElement( "parameters" );
            parameters.setAttribute("paramPerLine","3");               
            parameters.setAttribute("style","parameterLocation:in-horizontal;promptLocation:side;");
            root.appendChild(parameters);

            XMLElement templates = ( XMLElement)m_xdodoc.createElement( "templates" );
            // The default attribute names the template whose label is "Default", which is the
            // single template defined below.
            templates.setAttribute("default","Default");               
            XMLElement template = ( XMLElement)m_xdodoc.createElement( "template" );
            template.setAttribute("type","rtf");               
            template.setAttribute("outputFormat","analyze,pdf,html,rtf,excel,pptx");
            template.setAttribute("active","true");
            template.setAttribute("viewOnline","true");
            template.setAttribute("defaultFormat","analyze");
            template.setAttribute("label","Default");
            template.setAttribute("url","Default.rtf");
            template.setAttribute("locale","en_US");
            templates.appendChild(template);
    
            root.appendChild(templates);
            
            XMLElement bursting = ( XMLElement)m_xdodoc.createElement( "bursting" );
            root.appendChild(bursting);

            // The writer encodes as UTF-8 to match the encoding declared in the header. Closing
            // this writer also closes m_reportOut, so the caller's report stream is closed when
            // this method returns.
            BufferedWriter out = new BufferedWriter(
                new OutputStreamWriter(m_reportOut, "UTF-8"));
            try {
                String header =
"<?xml version = '1.0' encoding = 'UTF-8'?> \n";
                out.write(header);
                root.print(out);
                out.close();
            } catch (IOException ioe) {
                // The IOException is logged and wrapped here. The outer catch below then logs it
                // again and wraps the XDOException once more.
                Logger.log("Exception:"+ioe,4);
                throw new XDOException(ioe); 
            } finally {
                // This close also runs when printing fails. After a successful close in the try
                // block, a second close on the BufferedWriter has no effect.
                out.close();
            }
         } catch (Exception e) {
            Logger.log("createNewXDO:Exception:"+e,4);
            throw new XDOException(e);
        }
    }
    
    /**
     * No report path is passed, so the stored report path stays null. The init and write calls run
     * in the order write depends on.
     */
    public static void create(String dmAbsPath, 
                             InputStream datamodel, InputStream businessViewXML, 
                             OutputStream reportOut, OutputStream layoutOut) 
                             throws XDOException { 
        XDOReport xdoReport = new XDOReport();
        xdoReport.init(dmAbsPath, null, datamodel, businessViewXML, reportOut, layoutOut);
        xdoReport.write();
    }

    /**
     * Runs create against fixed local file paths. Any exception is printed to standard error and
     * not rethrown.
     */
    public static void main(String[] args) {
        try {
            String dmAbsPath = "/ParamTest/bug12659989.xdm";
            InputStream datamodel = new FileInputStream("/scratch/user1/repository/bip11g/Reports/ParamTest/bug12659989.xdm/_datamodel.xdm");
            InputStream businessViewXML = new FileInputStream("/tmp/descrptive.xml");
            OutputStream reportOut = new FileOutputStream("/scratch/user1/repository/bip11g/Reports/ParamTest/bug12659989.xdo/_report.xdo");
            OutputStream layoutOut = new FileOutputStream("/scratch/user1/repository/bip11g/Reports/ParamTest/bug12659989.xdo/Default.rtf");
            create(dmAbsPath, datamodel, businessViewXML, reportOut, layoutOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
