/*
 * Upgrades an XPT archive whose version entry reads 2.2.0 to 2.2.1. processXpt reads the template
 * from the catalog, unpacks it into a sorted map from entry name to content, and passes each entry
 * to processFileInXpt or processFileInXpa depending on the template's sub-type. The handlers put
 * their results back into that shared map. Only if some entry reports a change is the map
 * recompressed and written back. For sub-type 20, layout.xml is rebuilt from scratch: private
 * helpers pull the title, header bindings, measure field, function, decimal count and page-item
 * filters from the old DOM, and XpaLayoutGenerator produces the new XML.
 */
package oracle.xdo.online.converter;

import java.util.Hashtable;
import java.util.SortedMap;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.log.Logger;
import oracle.xdo.online.XpaLayoutGenerator;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.Template;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Convert XPT files to 2.2.1 version
 * 
 */
class XptConverterTo221 extends AbstractXptConverter {
	
	/**
	 * Source version 2.2.0 and target 2.2.1; processXpt acts only on archives whose version equals
	 * the first.
	 */
	XptConverterTo221(){
		super("2.2.0", "2.2.1");
	}
	
	/**
	 * Returns false only when an exception escapes reading, unpacking or writing. An archive at
	 * any other version is left untouched and still yields true.
	 */
	@Override
	boolean processXpt(Report report, Template xptTemplate) {
		boolean ok = true;
		try {
			Cache xptCache = readResourceFromCatalog(xptTemplate);
			String version = getVersion(xptCache);
			if (this.fromVersion.equals(version)) {
				// Target version.
				SortedMap<String, Cache> entries = decompress(xptCache);
				boolean changed = false;
				
				//
				// version 2.2.1 changes:
				//   - rebuild layout.xml of analyzer templates
				//   - change dataType for each element in businessView.xml
				//
				short resourceSubType = xptTemplate.getResourceSubType()
						.getType();
				// The loop walks a snapshot of the keys, so the handlers can put into entries
				// while it runs.
				String[] fileNanes = entries.keySet().toArray(new String[0]);
				for (int i = 0; i < fileNanes.length; i++) {
					String fileNane = fileNanes[i];
					// Check if there are any entries to be updated.
					if (resourceSubType == 19) {
						// The |= lets one changed entry mark the whole archive for rewriting;
						// later unchanged entries cannot clear it. Sub-types other than 19 and 20
						// leave changed false, so nothing is written.
						changed |= processFileInXpt(fileNane, entries);
					} else if (resourceSubType == 20) {
						changed |= processFileInXpa(fileNane, entries);
					}
				}

				if (changed) {
					// Recompression happens once, after every entry has been processed and put
					// back into the map.
					xptCache = compress(entries);
					writeResourceToCatalog(report, xptTemplate, xptCache);
					Logger.log(String.format("Done. %s : %s", report
							.getAbsolutePath(), xptTemplate.getFilename()),
							3);
				}
			}
		} catch (Exception ex) {
			// The exception is logged, not rethrown, so a failed template only turns the result to
			// false.
			ok = false;
			Logger.log(String.format(
					"Failed to convert XPT file. %s : %s", report
							.getAbsolutePath(), xptTemplate.getFilename()),
					4);
			Logger.log("Error stack.", ex);
		}
		return ok;
	}

	/**
	 * version.txt is set to toVersion; for example "2.2.0" becomes "2.2.1" and counts as a change,
	 * while an entry already at "2.2.1" does not. layout.xml is always rebuilt and always counts
	 * as changed. Other .xml entries go through convertXml and are serialized again only if it
	 * changed them. Every other entry is put back as it was.
	 */
	boolean processFileInXpa(String fileName, SortedMap<String, Cache> entries)
			throws Exception {
		boolean changed = false;

		Cache content = entries.get(fileName);
		if (fileName.equals("version.txt")) {
			String oldVersionStr = readStringFromCache(content);
			String newVersionStr = this.toVersion;
			changed = !oldVersionStr.equals(newVersionStr);
			if (changed) {
				content = writeStringToCache(newVersionStr);
			}
		} else if (fileName.equals("layout.xml")) {
			// reconstruct layout.xml from the layout structure in 2.2.0
			Document doc = parseDOM(content);

			String title = getTitleString(doc);
			String[] column = getColHeaderPaths(doc);
			String[] row = getRowHeaderPaths(doc);
			String[] data = getDataPaths(doc);

			Hashtable<String, Object> info = getDataFuncs(doc);
			String[] dataFunc = (String[]) info.get("dataFunc");
			// decimalNum is stored as an Integer by getDataFuncs; for example 2 becomes "2" here.
			String decimalNum = String.valueOf(info.get("decimalNum"));

			Hashtable<String, String[]> pageInfo = getPageItemPaths(doc);
			String[] pageItem = pageInfo
					.get("pageItem");
			String[] pageItemFilter = pageInfo
					.get("pageItemFilter");

			XpaLayoutGenerator gen = new XpaLayoutGenerator();
			content = writeStringToCache(gen.createAnalyzerXML(column, row,
					data, dataFunc, pageItem, pageItemFilter, title,
					decimalNum));
			changed = true;
		} else if (fileName.endsWith(".xml")) {
			Document doc = parseDOM(content);
			changed = convertXml(fileName, doc);
			if (changed) {
				content = transformDOM(doc);
			}
		}

		// The entry is put back under the same key even when unchanged, so the map always holds
		// the latest content for every name.
		entries.put(fileName, content);
		return changed;
	}
	
	/**
	 * Only businessView.xml is touched. Every element's dataType is reassigned: number becomes
	 * xsd:double, date becomes xsd:date, text becomes xsd:string, and any other value is written
	 * back as it was. changed is true whenever at least one element exists, even if no value
	 * differed.
	 */
	@Override
	boolean convertXml(String fileName, Document doc){
		boolean changed = false;
		
		if (fileName.equals("businessView.xml")){
			// change dataType for element
			NodeList elementElems = doc.getElementsByTagName("element");
			for (int i = 0; i < elementElems.getLength(); i++) {
				Element elementElem = (Element) elementElems.item(i);
				String oldDataType = elementElem.getAttribute("dataType");
				String newDataType = null;
				if(oldDataType.equals("number")){
					newDataType = "xsd:double";
				}else if(oldDataType.equals("date")){
					newDataType = "xsd:date";
				}else if(oldDataType.equals("text")){
					newDataType = "xsd:string";					
				}else{
					newDataType = oldDataType;
				}
				elementElem.setAttribute("dataType", newDataType);
				changed = true;						
			}
		}
		return changed;
	}

	
	/**
	 * Needs exactly one Header. It returns the first child's text of that header's single B
	 * element, or else of its single span; otherwise null. A B with no child falls through to the
	 * span check.
	 */
	private String getTitleString(Document doc) {
		NodeList headers = doc.getElementsByTagName("Header");
		if (headers.getLength() == 1) {
			Element header = (Element) headers.item(0);
			NodeList bs = header.getElementsByTagName("B");
			if (bs.getLength() == 1) {
				Element b = (Element) bs.item(0);
				if (b.getFirstChild() != null) {
					return b.getFirstChild().getNodeValue();
				}
			}
			bs = header.getElementsByTagName("span");
			if(bs.getLength()==1){
				Element span = (Element)bs.item(0);
				if(span.getFirstChild() != null){
					return span.getFirstChild().getNodeValue();
				}
			}
		}
		return null;
	}

	/**
	 * The array has one slot per ColumnHeader in document order. A slot stays null when its header
	 * holds zero or several binding descendants.
	 */
	private String[] getColHeaderPaths(Document doc) {
		NodeList colHeaders = doc.getElementsByTagName("ColumnHeader");
		int count = colHeaders.getLength();
		String[] cols = new String[count];
		for (int i = 0; i < count; i++) {
			Element colHeader = (Element) colHeaders.item(i);
			NodeList bindings = colHeader.getElementsByTagName("binding");
			if (bindings.getLength() == 1) {
				Element b = (Element) bindings.item(0);
				cols[i] = b.getAttribute("select");
			}
		}
		return cols;
	}

	/**
	 * Same scheme as the column headers, applied to RowHeader elements.
	 */
	private String[] getRowHeaderPaths(Document doc) {
		NodeList rowHeaders = doc.getElementsByTagName("RowHeader");
		int count = rowHeaders.getLength();
		String[] rows = new String[count];
		for (int i = 0; i < count; i++) {
			Element rowHeader = (Element) rowHeaders.item(i);
			NodeList bindings = rowHeader.getElementsByTagName("binding");
			if (bindings.getLength() == 1) {
				Element b = (Element) bindings.item(0);
				rows[i] = b.getAttribute("select");
			}
		}
		return rows;
	}

	/**
	 * Returns null unless the document has exactly one MeasureItem, so several measures yield no
	 * data path and the default functions.
	 */
	private Element getMeasuerElem(Document doc) {
		NodeList measureItems = doc.getElementsByTagName("MeasureItem");
		if (measureItems.getLength() == 1) {
			Element measureItem = (Element) measureItems.item(0);
			return measureItem;
		}
		return null;
	}

	/**
	 * Yields at most one path, the text of the measure's single Field descendant; any other count
	 * gives an empty array.
	 */
	private String[] getDataPaths(Document doc) {
		Element measureItem = getMeasuerElem(doc);
		if (measureItem == null) {
			return new String[0];
		}
		NodeList fields = measureItem.getElementsByTagName("Field");
		if (fields.getLength() == 1) {
			Element field = (Element) fields.item(0);
			String[] data = new String[] { field.getFirstChild().getNodeValue() };
			return data;
		}
		return new String[0];
	}

	/**
	 * Starts from the defaults of an empty dataFunc and decimalNum 0, so callers always find both
	 * keys. The first formatMask property sets the decimal count to the number of characters after
	 * the dot. For example, "#,##0.00" splits into "#,##0" and "00", giving 2. A mask with no dot,
	 * or with two dots, does not split into two chunks and leaves 0.
	 */
	private Hashtable<String, Object> getDataFuncs(Document doc) {
		Element measureItem = getMeasuerElem(doc);
		Hashtable<String, Object> result = new Hashtable<String, Object>(2);
		result.put("dataFunc", (new String[0]));
		result.put("decimalNum", new Integer(0));
		if (measureItem == null) {
			return result;
		}
		// for decimal number
		NodeList props = measureItem.getElementsByTagName("Property");
		for (int i = 0, len = props.getLength(); i < len; i++) {
			Element prop = (Element) props.item(i);
			String key = prop.getAttribute("key");
			if (!"formatMask".equals(key)) {
				continue;
			}
			String mask = prop.getAttribute("value");
			// split takes a regex, hence the escaped dot.
			String[] chunk = mask.split("\\.");
			int decimal = 0;
			if (chunk.length == 2) {
				decimal = chunk[1].length();
			}
			result.put("decimalNum", new Integer(decimal));
			break;
		}
		// A function name is taken only when the measure holds exactly one function element.
		NodeList functions = measureItem.getElementsByTagName("function");
		if (functions.getLength() == 1) {
			Element function = (Element) functions.item(0);
			String[] funcs = new String[] { function.getAttribute("name") };
			result.put("dataFunc", funcs);
		}
		return result;
	}

	/**
	 * Builds two parallel arrays indexed by repeatSection. Each holds the select and predict of
	 * the section's first binding, with an empty predict replaced by "All Items". A section
	 * without a binding leaves null at its index in both arrays.
	 */
	private Hashtable<String, String[]> getPageItemPaths(Document doc) {
		Hashtable<String, String[]> result = new Hashtable<String, String[]>(2);
		NodeList repeats = doc.getElementsByTagName("repeatSection");
		int len = repeats.getLength();
		String[] paths = new String[len];
		String[] vals = new String[len];
		for (int i = 0; i < len; i++) {
			Element repeatingSection = (Element) repeats.item(i);
			NodeList bindings = repeatingSection
					.getElementsByTagName("binding");
			if (bindings.getLength() > 0) {
				Element binding = (Element) bindings.item(0);
				String path = binding.getAttribute("select");
				String predict = binding.getAttribute("predict");
				if (predict == null || predict.length() == 0) {
					predict = "All Items";
				}
				paths[i] = path;
				vals[i] = predict;
			}
		}
		result.put("pageItem", paths);
		result.put("pageItemFilter", vals);
		return result;
	}
}
