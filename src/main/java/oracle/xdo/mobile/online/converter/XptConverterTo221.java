/*
 * Converts XPT and XPA template archives from version 2.2.0 to 2.2.1. processXpt reads the
 * template from the catalog and compares the archive's version with the source version. It then
 * unpacks the archive into a map sorted by entry name and passes each entry to processFileInXpt or
 * processFileInXpa, depending on the template's resource subtype. For XPA, version.txt gets the
 * target version, layout.xml is rebuilt by XpaLayoutGenerator from values read out of the old DOM,
 * and other .xml files go through convertXml. Each handler puts its result back into the shared
 * map, and the archive is recompressed and written back only when some entry changed.
 */
package oracle.xdo.mobile.online.converter;

import java.util.Hashtable;
import java.util.SortedMap;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.log.Logger;
import oracle.xdo.mobile.online.XpaLayoutGenerator;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.Template;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 2.2.0 to 2.2.1 specific converter
 * version.txt. layout.xml, MetaData.xml, businessView.xml are in target.
 */
class XptConverterTo221 extends AbstractXptConverter {

    /**
     * Constructor.
     */
    XptConverterTo221() {
        super("2.2.0", "2.2.1");
    }

    /**
     * Processes XPT template file.
     *
     * @param report Report to save processed XPT.
     * @param xptTemplate XPT template.
     *
     * @return false if the conversion failed.
     */
    @Override
    boolean processXpt(final Report report,
                       final Template xptTemplate) {
        // Stays true when the archive is at another version and nothing is converted; only an
        // exception turns it false.
        boolean ok = true;

        try {
            Cache xptCache = readResourceFromCatalog(xptTemplate);
            String version = getVersion(xptCache);

            // Archives at any other version are left as they are and still count as success.
            if (fromVersion.equals(version)) {
                SortedMap<String, Cache> entries = decompress(xptCache);
                boolean changed = false;
                short resourceSubType =
                        xptTemplate.getResourceSubType().getType();
                // Takes a sorted snapshot of the names, so the loop does not iterate the key set
                // while the handlers put replacement content into the same map.
                String[] fileNames = entries.keySet().toArray(new String[0]);

                for (int i = 0; i < fileNames.length; i++) {
                    String fileName = fileNames[i];

                    // 19: XPT template, 20: XPA template
                    if (resourceSubType == 19) {
                        // The non-short-circuit |= always calls the handler, so every entry is
                        // processed even after an earlier one reported a change.
                        changed |= processFileInXpt(fileName, entries);
                    }
                    else if (resourceSubType == 20) {
                        changed |= processFileInXpa(fileName, entries);
                    }
                }

                // With no change the catalog is not written at all, so an unchanged template keeps
                // its stored bytes.
                if (changed) {
                    xptCache = compress(entries);
                    writeResourceToCatalog(report, xptTemplate, xptCache);
                    Logger.log(String.format("Done. %s : %s",
                                             report.getAbsolutePath(),
                                             xptTemplate.getFilename()),
                               3);
                }
            }
        }
        catch (Exception ex) {
            // Any failure in reading, parsing, generating or writing lands here; writing to the
            // catalog is the last step, so a failure before it leaves the stored template
            // unchanged.
            ok = false;
            Logger.log(String.format("Failed to convert XPT file. %s : %s",
                                     report.getAbsolutePath(),
                                     xptTemplate.getFilename()),
                       4);
            Logger.log("Error stack.", ex);
        }

        return ok;
    }

    /**
     * Processes a file in XPA 2.2.1.
     *
     * @param fileName file name
     * @param entries contents of XPT
     *
     * @return true if the file is changed.
     *
     * @throws java.lang.Exception if the file cannot be read or converted.
     */
    boolean processFileInXpa(final String fileName,
                             final SortedMap<String, Cache> entries)
            throws Exception {
        boolean changed = false;
        // Holds the entry's current content and is replaced below when a conversion produces new
        // bytes.
        Cache content = entries.get(fileName);

        if (fileName.equals("version.txt")) {         // NOI18N
            String oldVersionStr = readStringFromCache(content);
            String newVersionStr = toVersion;
            // Compares the text with the target version, so "2.2.0" yields a change and a file
            // already reading "2.2.1" does not.
            changed = !oldVersionStr.equals(newVersionStr);

            if (changed) {
                content = writeStringToCache(newVersionStr);
            }
        }
        else if (fileName.equals("layout.xml")) {     // NOI18N
            // layout.xml is always regenerated and reported as changed, whatever it contains.
            Document doc = parseDOM(content);
            String title = getTitleString(doc);
            String[] column = getColHeaderPaths(doc);
            String[] row = getRowHeaderPaths(doc);
            String[] data = getDataPaths(doc);
            Hashtable<String, Object> info = getDataFuncs(doc);
            // The cast holds because getDataFuncs always stores a String[] under this key, an
            // empty one by default.
            String[] dataFunc = (String[])info.get("dataFunc");
            // decimalNum is always stored as an Integer, so this gives text such as "2", or "0"
            // when no format mask was found.
            String decimalNum = String.valueOf(info.get("decimalNum"));
            Hashtable<String, String[]> pageInfo = getPageItemPaths(doc);
            String[] pageItem = pageInfo.get("pageItem");
            String[] pageItemFilter = pageInfo.get("pageItemFilter");
            XpaLayoutGenerator gen = new XpaLayoutGenerator();
            content =
                    writeStringToCache(gen.createAnalyzerXML(column, row, data,
                                                             dataFunc,
                                                             pageItem,
                                                             pageItemFilter,
                                                             title,
                                                             decimalNum));
            changed = true;
        }
        else if (fileName.endsWith(".xml")) {
            Document doc = parseDOM(content);
            changed = convertXml(fileName, doc);

            if (changed) {
                content = transformDOM(doc);
            }
        }

        // Put runs on every path, so unchanged entries are reinserted as the same Cache under
        // their existing key.
        entries.put(fileName, content);

        return changed;
    }

    /**
     * Converts XML document.
     * Converts XML document that represents by fileName and doc.
     *
     * @param fileName XML file name
     * @param doc Document object parsed from XML file
     *
     * @return true if XML document is changed.
     */
    @Override
    boolean convertXml(final String fileName,
                       final Document doc) {
        boolean changed = false;

        // Only businessView.xml is converted; every other XML file is reported as unchanged.
        if (fileName.equals("businessView.xml")) {     // NOI18N
            NodeList elementElems = doc.getElementsByTagName("element");

            for (int i = 0; i < elementElems.getLength(); i++) {
                Element elementElem = (Element)elementElems.item(i);
                String oldDataType = elementElem.getAttribute("dataType");
                String newDataType = null;

                if (oldDataType.equals("number")) {             // NOI18N
                    newDataType = "xsd:double";                 // NOI18N
                }
                else if (oldDataType.equals("date")) {          // NOI18N
                    newDataType = "xsd:date";                   // NOI18N
                }
                else if (oldDataType.equals("text")) {          // NOI18N
                    newDataType = "xsd:string";                 // NOI18N
                }
                else {
                    // Any value other than the three known ones is written back as it was.
                    newDataType = oldDataType;
                }

                elementElem.setAttribute("dataType", newDataType);
                // Set for every element visited, even when the value was kept, so a
                // businessView.xml with at least one element is always re-serialized.
                changed = true;
            }
        }

        return changed;
    }

    /**
     * getElementsByTagName searches all descendants. The title comes from the first child of the
     * single B under the single Header, with the single span as fallback. Zero or several Headers,
     * or no usable B or span, give null.
     */
    private String getTitleString(final Document doc) {
        NodeList headers = doc.getElementsByTagName("Header");

        if (headers.getLength() == 1) {
            Element header = (Element)headers.item(0);
            NodeList bs = header.getElementsByTagName("B");

            if (bs.getLength() == 1) {
                Element b = (Element)bs.item(0);

                if (b.getFirstChild() != null) {
                    return b.getFirstChild().getNodeValue();
                }
            }

            // Also reached when a single B has no children, so an empty bold title falls back to
            // the span.
            bs = header.getElementsByTagName("span");

            if (bs.getLength() == 1) {
                Element span = (Element)bs.item(0);

                if (span.getFirstChild() != null) {
                    return span.getFirstChild().getNodeValue();
                }
            }
        }

        return null;
    }

    /**
     * Result has one slot per ColumnHeader in document order; a slot stays null when that header
     * holds zero or several binding elements.
     */
    private String[] getColHeaderPaths(final Document doc) {
        NodeList colHeaders = doc.getElementsByTagName("ColumnHeader");
        int count = colHeaders.getLength();
        String[] cols = new String[count];

        for (int i = 0; i < count; i++) {
            NodeList bindings =
                    ((Element)colHeaders.item(i)).getElementsByTagName("binding");

            if (bindings.getLength() == 1) {
                Element b = (Element)bindings.item(0);
                cols[i] = b.getAttribute("select");
            }
        }

        return cols;
    }

    /**
     * Same rule as the column paths: one slot per RowHeader, null where the binding count is not
     * exactly one.
     */
    private String[] getRowHeaderPaths(final Document doc) {
        NodeList rowHeaders = doc.getElementsByTagName("RowHeader");
        int count = rowHeaders.getLength();
        String[] rows = new String[count];

        for (int i = 0; i < count; i++) {
            NodeList bindings =
                    ((Element)rowHeaders.item(i)).getElementsByTagName("binding");

            if (bindings.getLength() == 1) {
                Element b = (Element)bindings.item(0);
                rows[i] = b.getAttribute("select");
            }
        }

        return rows;
    }

    /**
     * Returns null unless the whole document contains exactly one MeasureItem, so layouts with two
     * measures yield no data path and no data function.
     */
    private Element getMeasuerElem(final Document doc) {
        NodeList measureItems = doc.getElementsByTagName("MeasureItem");

        if (measureItems.getLength() == 1) {
            Element measureItem = (Element)measureItems.item(0);

            return measureItem;
        }

        return null;
    }

    /**
     * Gives a one-element array holding the text of the single Field under the measure, or an
     * empty array when there is no single measure or no single Field.
     */
    private String[] getDataPaths(final Document doc) {
        Element measureItem = getMeasuerElem(doc);

        if (measureItem == null) {
            return new String[0];
        }

        NodeList fields = measureItem.getElementsByTagName("Field");

        if (fields.getLength() == 1) {
            Element field = (Element)fields.item(0);
            String[] data = new String[] { field.getFirstChild().getNodeValue() };

            return data;
        }

        return new String[0];
    }

    /**
     * Always returns both keys, defaulting to an empty function array and zero decimals, so
     * callers can cast without null checks.
     */
    private Hashtable<String, Object> getDataFuncs(final Document doc) {
        Element measureItem = getMeasuerElem(doc);

        Hashtable<String, Object> result = new Hashtable<String, Object>(2);
        result.put("dataFunc", new String[0]);            // NOI18N
        result.put("decimalNum", new Integer(0));         // NOI18N

        if (measureItem == null) {
            return result;
        }

        /* Get decimals */

        NodeList props = measureItem.getElementsByTagName("Property");

        // Only the first Property whose key is formatMask is used; the break below ends the scan.
        for (int i = 0,
                     len = props.getLength();
             i < len; i++) {
            Element prop = (Element)props.item(i);
            String key = prop.getAttribute("key");        // NOI18N

            if (!"formatMask".equals(key)) {              // NOI18N
                continue;
            }

            String mask = prop.getAttribute("value");     // NOI18N
            // The decimal count is the length of the part after the dot: "#,##0.00" splits into
            // "#,##0" and "00", giving 2. A mask with no dot, or with two dots such as "0.0.0",
            // gives 0. "0." also gives 0, because split drops the trailing empty string.
            String[] chunk = mask.split("\\.");           // NOI18N
            int decimal = 0;

            if (chunk.length == 2) {
                decimal = chunk[1].length();
            }

            result.put("decimalNum", new Integer(decimal)); // NOI18N

            break;
        }

        /* Get data function */

        NodeList functions = measureItem.getElementsByTagName("function");

        // The function name is taken only when exactly one function element exists under the
        // measure; otherwise the empty default stays.
        if (functions.getLength() == 1) {
            Element function = (Element)functions.item(0);
            String[] funcs = new String[] { function.getAttribute("name") };
            result.put("dataFunc", funcs);          // NOI18N
        }

        return result;
    }

    /**
     * Builds two parallel arrays indexed by repeatSection order: the first binding's select path
     * and its predict value. A section without a binding leaves null in both arrays at that index.
     */
    private Hashtable<String, String[]> getPageItemPaths(final Document doc) {
        Hashtable<String, String[]> result = new Hashtable<String, String[]>(2);
        NodeList repeats = doc.getElementsByTagName("repeatSection"); // NOI18N
        int len = repeats.getLength();
        String[] paths = new String[len];
        String[] vals = new String[len];

        for (int i = 0; i < len; i++) {
            Element repeatingSection = (Element)repeats.item(i);
            NodeList bindings =
                    repeatingSection.getElementsByTagName("binding"); // NOI18N

            // Unlike the header lookups, any number of bindings is accepted here and only the
            // first is read.
            if (bindings.getLength() > 0) {
                Element binding = (Element)bindings.item(0);
                String path = binding.getAttribute("select");      // NOI18N
                String predict = binding.getAttribute("predict");  // NOI18N

                // An empty or absent predict attribute becomes "All Items", so every section that
                // has a binding gets a filter value.
                if ((predict == null) || (predict.length() == 0)) {
                    predict = "All Items"; // NOI18N
                }

                paths[i] = path;
                vals[i] = predict;
            }
        }

        result.put("pageItem", paths);                        // NOI18N
        result.put("pageItemFilter", vals);                   // NOI18N

        return result;
    }

}
