/*
 * Static servlet helpers: find a request cookie by name, make the browser drop a cookie, and check
 * the User-Agent header for a mobile browser through MobileBrowser.
 */
package oracle.xdo.servlet;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.servlet.ui.MobileBrowser;

/**
 * Cookie and client helpers for servlets and filters.
 */
public class HttpServletUtil
{
  /** The first cookie of that name sent with the request, or null. */
  public static Cookie getCookie(HttpServletRequest request, String name)
  {
    Cookie[] cookies = request.getCookies();
    // getCookies returns null when the request has no cookies, and a null name also returns null
    // rather than matching nothing.
    if (cookies == null || name == null)
      return null;
    for (Cookie c : cookies)
    {
      if (name.equals(c.getName()))
        return c;
    }
    return null;
  }

  /** Tells the browser to drop the cookie (same name and path, expired, empty). */
  public static void removeCookie(HttpServletRequest request, HttpServletResponse response,
                                  Cookie cookie)
  {
    if (cookie == null)
      return;
    // Browsers match a cookie by name, path and domain, so the replacement copies them; a cookie
    // read from a request usually has no path, hence the fallback to the context path, or / for
    // the root context.
    Cookie expired = new Cookie(cookie.getName(), "");
    expired.setPath(cookie.getPath() != null ? cookie.getPath()
                    : (request.getContextPath().length() > 0 ? request.getContextPath() : "/"));
    if (cookie.getDomain() != null)
      expired.setDomain(cookie.getDomain());
    // A max age of 0 makes the browser delete the cookie at once.
    expired.setMaxAge(0);
    // The cookie is marked secure only for an HTTPS request, and HttpOnly keeps scripts from
    // reading the emptied cookie.
    expired.setSecure(request.isSecure());
    expired.setHttpOnly(true);
    response.addCookie(expired);
  }

  /** True when the request comes from a mobile or handheld browser. */
  public static boolean isAccessFromMobile(HttpServletRequest request)
  {
    return MobileBrowser.detect(request.getHeader("User-Agent"));
  }
}
