/*
 * Builds an XPT layout file for a report from an RDF report source. generateXPTLayout parses the
 * source, writes the data model's XML schema to businessView.xml with DataProcessor, and reads
 * that file back as a BusinessView. It registers the BusinessView on LayoutGenerator and writes
 * the generated layout to reportName.xdo/reportName.xpt under the target path.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataProcessor;
import oracle.xdo.rdfparser.LayoutGenerator;
import oracle.xdo.rdfparser.XPTRDFParser;
import oracle.xdo.rdfparser.io.Report;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.businessview.BusinessViewXML;
import oracle.xdo.saw2bip.metadata.layout.Layout;
import oracle.xdo.saw2bip.metadata.layout.LayoutXML;

public class XPTUtil
{
    private static String fileSeperator = System.getProperty("file.separator");

    public static void generateXPTLayout(
        String reportName,
        String srcFile, 
        String absPath,
        String targetPath) throws XDOException {
        // Example: report "emp" with target "/t" reads /t/emp.xdm/_datamodel.xdm.
        String xdmfile = targetPath + fileSeperator + 
            reportName + ".xdm" +  fileSeperator +  "_datamodel.xdm";
        OutputStream os = null;
        DataProcessor dp = null;
        try {                            
            Report rdfRep = XPTRDFParser.parse(srcFile);
            
            dp = new DataProcessor();
            dp.setDataModel(xdmfile);
            String bisViewPath = targetPath+ fileSeperator+"businessView.xml";
            dp.setOutput(  bisViewPath);
            // write the data model schema as a business view
            dp.writeXMLSchema(3);
            
            InputStream is = new FileInputStream(new File(bisViewPath));

            BusinessView businessView = BusinessViewXML.read(is);           
            // Stored statically on LayoutGenerator, so it must be set before the layout is
            // generated.
            LayoutGenerator.setBusinessView(businessView);                                            
            Layout layout = LayoutGenerator.gnenrateLayout(rdfRep);                    
            String xptFileLocation = targetPath+ fileSeperator+reportName + ".xdo"+fileSeperator+reportName+".xpt";   
            os  = new FileOutputStream(xptFileLocation);                                
            LayoutXML.write(layout,os);  
         
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is printed and rethrown as an XDOException that carries only the
            // message.
            throw new XDOException(e.getMessage());
        }finally{
            // Close errors are ignored so that they do not hide the original exception.
            try {
                if(os!=null)
                    os.close();
            } catch (Exception e) {
            }
            try {
                dp.close();
            } catch (Exception e) {
            }
        }
    }
    
    
    /**
     * Checks that an existing businessView.xml file parses.
     */
    public static void main(String [] args) throws Exception{
        InputStream is = new FileInputStream(new File("C:\\Users\\sampleuser\\Desktop\\project1\\rdfTest\\target\\simpleEMP\\businessView.xml"));
        BusinessViewXML.read(is);
    }
}
