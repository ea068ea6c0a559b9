/*
 * Adds a businessView.xml entry built from the DataType elements of layout.xml and removes those
 * DataType elements from the layout, for the version pair 2.1.0 to 2.2.0. processFileInXpt builds
 * the business view from the layout entry before calling the base class. convertXml deletes the
 * DataType elements that the builder reads.
 */
package oracle.xdo.mobile.online.converter;

import java.util.SortedMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.common.io.Cache;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XptConverterTo220 extends AbstractXptConverter {
    
    XptConverterTo220() {
        super("2.1.0", "2.2.0");
    }

    @Override
    boolean processFileInXpt(String fileName, SortedMap<String, Cache> entries) throws Exception {
        boolean changed = false;
        if (fileName.equals("layout.xml")) {
            Cache content = entries.get(fileName);
            Cache businessViewXml = createBusinessViewXml(content);
            entries.put("businessView.xml", businessViewXml);
            changed = true;
        }
        changed |= super.processFileInXpt(fileName, entries);
        return changed;
    }

    /**
     * Each DataType node attribute is a slash-separated path, which becomes nested children of an
     * output root. Example: /ROWSET/ROW/AMOUNT splits into "", ROWSET, ROW, AMOUNT. Index 0 is
     * skipped, ROWSET becomes a nodeList, ROW a group, and AMOUNT an element carrying the type of
     * the DataType. Paths that share a prefix reuse the existing nodes, matched by their name
     * attribute.
     */
    Cache createBusinessViewXml(Cache layoutXml) throws Exception {
        Document layoutDoc = parseDOM(layoutXml);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.newDocument();
        Element outputElem = doc.createElement("output");
        doc.appendChild(outputElem);

        // Convert data type section to businessView.
        NodeList dataTypeElems = layoutDoc.getElementsByTagName("DataType");
        for (int i = 0; i < dataTypeElems.getLength(); i++) {
            Element dataTypeElem = (Element)dataTypeElems.item(i);
            String xpath = dataTypeElem.getAttribute("node");
            String dataType = dataTypeElem.getAttribute("type");
            Element currElem = outputElem;
            String[] parts = xpath.split("/");
            for (int j = 1; j < parts.length; j++) {
                String part = parts[j];
                Element partElem = null;
                // The loop has no break, so if several children share the name, the last one is
                // used.
                for (Node node1 = currElem.getFirstChild(); 
                node1 != null;
                node1 = node1.getNextSibling()) {
                    if (!(node1 instanceof Element)) {
                        continue;
                    }
                    Element elem = (Element)node1;
                    String nameAttr = elem.getAttribute("name");
                    if (nameAttr != null && nameAttr.equals(part)) {
                        partElem = elem;
                    }
                }
                // A matching node is reused as it is, so a repeated path keeps the type from its
                // first DataType.
                if (partElem == null) {
                    // The first segment takes precedence, so a two-part path such as /X yields
                    // only a nodeList and its type is not recorded.
                    if (j == 1) {
                        Element nodeListElem = doc.createElement("nodeList");
                        nodeListElem.setAttribute("name", part);
                        nodeListElem.setAttribute("label", toLabel(part));
                        currElem.appendChild(nodeListElem);
                        partElem = nodeListElem;
                    } else if (j != parts.length - 1) {
                        Element groupElem = doc.createElement("group");
                        groupElem.setAttribute("name", part);
                        groupElem.setAttribute("label", toLabel(part));
                        currElem.appendChild(groupElem);
                        partElem = groupElem;
                    } else if (j == parts.length - 1) {
                        Element elementElem = doc.createElement("element");
                        elementElem.setAttribute("name", part);
                        elementElem.setAttribute("label", toLabel(part));
                        elementElem.setAttribute("dataType", dataType);
                        currElem.appendChild(elementElem);
                        partElem = elementElem;
                    } 
                }
                currElem = partElem;
            }
        }
        
        Cache cache = transformDOM(doc);
        return cache;
    }
    
    /**
     * Splits on underscores, capitalises the first letter of each piece, lowercases the rest and
     * joins the pieces with spaces: ORDER_TOTAL gives "Order Total". An empty piece adds only its
     * space, so A__B gives "A  B".
     */
    private static String toLabel(String name) {
        String label = "";
        String[] parts = name.split("_");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            label += (i == 0) ? "" : " ";
            label += (part.length() > 0) ? part.substring(0, 1).toUpperCase() : "";
            label += (part.length() > 1) ? part.substring(1).toLowerCase() : "";
        }
        return label;
    }
    
    /**
     * Only layout.xml changes, and the result is true when at least one DataType was removed.
     */
    @Override
    boolean convertXml(String fileName, Document doc) {
        boolean changed = false;
        if (fileName.equals("layout.xml")) {
            // Remove data type section.
            NodeList dataTypeElems = doc.getElementsByTagName("DataType");
            // the node list is live, so remove from the end
            for (int i = dataTypeElems.getLength() - 1; i >= 0; i--) {
                Element dataTypeElem = (Element)dataTypeElems.item(i);
                dataTypeElem.getParentNode().removeChild(dataTypeElem);
                changed = true;
            }           
        }
        return changed;
    }
}
