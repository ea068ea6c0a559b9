package oracle.xdo.servlet;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.xdo.security.XdoSAManager;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * The context the server start builds, for the tests: GlobalContext over a file repository, a
 * copy of the shipped configuration (src/main/config) in a temp folder.
 */
public class ServerContext
{
  /** Copies the shipped configuration into dir (an empty folder) and returns dir. */
  public static Path copyConfig(Path dir) throws IOException
  {
    // The relative path resolves against the working directory, so the tests must run from the
    // project root.
    Path src = new File("src/main/config").toPath();
    try (Stream<Path> files = Files.walk(src))
    {
      // Files.walk lists the source folder itself first, which skip(1) drops, and lists each
      // folder before its contents, so copying a folder makes the empty folder its files then go
      // into; a target that already exists makes Files.copy throw, which is why dir must be empty.
      for (Path p : (Iterable<Path>)files.skip(1)::iterator)
        Files.copy(p, dir.resolve(src.relativize(p).toString()));
    }
    return dir;
  }

  /** Starts GlobalContext on the configuration in dir, as the servlet start does. */
  public static void start(Path dir)
  {
    // Both properties, and the servlet config set next, must be in place before GlobalContext.init
    // on the last line of this method.
    System.setProperty("xdo.server.config.dir", dir.toString());
    System.setProperty("xdo.server.resource.type", "file");
    // the servlet start hands over its config (only the build-number lookup reads it)
    GlobalContext.setServletConfig(proxy(ServletConfig.class, (p, m, a) ->
      m.getReturnType() == ServletContext.class ? proxy(ServletContext.class, (q, n, b) -> null) : null));
    GlobalContext.init();
  }

  /** The config of a servlet started on the shipped pages: its context's real paths are under src/main/webapp. */
  public static ServletConfig webapp()
  {
    // The path handed to getRealPath is appended as it comes, so it must begin with a slash:
    // "/WEB-INF/web.xml" becomes src/main/webapp/WEB-INF/web.xml, with the platform's separators.
    ServletContext webapp = proxy(ServletContext.class, (p, m, a) ->
      "getRealPath".equals(m.getName()) ? new File("src/main/webapp" + a[0]).getPath() : null);
    return proxy(ServletConfig.class, (p, m, a) -> "getServletContext".equals(m.getName()) ? webapp : null);
  }

  /** An implementation of the interface that answers each call through h. */
  @SuppressWarnings("unchecked")
  public static <T> T proxy(Class<T> type, InvocationHandler h)
  {
    // The proxy is defined in the interface's own class loader, and type must be an interface or
    // newProxyInstance throws IllegalArgumentException.
    return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, h);
  }

  /** A servlet output stream that writes into bytes. */
  public static ServletOutputStream output(ByteArrayOutputStream bytes)
  {
    return new ServletOutputStream()
    {
      // Only the single-byte write is given, so OutputStream's array writes reach the bytes one at
      // a time through it; isReady is always true, so a caller never waits for a listener.
      public void write(int b) { bytes.write(b); }
      public boolean isReady() { return true; }
      public void setWriteListener(WriteListener l) { }
    };
  }

  /** A session (id s1) that keeps its attributes in attrs. */
  public static HttpSession session(Map<String, Object> attrs)
  {
    // Calls other than the four listed answer null, so a session method with a primitive return
    // type would fail inside the proxy.
    return proxy(HttpSession.class, (p, m, a) ->
      "getAttribute".equals(m.getName()) ? attrs.get(a[0]) :
      "setAttribute".equals(m.getName()) ? attrs.put((String)a[0], a[1]) :
      "removeAttribute".equals(m.getName()) ? attrs.remove(a[0]) :
      "getId".equals(m.getName()) ? "s1" : null);
  }

  /**
   * A browser's POST of params to uri (under /xmlpserver) in the session of attrs, as the container
   * hands it on (a page it includes or forwards to is not run); params gets the page's token (_sTkn).
   */
  public static HttpServletRequest request(String uri, Map<String, String> params, Map<String, Object> attrs)
  {
    HttpSession session = session(attrs);
    Map<String, Object> attributes = new HashMap<String, Object>();
    // Parameters are single-valued, and request attributes are kept in a map of this request
    // alone, apart from the session's attrs.
    HttpServletRequest req = proxy(HttpServletRequest.class, (p, m, a) -> {
      switch (m.getName())
      {
        case "getParameter": return params.get(a[0]);
        case "getParameterValues": return params.containsKey(a[0]) ? new String[] { params.get(a[0]) } : null;
        case "getParameterNames": return Collections.enumeration(params.keySet());
        case "getParameterMap":
          Map<String, String[]> map = new HashMap<String, String[]>();
          params.forEach((k, v) -> map.put(k, new String[] { v }));
          return map;
        case "getSession": return session;
        case "getAttribute": return attributes.get(a[0]);
        case "setAttribute": return attributes.put((String)a[0], a[1]);
        case "getMethod": return "POST";
        case "getContextPath": return "/xmlpserver";
        // The servlet path is the URI without the context prefix, so "/xmlpserver/admin/x" gives
        // "/admin/x"; a URI that does not start with that prefix gives a wrong path, or a shorter
        // one throws.
        case "getServletPath": return uri.substring("/xmlpserver".length());
        case "getRequestURI": return uri;
        case "getRequestURL": return new StringBuffer("http://127.0.0.1" + uri);
        case "getHeader": return "User-Agent".equalsIgnoreCase((String)a[0]) ? "Mozilla/5.0 Chrome" : null;
        case "getLocale": return Locale.US;
        // The dispatcher's include and forward do nothing, which is why a page it includes or
        // forwards to never runs.
        case "getRequestDispatcher": return proxy(RequestDispatcher.class, (x, n, b) -> null);
        // Unlike the other proxies, unlisted calls get an empty enumeration, 0 or false, so
        // methods with a primitive return type do not fail.
        default: return m.getReturnType() == Enumeration.class ? Collections.emptyEnumeration() :
          m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
      }
    });
    // The token is made through the finished request and its session, then added to params, which
    // must be mutable; the proxy reads params on each call, so later lookups of _sTkn see it.
    params.put("_sTkn", AdminUtils.handleSetToken(req));
    return req;
  }

  /** The admin pages' validator for the server's own model (SecurityAdminUtil). */
  public static XdoSAManager manager() throws Exception
  {
    Properties props = new Properties();
    // The manager is pointed at the principal config the running context uses, so its changes land
    // in the file the sign-in code reads.
    props.put("xdo.xmlponline.xdosa-file-is", GlobalContext.getConfigProvider().getPrincipalConfig());
    XdoSAManager m = new XdoSAManager(props);
    // The new manager must accept guest with an empty password before it is handed out; if not,
    // the calling test fails here.
    assertTrue(m.validate("guest", ""));
    return m;
  }
}
