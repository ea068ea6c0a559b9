/*
 * Upgrades stored report layout files from format 1.0.0 to 2.0.0 across a resource catalog.
 * convertAll puts the provider and a log writer into static fields that every helper reads. It
 * then, for each start folder and user home folder, rebuilds the Boilerplates.xdo index and walks
 * the folder tree depth-first. Each candidate file is read into a Cache and its version is found
 * from its first bytes or from a version.txt ZIP entry. A 1.0.0 file is parsed as XML, rewritten
 * so that components get ids and images are reorganised, then packed with its server images into a
 * ZIP that replaces the stored file; progress and per-file failures go to the writer as HTML
 * lines.
 */
package oracle.xdo.mobile.online.converter;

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
 * <p>
 * This class converts the version 1.0.0 XPT file to version 2.0.0 XPT files.
 * </p>
 * 
 */
public class XptConverterTo200
{
    /**
     * Constant: List of component names.
     */
    static final String[] COMPONENT_TAG_NAMES = new String[]
            { "ReportHeader", "ReportFooter", "Report", "PageBreak", "Page",
                    "Header", "Footer", "DataField", "Body", "cell",
                    "DataTable", "DataTableColumn", "DataTableHeader", "Chart",
                    "Crosstab", "CrosstabColumn", "ColumnHeader",
                    "CrosstabRow", "RowHeader", "CrosstabMeasure",
                    "MeasureItem", "MeasureHeader", "LayoutGrid", "Row",
                    "Cell", "ExternalImage", "Image", "repeatSection",
                    "TextBox" };

    /**
     * Log writer
     */
    static Writer logWriter = null;

    /**
     * Resource provider.
     */
    private static ResourceProvider provider = null;

    /**
     * Logs a message to client.
     */
    private static void log(String msg)
    {
        // Output is HTML, each message ending in a line break tag; write failures are swallowed so
        // a broken client connection never stops the conversion, and with no writer set nothing is
        // logged.
        if (logWriter != null)
        {
            try
            {
                logWriter.write(msg + "<br/>\n");
                logWriter.flush();
            } catch (IOException ioex)
            {
                // ignore
            }
        }
    }

    /**
     * Logs an error message to client.
     */
    private static void logError(String msg, Throwable ex)
    {
        if (logWriter != null)
        {
            try
            {
                logWriter
                        .write("<span style=\"color:red;font-weight:bold;\">ERROR!</span><br/>\n");
                logWriter.write(msg + "<br/>\n");
                // A Throwable without a message prints as the word null here, because string
                // concatenation turns a null reference into that text.
                logWriter.write(ex.getMessage() + "<br/>\n");
                logWriter.flush();
            } catch (IOException ioex)
            {
                // ignore
            }
        }
    }

    /**
     * Converts all XPT to version 2.0.0
     * 
     * @throws Exception
     */
    public static void convertAll(ResourceProvider resourceProvider, Writer wr)
            throws Exception
    {
        // The helpers read these static fields instead of taking parameters, so they must be set
        // before any folder is walked, and concurrent calls would share them.
        logWriter = wr;
        provider = resourceProvider;

        log("Starting XPT file conversion from version 1.0.0 to 2.0.0.");
        Resource[] startFolders = provider.getStartFolders();
        // Each root has its Boilerplates index rebuilt before its own tree is converted.
        for (int i = 0; i < startFolders.length; i++)
        {
            Resource startFolder = startFolders[i];
            convertBoilerplates(startFolder.getAbsolutePath());
            convertFolder(startFolder.getAbsolutePath());
        }

        Resource[] homeFolders = provider.getUserHomeFolders();
        for (int i = 0; i < homeFolders.length; i++)
        {
            Resource homeFolder = homeFolders[i];
            convertBoilerplates(homeFolder.getAbsolutePath());
            convertFolder(homeFolder.getAbsolutePath());
        }

        log("Completed XPT file conversion from version 1.0.0 to 2.0.0.");

        // Clearing the fields stops later log calls from writing to this caller's writer.
        logWriter = null;
        provider = null;
    }

    /**
     * Convert boiler plate templates.
     * 
     * @throws Exception
     */
    private static void convertBoilerplates(String folderPath)
            throws Exception
    {
        // Only direct children returned for the type filter { 1 } are checked, and the match on
        // the name Boilerplates is exact and case-sensitive.
        Resource[] folders = provider.getChildren(folderPath,
                new short[] { 1 });
        for (int i = 0; i < folders.length; i++)
        {
            Resource folder = folders[i];

            if (folder.getFileName().equals("Boilerplates"))
            {
                String boilerplatesFolderPath = folder.getAbsolutePath();
                // The index is regenerated on every run from the files currently in the folder.
                String xdoPath = boilerplatesFolderPath + "/Boilerplates.xdo";

                Resource[] boilerplateFiles = provider.getChildren(
                        boilerplatesFolderPath,
                        new short[] { 19 });

                DocumentBuilder builder = UIUtils.getDocumentBuilder(true,
                        false);
                Document doc = builder.newDocument();

                String ns = "http://xmlns.oracle.com/oxp/xmlp";
                // <Report>
                Element reportElem = doc.createElementNS(ns, "report");
                reportElem.setAttribute("version", "2.0");
                reportElem.setAttribute("dataModel", "false");
                // <Templates>
                Element templatesElem = doc.createElementNS(ns, "templates");
                for (int j = 0; j < boilerplateFiles.length; j++)
                {
                    Resource boilerplateFile = boilerplateFiles[j];
                    String label = boilerplateFile.getDisplayName();
                    // Underscores in the display name become spaces, so a file shown as
                    // Blank_Portrait gets the label Blank Portrait.
                    label = label.replaceAll("_", " ");
                    String fileName = boilerplateFile.getFileName();

                    // <Template>
                    Element templateElem = doc.createElementNS(ns, "template");
                    templateElem.setAttribute("label", label);
                    // The url holds the file name alone, not its absolute path.
                    templateElem.setAttribute("url", fileName);
                    templateElem.setAttribute("type", "xpt");
                    templateElem.setAttribute("defaultFormat", "");
                    templateElem.setAttribute("disableMasterTemplate", "true");
                    templatesElem.appendChild(templateElem);
                }
                reportElem.appendChild(templatesElem);
                doc.appendChild(reportElem);

                // The XML is serialised into an in-memory Cache, and the stream is closed before
                // writeResource reads that Cache back.
                Cache xdoCache = new Cache();
                OutputStream os = null;
                try
                {
                    os = new CacheOutputStream(xdoCache);
                    TransformerFactory tfFactory = TransformerFactory
                            .newInstance();
                    Transformer transformer = tfFactory.newTransformer();
                    transformer
                            .transform(new DOMSource(doc), new StreamResult(os));
                } finally
                {
                    if (os != null)
                    {
                        os.close();
                    }
                }

                provider.writeResource(xdoPath,
                        new CacheInputStream(xdoCache));
            }
        }
    }

    /**
     * Convert all XPT under the folder.
     * 
     * @throws Exception
     */
    private static void convertFolder(String folderPath) throws Exception
    {
        // Subfolders are converted before this folder's own files, giving a depth-first walk that
        // finishes the deepest folders first.
        Resource[] subFolders = provider.getChildren(folderPath,
                new short[] { 1 });
        for (int i = 0; i < subFolders.length; i++)
        {
            Resource subFolder = subFolders[i];
            convertFolder(subFolder.getAbsolutePath());
        }

        Resource[] reportFiles = provider.getChildren(folderPath,
                new short[] { 2 });
        for (int i = 0; i < reportFiles.length; i++)
        {
            Resource reportFile = reportFiles[i];

            // The files to convert are taken from the parent folder of each resource matching type
            // 2; when a folder holds several such resources its files are visited again, and
            // convertXpt then leaves those already at 2.0.0 unchanged.
            String reportFolderPath = reportFile.getParentPath();

            Resource[] xptFiles = provider
                    .getChildren(reportFolderPath, new short[]
                    { 19, 20 });
            for (int j = 0; j < xptFiles.length; j++)
            {
                Resource xptFile = xptFiles[j];
                String xptPath = xptFile.getAbsolutePath();

                // A failure on one file is logged and the loop moves on to the next file; errors
                // raised while listing folders still propagate to convertAll.
                try
                {
                    boolean changed = convertXpt(xptPath);
                    // convertXpt returns false for any file not at 1.0.0, and such files pass
                    // without a log line.
                    if (changed)
                    {
                        log("Done. " + xptPath);
                    }
                } catch (Exception ex)
                {
                    logError(
                            "ERROR! XPT conversion from version 1.0.0 to 2.0.0 is failed. "
                                    + xptPath, ex);
                }
            }
        }
    }

    /**
     * Converts one XPT file to version 2.0.0.
     * 
     * @throws Exception
     */
    private static boolean convertXpt(String xptPath) throws Exception
    {
        // The file is written back only after convertTo200 returns, so any exception during
        // conversion leaves the stored file as it was; the version test is an exact string
        // comparison.
        boolean changed = false;

        // Read
        Cache xptCache = readResourceFromCatalog(xptPath);
        // Get version
        String version = getVersion(xptCache);

        // If 1.0.0
        if (version.equals("1.0.0"))
        {
            // Convert
            xptCache = convertTo200(xptPath, xptCache);

            // Write
            writeResourceToCatalog(xptPath, xptCache);

            changed = true;
        }
        // Only convert 1.0.0.
        // In other cases, ignore conversion.

        return changed;
    }

    /**
     * Returns the version of XPT.
     * 
     * @throws IOException
     */
    private static String getVersion(Cache zipCache) throws IOException
    {
        // A file that is not a ZIP is taken as a plain 1.0.0 layout; an empty file also lands
        // here, because its reads return -1.
        if (isZipFile(zipCache) == false)
        {
            // If the file is not a ZIP file, the version is 1.0.0.
            return "1.0.0";
        }

        // Extract the ZIP file.
        SortedMap<String, Cache> entries = decompress(zipCache);

        // Get version.txt
        if (entries.containsKey("version.txt") == false)
        {
            // If the version.txt is not in the ZIP file, it is not a XPT
            // file.
            throw new RuntimeException("XPT file version unknown.");
        }
        // The whole archive is unpacked only to read this entry, whose text is returned untrimmed,
        // so surrounding whitespace means the file is not treated as 1.0.0.
        Cache versionTxt = entries.get("version.txt");

        // Return the version.
        return readStringFromCache(versionTxt);
    }

    /**
     * Converts one layout.xml file to version 2.0.0.
     * 
     * @throws Exception
     */
    private static Cache convertTo200(String path, Cache xmlCache)
            throws Exception
    {
        // A 1.0.0 file is a bare XML layout, so its bytes are parsed directly.
        Document doc = parseDOM(xmlCache);

        // Remove xptformat attribute.
        doc.getDocumentElement().removeAttribute("xptformat");

        // get all property elements
        NodeList propertyElems = doc.getElementsByTagName("Property");
        for (int i = 0; i < propertyElems.getLength(); i++)
        {
            Element propertyElem = (Element) propertyElems.item(i);
            String keyAttr = propertyElem.getAttribute("key");

            // With the list [idProperty, other], removing idProperty moves other to index 0, and
            // the decrement makes the next pass read index 0 again instead of skipping it.
            if (keyAttr.equals("id"))
            {
                // delete the property element
                propertyElem.getParentNode().removeChild(propertyElem);
                // The node list is live; stay on the same index.
                i--;
            }
        }

        // Find all components and add an id attribute unless one exists.
        int idSequence = 0;
        // One counter runs across all tag names in array order and only elements without an id get
        // one; a document with an id-less Report and two id-less Page elements, and none of the
        // tags listed before them, gives Report 1 and the Pages 2 and 3. Matching is
        // case-sensitive, so cell and Cell are separate passes.
        for (int i = 0; i < COMPONENT_TAG_NAMES.length; i++)
        {
            String componentTagName = COMPONENT_TAG_NAMES[i];
            NodeList componentElems = doc
                    .getElementsByTagName(componentTagName);
            for (int j = 0; j < componentElems.getLength(); j++)
            {
                Element componentElem = (Element) componentElems.item(j);
                if (componentElem.hasAttribute("id") == false)
                {
                    idSequence++;
                    // Add id attribute.
                    String id = String.valueOf(idSequence);
                    componentElem.setAttribute("id", id);
                }
            }
        }

        // Convert Image elements that are not server images to
        // ExternalImage elements.
        NodeList imageElems = doc.getElementsByTagName("Image");
        // This runs after id assignment, so every Image already carries an id attribute to copy
        // onto its replacement.
        for (int i = 0; i < imageElems.getLength(); i++)
        {
            Element imageElem = (Element) imageElems.item(i);

            // Get all properties
            Map<String, String> properties = new HashMap<String, String>();
            // getElementsByTagName searches all descendants, not only direct children, and a
            // repeated key keeps its last value.
            NodeList imagePropElems = imageElem
                    .getElementsByTagName("Property");
            for (int j = 0; j < imagePropElems.getLength(); j++)
            {
                Element propertyElem = (Element) imagePropElems.item(j);
                String keyAttr = propertyElem.getAttribute("key");
                String valueAttr = propertyElem.getAttribute("value");
                properties.put(keyAttr, valueAttr);
            }

            // Check src property
            String srcValue = properties.get("src");
            // An Image with no src Property leaves srcValue null and this call throws, which
            // convertFolder then logs as a failed file.
            if (srcValue.startsWith("xdoimg://SERVER/") == false)
            {
                // This is not a server image.
                // This is an external image.
                Element externalImageElem = doc.createElement("ExternalImage");
                // Set the id attribute.
                externalImageElem.setAttribute("id",
                        imageElem.getAttribute("id"));

                // copy properties
                Iterator<String> keyItr = properties.keySet().iterator();
                while (keyItr.hasNext())
                {
                    String key = keyItr.next();
                    String value = properties.get(key);

                    Element propertyElem = doc.createElement("Property");
                    propertyElem.setAttribute("key", key);
                    propertyElem.setAttribute("value", value);
                    externalImageElem.appendChild(propertyElem);
                }

                // Swap
                imageElem.getParentNode().insertBefore(externalImageElem,
                        imageElem);
                imageElem.getParentNode().removeChild(imageElem);
                // The node list is live; stay on the same index.
                i--;
            }
        }

        // Build image name mapping.
        // Maps the image path in the ZIP to the repository path.
        Map<String, String> imageFileRenameMapping = new HashMap<String, String>();

        // The list is fetched again after the swaps, so it now holds only server images.
        imageElems = doc.getElementsByTagName("Image");
        for (int i = 0; i < imageElems.getLength(); i++)
        {
            Element imageElem = (Element) imageElems.item(i);

            NodeList imagePropElems = imageElem
                    .getElementsByTagName("Property");
            for (int j = 0; j < imagePropElems.getLength(); j++)
            {
                Element propertyElem = (Element) imagePropElems.item(j);
                String format = null;
                String keyAttr = propertyElem.getAttribute("key");
                String valueAttr = propertyElem.getAttribute("value");

                if (keyAttr.equals("src"))
                {
                    format = valueAttr
                            .substring(valueAttr.lastIndexOf(".") + 1)
                            .toLowerCase();
                    // delete src property
                    propertyElem.getParentNode().removeChild(propertyElem);
                    imageElem.setAttribute("format", format);

                    String repositoryPath = path.substring(0,
                            path.lastIndexOf('/'))
                            + "/"
                            + valueAttr
                                    .replace("xdoimg://SERVER/", "");
                    String zipPath = "image/"
                            + imageElem.getAttribute("id")
                            + "."
                            + format;

                    // Two images with the same id and format produce one key, and the later
                    // mapping wins.
                    imageFileRenameMapping.put(zipPath, repositoryPath);
                }
            }
        }

        // Construct zip file.
        SortedMap<String, Cache> entries = new TreeMap<String, Cache>();

        // Set version.txt
        Cache versionTxt = writeStringToCache("2.0.0");
        // The TreeMap keeps keys sorted, so the archive lists image/, then image/7.png, then
        // layout.xml, then version.txt; a folder entry precedes its files because a prefix sorts
        // first.
        entries.put("version.txt", versionTxt);

        // Set layout.xml
        Cache layoutXml = transformDOM(doc);
        // The layout is serialised only after every DOM edit, including the src removals above.
        entries.put("layout.xml", layoutXml);

        // Add image folder.
        entries.put("image/", null);
        // Add all images under the image folder.
        Iterator<String> zipPathItr = imageFileRenameMapping.keySet()
                .iterator();
        // Besides the image/ entry, whose null value makes compress write it with no data, each
        // server image is read from the catalog; a missing image throws IOException, so the whole
        // file fails and is left unwritten.
        while (zipPathItr.hasNext())
        {
            String zipPath = zipPathItr.next();
            String repositoryPath = imageFileRenameMapping.get(zipPath);

            Cache image = readResourceFromCatalog(repositoryPath);

            entries.put(zipPath, image);
        }

        // Compress
        return compress(entries);
    }

    /**
     * If the cached file is in ZIP format, it will return true.
     * 
     * @throws IOException
     */
    protected static boolean isZipFile(Cache cache) throws IOException
    {
        // Only the first two bytes are compared; a file shorter than two bytes reads -1 and is
        // reported as not a ZIP.
        int p = 0;
        int k = 0;
        InputStream is = null;
        try
        {
            is = new BufferedInputStream(new CacheInputStream(cache));
            is.mark(2);

            p = is.read();
            k = is.read();

            is.reset();
        } finally
        {
            if (is != null)
            {
                is.close();
            }
        }

        // If ZIP, should have 0x50, 0x4b header.
        return (p == 0x50 && k == 0x4b);
    }

    /**
     * Read the file located in the catalog path.
     * 
     * @param path
     *            Repository path.
     * 
     * @return Return the cache of the file.
     * 
     * @throws IOException
     *             Throws the I/O exception to the caller.
     */
    protected static Cache readResourceFromCatalog(String path)
            throws IOException
    {
        Cache cache = new Cache();

        // A missing path fails at once with IOException, which is what aborts a conversion when a
        // referenced image is absent.
        if (provider.resourceExists(path) == false)
        {
            throw new IOException("Resource not found. [" + path + "]");
        }
        else
        {
            Resource resource = provider.getResource(path);

            InputStream is = null;
            OutputStream os = null;
            try
            {
                is = resource.getInputStream();
                os = new CacheOutputStream(cache);

                int bytes = 0;
                byte[] buffer = new byte[2048];

                // Bytes are copied in 2048-byte chunks until read returns -1, and both streams are
                // closed even if copying fails.
                while ((bytes = is.read(buffer, 0, buffer.length)) != -1)
                {
                    os.write(buffer, 0, bytes);
                }
            } finally
            {
                if (is != null)
                {
                    is.close();
                }
                if (os != null)
                {
                    os.close();
                }
            }
        }

        return cache;
    }

    /**
     * Writes the cache in the input stream to the catalog resource.
     * 
     * @param path
     *            Repository path.
     * @param cache
     *            File cache.
     * @throws IOException
     */
    protected static void writeResourceToCatalog(String path, Cache cache)
            throws IOException
    {
        InputStream is = null;
        try
        {
            is = new CacheInputStream(cache);
            // The Cache is streamed to the provider, and the stream is closed only after
            // writeResource returns.
            provider.writeResource(path, is);
        } finally
        {
            if (is != null)
            {
                is.close();
            }
        }
    }

    /**
     * Reads a string from cache.
     * 
     * @throws IOException
     */
    protected static String readStringFromCache(Cache cache)
            throws IOException
    {
        Reader rd = null;
        Writer wr = null;

        try
        {
            // No charset is given, so the platform default decodes the bytes; writeStringToCache
            // encodes with the same default, so version.txt reads back as written on one machine.
            rd = new InputStreamReader(new CacheInputStream(cache));
            wr = new StringWriter();

            int chars = 0;
            char[] buffer = new char[2048];

            while ((chars = rd.read(buffer, 0, buffer.length)) != -1)
            {
                wr.write(buffer, 0, chars);
            }
        } finally
        {
            if (rd != null)
            {
                rd.close();
            }
            if (wr != null)
            {
                wr.close();
            }
        }

        return (wr != null) ? wr.toString() : null;
    }

    /**
     * Writes a string to cache.
     * 
     * @throws IOException
     */
    protected static Cache writeStringToCache(String string) throws IOException
    {
        Cache cache = new Cache();
        Reader rd = null;
        Writer wr = null;
        try
        {
            rd = new StringReader(string);
            // OutputStreamWriter buffers encoded bytes, so closing it in finally is what pushes
            // them into the Cache before the Cache is returned.
            wr = new OutputStreamWriter(new CacheOutputStream(cache));

            int chars = 0;
            char[] buffer = new char[2048];

            while ((chars = rd.read(buffer, 0, buffer.length)) != -1)
            {
                wr.write(buffer, 0, chars);
            }
        } finally
        {
            if (rd != null)
            {
                rd.close();
            }
            if (wr != null)
            {
                wr.close();
            }
        }

        return cache;
    }

    /**
     * Parses DOM from XML cache.
     * 
     * @throws Exception
     */
    protected static Document parseDOM(Cache cache) throws Exception
    {
        Document doc = null;
        InputStream is = null;

        try
        {
            is = new CacheInputStream(cache);
            DocumentBuilder builder = UIUtils.getDocumentBuilder();
            // Any parse error propagates to the caller, and the stream is still closed.
            doc = builder.parse(is);
        } finally
        {
            if (is != null)
            {
                is.close();
            }
        }

        return doc;
    }

    /**
     * Returns XML cache from DOM.
     * 
     * @throws Exception
     */
    protected static Cache transformDOM(Document doc) throws Exception
    {
        Cache cache = new Cache();

        OutputStream os = null;
        try
        {
            os = new CacheOutputStream(cache);
            TransformerFactory transFactory = TransformerFactory.newInstance();
            // A transformer created without a stylesheet copies the DOM unchanged to the stream,
            // using default output settings.
            Transformer transformer = transFactory.newTransformer();
            transformer.transform(new DOMSource(doc), new StreamResult(os));
        } finally
        {
            if (os != null)
            {
                os.close();
            }
        }

        return cache;
    }

    /**
     * Decompress the content of the cache.
     * 
     * @return sorted map.
     * 
     * @throws IOException
     */
    protected static SortedMap<String, Cache> decompress(Cache zipCache)
            throws IOException
    {
        // The whole archive is loaded into memory, one Cache per file entry.
        SortedMap<String, Cache> entries = new TreeMap<String, Cache>();

        ZipInputStream zis = null;
        try
        {
            zis = new ZipInputStream(new CacheInputStream(zipCache));
            while (true)
            {
                // getNextEntry returns null after the last entry, which ends the loop.
                ZipEntry entry = zis.getNextEntry();

                if (entry == null)
                {
                    break;
                }
                else
                {
                    String name = entry.getName();

                    Cache entryCache = null;
                    if (name.endsWith("/") == false)
                    {
                        // Except for the folder entry, other file
                        // entries have cache.
                        // (folder entry is end with "/").
                        entryCache = new Cache();
                        OutputStream os = null;
                        try
                        {
                            os = new CacheOutputStream(entryCache);

                            int bytes = 0;
                            byte[] buffer = new byte[2048];

                            // ZipInputStream.read returns -1 at the end of the current entry, not
                            // of the archive, so this loop copies exactly one entry.
                            while ((bytes = zis.read(buffer, 0, buffer.length)) != -1)
                            {
                                os.write(buffer, 0, bytes);
                            }
                        } finally
                        {
                            if (os != null)
                            {
                                os.close();
                            }
                        }
                    }

                    // Folder entries map to null, and a repeated name keeps the later content.
                    entries.put(name, entryCache);
                }
            }
        } finally
        {
            if (zis != null)
            {
                zis.close();
            }
        }

        return entries;
    }

    /**
     * Compress sorted cache map.
     * 
     * @throws IOException
     */
    protected static Cache compress(SortedMap<String, Cache> entries)
            throws IOException
    {
        Cache zipCache = new Cache();

        ZipOutputStream zos = null;
        try
        {
            zos = new ZipOutputStream(new CacheOutputStream(zipCache));

            Iterator<String> keyItr = entries.keySet().iterator();
            while (keyItr.hasNext())
            {
                String key = keyItr.next();
                Cache entryCache = entries.get(key);

                // Entries are written in key order because the map is sorted; a null value yields
                // an entry with no data, as used for folders.
                ZipEntry entry = new ZipEntry(key);
                zos.putNextEntry(entry);

                if (entryCache != null)
                {
                    InputStream is = null;
                    try
                    {
                        is = new CacheInputStream(entryCache);

                        int bytes = 0;
                        byte[] buffer = new byte[2048];

                        while ((bytes = is.read(buffer, 0, buffer.length)) != -1)
                        {
                            zos.write(buffer, 0, bytes);
                        }
                    } finally
                    {
                        if (is != null)
                        {
                            is.close();
                        }
                    }
                }

                zos.closeEntry();
            }
        } finally
        {
            if (zos != null)
            {
                // Closing finishes the archive by writing its central directory; without it the
                // Cache would not hold a readable ZIP.
                zos.close();
            }
        }

        return zipCache;
    }
}
