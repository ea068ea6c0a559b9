/*
 * Runs when the archive is at 2.2.2, the version passed to the base class as both source and
 * target. It strips the identicalWithColumn attribute from every parameter inside a formula in
 * layout.xml. convertXml reports a change only if at least one attribute was removed, and a second
 * run finds nothing to remove.
 */
package oracle.xdo.online.converter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Convert XPT file to current version.
 * 
 *
 */
public class XptConverterToCurrent extends AbstractXptConverter {
    
    public XptConverterToCurrent(){
        // the current version.
        super("2.2.2", "2.2.2");
    }

    @Override
    protected boolean convertXml(String fileName, Document doc) {
        boolean changed = false;

        if (fileName.equals("layout.xml")){
            changed |= removeIdenticalWithColumnAttribute(doc);
        }
        return changed;
    }
    
    private boolean removeIdenticalWithColumnAttribute(Document doc){
        boolean changed = false;
        NodeList formulaElems = doc.getElementsByTagName("formula");
        for(int i=0; i<formulaElems.getLength(); i++){
            Element formulaElem = (Element)formulaElems.item(i);
            // Parameters under nested formulas are seen once per enclosing formula, but once the
            // attribute is removed the later visits change nothing.
            NodeList parameterElems = formulaElem.getElementsByTagName("parameter");
            for(int j=0; j<parameterElems.getLength(); j++){
                Element parameterElem = (Element)parameterElems.item(j);
                if(parameterElem.hasAttribute("identicalWithColumn")){
                    parameterElem.removeAttribute("identicalWithColumn");
                    changed = true;
                }
            }
        }
        return changed;
    }
}
