/*
 * Reads a report XML file into a Report object tree through JAXB, using the binding classes of the
 * oracle.xdo.rdfparser.io package. The static parse method is the only entry point; if the file
 * cannot be opened or unmarshalled, it prints the stack trace and returns null.
 */
package oracle.xdo.rdfparser;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import oracle.xdo.rdfparser.io.Report;

public class XPTRDFParser {
    
    public XPTRDFParser() {
    }
    
    public static Report parse(String fileName) {
        String packageName = "oracle.xdo.rdfparser.io";
        Report rep = null;
        try {
            // Building the context from a package name requires that package to carry JAXB binding
            // metadata such as an ObjectFactory.
            JAXBContext jc = JAXBContext.newInstance(packageName);
            Unmarshaller u = jc.createUnmarshaller();
            // read through a reader that does not resolve external entities
            XMLInputFactory xif = XMLInputFactory.newInstance();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            rep = (Report)u.unmarshal(xif.createXMLStreamReader(new FileInputStream(new File(fileName))));
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return rep;
    }
}
