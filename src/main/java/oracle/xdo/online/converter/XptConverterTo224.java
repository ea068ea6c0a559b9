/*
 * Upgrades layout.xml from 2.2.3 to 2.2.4 in two passes. First, the content of every literal
 * inside a formula is replaced by one CDATA section holding the same text. Then each
 * DataTableHeader's label Property is removed and turned into a new formula child whose literal
 * holds the label as CDATA. convertXml reports a change if either pass did.
 */
package oracle.xdo.online.converter;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Convert XPT files to 2.2.4 version
 * 
 */
class XptConverterTo224 extends AbstractXptConverter {

	XptConverterTo224(){
		super("2.2.3", "2.2.4");
	}
	
	@Override
	boolean convertXml(String fileName, Document doc) {
		boolean changed = false;

		if (fileName.equals("layout.xml")){
			changed |= changeFormulaLiteralToCDATA(doc);
			changed |= addFormulaToTableColumnHeader(doc);
		}
		return changed;
	}
	
	/**
	 * Reports a change as soon as any literal exists, even if it already held only CDATA. A
	 * literal inside nested formulas is visited once per enclosing formula, and each visit
	 * rebuilds the same single CDATA node.
	 */
	private boolean changeFormulaLiteralToCDATA(Document doc){
		boolean changed = false;
		NodeList formulaElems = doc.getElementsByTagName("formula");
		for(int i=0; i<formulaElems.getLength(); i++){
			Element formulaElem = (Element)formulaElems.item(i);
			NodeList literalElems = formulaElem.getElementsByTagName("literal");
			for(int j=0; j<literalElems.getLength(); j++){
				Element literalElem = (Element)literalElems.item(j);
				// getTextContent joins all descendant text, so child elements inside a literal are
				// flattened into one string before the children are removed.
				String text = literalElem.getTextContent();
				while(literalElem.hasChildNodes()){
					literalElem.removeChild(literalElem.getLastChild());
				}
				literalElem.appendChild(doc.createCDATASection(text));
				changed |= true;
			}
		}
		return changed;
	}

	/**
	 * Only the first label property per header is used. For example, a label of "Amount" becomes a
	 * formula with runningTotal false, holding a text literal whose CDATA is Amount. The property
	 * is removed first, so a second run finds no label and adds nothing.
	 */
	private boolean addFormulaToTableColumnHeader(Document doc){
		boolean changed = false;
		NodeList dataTableElems = doc.getElementsByTagName("DataTable");
		for(int i=0; i<dataTableElems.getLength(); i++){
			Element dataTableElem = (Element)dataTableElems.item(i);
			NodeList dataTableColumnElems = dataTableElem.getElementsByTagName("DataTableColumn");
			for(int j=0; j<dataTableColumnElems.getLength(); j++){
				Element dataTableColumnElem = (Element)dataTableColumnElems.item(j);
				NodeList dataTableHeaderElems = dataTableColumnElem.getElementsByTagName("DataTableHeader");
				for(int k=0; k<dataTableHeaderElems.getLength(); k++){
					Element dataTableHeaderElem = (Element)dataTableHeaderElems.item(k);
					String text = null;

					NodeList propertyElems = dataTableHeaderElem.getElementsByTagName("Property");
					for(int l=0; l<propertyElems.getLength(); l++){
						Element propertyElem = (Element)propertyElems.item(l);
						String key = propertyElem.getAttribute("key");
						String value = propertyElem.getAttribute("value");
						if(key.equals("label")){
							text = value;
							// Removing from the live NodeList is harmless here because the loop
							// breaks right after.
							propertyElem.getParentNode().removeChild(propertyElem);
							break;
						}
					}

					if(text != null){
						Element formulaElem = doc.createElement("formula");
						formulaElem.setAttribute("runningTotal", "false");
						Element literalElem = doc.createElement("literal");
						literalElem.setAttribute("type", "text");
						CDATASection cdata = doc.createCDATASection(text);
						literalElem.appendChild(cdata);
						formulaElem.appendChild(literalElem);
						dataTableHeaderElem.appendChild(formulaElem);
						changed |= true;
					}
				}
			}
		}
		return changed;
	}
}
