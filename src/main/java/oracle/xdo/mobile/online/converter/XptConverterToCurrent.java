package oracle.xdo.mobile.online.converter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Current version specific converter.
 */
public class XptConverterToCurrent extends AbstractXptConverter {

    /**
     * Constructor.
     */
    public XptConverterToCurrent() {
        super("2.2.2", "2.2.2");
    }

    /**
     * Converts XML document.Converts XML document that represents by fileName
     * and doc.
     *
     * @param fileName XML file name.
     * @param doc Document object parsed from XML file.
     *
     * @return true if XML document is changed.
     */
    @Override
    protected boolean convertXml(final String fileName,
                                 final Document doc) {
        boolean changed = false;

        if (fileName.equals("layout.xml")) {                   // NOI18N

            changed |= removeIdenticalWithColumnAttribute(doc);
        }

        return changed;
    }

    /**
     * Removes identicalWithColumn from every parameter under a formula. Returns true only if one
     * was removed, so a layout without that attribute is not reported as changed.
     */
    private boolean removeIdenticalWithColumnAttribute(final Document doc) {
        boolean changed = false;
        NodeList formulaElems = doc.getElementsByTagName("formula"); // NOI18N

        // Check all formula element
        for (int i = 0; i < formulaElems.getLength(); i ++) {
            Element formulaElem = (Element) formulaElems.item(i);

            NodeList parameterElems = formulaElem.getElementsByTagName("parameter"); // NOI18N

            for (int j = 0; j < parameterElems.getLength(); j ++) {
                Element parameterElem = (Element) parameterElems.item(j);

                if (parameterElem.hasAttribute("identicalWithColumn")) { // NOI18N
                    parameterElem.removeAttribute("identicalWithColumn"); // NOI18N
                    changed = true;
                }
            }
        }

        return changed;
    }

}
