/*
 * Upgrades report layout templates in a resource catalog from the 1.0.0 plain XML form to the
 * 2.0.0 zip form, and writes a Boilerplates.xdo index into Boilerplates folders. convertAll stores
 * the resource provider and log writer in static fields that the catalog and logging steps read,
 * so those steps depend on convertAll having set them. For each root folder it builds the
 * boilerplates index, then recurses through subfolders converting templates. Each template is read
 * into an in-memory Cache and its version is found from the zip signature and version.txt. A 1.0.0
 * template has its ids and images reworked in a DOM, and is then written back as a zip holding
 * version.txt, layout.xml and the image files.
 */
package oracle.xdo.online.converter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheInputStream;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.ui.UIUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Converts XPT files from version 1.0.0 to version 2.0.0.  In addition, creates
 * the Boilerplates.xdo file on the catalog.
 */
public class XptConverterTo200 {          
    
    /**
     * Tags that receive a generated id in convertTo200. Numbers are given in the order of this
     * array first and in document order second, so reordering the array changes which number each
     * component gets.
     */
    static final String [] COMPONENT_TAG_NAMES = { "ReportHeader",
        "ReportFooter", "Report", "PageBreak", "Page", "Header", "Footer",
        "DataField", "Body", "cell", "DataTable", "DataTableColumn",
        "DataTableHeader", "Chart", "Crosstab", "CrosstabColumn",
        "ColumnHeader", "CrosstabRow", "RowHeader", "CrosstabMeasure",
        "MeasureItem", "MeasureHeader", "LayoutGrid", "Row", "Cell",
        "ExternalImage", "Image", "repeatSection", "TextBox" };
    
    /**
     * Set by convertAll at the start of a run and cleared at its end. While it is null, log and
     * logError write nothing.
     */
    static Writer logWriter = null;
    /**
     * Catalog access for the reading, writing and listing steps below. It is non-null only between
     * the start and the normal end of convertAll, so those methods need a run in progress.
     */
    private static ResourceProvider provider = null;

    /**
     * Each message becomes one HTML line ending in a br tag, flushed at once so progress shows
     * during a long run. A write failure is swallowed, so logging cannot stop a conversion.
     */
    private static void log(String msg) {
        if (logWriter != null) {
            try {
                logWriter.write(msg + "<br/>\n");
                logWriter.flush();                
            } catch (IOException ioex) {
                
            }
        }
    }

    /**
     * Writes a bold red ERROR! marker, then the message, then the exception's message, each on its
     * own HTML line. As in log, output failures are ignored.
     */
    private static void logError(String msg, Throwable ex) {
        if (logWriter != null) {
            try {
                logWriter.write("<span style=\"color:red;font-weight:bold;\">ERROR!</span>" + "<br/>\n");
                logWriter.write(msg + "<br/>\n");
                logWriter.write(ex.getMessage() + "<br/>\n");                
                logWriter.flush();                
            } catch (IOException ioex) {
                
            }
        }
    }

    /**
     * The static conversion will be performed from the <i>startFolders</i>
     * and <i>userHomeFolders</i> returned by the specified resource provider. 
     */
    public static void convertAll(ResourceProvider resourceProvider, Writer wr) throws Exception {

        // Both statics must be set before any catalog or logging step below runs.
        logWriter = wr;
        
        provider = resourceProvider;
        
        log("Starting XPT file conversion from version 1.0.0 to 2.0.0.");
        
        Resource[] startFolders = provider.getStartFolders();

        for (int i = 0; i < startFolders.length; i++) {
        
            Resource startFolder = startFolders[i];
        
            // Each start folder gets its boilerplates index first and then its full recursive
            // conversion. User home folders are handled the same way afterwards.
            convertBoilerplates(startFolder.getAbsolutePath());        
        
            convertFolder(startFolder.getAbsolutePath());
        
        }
        
        Resource[] homeFolders = provider.getUserHomeFolders();

        for (int i = 0; i < homeFolders.length; i++) {
        
            Resource homeFolder = homeFolders[i];
        
            convertBoilerplates(homeFolder.getAbsolutePath());        
        
            convertFolder(homeFolder.getAbsolutePath());
        
        }
        
        log("Completed XPT file conversion from version 1.0.0 to 2.0.0.");

        // Reached only when no exception escapes the loops above. Resetting here keeps a finished
        // run's provider and writer from being used by later calls.
        logWriter = null;

        provider = null;
        
    }

    /**
     * Creates a Boilerplates.xdo file in the "Boilerplates" subfolder of the 
     * specified repository folder that contains an XPT template for each 
     * boilerplate file in it. This method is NOT recursive.
     */
    private static void convertBoilerplates(String folderPath) throws Exception {
        
        // Only direct children are checked, so only a Boilerplates folder directly under the given
        // root is indexed. The name match below is exact and case-sensitive.
        Resource [] folders = provider.getChildren(folderPath, new short [] { 1 });
        
        for (int i = 0; i < folders.length; i++) {
            Resource folder = folders[i];
            if (folder.getFileName().equals("Boilerplates")) {
                String boilerplatesFolderPath = folder.getAbsolutePath();
                String xdoPath = boilerplatesFolderPath + "/" + "Boilerplates.xdo";                
                // Every file returned here gets one template entry. If none are returned, an index
                // with an empty templates element is still written.
                Resource [] boilerplateFiles = provider.getChildren(boilerplatesFolderPath, 
                        new short [] { 19 });
                    DocumentBuilder builder = UIUtils.getDocumentBuilder(true, false);
                    Document doc = builder.newDocument();
                    // The namespace is applied to the elements only; attributes set with
                    // setAttribute carry no namespace.
                    String ns = "http://xmlns.oracle.com/oxp/xmlp";
                    Element reportElem = doc.createElementNS(ns, "report");
                    reportElem.setAttribute("version", "2.0");
                    reportElem.setAttribute("dataModel", "false");                    
                    Element templatesElem = doc.createElementNS(ns, "templates");                    
                    for (int j = 0; j < boilerplateFiles.length; j++) {
                        Resource boilerplateFile = boilerplateFiles[j];
                        // For example, the display name "Quarterly_Sales_Summary" becomes the
                        // label "Quarterly Sales Summary".
                        String label = boilerplateFile.getDisplayName();
                        // Replace underscores in the label with spaces.  
                        label = label.replaceAll("_", " ");
                        String fileName = boilerplateFile.getFileName();
                        Element templateElem = doc.createElementNS(ns, "template");
                        templateElem.setAttribute("label", label);
                        // Only the file name is stored, not the absolute path.
                        templateElem.setAttribute("url", fileName);                        
                        templateElem.setAttribute("type", "xpt");                        
                        templateElem.setAttribute("defaultFormat", "");                        
                        templateElem.setAttribute("disableMasterTemplate", "true");                        
                        templatesElem.appendChild(templateElem);
                    }
                    reportElem.appendChild(templatesElem);
                    doc.appendChild(reportElem);
                    // The document is serialized into an in-memory Cache, and the stream is closed
                    // in the finally block before the cache is read back for writing.
                    Cache xdoCache = new Cache();                                        
                    OutputStream os = null;
                    try {
                        os = new CacheOutputStream(xdoCache);                
                        TransformerFactory tfFactory = TransformerFactory.newInstance();
                        Transformer transformer = tfFactory.newTransformer();
                        transformer.transform(new DOMSource(doc), new StreamResult(os));
                    } finally {
                        if (os != null) {
                            os.close();
                        }
                    }
                    // Nothing checks for an existing Boilerplates.xdo, so the index is regenerated
                    // in full at xdoPath on every run.
                    provider.writeResource(xdoPath, new CacheInputStream(xdoCache));                    
            }
        }
    }    

    /**
     * For each report file in the specified folder, converts the templates in 
     * its folder to version 2.0.0.  This method is recursive.
     */
    private static void convertFolder(String folderPath) throws Exception {
        
        // Subfolders are converted first, depth-first, so the deepest folders are handled before
        // this folder's own templates.
        Resource [] subFolders = provider.getChildren(folderPath, new short [] { 1 });
        
        for (int i = 0; i < subFolders.length; i++) {
        
            Resource subFolder = subFolders[i];
            
            convertFolder(subFolder.getAbsolutePath());
            
        }
    
        Resource [] reportFiles = provider.getChildren(folderPath, new short [] { 2 });
        
        for (int i = 0; i < reportFiles.length; i++) {
            
                Resource reportFile = reportFiles[i];
            
                // If several report files share a parent path, the same templates are listed once
                // per report. After the first pass each template is at 2.0.0, so convertXpt
                // returns false and nothing is rewritten or logged again.
                String reportFolderPath = reportFile.getParentPath();
            
                Resource [] xptFiles = provider.getChildren(reportFolderPath, 
                        new short [] { 19, 20 });
            
                for (int j = 0; j < xptFiles.length; j++) {
                
                    Resource xptFile = xptFiles[j];  
                    
                    String xptPath = xptFile.getAbsolutePath();
                    
                    // A failure on one template is logged and the loop moves on to the next.
                    // Exceptions from listing children are not caught here and end the whole run.
                    try {
                    
                        boolean changed = convertXpt(xptPath);
                    
                        if (changed) {
                            log("Done. " + xptPath);                
                        }
                    
                    } catch (Exception ex) {
                    
                        logError("ERROR! XPT conversion from version 1.0.0 to 2.0.0 is failed. " + xptPath, ex);
                        
                    }
                
                }
        
        }
        
    }
    
    /**
     * Converts a single XPT file to version 2.0.0, if it is of version 1.0.0.
     * The XPT file is located under <i>path</i> in the catalog.
     */
    private static boolean convertXpt(String xptPath) throws Exception {
        
        boolean changed = false;
        
        Cache xptCache = readResourceFromCatalog(xptPath);
        
        String version = getVersion(xptCache);
        
        // Only the exact string "1.0.0" triggers conversion. Any other version, including "2.0.0",
        // leaves the file untouched and returns false.
        if (version.equals("1.0.0")) { 
        
            xptCache = convertTo200(xptPath, xptCache);
        
            // The converted zip replaces the plain XML at the same catalog path.
            writeResourceToCatalog(xptPath, xptCache);
        
            changed = true;
        
        }
        
        return changed;
        
    }
    
    /**
     * Gets the version number of the XPT template that is stored in the specified cache.  If the
     * content is not a .zip file, the template must be of version 1.0.0; a .zip file without
     * version.txt is an error.
     */
    private static String getVersion(Cache zipCache) throws IOException {
        
        // A missing zip signature is what marks a 1.0.0 template. An empty file also fails the
        // check, is treated as 1.0.0, and then fails when it is parsed as XML.
        if (isZipFile(zipCache) == false) {
            return "1.0.0";
        }
        
        // The whole archive is decompressed into memory just to read this one entry.
        SortedMap<String,Cache> entries = decompress(zipCache);
        
        if (entries.containsKey("version.txt") == false) {
            throw new RuntimeException("XPT file version unknown.");
        }
        
        Cache versionTxt = entries.get("version.txt");
        
        // The text is returned as is, without trimming. A version.txt holding "1.0.0" followed by
        // a newline would therefore not match in convertXpt.
        return readStringFromCache(versionTxt);
        
    }

    /**
     * Converts XPT contents in the specified cache to version 2.
     */
    private static Cache convertTo200(String path, Cache xmlCache) throws Exception {
        
        // path is the template's catalog path. It is used later to find image files in the same
        // folder.
        Document doc = parseDOM(xmlCache);

        doc.getDocumentElement().removeAttribute("xptformat");

        // Removes all old Property elements whose key attributes have the value of "id".        
        NodeList propertyElems = doc.getElementsByTagName("Property");
        for (int i = 0; i < propertyElems.getLength(); i++) {
            Element propertyElem = (Element) propertyElems.item(i);
            String keyAttr = propertyElem.getAttribute("key");
            // Example: with Property elements [A key=id, B key=src], removing A moves B to index
            // 0. The decrement and the loop increment bring i back to 0, so B is still checked.
            if (keyAttr.equals("id")) {
                propertyElem.getParentNode().removeChild(propertyElem);
                // The node list is live; stay on the same index.
                i--;
            }
        }
        
        // Adds the id attribute to all pre-aggregated components that do not already have it.
        int idSequence = 0;
        // The counter is shared by all tag names and its first value is 1. With an id-less Report,
        // two id-less Page elements and an id-less DataField, they get 1, 2, 3 and 4, because
        // Report comes before Page and Page before DataField in the array. Elements that already
        // have an id keep it and use up no number.
        for (int i = 0; i < COMPONENT_TAG_NAMES.length; i++) {
            String componentTagName = COMPONENT_TAG_NAMES[i];
            NodeList componentElems = doc.getElementsByTagName(componentTagName);
            for (int j = 0; j < componentElems.getLength(); j++) {
                Element componentElem = (Element) componentElems.item(j);                
                if (componentElem.hasAttribute("id") == false) {
                    idSequence++;
                    String id = String.valueOf(idSequence);
                    componentElem.setAttribute("id", id);
                }
            }
        }        

        // Ensures that any image whose source URL is external to the report will be aggregated.
        NodeList imageElems = doc.getElementsByTagName("Image");
        for (int i = 0; i < imageElems.getLength(); i++) {
            Element imageElem = (Element) imageElems.item(i);
            // Property descendants at any depth are collected into the map; when a key repeats,
            // the last value wins.
            Map<String,String> properties = new HashMap<String,String>();
            NodeList imagePropElems = imageElem.getElementsByTagName("Property");
            for (int j = 0; j < imagePropElems.getLength(); j++) {
                Element propertyElem = (Element) imagePropElems.item(j);
                String keyAttr = propertyElem.getAttribute("key");
                String valueAttr = propertyElem.getAttribute("value");
                properties.put(keyAttr, valueAttr);
            }
            String srcValue = properties.get("src");
            if (srcValue.startsWith("xdoimg://SERVER/") == false) {
                // The ExternalImage takes the image's id and a Property for every collected key,
                // src included. The Property order follows HashMap iteration, not the original
                // order.
                Element externalImageElem = doc.createElement("ExternalImage");
                externalImageElem.setAttribute("id", imageElem.getAttribute("id"));
                Iterator<String> keyItr = properties.keySet().iterator();
                while (keyItr.hasNext()) {
                    String key = keyItr.next();
                    String value = properties.get(key);
                    Element propertyElem = doc.createElement("Property");
                    propertyElem.setAttribute("key", key);
                    propertyElem.setAttribute("value", value);
                    externalImageElem.appendChild(propertyElem);
                }
                // The new element is inserted before the old one, which is then removed, so it
                // takes the image's place among its siblings. Removing the Image also drops it
                // from the live list.
                imageElem.getParentNode().insertBefore(externalImageElem,imageElem);
                imageElem.getParentNode().removeChild(imageElem);                
                // The node list is live; stay on the same index.
                i--;
            }
        }
        
        // Removes the src Property element and adds "format" attribute for each image element; 
        // also, determines the path of each file in the catalog that will be aggregated.
        Map<String, String> imageFileRenameMapping = new HashMap<String, String>();
        // The list is fetched again; after the loop above, only Image elements whose src starts
        // with the server prefix remain.
        imageElems = doc.getElementsByTagName("Image");
        for (int i = 0; i < imageElems.getLength(); i++) {
            Element imageElem = (Element) imageElems.item(i);
            NodeList imagePropElems = imageElem.getElementsByTagName("Property");
            for (int j = 0; j < imagePropElems.getLength(); j++) {
                Element propertyElem = (Element) imagePropElems.item(j);
                String format = null;
                String keyAttr = propertyElem.getAttribute("key");
                String valueAttr = propertyElem.getAttribute("value");
                if (keyAttr.equals("src")) {
                    format = valueAttr.substring(valueAttr.lastIndexOf(".") + 1).toLowerCase();
                    propertyElem.getParentNode().removeChild(propertyElem);
                    imageElem.setAttribute("format", format);
                    // The template's folder is joined with the src minus the prefix. The template
                    // "/Sales/Monthly/layout.xpt" with the src above gives
                    // "/Sales/Monthly/logos/Header.PNG".
                    String repositoryPath = path.substring(0, path.lastIndexOf('/')) + "/" + valueAttr.replace("xdoimg://SERVER/", "");
                    // The archive name comes from the image's id and format, so id 7 with format
                    // png becomes "image/7.png". The map links that archive name to the catalog
                    // file copied in below.
                    String zipPath = "image/" + imageElem.getAttribute("id") + "." + format;    
                    imageFileRenameMapping.put(zipPath, repositoryPath);
                }
            }
        }
        
        // The TreeMap orders entries by name, so the archive holds "image/", then the image files,
        // then "layout.xml", then "version.txt".
        SortedMap<String,Cache> entries = new TreeMap<String,Cache>();

        Cache versionTxt = writeStringToCache("2.0.0");

        entries.put("version.txt", versionTxt);

        // The DOM is serialized only after all edits above, so layout.xml holds the converted
        // layout.
        Cache layoutXml = transformDOM(doc);
        
        entries.put("layout.xml", layoutXml);

        // A null value marks a directory entry, which compress writes without data.
        entries.put("image/", null);

        Iterator<String> zipPathItr = imageFileRenameMapping.keySet().iterator();
        
        while (zipPathItr.hasNext()) {

            String zipPath = zipPathItr.next();

            String repositoryPath = imageFileRenameMapping.get(zipPath);

            // A missing image throws IOException and aborts this template's conversion. convertXpt
            // writes back only after this method returns, so the catalog file is left unchanged.
            Cache image = readResourceFromCatalog(repositoryPath);
            
            entries.put(zipPath, image);            
            
        }
        
        return compress(entries);  
        
    }
    
    /**
     * Checks to see if the given resource is a zip file.
     * Version 1.0.0 templates are not.
     * The very first two bytes of a zip file are always 'P' (80) and 'K' (75).
     */
    protected static boolean isZipFile(Cache cache) throws IOException {
        InputStream is = null;
        int firstByte = 0;
        int secondByte = 0;
        try {
            is = new BufferedInputStream(new CacheInputStream(cache));
            // Only the first two bytes are read. On a stream shorter than two bytes, read returns
            // -1 and the check fails.
            is.mark(2);
            firstByte = is.read();
            secondByte = is.read();
            is.reset();
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return (firstByte == 80 && secondByte == 75);            
    }
    
    /**
     * Reads the specified resouce into memory.
     */
    protected static Cache readResourceFromCatalog(String path) throws IOException {
        
        Cache cache = new Cache();
        
        // Existence is checked up front so that a missing file is reported with its path in the
        // message.
        if (provider.resourceExists(path) == false) {
            throw new IOException("Resource not found. [" + path + "]");
        }
        
        Resource resource = provider.getResource(path);
        
        InputStream is = null;
        OutputStream os = null;
        
        try {
        
            is = resource.getInputStream();
            
            os = new CacheOutputStream(cache);
                        
            int bytes = 0;
            
            byte [] buffer = new byte[2048];
            
            // The resource is copied in 2048-byte chunks until end of stream, so the returned
            // cache holds the whole resource in memory.
            while ((bytes = is.read(buffer, 0, buffer.length)) != -1) {
            
                os.write(buffer, 0, bytes);
                
            }

        } finally {
        
            if (is != null) {
                is.close();
            }
            
            if (os != null) {
                os.close();
            }
            
        }           

        return cache;
        
    }

    /**
     * Writes the specified resource to the catalog.
     */
    protected static void writeResourceToCatalog(String path, Cache cache) throws IOException {
        
        InputStream is = null;
        
        try {
            is = new CacheInputStream(cache);
            // The whole cache is streamed to the provider at the given path.
            provider.writeResource(path, is);
        } finally {
            if (is != null) {
                is.close();
            }
        }

    }

    protected static String readStringFromCache(Cache cache) throws IOException {
        
        Reader rd = null;
        Writer wr = null;
        
        try {
        
            // InputStreamReader without a charset decodes with the platform default encoding, the
            // same one writeStringToCache uses to encode.
            rd = new InputStreamReader(new CacheInputStream(cache));
            
            wr = new StringWriter();
            
            int chars = 0;
            
            char [] buffer = new char[2048];
            
            while ((chars = rd.read(buffer, 0, buffer.length)) != -1) {
                
                wr.write(buffer, 0, chars);
                
            }
            
        } finally {
            
            if (rd != null) {
                rd.close();
            }
            
            if (wr != null) {
                wr.close();
            }
            
        }
        
        return wr != null ? wr.toString() : null;
        
    }
    
    protected static Cache writeStringToCache(String string) throws IOException {
        
        Cache cache = new Cache();
        
        Reader rd = null;
        Writer wr = null;
        
        try {
        
            rd = new StringReader(string);
            
            // Characters are encoded with the platform default charset, matching
            // readStringFromCache.
            wr = new OutputStreamWriter(new CacheOutputStream(cache));
            
            int chars = 0;
            
            char [] buffer = new char[2048];
            
            while ((chars = rd.read(buffer, 0, buffer.length)) != -1) {
                
                wr.write(buffer, 0, chars);
                
            }
            
        } finally {

            if (rd != null) {
                rd.close();
            }
            
            // Closing the OutputStreamWriter flushes its buffered, encoded characters into the
            // cache. Without it the returned cache could be incomplete.
            if (wr != null) {
                wr.close();
            }
            
        }
        
        return cache;
        
    }

    protected static Document parseDOM(Cache cache) throws Exception {

        Document doc = null;
        
        InputStream is = null;
        
        try {
        
            is = new CacheInputStream(cache);
        
            DocumentBuilder builder = UIUtils.getDocumentBuilder();
        
            // The whole cache is parsed into a DOM. A parse error propagates up to the
            // per-template catch in convertFolder.
            doc = builder.parse(is);
            
        } finally {
            
            if (is != null) {
                is.close();
            }
            
        }
        
        return doc;
        
    }
    
    protected static Cache transformDOM(Document doc) throws Exception {
    
        Cache cache = new Cache();
        
        OutputStream os = null;
        
        try {
        
            os = new CacheOutputStream(cache);
            
            TransformerFactory transFactory = TransformerFactory.newInstance();
            
            // A Transformer created without a stylesheet is an identity transform that copies the
            // DOM unchanged to the stream.
            Transformer transformer = transFactory.newTransformer();
            
            transformer.transform(new DOMSource(doc), new StreamResult(os));
            
        } finally {
            
            if (os != null) {
                os.close();
            }
            
        }
        
        return cache;
        
    }
    
    protected static SortedMap<String,Cache> decompress(Cache zipCache) throws IOException {
        SortedMap<String,Cache> entries = new TreeMap<String,Cache>();
        ZipInputStream zis = null;    
        try {
		    zis = new ZipInputStream(new CacheInputStream(zipCache));
		    while (true) {
		        ZipEntry entry = zis.getNextEntry();
                if (entry == null) {
                    break;
                }
			    String name = entry.getName();
                Cache entryCache = null;
                // Names ending in "/" are directory entries and are stored with a null value,
                // which compress turns back into empty entries.
                if (name.endsWith("/") == false) {                 
		            entryCache = new Cache();
                    OutputStream os = null;
                    try {
		                os = new CacheOutputStream(entryCache);
		                int bytes = 0;
		                byte [] buffer = new byte[2048];
		                // ZipInputStream.read returns -1 at the end of the current entry, not of
		                // the archive, so each Cache receives one entry's bytes.
		                while ((bytes = zis.read(buffer, 0, buffer.length)) != -1) {
			                os.write(buffer, 0, bytes);
		                }
                    } finally {
                        if (os != null) {
                            os.close();
                        }                            
                    }
                }
			    // If a name repeats in the archive, the later entry replaces the earlier one in
			    // the map.
			    entries.put(name, entryCache);
		    }         
        } finally {
            if (zis != null) {
                zis.close();
            }
        }
	    return entries;
    }        
    
    protected static Cache compress(SortedMap<String,Cache> entries) throws IOException {
        Cache zipCache = new Cache();
        ZipOutputStream zos = null;    
        try {
		    zos = new ZipOutputStream(new CacheOutputStream(zipCache));
		    // Entries are written in the sorted key order of the map, so the archive layout does
		    // not depend on insertion order.
		    Iterator<String> keyItr = entries.keySet().iterator();
		    while (keyItr.hasNext()) {
			    String key = keyItr.next();
			    Cache entryCache = entries.get(key);
			    ZipEntry entry = new ZipEntry(key);
			    zos.putNextEntry(entry);
                // An entry with a null cache is written with no data.
                if (entryCache != null) {
			        InputStream is = null;              
                    try {
		                is = new CacheInputStream(entryCache);
		                int bytes = 0;
		                byte [] buffer = new byte[2048];
		                while ((bytes = is.read(buffer, 0, buffer.length)) != -1) {
			                zos.write(buffer, 0, bytes);
		                }	  
                    } finally {
                        if (is != null) {
                            is.close();
                        }    
                    }
                }
		        // Each entry is closed before the next one is started.
		        zos.closeEntry();
		    }            
        } finally {
            if (zos != null) {
                // Closing the stream finishes the archive by writing its central directory. Until
                // then zipCache does not hold a readable zip.
                zos.close();
            }
        }        
	    return zipCache;
    }                
    
}
