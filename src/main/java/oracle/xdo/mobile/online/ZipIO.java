/*
 * Lets a browser client edit a ZIP archive that sits in a per-session Cache and save it back to a
 * report in the catalog. Commands are taken from the first path segment: GET lists or reads
 * entries, and POST manages caches or changes entries. The state shared by all commands is a Map
 * from URI to Cache, kept in the session under SESSION_ATTR_CACHE. This servlet only reads that
 * map, so something else must install it before any command runs. The usual order is to allocate a
 * cache, read a layout template into it, list, read or edit entries, then write it to the catalog
 * and deallocate it.
 */
package oracle.xdo.mobile.online;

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
 * Online access to resource files in a ZIP archive.
 */
public class ZipIO extends HttpServlet {

    /**
     * Fixed serialization version required by the Serializable contract that HttpServlet carries.
     */
    private static final long serialVersionUID = -1L;

    /** Text encoding */
    static final String ENCODING = "UTF-8";

    /** Session attribute for cache data */
    static final String SESSION_ATTR_CACHE = "xdo.online.cache";

    /** Parameter name of transaction ID */
    static final String PARAM_TRANSACTION_ID = "tid";

    /** Parameter name of report path */
    static final String PARAM_PATH = "path";

    /** Parameter name of report layout name */
    static final String PARAM_LAYOUT = "layout";

    /** Parameter name of report layout file name */
    static final String PARAM_LAYOUT_FILE = "layout_file";

    /** Parameter name of locale */
    static final String PARAM_LOCALE = "locale";

    /** Parameter name of cache URI */
    static final String PARAM_URI = "uri";

    /** Parameter name of resource path */
    static final String PARAM_ZIP_PATH = "zip_path";

    /** Parameter name of destination path */
    static final String PARAM_DEST_PATH = "dest_path";

    /** Parameter name of data */
    static final String PARAM_DATA = "data";

    /** Parameter name of overwrite option */
    static final String PARAM_OVERWRITE = "overwrite";

    /** Parameter value of GET command "list-zipped-resources" */
    static final String VALUE_COMMAND_LIST_ZIPPED_RESOURCES =
      "list-zipped-resources";

    /** Parameter value of GET command "read-zipped-resource" */
    static final String VALUE_COMMAND_READ_ZIPPED_RESOURCE =
      "read-zipped-resource";

    /** Parameter value of POST command "allocate-resource-cache" */
    static final String VALUE_COMMAND_ALLOCATE_RESOURCE_CACHE =
      "allocate-resource-cache";

    /** Parameter value of POST command "deallocate-resource-cache" */
    static final String VALUE_COMMAND_DEALLOCATE_RESOURCE_CACHE =
      "deallocate-resource-cache";

    /** Parameter value of POST command "read-resource-cache" */
    static final String VALUE_COMMAND_READ_RESOURCE_CACHE =
      "read-resource-cache";

    /** Parameter value of POST command "write-resource-cache" */
    static final String VALUE_COMMAND_WRITE_RESOURCE_CACHE =
      "write-resource-cache";

    /** Parameter value of POST command "create-zipped-folder" */
    static final String VALUE_COMMAND_CREATE_ZIPPED_FOLDER =
      "create-zipped-folder";

    /** Parameter value of POST command "write-zipped-resource" */
    static final String VALUE_COMMAND_WRITE_ZIPPED_RESOURCE =
      "write-zipped-resource";

    /** Parameter value of POST command "upload-zipped-resource" */
    static final String VALUE_COMMAND_UPLOAD_ZIPPED_RESOURCE =
      "upload-zipped-resource";

    /** Parameter value of POST command "move-zipped-resource" */
    static final String VALUE_COMMAND_MOVE_ZIPPED_RESOURCE =
      "move-zipped-resource";

    /** Parameter value of POST command "copy-zipped-resource" */
    static final String VALUE_COMMAND_COPY_ZIPPED_RESOURCE =
      "copy-zipped-resource";

    /** Parameter value of POST command "delete-zipped-resource" */
    static final String VALUE_COMMAND_DELETE_ZIPPED_RESOURCE =
      "delete-zipped-resource";

    /** Parameter value of POST command "trash-zipped-resource" */
    static final String VALUE_COMMAND_TRASH_ZIPPED_RESOURCE =
      "trash-zipped-resource";

    /** Parameter value of POST command "untrash-zipped-resource" */
    static final String VALUE_COMMAND_UNTRASH_ZIPPED_RESOURCE =
      "untrash-zipped-resource";


    /**
     * GETリクエストを処理します。
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws ServletException 何らかのエラーが発生した場合
     * @throws IOException      入出力エラーが発生した場合
     */
    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
      // Set before dispatch so that every response carries it, including the error pages sent from
      // the catch clauses below.
      response.setHeader("Cache-Control", "no-store, private");
      // Path info such as "/read-zipped-resource" splits into ["", "read-zipped-resource"],
      // because of the leading slash, so the command is at index 1 and not index 0.
      String path = request.getPathInfo();
      String[] paths = path.split("/");
      String command = paths.length > 0 ? paths[1] : "";
      try {
        // Matching ignores case, so "/LIST-ZIPPED-RESOURCES" selects the same handler as the
        // lower-case constant.
        if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_ZIPPED_RESOURCES)) {
          listZippedResources(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_ZIPPED_RESOURCE)) {
          readZippedResource(request, response);
        }
        else {
          // An unknown command is thrown rather than answered directly, so it takes the same
          // logging and 500 path as any other failure.
          throw new RuntimeException("invalid command. " + command);
        }
      }
      catch (FileNotFoundException fnfex) {
        // ファイルが見つからない場合は404エラーを返す
        response.sendError(HttpServletResponse.SC_NOT_FOUND,
                           fnfex.getMessage());
      }
      catch (IOException ioex) {
        // Only IOExceptions other than FileNotFoundException reach here. That subclass is caught
        // by the earlier clause and becomes a 404 without logging, so the clause order must be
        // kept.
        Logger.log(this, ioex);
        // Falls back to toString when the exception has no message, so the client still gets at
        // least the exception class name.
        String msg = ioex.getMessage() != null ?
                     ioex.getMessage() : ioex.toString();
        // The message is HTML-encoded because the container may place the sendError text inside an
        // HTML error page.
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                           ESAPI.encoder().encodeForHTML(msg));
      }
      catch (RuntimeException rtex) {
        // Unchecked failures, including the invalid-command exception thrown above, are logged and
        // answered with a 500 in the same way as IOExceptions.
        Logger.log(this, rtex);
        String msg = rtex.getMessage() != null ?
                     rtex.getMessage() : rtex.toString();
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                           ESAPI.encoder().encodeForHTML(msg));
      }
      catch (Exception ex) {
        // Picks up checked exceptions such as URISyntaxException from malformed uri parameters,
        // which the narrower clauses above do not match.
        Logger.log(this, ex);
        String msg = ex.getMessage() != null ?
                     ex.getMessage() : ex.toString();
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                           ESAPI.encoder().encodeForHTML(msg));
      }
    }


    /**
     * POSTリクエストを処理します。
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws ServletException 何らかのエラーが発生した場合
     * @throws IOException      入出力エラーが発生した場合
     */
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
      // Same header and command extraction as doGet, so POST error responses are also marked
      // no-store.
      response.setHeader("Cache-Control", "no-store, private");
      String path = request.getPathInfo();
      String[] paths = path.split("/");
      String command = paths.length > 0 ? paths[1] : "";
      try {
        // Each branch hands the whole request and response to one handler. The handler reads its
        // own parameters and either writes the body or throws to the catch clauses below.
        if (command.equalsIgnoreCase(VALUE_COMMAND_ALLOCATE_RESOURCE_CACHE)) {
          allocateResourceCache(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_DEALLOCATE_RESOURCE_CACHE)) {
          deallocateResourceCache(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_RESOURCE_CACHE)) {
          readResourceCache(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_RESOURCE_CACHE)) {
          writeResourceCache(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_CREATE_ZIPPED_FOLDER)) {
          createZippedFolder(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_WRITE_ZIPPED_RESOURCE)) {
          writeZippedResource(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_UPLOAD_ZIPPED_RESOURCE)) {
          uploadZippedResource(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_MOVE_ZIPPED_RESOURCE)) {
          moveZippedResource(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_COPY_ZIPPED_RESOURCE)) {
          copyZippedResource(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_DELETE_ZIPPED_RESOURCE)) {
          deleteZippedResource(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_TRASH_ZIPPED_RESOURCE)) {
          trashZippedResource(request, response);
        }
        else if (command.equalsIgnoreCase(VALUE_COMMAND_UNTRASH_ZIPPED_RESOURCE)) {
          untrashZippedResource(request, response);
        }
        else {
          // As in doGet, an unknown command becomes a 500 through the general Exception clause.
          throw new RuntimeException("invalid command. " + command);
        }
      }
      catch (FileNotFoundException fnfex) {
        // ファイルが見つからない場合は404エラーを返す
        String msg = fnfex.getMessage() != null ?
                     fnfex.getMessage() : fnfex.toString();
        // Here the 404 message gets the same null fallback and HTML encoding as the 500 messages.
        response.sendError(HttpServletResponse.SC_NOT_FOUND,
                           ESAPI.encoder().encodeForHTML(msg));
      }
      catch (Exception ex) {
        // A single clause covers IOExceptions, runtime failures and checked exceptions alike: each
        // is logged and sent as an encoded 500.
        Logger.log(this, ex);
        String msg = ex.getMessage() != null ?
                     ex.getMessage() : ex.toString();
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                           ESAPI.encoder().encodeForHTML(msg));
      }
    }


    /**
     * キャッシュを割り当てます。
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void allocateResourceCache(HttpServletRequest request,
                                         HttpServletResponse response)
        throws Exception {
      // getSession(false) does not create a session, so a request without one fails here with an
      // XDOException, which doPost turns into a 500.
      HttpSession session = request.getSession(false);
      if (session == null) { throw new XDOException("User session does not exist."); }

      // マッピングデータを取得
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)session.getAttribute(SESSION_ATTR_CACHE);
      // The map must already be in the session, because this method adds to it but never creates
      // it.
      if (cacheMap == null) { throw new XDOException("Mapping for cache file does not exist."); }

      // キャッシュを割り当て
      Cache cache = new Cache();
      // The three-argument URI constructor joins scheme, scheme-specific part and fragment. For a
      // cache named "abc" it yields "cache:abc#", since a non-null empty fragment still adds "#".
      // Parsing that string back gives an equal URI, so later lookups by the uri parameter find
      // this entry.
      URI uri = new URI("cache", cache.getName(), "");
      // Registers the new cache under its URI. If a cache with the same name is already in the
      // map, put replaces that entry.
      cacheMap.put(uri, cache);

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      // The body is just the URI string. The client must send it back as the uri parameter on
      // every later command that works on this cache.
      response.setCharacterEncoding(ENCODING);
      // The Writer is closed in finally so that the response is committed even if write throws.
      Writer wr = null;
      try {
        wr = response.getWriter();
        wr.write(uri.toString());
      }
      finally {
        // 後処理
        if (wr != null) { wr.close(); }
      }
    }


    /**
     * キャッシュを割り当て解除します。
     * POSTパラメータ
     * 　uri キャッシュURI
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void deallocateResourceCache(HttpServletRequest request,
                                           HttpServletResponse response)
        throws Exception {
      // A missing uri parameter means new URI is given null, and the request ends in the 500
      // handler.
      URI uri = new URI(request.getParameter(PARAM_URI));
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      // Only the map entry is dropped, and the Cache object itself is not touched here. Removing a
      // URI that is not mapped changes nothing, so deallocating twice still returns success.
      cacheMap.remove(uri);

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      // A success is an empty text/plain body with the default 200 status.
      response.setCharacterEncoding(ENCODING);
    }


    /**
     * レイアウトファイルをキャッシュに読み込みます。
     * POSTパラメータ
     * 　uri キャッシュURI
     * 　path レポートパス
     * 　layout_file レイアウトファイル名
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void readResourceCache(HttpServletRequest request,
                                     HttpServletResponse response)
        throws Exception {
      // Three parameters select the target: the uri names the cache to fill, path names the
      // report, and layout_file names the layout inside it.
      URI uri = new URI(request.getParameter(PARAM_URI));
      String path = request.getParameter(PARAM_PATH);
      String layoutFileName = request.getParameter(PARAM_LAYOUT_FILE);

      // レイアウトファイルを取得
      Report report = null;
      CatalogService service = GlobalContext.getCatalogService();
      // Load.Entire loads the whole object. Anything that is not a Report, including a null
      // result, is reported as not found, which becomes a 404.
      CatalogObject obj = service.get(path, Load.Entire);
      if (obj instanceof Report) {
        report = (Report)obj;
      }
      if (report == null) {
        throw new FileNotFoundException("Report not found.");
      }
      // The layout is looked up by its file name, not its display name, and only its default
      // template is copied into the cache.
      Layout layout = report.getLayout(layoutFileName);
      if (layout == null) {
        throw new FileNotFoundException("Layout not found.");
      }
      Template template = layout.getDefaultTemplate();
      if (template == null) {
        throw new FileNotFoundException("Template not found.");
      }

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      // The cache is checked after the catalog lookups. A missing report therefore gives a 404
      // even when the URI is also unknown, while an unknown URI with a valid report gives a 500.
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Cache not found.");
      }
      Cache cache = cacheMap.get(uri);

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      response.setCharacterEncoding(ENCODING);
      InputStream  is = null;
      OutputStream os = null;
      try {
        is = template.getInputStream();
        // Template bytes are streamed into the cache through a CacheOutputStream, and ZipFile
        // later reads them as an archive.
        os = new CacheOutputStream(cache);

        // キャッシュにデータを書き込み
        int bytes = 0;
        // Copies in 2048-byte chunks and writes only the count returned by each read, so a short
        // final chunk of, say, 700 bytes is written as 700 bytes. The loop ends when read returns
        // -1.
        byte[] buffer = new byte[2048];
        while ((bytes = is.read(buffer)) != -1) {
          os.write(buffer, 0, bytes);
        }
      }
      finally {
        // 後処理
        if (is != null) { is.close(); }
        // Both streams are closed only after the copy loop has finished, and closing the output
        // stream lets the cache complete its write.
        if (os != null) { os.close(); }
      }
      // The cache timestamp is taken from the template's catalog modification date rather than the
      // load time, so the Last-Modified header sent by the list and read commands reflects the
      // saved layout until an edit changes it.
      cache.setLastModified(template.getLastModifiedDate());
    }


    /**
     * キャッシュの内容をレポートのレイアウトとして保存します。
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void writeResourceCache(HttpServletRequest request,
                                      HttpServletResponse response)
        throws Exception {
      // The layout display name and locale are only used when no layout with this file name exists
      // yet. The overwrite flag decides whether an existing layout may be replaced.
      URI uri = new URI(request.getParameter(PARAM_URI));
      String path = request.getParameter(PARAM_PATH);
      String layoutName = request.getParameter(PARAM_LAYOUT);
      String layoutFileName = request.getParameter(PARAM_LAYOUT_FILE);
      // The locale parameter is converted by JsUtil.unmarshalData, keyed by the parameter name,
      // and cast to Locale. It is applied only to a newly created template.
      Locale locale = (Locale)JsUtil.unmarshalData(
        PARAM_LOCALE, request.getParameter(PARAM_LOCALE));
      // Only the exact lower-case string "true" enables overwriting. Any other value disables it,
      // and a missing parameter makes the equals call fail, so the request ends in a 500.
      boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Cache not found.");
      }
      Cache cache = cacheMap.get(uri);
      // A ZipFile is opened over the cached bytes and its trash is emptied before the cache
      // content is read back below. The saved layout is therefore the archive as it is after that
      // step.
      ZipFile zipFile = new ZipFile(cache);
      // ゴミ箱を空に
      zipFile.emptyTrash();

      // レポートとレイアウトを取得（なければ作成）
      Report report = null;
      CatalogService service = GlobalContext.getCatalogService();
      // Unlike a missing layout, a missing or non-Report path is never created here and is
      // reported as a 404.
      CatalogObject obj = service.get(path, Load.Entire);
      if (obj instanceof Report) {
        report = (Report)obj;
      }
      if (report == null) {
        throw new FileNotFoundException("Report not found.");
      }
      Layout layout = report.getLayout(layoutFileName);
      // The outcome depends on overwrite and on whether the layout exists. If overwrite is false
      // and the layout exists, the request is refused with a 500. If overwrite is true and the
      // layout exists, the existing layout and its default template are reused. If no layout
      // exists, a new one is built below whatever overwrite is.
      if ((! overwrite) && (layout != null)) {
        throw new RuntimeException("Layout already exists.");
      }
      // A new layout gets an XPT template with the requested locale. It is added to the report's
      // in-memory layout list before the catalog update.
      if (layout == null) {
        Template defaultTemplate =
          BipObjectFactory.getInstance().createTemplate(ResourceType.XPT);
        defaultTemplate.setLocale(locale);
        layout = BipObjectFactory.getInstance().createReportLayout();
        layout.setDisplayName(layoutName);
        layout.setFilename(layoutFileName);
        layout.setDefaultTemplate(defaultTemplate);
        report.getLayouts().add(layout);
      }
      Template template = layout.getDefaultTemplate();
      // For a newly created layout this always passes. It can only fail when an existing layout
      // has no default template.
      if (template == null) {
        throw new FileNotFoundException("Template not found.");
      }

      // The cache input stream is handed to the template, and the catalog update runs inside the
      // same try. The stream is therefore still open while the update consumes it, and it is
      // closed only afterwards.
      InputStream is = null;
      try {
        // キャッシュからレイアウトファイルを取得
        is = new CacheInputStream(cache);
        template.setInputStream(is);
        // カタログにレイアウトを登録
        UpdateRequest uReq = BipObjectFactory.getInstance().createUpdateObject();
        // Update.Add is sent both for new layouts and for layouts being overwritten.
        uReq.setUpdate(Update.Add);
        uReq.setBipObjects(layout);
        service.update(report, uReq);
      }
      finally {
        // 後処理
        if (is != null) { is.close(); }
      }

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      response.setCharacterEncoding(ENCODING);

      // Stamped only after the update returns, so a failed save leaves the previous timestamp in
      // place.
      cache.setLastModified(System.currentTimeMillis());
    }


    /**
     * ZIPファイル内のファイルの一覧を取得します。
     * GETパラメータ
     * 　uri キャッシュURI
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void listZippedResources(HttpServletRequest request,
                                       HttpServletResponse response)
        throws Exception {
      // The list command reads only the uri parameter and reports every entry in the cached
      // archive.
      URI uri = new URI(request.getParameter(PARAM_URI));

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      // An unknown URI is reported as a runtime failure, so it becomes a 500 rather than a 404.
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Resource not loaded.");
      }
      Cache cache = cacheMap.get(uri);
      ZipFile zipFile = new ZipFile(cache);

      // エントリ一覧のXMLドキュメントを作成
      XMLDocument doc = new XMLDocument();
      Element resourcesElem = doc.createElement("resources");
      // Each ZIP entry becomes one resource element. For example, an entry "image/a.png" of 1200
      // bytes gives name="image/a.png" size="1200". By the java.util.zip contract, size and time
      // are -1 when unknown.
      Iterator<ZipEntry> entryItr = zipFile.entries();
      while (entryItr.hasNext()) {
        ZipEntry entry = entryItr.next();
        Element resourceElem = doc.createElement("resource");
        resourceElem.setAttribute("name", entry.getName());
        resourceElem.setAttribute("size", String.valueOf(entry.getSize()));
        resourceElem.setAttribute("compressedSize", String.valueOf(entry.getCompressedSize()));
        resourceElem.setAttribute("time", String.valueOf(entry.getTime()));
        resourceElem.setAttribute("comment", entry.getComment());
        resourcesElem.appendChild(resourceElem);
      }
      // The resources element is added as the document root only after all children are attached,
      // which gives a single root even for an empty archive.
      doc.appendChild(resourcesElem);

      // 処理結果をレスポンスとして出力
      response.setContentType("text/xml");
      response.setCharacterEncoding(ENCODING);
      // Last-Modified comes from the cache stamp set by the loading and editing commands. Expires
      // is set to now, so a client should not reuse a stale listing.
      response.setDateHeader("Last-Modified", cache.lastModified());
      response.setDateHeader("Expires", System.currentTimeMillis());
      OutputStream os = null;
      try {
        os = response.getOutputStream();
        // The XML is printed straight to the response's byte stream and the stream is closed in
        // finally.
        doc.print(os);
      }
      finally {
        // 後処理
        if (os != null) { os.close(); }
      }
    }


    /**
     * ZIPファイル内のファイルを読み取ります。
     * GETパラメータ
     * 　uri キャッシュURI
     * 　zip_path ファイルパス
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void readZippedResource(HttpServletRequest request,
                                      HttpServletResponse response)
        throws Exception {
      // Reads one entry, named by zip_path, from the cache named by uri and streams its bytes as
      // the response body.
      URI uri = new URI(request.getParameter(PARAM_URI));
      String zipPath = request.getParameter(PARAM_ZIP_PATH);

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Resource not loaded.");
      }
      Cache cache = cacheMap.get(uri);
      ZipFile zipFile = new ZipFile(cache);

      // エントリの取得
      ZipEntry entry = zipFile.getEntry(zipPath);
      if (entry == null) {
        throw new FileNotFoundException();
      }

      // コンテントタイプ取得
      String mimeType = getServletContext().getMimeType(zipPath);

      // 処理結果をレスポンスとして出力
      response.setContentType(mimeType);
      response.setCharacterEncoding(ENCODING);
      // nosniff makes the browser keep the declared type, and the sandbox policy restricts what
      // the entry can do if it is rendered as a page.
      response.setHeader("X-Content-Type-Options", "nosniff");
      response.setHeader("Content-Security-Policy", "sandbox");
      // Same cache-based Last-Modified and immediate Expires as the listing, so both always
      // describe the same version.
      response.setDateHeader("Last-Modified", cache.lastModified());
      response.setDateHeader("Expires", System.currentTimeMillis());
      InputStream  is = null;
      OutputStream os = null;
      try {
        is = zipFile.getInputStream(entry);
        os = response.getOutputStream();
        // エントリのデータを書き込み
        int bytes = 0;
        // Same 2048-byte copy loop as readResourceCache, here from the entry stream to the
        // response.
        byte[] buffer = new byte[2048];
        while ((bytes = is.read(buffer)) != -1) {
          os.write(buffer, 0, bytes);
        }
      }
      finally {
        // 後処理
        if (is != null) { is.close(); }
        // Closing the response stream in finally completes the body even when the read fails part
        // way.
        if (os != null) { os.close(); }
      }
    }


    /**
     * ZIPファイル内のフォルダを作成します。
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void createZippedFolder(HttpServletRequest request,
                                      HttpServletResponse response)
        throws Exception {
      // The uri parameter selects the cache, and zip_path names the folder to create inside its
      // archive.
      URI uri = new URI(request.getParameter(PARAM_URI));
      String zipPath = request.getParameter(PARAM_ZIP_PATH);

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      // Like every entry command, this fails with a 500 unless the URI was allocated in this
      // session.
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Resource not loaded.");
      }
      Cache cache = cacheMap.get(uri);
      ZipFile zipFile = new ZipFile(cache);

      // If createFolder throws, the timestamp below is not updated, so Last-Modified changes only
      // on success.
      zipFile.createFolder(zipPath);

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      response.setCharacterEncoding(ENCODING);

      // Every successful change stamps the current time, so the next list or read reports a new
      // Last-Modified.
      cache.setLastModified(System.currentTimeMillis());
    }


    /**
     * ZIPファイル内のファイルを書き込みます。
     * POSTパラメータ
     * 　uri キャッシュURI
     * 　zip_path ファイルパス
     * 　data データ
     * 　overwrite 上書きオプション
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void writeZippedResource(HttpServletRequest request,
                                       HttpServletResponse response)
        throws Exception {
      // Text data arrives as an ordinary form parameter, unlike uploadZippedResource, which reads
      // a multipart part.
      URI uri = new URI(request.getParameter(PARAM_URI));
      String zipPath = request.getParameter(PARAM_ZIP_PATH);
      // The data parameter is taken as text and encoded to UTF-8 bytes before it is written, so it
      // cannot carry arbitrary binary content.
      String data = request.getParameter(PARAM_DATA);
      // Only the exact string "true" lets writeEntry replace an existing entry.
      boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Resource not loaded.");
      }
      Cache cache = cacheMap.get(uri);
      // The byte stream is closed in finally after writeEntry, whether or not the write succeeds.
      ZipFile zipFile = new ZipFile(cache);

      InputStream is = null;
      try {
        // 入力ストリームを取得
        is = new ByteArrayInputStream(data.getBytes("UTF-8"));
        // ZIPファイルにエントリを書き込み
        zipFile.writeEntry(zipPath, is, overwrite);
      }
      finally {
        // 後処理
        if (is != null) { is.close(); }
      }

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      // Success is an empty text/plain response.
      response.setCharacterEncoding(ENCODING);

      // Stamped only after writeEntry returns normally.
      cache.setLastModified(System.currentTimeMillis());
    }


    /**
     * ZIPファイル内のファイルをアップロードします。
     * POSTパラメータ（multipart/form-data）
     * 　uri キャッシュURI
     * 　zip_path ファイルパス
     * 　data データ
     * 　overwrite 上書きオプション
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void uploadZippedResource(HttpServletRequest request,
                                        HttpServletResponse response)
        throws Exception {
      // The status starts as SC_ACCEPTED. It is replaced by 200 on success or by an error code in
      // the catch clauses. Every failure is caught here, so none of them reaches doPost.
      int statusCode = HttpServletResponse.SC_ACCEPTED;
      String statusMessage = "";
      try {
        // コンテントタイプのチェック
        String contentType = request.getHeader("Content-Type");
        // The Content-Type header must start with "multipart/form-data". A missing header fails on
        // the startsWith call and is reported as a 500 in the XML body.
        if (! contentType.startsWith("multipart/form-data")) {
          throw new RuntimeException("Invalid content type.");
        }

        // All parameters here come from the parsed multipart form, not from getParameter.
        FormDataHttpServletRequest fdRequest =
          new FormDataHttpServletRequest(request);
        URI uri = new URI(fdRequest.getFormParameter(PARAM_URI));
        String zipPath = fdRequest.getFormParameter(PARAM_ZIP_PATH);
        // The data part carries its own content type and stream, and both are used below.
        FormDataHttpServletRequest.FormData data = fdRequest.getFormData(PARAM_DATA);
        boolean overwrite = fdRequest.getFormParameter(
                              PARAM_OVERWRITE).equals("true");

        // アップロード先のパスとデータのコンテントタイプを
        // 画像に制限する
        if (! zipPath.startsWith("image/")) {
          throw new IOException("File cannot be uploaded to the specified path.");
        }
        if (! data.getContentType().startsWith("image/")) {
          throw new IOException("Uploaded file cannot be stored under the specified directory.");
        }

        // キャッシュが取得できるのを確認
        @SuppressWarnings("unchecked")
        Map<URI, Cache> cacheMap =
          (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
        // Unlike the other handlers, a failure here is reported as a code inside the body rather
        // than as an HTTP error.
        if (! cacheMap.containsKey(uri)) {
          throw new RuntimeException("Resource not loaded.");
        }
        Cache cache = cacheMap.get(uri);
        ZipFile zipFile = new ZipFile(cache);

        // The part's stream is written into the archive and closed in finally.
        InputStream is = null;
        try {
          // 入力ストリームを取得
          is = data.getInputStream();
          // ZIPファイルにエントリを書き込み
          zipFile.writeEntry(zipPath, is, overwrite);
        }
        finally {
          // 後処理
          if (is != null) { is.close(); }
        }
        // Reached only if every check and the write succeeded.
        statusCode = HttpServletResponse.SC_OK;
        statusMessage = "OK";
      }
      catch (FormDataSizeLimitException fdslex) {
        // A FormDataSizeLimitException raised while the form data is processed is reported as 413
        // with its localized message.
        statusCode = HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE;
        statusMessage = fdslex.getLocalizedMessage();
      }
      catch (Exception ex) {
        // Every other failure, including the path and content-type rejections above, is reported
        // as 500 with the localized message.
        statusCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
        statusMessage = ex.getLocalizedMessage();
      }

      // 処理結果のXMLドキュメントを作成
      XMLDocument doc = new XMLDocument();
      Element statusElem = doc.createElement("status");
      statusElem.setAttribute("code", String.valueOf(statusCode));
      statusElem.setAttribute("message", statusMessage);
      doc.appendChild(statusElem);

      // 処理結果をレスポンスとして出力
      response.setStatus(HttpServletResponse.SC_OK);
      response.setContentType("text/html");
      response.setCharacterEncoding(ENCODING);
      response.setDateHeader("Expires", System.currentTimeMillis());
      OutputStream os = null;
      try {
        os = response.getOutputStream();
        doc.print(os);
      }
      finally {
        // 後処理
        if (os != null) { os.close(); }
      }
    }


    /**
     * ZIPファイル内のリソースを移動します。
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void moveZippedResource(HttpServletRequest request,
                                      HttpServletResponse response)
        throws Exception {
      // zip_path is the source, dest_path is the target, and overwrite decides whether an existing
      // target may be replaced.
      URI uri = new URI(request.getParameter(PARAM_URI));
      String zipPath = request.getParameter(PARAM_ZIP_PATH);
      String destPath = request.getParameter(PARAM_DEST_PATH);
      boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      // Same cache check as the other entry commands: an unknown URI becomes a 500.
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Resource not loaded.");
      }
      Cache cache = cacheMap.get(uri);
      // moveEntry works on the archive held by this cache, and the timestamp is set only when it
      // returns normally.
      ZipFile zipFile = new ZipFile(cache);

      // ZIPファイル内のエントリを移動
      zipFile.moveEntry(zipPath, destPath, overwrite);

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      response.setCharacterEncoding(ENCODING);

      cache.setLastModified(System.currentTimeMillis());
    }


    /**
     * ZIPファイル内のリソースをコピーします。
     * POSTパラメータ
     * 　uri キャッシュURI
     * 　zip_path ファイルパス
     * 　dest_path コピー先パス
     * 　overwrite 上書きオプション
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void copyZippedResource(HttpServletRequest request,
                                      HttpServletResponse response)
        throws Exception {
      // Same parameters as moveZippedResource. The source entry is kept and a copy is written at
      // dest_path.
      URI uri = new URI(request.getParameter(PARAM_URI));
      String zipPath = request.getParameter(PARAM_ZIP_PATH);
      String destPath = request.getParameter(PARAM_DEST_PATH);
      boolean overwrite = request.getParameter(PARAM_OVERWRITE).equals("true");

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Resource not loaded.");
      }
      Cache cache = cacheMap.get(uri);
      // copyEntry gets the same exact "true" overwrite flag as move.
      ZipFile zipFile = new ZipFile(cache);

      // ZIPファイル内のエントリをコピー
      zipFile.copyEntry(zipPath, destPath, overwrite);

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      response.setCharacterEncoding(ENCODING);

      // Marks the cache as changed so that clients reading Last-Modified see that the copy
      // happened.
      cache.setLastModified(System.currentTimeMillis());
    }


    /**
     * ZIPファイル内のリソースを削除します。
     * POSTパラメータ
     * 　uri キャッシュURI
     * 　zip_path ファイルパス
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void deleteZippedResource(HttpServletRequest request,
                                        HttpServletResponse response)
        throws Exception {
      // Takes the cache URI and the path of the entry to remove outright.
      URI uri = new URI(request.getParameter(PARAM_URI));;
      String zipPath = request.getParameter(PARAM_ZIP_PATH);

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Resource not loaded.");
      }
      Cache cache = cacheMap.get(uri);
      // deleteEntry removes the entry without going through the trash, unlike trashZippedResource.
      ZipFile zipFile = new ZipFile(cache);

      // ZIPファイル内のエントリを削除
      zipFile.deleteEntry(zipPath);

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      response.setCharacterEncoding(ENCODING);

      // Stamped only after a successful delete.
      cache.setLastModified(System.currentTimeMillis());
    }


    /**
     * ZIPファイル内のリソースを
     * ゴミ箱に入れます。
     * POSTパラメータ
     * 　uri キャッシュURI
     * 　zip_path ファイルパス
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void trashZippedResource(HttpServletRequest request,
                                       HttpServletResponse response)
        throws Exception {
      // Takes the cache URI and the path of the entry to move to the trash.
      URI uri = new URI(request.getParameter(PARAM_URI));;
      String zipPath = request.getParameter(PARAM_ZIP_PATH);

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Resource not loaded.");
      }
      Cache cache = cacheMap.get(uri);
      // An entry trashed here can be restored with untrash-zipped-resource until
      // writeResourceCache empties the trash before saving.
      ZipFile zipFile = new ZipFile(cache);

      // ZIPファイル内のエントリをゴミ箱に
      zipFile.trashEntry(zipPath);

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      response.setCharacterEncoding(ENCODING);

      // Trashing counts as a change, so Last-Modified moves forward.
      cache.setLastModified(System.currentTimeMillis());
    }


    /**
     * ZIPファイル内のリソースを
     * ゴミ箱から復旧します。
     * POSTパラメータ
     * 　uri キャッシュURI
     * 　zip_path ファイルパス
     * @param request  HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws Exception 何らかのエラーが発生した場合
     */
    protected void untrashZippedResource(HttpServletRequest request,
                                         HttpServletResponse response)
        throws Exception {
      // Reverses trashZippedResource for the entry at zip_path in the same cache.
      URI uri = new URI(request.getParameter(PARAM_URI));;
      String zipPath = request.getParameter(PARAM_ZIP_PATH);

      // キャッシュが取得できるのを確認
      @SuppressWarnings("unchecked")
      Map<URI, Cache> cacheMap =
        (Map<URI, Cache>)request.getSession().getAttribute(SESSION_ATTR_CACHE);
      if (! cacheMap.containsKey(uri)) {
        throw new RuntimeException("Resource not loaded.");
      }
      Cache cache = cacheMap.get(uri);
      // untrashEntry works on the same cached archive that trashEntry changed.
      ZipFile zipFile = new ZipFile(cache);

      // ZIPファイル内のエントリをゴミ箱から復旧
      zipFile.untrashEntry(zipPath);

      // 処理結果をレスポンスとして出力
      response.setContentType("text/plain");
      response.setCharacterEncoding(ENCODING);

      // Restoring also stamps the current time, as every successful change command does.
      cache.setLastModified(System.currentTimeMillis());
    }

}
