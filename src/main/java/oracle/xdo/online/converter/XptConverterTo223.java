/*
 * Upgrades layout.xml from 2.2.2 to 2.2.3 by giving table columns, crosstab measure items and data
 * fields a text-indent property of 0px where they lack one. Three finders collect DataTableColumn
 * under DataTable, MeasureItem under CrosstabMeasure under Crosstab, and every DataField. Each
 * element goes to addTextIndentPropertyToComponent, which checks for the property and appends it.
 * convertXml ORs the results, so it reports a change if any element gained the property.
 */
package oracle.xdo.online.converter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Convert XPT files to 2.2.3 version
 * 
 */
class XptConverterTo223 extends AbstractXptConverter {

	XptConverterTo223(){
		super("2.2.2", "2.2.3");
	}
	
	@Override
	boolean convertXml(String fileName, Document doc) {
		boolean changed = false;

		if (fileName.equals("layout.xml")){
			// The non-short-circuit |= makes all three passes run even after an earlier one
			// reported a change.
			changed |= addTextIndentPropertyToTableColumn(doc);
			changed |= addTextIndentPropertyToCrosstabMeasure(doc);
			changed |= addTextIndentPropertyToField(doc);
		}
		return changed;
	}
	
	/**
	 * getElementsByTagName searches all descendants, so a column under nested tables can be
	 * visited twice. The second visit finds the property already added and changes nothing.
	 */
	boolean addTextIndentPropertyToTableColumn(Document doc){
		boolean changed = false;
		NodeList dataTableElems = doc.getElementsByTagName("DataTable");
		for(int i=0; i<dataTableElems.getLength(); i++){
			Element dataTableElem = (Element)dataTableElems.item(i);
			NodeList dataTableColumnElems = dataTableElem.getElementsByTagName("DataTableColumn");
			for(int j=0; j<dataTableColumnElems.getLength(); j++){
				Element dataTableColumnElem = (Element)dataTableColumnElems.item(j);
				boolean added = addTextIndentPropertyToComponent(doc, dataTableColumnElem);
				changed |= added;
			}
		}
		return changed;
	}

	/**
	 * The same repeat-visit behaviour holds here for nested Crosstab or CrosstabMeasure elements.
	 */
	boolean addTextIndentPropertyToCrosstabMeasure(Document doc){
		boolean changed = false;
		NodeList crosstabElems = doc.getElementsByTagName("Crosstab");
		for(int i=0; i<crosstabElems.getLength(); i++){
			Element crosstabElem = (Element)crosstabElems.item(i);
			NodeList crosstabMeasureElems = crosstabElem.getElementsByTagName("CrosstabMeasure");
			for(int j=0; j<crosstabMeasureElems.getLength(); j++){
				Element crosstabMeasureElem = (Element)crosstabMeasureElems.item(j);
				NodeList measureItemElems = crosstabMeasureElem.getElementsByTagName("MeasureItem");
				for(int k=0; k<measureItemElems.getLength(); k++){
					Element measureItemElem = (Element)measureItemElems.item(k);
					boolean added = addTextIndentPropertyToComponent(doc, measureItemElem);
					changed |= added;
				}
			}
		}
		return changed;
	}

	boolean addTextIndentPropertyToField(Document doc){
		boolean changed = false;
		NodeList dataFieldElems  = doc.getElementsByTagName("DataField");
		for(int i=0; i<dataFieldElems.getLength(); i++){
			Element dataFieldElem = (Element)dataFieldElems.item(i);
			boolean added = addTextIndentPropertyToComponent(doc, dataFieldElem);
			changed |= added;
		}
		return changed;
	}
	
	/**
	 * Any Property descendant keyed text-indent counts as present, including one on a nested
	 * element. Otherwise a Property with key text-indent and value 0px is appended as the last
	 * child. The method returns true only in that case, so running it again changes nothing.
	 */
	boolean addTextIndentPropertyToComponent(Document doc, Element compElem){
		boolean added = false;
		boolean hasTextIndent = false;

		NodeList propertyElems = compElem.getElementsByTagName("Property");
		for(int k=0; k<propertyElems.getLength(); k++){
			Element propertyElem = (Element)propertyElems.item(k);
			String key = propertyElem.getAttribute("key");
			if(key.equals("text-indent")){
				hasTextIndent = true;
				break;
			}
		}
		
		if(!hasTextIndent){
			Element textIndentPropertyElem = doc.createElement("Property");
			textIndentPropertyElem.setAttribute("key", "text-indent");
			textIndentPropertyElem.setAttribute("value", "0px");
			compElem.appendChild(textIndentPropertyElem);
			added = true;
		}
		
		return added;
	}
}
