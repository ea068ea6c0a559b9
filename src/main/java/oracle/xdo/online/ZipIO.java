/*
 * Lets a browser client edit a catalog report layout's template as a zip archive held in a
 * per-session cache. A POST to allocate-resource-cache creates a Cache and registers it under a
 * "cache" URI in the Map<URI,Cache> stored in the session. The client then fills that cache from
 * the catalog with read-resource-cache, works on its zip entries by path (list, read, write,
 * upload, move, copy, delete, trash, untrash), and saves it back with write-resource-cache. It
 * releases the cache with deallocate-resource-cache. Each entry operation wraps the cached bytes
 * in a fresh ZipFile, and every change stamps the cache's last-modified time, which the read
 * handlers send as Last-Modified.
 */
package oracle.xdo.online;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.URI;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.XDOException;
import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheInputStream;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.io.ZipFile;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;
import org.w3c.dom.Element;

/**
 * Holds no instance state; all state shared between requests lives in the session map under
 * SESSION_ATTR_CACHE, so handlers for one user can run in any order once a cache URI exists.
 */
public class ZipIO extends HttpServlet
{
  private static final long serialVersionUID = -1L;

  /**
   * Used both as the response charset and to turn posted text into bytes in writeZippedResource.
   */
  static final String ENCODING = "UTF-8";

  /**
   * Session key for the Map<URI,Cache>; this class only reads it and never stores it, so
   * allocation fails until something else has put the map into the session.
   */
  static final String SESSION_ATTR_CACHE = "xdo.online.cache";

  static final String PARAM_TRANSACTION_ID = "tid";
  /**
   * The uri parameter selects a cache in the session map; zip_path and dest_path address entries
   * inside the archive; path and layout_file address the catalog report and its layout.
   */
  static final String PARAM_PATH = "path";
  static final String PARAM_LAYOUT = "layout";
  static final String PARAM_LAYOUT_FILE = "layout_file";
  static final String PARAM_LOCALE = "locale";
  static final String PARAM_URI = "uri";
  static final String PARAM_ZIP_PATH = "zip_path";
  static final String PARAM_DEST_PATH = "dest_path";
  /**
   * Holds the text body for write-zipped-resource and the multipart file part for
   * upload-zipped-resource.
   */
  static final String PARAM_DATA = "data";
  /**
   * Overwrite is on only when the value is exactly "true"; the comparison is case-sensitive, so
   * "TRUE" or any other value means false.
   */
  static final String PARAM_OVERWRITE = "overwrite";

  /**
   * Read-only commands, served through doGet; command names are matched case-insensitively.
   */
  static final String VALUE_COMMAND_LIST_ZIPPED_RESOURCES = "list-zipped-resources";
  static final String VALUE_COMMAND_READ_ZIPPED_RESOURCE = "read-zipped-resource";

  /**
   * Cache lifecycle commands, served through doPost.
   */
  static final String VALUE_COMMAND_ALLOCATE_RESOURCE_CACHE = "allocate-resource-cache";
  static final String VALUE_COMMAND_DEALLOCATE_RESOURCE_CACHE = "deallocate-resource-cache";
  static final String VALUE_COMMAND_READ_RESOURCE_CACHE = "read-resource-cache";
  static final String VALUE_COMMAND_WRITE_RESOURCE_CACHE = "write-resource-cache";

  /**
   * Entry-editing commands, served through doPost; each one changes the cached archive and updates
   * its last-modified time.
   */
  static final String VALUE_COMMAND_CREATE_ZIPPED_FOLDER = "create-zipped-folder";
  static final String VALUE_COMMAND_WRITE_ZIPPED_RESOURCE = "write-zipped-resource";
  static final String VALUE_COMMAND_UPLOAD_ZIPPED_RESOURCE = "upload-zipped-resource";
  static final String VALUE_COMMAND_MOVE_ZIPPED_RESOURCE = "move-zipped-resource";
  static final String VALUE_COMMAND_COPY_ZIPPED_RESOURCE = "copy-zipped-resource";
  static final String VALUE_COMMAND_DELETE_ZIPPED_RESOURCE = "delete-zipped-resource";
  static final String VALUE_COMMAND_TRASH_ZIPPED_RESOURCE = "trash-zipped-resource";
  static final String VALUE_COMMAND_UNTRASH_ZIPPED_RESOURCE = "untrash-zipped-resource";

  /**
   * Dispatches on the first path segment after the servlet mapping and turns failures into HTTP
   * error responses instead of letting them propagate.
   */
  @Override
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    // Listings and entry bytes belong to one user's session, so the response must not be kept by
    // shared or browser caches.
    response.setHeader("Cache-Control", "no-store, private");

    String path = request.getPathInfo();
    // For a path info of "/read-zipped-resource/x", split gives ["", "read-zipped-resource", "x"];
    // the leading empty element is why the command is at index 1 and not 0, and later segments are
    // ignored.
    String[] paths = path.split("/");
    String command = paths.length > 0 ? paths[1] : "";
    try {
      if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_ZIPPED_RESOURCES)) {
        listZippedResources(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_ZIPPED_RESOURCE)) {
        readZippedResource(request, response);
      } else {
        // An unknown command is thrown so that the RuntimeException handler below answers it with
        // a 500.
        throw new RuntimeException("invalid command. " + command);
      }
    } catch (FileNotFoundException fnfex) {
      // A missing entry becomes a 404; readZippedResource throws this exception without a message.
      response.sendError(HttpServletResponse.SC_NOT_FOUND, fnfex.getMessage());
    } catch (IOException ioex) {
      Logger.log(this, ioex);
      // The message falls back to toString when getMessage is null, and it is HTML-encoded before
      // it is placed in the error page.
      String msg = ioex.getMessage() != null ? ioex.getMessage() : ioex.toString();
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
    } catch (RuntimeException rtex) {
      Logger.log(this, rtex);
      String msg = rtex.getMessage() != null ? rtex.getMessage() : rtex.toString();
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
    } catch (Exception ex) {
      Logger.log(this, ex);
      String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
    }
  }

  /**
   * Uses the same path-segment dispatch as doGet for every command that creates, loads, saves or
   * changes a cache.
   */
  @Override
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    response.setHeader("Cache-Control", "no-store, private");

    String path = request.getPathInfo();
    String[] paths = path.split("/");
    String command = paths.length > 0 ? paths[1] : "";
    try {
      if (command.equalsIgnoreCase(VALUE_COMMAND_ALLOCATE_RESOURCE_CACHE)) {
        allocateResourceCache(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_DEALLOCATE_RESOURCE_CACHE)) {
        deallocateResourceCache(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_RESOURCE_CACHE)) {
        readResourceCache(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_RESOURCE_CACHE)) {
        writeResourceCache(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_CREATE_ZIPPED_FOLDER)) {
        createZippedFolder(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_ZIPPED_RESOURCE)) {
        writeZippedResource(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_UPLOAD_ZIPPED_RESOURCE)) {
        uploadZippedResource(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_MOVE_ZIPPED_RESOURCE)) {
        moveZippedResource(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_COPY_ZIPPED_RESOURCE)) {
        copyZippedResource(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_DELETE_ZIPPED_RESOURCE)) {
        deleteZippedResource(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_TRASH_ZIPPED_RESOURCE)) {
        trashZippedResource(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_UNTRASH_ZIPPED_RESOURCE)) {
        untrashZippedResource(request, response);
      } else {
        throw new RuntimeException("invalid command. " + command);
      }
    } catch (FileNotFoundException fnfex) {
      // Both branches HTML-encode the message, using toString when getMessage is null.
      String msg = fnfex.getMessage() != null ? fnfex.getMessage() : fnfex.toString();
      response.sendError(HttpServletResponse.SC_NOT_FOUND, ESAPI.encoder().encodeForHTML(msg));
    } catch (Exception ex) {
      Logger.log(this, ex);
      String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
    }
  }

  /**
   * Creates a new empty Cache, registers it in the session map, and writes its URI as plain text;
   * the client must send that text back as the uri parameter in every later call.
   */
  protected void allocateResourceCache(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    // getSession(false) does not create a session, so a request without one is rejected instead of
    // getting a session that has no cache map.
    HttpSession session = request.getSession(false);
    if (session == null) {
      throw new XDOException("User session does not exist.");
    }
    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)session.getAttribute(SESSION_ATTR_CACHE);
    if (cacheMap == null) {
      throw new XDOException("Mapping for cache file does not exist.");
    }

    Cache cache = new Cache();
    // The key is a URI with scheme "cache" and the cache's name as its scheme-specific part.
    // Lookups use URI equality, so the string written below parses back to an equal key.
    URI uri = new URI("cache", cache.getName(), "");

    cacheMap.put(uri, cache);

    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);

    Writer wr = null;
    try {
      // The writer is closed in finally even if writing fails, which also commits the response.
      wr = response.getWriter();
      wr.write(uri.toString());
    } finally {
      if (wr != null) {
        wr.close();
      }
    }
  }

  /**
   * Removes the session's mapping for the given URI; removing a URI that is not mapped changes
   * nothing. The response body stays empty.
   */
  protected void deallocateResourceCache(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    cacheMap.remove(uri);

    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);
  }

  /**
   * Fills a cache with the default template of a catalog report layout. The report, layout and
   * template are looked up first, so a missing one gives a 404 before the cache is checked. The
   * template bytes are then streamed into the cache.
   */
  protected void readResourceCache(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));
    String path = request.getParameter(PARAM_PATH);
    String layoutFileName = request.getParameter(PARAM_LAYOUT_FILE);

    // Load report resource.
    Report report = null;
    CatalogService service = GlobalContext.getCatalogService();
    CatalogObject obj = service.get(path, Load.Entire);
    // A catalog object at that path that is not a Report leaves report null and is treated as not
    // found.
    if (obj instanceof Report) {
      report = (Report)obj;
    }
    if (report == null) {
      throw new FileNotFoundException("Report not found.");
    }

    // Find the layout.
    Layout layout = report.getLayout(layoutFileName);
    if (layout == null) {
      throw new FileNotFoundException("Layout not found.");
    }

    // Get the template.
    Template template = layout.getDefaultTemplate();
    if (template == null) {
      throw new FileNotFoundException("Template not found.");
    }

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    // An unknown cache URI is a RuntimeException, so doPost answers it with a 500 and not a 404.
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Cache not found.");
    }

    Cache cache = cacheMap.get(uri);
    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);

    InputStream is = null;
    OutputStream os = null;
    try {
      is = template.getInputStream();
      os = new CacheOutputStream(cache);
      // Copies the template in 2048-byte chunks until read returns -1 at end of stream.
      int bytes = 0;
      byte[] buffer = new byte[2048];
      while((bytes = is.read(buffer)) != -1) {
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
    // Runs after the streams are closed, so the cache carries the catalog template's timestamp.
    // Later list and read responses report that timestamp in Last-Modified until an edit replaces
    // it.
    cache.setLastModified(template.getLastModifiedDate());
  }

  /**
   * Saves a cache back to the catalog as the default template of a report layout. It creates the
   * layout first when it does not exist yet, then sends an Add update for that layout.
   */
  protected void writeResourceCache(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));

    String path = request.getParameter(PARAM_PATH);
    String layoutName = request.getParameter(PARAM_LAYOUT);
    String layoutFileName = request.getParameter(PARAM_LAYOUT_FILE);
    // The locale is used only when a new layout and template are created below.
    Locale locale = (Locale)JsUtil.unmarshalData("locale", request.getParameter(PARAM_LOCALE));
    boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Cache not found.");
    }

    // Open the cached zip and clear its trash.
    Cache cache = cacheMap.get(uri);
    ZipFile zipFile = new ZipFile(cache);
    // Runs before the catalog lookups, so the trash is emptied even when the report is then not
    // found or the layout already exists.
    zipFile.emptyTrash();

    // Load report resource.
    Report report = null;
    CatalogService service = GlobalContext.getCatalogService();
    CatalogObject obj = service.get(path, Load.Entire);
    if (obj instanceof Report) {
      report = (Report)obj;
    }
    if (report == null) {
      throw new FileNotFoundException("Report not found.");
    }

    // Find the layout.
    Layout layout = report.getLayout(layoutFileName);
    // With overwrite false, an existing layout is an error. With overwrite true, the existing
    // layout and its template are reused. With no layout, one is created whatever the flag says.
    if (!overwrite && layout != null) {
      throw new RuntimeException("Layout already exists.");
    }

    // Newly create the report layout.
    if (layout == null) {
      // A new layout gets an XPT-type default template with the requested locale, and it is added
      // to the report's layout list so that the update below includes it.
      Template defaultTemplate = BipObjectFactory.getInstance().createTemplate(ResourceType.XPT);
      defaultTemplate.setLocale(locale);

      layout = BipObjectFactory.getInstance().createReportLayout();
      layout.setDisplayName(layoutName);
      layout.setFilename(layoutFileName);
      layout.setDefaultTemplate(defaultTemplate);
      report.getLayouts().add(layout);
    }

    // Get the template.
    Template template = layout.getDefaultTemplate();
    // Reachable only for an existing layout that has no default template, because a new layout
    // always gets one.
    if (template == null) {
      throw new FileNotFoundException("Template not found.");
    }

    // Do save.
    InputStream is = null;
    try {
      is = new CacheInputStream(cache);
      template.setInputStream(is);
      UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
      uReq.setUpdate(Update.Add);
      uReq.setBipObjects(layout);
      service.update(report, uReq);
    } finally {
      if (is != null) {
        is.close();
      }
    }

    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);

    // After a successful save, the cache is stamped with the current time instead of a catalog
    // timestamp.
    cache.setLastModified(System.currentTimeMillis());
  }

  /**
   * Answers with an XML listing of every entry in the cached archive, as resource elements inside
   * a resources root.
   */
  protected void listZippedResources(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Resource not loaded.");
    }

    Cache cache = cacheMap.get(uri);
    ZipFile zipFile = new ZipFile(cache);

    XMLDocument doc = new XMLDocument();
    Element resourcesElem = doc.createElement("resources");
    for (Iterator<ZipEntry> entryItr = zipFile.entries(); entryItr.hasNext();) {
      ZipEntry entry = entryItr.next();
      Element resourceElem = doc.createElement("resource");
      resourceElem.setAttribute("name", entry.getName());
      // ZipEntry reports -1 for a size or compressed size it does not know, and getTime gives
      // milliseconds since the epoch, or -1 when it is not set.
      resourceElem.setAttribute("size", String.valueOf(entry.getSize()));
      resourceElem.setAttribute("compressedSize", String.valueOf(entry.getCompressedSize()));
      resourceElem.setAttribute("time", String.valueOf(entry.getTime()));
      resourceElem.setAttribute("comment", entry.getComment());
      resourcesElem.appendChild(resourceElem);
    }
    doc.appendChild(resourcesElem);

    response.setContentType("text/xml");
    response.setCharacterEncoding(ENCODING);
    // Last-Modified comes from the cache's stamp, and Expires is set to now so clients check back
    // for each listing instead of reusing an old one.
    response.setDateHeader("Last-Modified", cache.lastModified());
    response.setDateHeader("Expires", System.currentTimeMillis());

    OutputStream os = null;
    try {
      os = response.getOutputStream();
      doc.print(os);
    } finally {
      if (os != null) {
        os.close();
      }
    }
  }

  /**
   * Streams the raw bytes of one zip entry, named by zip_path, from the cached archive to the
   * response.
   */
  protected void readZippedResource(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));
    String zipPath = request.getParameter(PARAM_ZIP_PATH);

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Resource not loaded.");
    }

    Cache cache = cacheMap.get(uri);
    ZipFile zipFile = new ZipFile(cache);

    ZipEntry entry = zipFile.getEntry(zipPath);
    if (entry == null) {
      // Thrown without a message, so doGet sends a 404 with no message text.
      throw new FileNotFoundException();
    }

    // The content type comes from the container's extension mapping for zip_path; for example, a
    // name ending in .png maps to the container's image type for that extension.
    String mimeType = this.getServletContext().getMimeType(zipPath);
    response.setContentType(mimeType);
    response.setCharacterEncoding(ENCODING);
    response.setDateHeader("Last-Modified", cache.lastModified());
    response.setDateHeader("Expires", System.currentTimeMillis());

    InputStream is = null;
    OutputStream os = null;
    // Copies with the same 2048-byte loop as readResourceCache and closes both streams in finally.
    try {
      is = zipFile.getInputStream(entry);
      os = response.getOutputStream();
      int bytes = 0;
      byte[] buffer = new byte[2048];
      while((bytes = is.read(buffer)) != -1) {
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
  }

  /**
   * Adds a folder entry at zip_path inside the cached archive and then updates the cache's
   * timestamp so listings report the change.
   */
  protected void createZippedFolder(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));
    String zipPath = request.getParameter(PARAM_ZIP_PATH);

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Resource not loaded.");
    }

    Cache cache = cacheMap.get(uri);
    ZipFile zipFile = new ZipFile(cache);

    zipFile.createFolder(zipPath);

    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);
    cache.setLastModified(System.currentTimeMillis());
  }

  /**
   * Writes the posted text as the content of entry zip_path, replacing an existing entry only when
   * the overwrite flag allows it.
   */
  protected void writeZippedResource(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));
    String zipPath = request.getParameter(PARAM_ZIP_PATH);
    String data = request.getParameter(PARAM_DATA);
    boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Resource not loaded.");
    }

    Cache cache = cacheMap.get(uri);
    ZipFile zipFile = new ZipFile(cache);

    InputStream is = null;
    try {
      is = new ByteArrayInputStream(data.getBytes(ENCODING));
      zipFile.writeEntry(zipPath, is, overwrite);
    } finally {
      if (is != null) {
        is.close();
      }
    }

    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);
    cache.setLastModified(System.currentTimeMillis());
  }

  /**
   * Stores an uploaded image in the cached archive. Every outcome is reported as an XML status
   * element with its own code and message, while the HTTP status is always 200.
   */
  protected void uploadZippedResource(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    int statusCode = HttpServletResponse.SC_ACCEPTED;
    String statusMessage = "";

    try {
      String contentType = request.getHeader("Content-Type");
      // Rejects any request that is not multipart/form-data before parsing the body as form data.
      if (!contentType.startsWith("multipart/form-data")) {
        throw new RuntimeException("Invalid content type.");
      }

      // getFormParameter reads plain form fields, and getFormData returns the file part together
      // with its declared content type.
      FormDataHttpServletRequest fdRequest = new FormDataHttpServletRequest(request);
      URI uri = new URI(fdRequest.getFormParameter(PARAM_URI));
      String zipPath = fdRequest.getFormParameter(PARAM_ZIP_PATH);
      FormDataHttpServletRequest.FormData data = fdRequest.getFormData(PARAM_DATA);
      boolean overwrite = fdRequest.getFormParameter(PARAM_OVERWRITE).equals("true");

      // Uploads are limited to image entries: zip_path must begin with "image/" and the part's
      // content type must begin with "image/". For example, "image/logo.png" sent as image/png is
      // accepted, while "fonts/a.ttf" is rejected.
      if (!zipPath.startsWith("image/")) {
        throw new IOException("File cannot be uploaded to the specified path.");
      }
      if (!data.getContentType().startsWith("image/")) {
        throw new IOException("Uploaded file cannot be stored under the specified directory.");
      }

      // The session comes from the original request, because the cache map lives there and not in
      // the form-data wrapper.
      @SuppressWarnings("unchecked")
      Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      if (!cacheMap.containsKey(uri)) {
        throw new RuntimeException("Resource not loaded.");
      }

      Cache cache = cacheMap.get(uri);
      ZipFile zipFile = new ZipFile(cache);

      InputStream is = null;
      try {
        is = data.getInputStream();
        zipFile.writeEntry(zipPath, is, overwrite);
      } finally {
        if (is != null) {
          is.close();
        }
      }
      statusCode = HttpServletResponse.SC_OK;
      statusMessage = "OK";
    } catch (FormDataSizeLimitException fdslex) {
      statusCode = HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE;
      statusMessage = fdslex.getLocalizedMessage();
    } catch (Exception ex) {
      // Any other failure, including the validation errors above, is reported as 500 with its
      // localized message inside the XML, not through doPost's error handling.
      statusCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
      statusMessage = ex.getLocalizedMessage();
    }

    XMLDocument doc = new XMLDocument();
    Element statusElem = doc.createElement("status");
    statusElem.setAttribute("code", String.valueOf(statusCode));
    statusElem.setAttribute("message", statusMessage);
    doc.appendChild(statusElem);

    // The real outcome is carried by the code attribute in the body, so the transport status is
    // always 200.
    response.setStatus(HttpServletResponse.SC_OK);
    response.setContentType("text/html");
    response.setCharacterEncoding(ENCODING);
    response.setDateHeader("Expires", System.currentTimeMillis());

    OutputStream os = null;
    try {
      os = response.getOutputStream();
      doc.print(os);
    } finally {
      if (os != null) {
        os.close();
      }
    }
  }

  /**
   * Moves the entry at zip_path to dest_path inside the cached archive; the overwrite flag decides
   * whether an existing destination may be replaced.
   */
  protected void moveZippedResource(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));
    String zipPath = request.getParameter(PARAM_ZIP_PATH);
    String destPath = request.getParameter(PARAM_DEST_PATH);
    boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Resource not loaded.");
    }

    Cache cache = cacheMap.get(uri);
    ZipFile zipFile = new ZipFile(cache);

    zipFile.moveEntry(zipPath, destPath, overwrite);

    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);
    cache.setLastModified(System.currentTimeMillis());
  }

  /**
   * Copies the entry at zip_path to dest_path, keeping the source, with the same overwrite rule as
   * a move.
   */
  protected void copyZippedResource(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));
    String zipPath = request.getParameter(PARAM_ZIP_PATH);
    String destPath = request.getParameter(PARAM_DEST_PATH);
    boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Resource not loaded.");
    }

    Cache cache = cacheMap.get(uri);
    ZipFile zipFile = new ZipFile(cache);

    zipFile.copyEntry(zipPath, destPath, overwrite);

    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);
    cache.setLastModified(System.currentTimeMillis());
  }

  /**
   * Removes the entry at zip_path from the cached archive with deleteEntry; trashZippedResource
   * uses trashEntry instead.
   */
  protected void deleteZippedResource(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));
    String zipPath = request.getParameter(PARAM_ZIP_PATH);

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Resource not loaded.");
    }

    Cache cache = cacheMap.get(uri);
    ZipFile zipFile = new ZipFile(cache);

    zipFile.deleteEntry(zipPath);

    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);
    cache.setLastModified(System.currentTimeMillis());
  }

  /**
   * Marks the entry at zip_path as trashed; untrashZippedResource reverses this.
   * writeResourceCache calls emptyTrash on the archive before it saves to the catalog.
   */
  protected void trashZippedResource(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));
    String zipPath = request.getParameter(PARAM_ZIP_PATH);

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Resource not loaded.");
    }

    Cache cache = cacheMap.get(uri);
    ZipFile zipFile = new ZipFile(cache);

    zipFile.trashEntry(zipPath);

    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);
    cache.setLastModified(System.currentTimeMillis());
  }

  /**
   * Brings back an entry that trashZippedResource marked as trashed, and stamps the cache as
   * changed like every other edit.
   */
  protected void untrashZippedResource(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URI uri = new URI(request.getParameter(PARAM_URI));
    String zipPath = request.getParameter(PARAM_ZIP_PATH);

    @SuppressWarnings("unchecked")
    Map<URI,Cache> cacheMap = (Map<URI,Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
    if (!cacheMap.containsKey(uri)) {
      throw new RuntimeException("Resource not loaded.");
    }

    Cache cache = cacheMap.get(uri);
    ZipFile zipFile = new ZipFile(cache);

    zipFile.untrashEntry(zipPath);

    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);
    cache.setLastModified(System.currentTimeMillis());
  }
}
