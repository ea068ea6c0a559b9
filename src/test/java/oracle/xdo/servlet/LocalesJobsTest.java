/*
 * Checks the report, template and UI locale lists, the locale names shown per request, the UI
 * locale cookie, and the saving of the user profile, on one server context that the class starts
 * once. Tests share that context; the profile test sets the current user and resets it in a
 * finally block. The request helper fakes a session that holds the UI locale under "_xuil", the
 * way the preferences store it.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.servlet.resources.XdoProfileService;
import oracle.xdo.servlet.resources.XdoProfileServiceFactory;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The locale lists and the UI translation the server start reads, on the context it builds over a
 * copy of the shipped configuration (oracle.bi.home.dir pointing at it, as the start sets it).
 */
public class LocalesJobsTest
{
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @BeforeClass
  public static void startServerContext() throws Exception
  {
    Path dir = ServerContext.copyConfig(s_tmp.getRoot().toPath());
    // Set before start; as a system property it stays set in this JVM after the class ends.
    System.setProperty("oracle.bi.home.dir", dir.toString());
    ServerContext.start(dir);
  }

  @Test
  public void reportAndTemplateLocaleListsLoad()
  {
    assertTrue(NLSUtils.existsInIPGLocales(Locale.FRANCE));
    // Order matters in this assertion: en_US, fr_FR, de_DE as the copied configuration lists them.
    assertEquals("[en_US, fr_FR, de_DE]", Arrays.toString(TMPLocale.getAvaliableLocales()));
  }

  @Test
  public void translationFileMakesFrenchAUiLocaleWithItsMessages()
  {
    // de_DE is a template locale but not a UI locale, so only en_US and fr_FR appear here.
    assertEquals("[en_US, fr_FR]", Arrays.toString(NLSUtils.getAvailableUILocales()));
    // the preferences keep a report locale only when it is a UI locale
    assertEquals(Locale.FRANCE, NLSUtils.getUILocale("fr_FR"));
    assertEquals("Français (France)", NLSUtils.getString(Locale.FRANCE, "LOCALE_fr_FR", "French (France)"));
    // For Locale.US the answer equals the default passed in.
    assertEquals("French (France)", NLSUtils.getString(Locale.US, "LOCALE_fr_FR", "French (France)"));
  }

  @Test
  public void localeNamesAreThoseOfEachRequestsUiLocale()
  {
    IPGLocale.getAvaliableLocales();
    // The first locale's name follows the UI locale in the request's session, not the server's
    // default, so the same en_US reads in French for one request and in English for the other.
    assertEquals("Anglais (Etats-Unis)", IPGLocale.getAvailableLocales(request(Locale.FRANCE))[0].getDisplayName());
    assertEquals("English (United States)", IPGLocale.getAvailableLocales(request(Locale.US))[0].getDisplayName());
    assertEquals("Anglais (Etats-Unis)", TMPLocale.getAvailableLocales(request(Locale.FRANCE))[0].getDisplayName());
    assertEquals("English (United States)", TMPLocale.getAvailableLocales(request(Locale.US))[0].getDisplayName());
  }

  @Test
  public void uiLocaleCookieLeavesTheOtherCookiesOfTheResponse()
  {
    List<String> cookies = new ArrayList<String>();
    // setHeader for Set-Cookie clears the list before adding, and addHeader only appends. If the
    // locale cookie were set with setHeader, JSESSIONID would be lost and the size would be 1, not
    // 2.
    HttpServletResponse response = ServerContext.proxy(HttpServletResponse.class, (r, m, a) -> {
      if ("setHeader".equals(m.getName()) && "Set-Cookie".equals(a[0]))
        cookies.clear();
      if (m.getName().endsWith("Header") && "Set-Cookie".equals(a[0]))
        cookies.add((String)a[1]);
      return null;
    });
    // a new session's cookie is already on the response
    response.addHeader("Set-Cookie", "JSESSIONID=s1; Path=/xmlpserver; HttpOnly");
    HttpSession session = ServerContext.proxy(HttpSession.class, (s, m, a) -> "getId".equals(m.getName()) ? "s1" : null);
    // Boolean methods answer false and the named methods their fixed values; anything else returns
    // null.
    HttpServletRequest request = ServerContext.proxy(HttpServletRequest.class, (r, m, a) ->
      "getSession".equals(m.getName()) ? session : "getLocale".equals(m.getName()) ? Locale.US :
      "getContextPath".equals(m.getName()) ? "/xmlpserver" : m.getReturnType() == boolean.class ? (Object)false : null);
    XDOCookie.getXDOCookie(request, response).setUILocale("fr_FR");
    assertEquals(cookies.toString(), 2, cookies.size());
    assertTrue(cookies.toString(), cookies.get(0).startsWith("JSESSIONID=s1") && cookies.get(1).contains("fr_FR"));
  }

  @Test
  public void valueSetOnAProfileThatDoesNotParseIsNotSavedOverIt() throws Exception
  {
    // The current user is cleared in finally so that later tests do not run as the administrator.
    GlobalUser.set(SecurityHandler.getHandler().getPrincipal("administrator", "xdoAdmin1"));
    new File(GlobalContext.getHomeFolder(), "~administrator").mkdirs(); // the home folder the sign-in makes
    String path = "/~administrator/" + XdoProfileService.PROFILE_FILENAME;
    // a stored profile cut short
    byte[] cut = ("<?xml version='1.0' encoding='UTF-8'?>\n<xmlpProfile>\n  <entries>\n    <entry>\n" +
      "      <key><![CDATA[tzID]]></key>\n      <value><![CDATA[America/New_York]]></value>\n    </entry>\n" +
      "    <entry>\n      <key><![CDAT").getBytes(StandardCharsets.UTF_8);
    // The stored profile stops inside a CDATA opening, so it does not parse as XML.
    GlobalContext.getResourceProvider().writeResource(path, new ByteArrayInputStream(cut));
    XdoProfileService profile = XdoProfileServiceFactory.getInstance();
    profile.setValue("locale", "fr_FR");
    try
    {
      profile.saveProfile();
      fail("the profile was saved over");
    }
    catch (IOException e)
    {
      // The failing save must leave the stored bytes exactly as written.
      assertArrayEquals(cut, GlobalContext.getResourceProvider().getResource(path).getInputStream().readAllBytes());
    }
    finally
    {
      GlobalUser.set(null);
    }
  }

  /** A request whose session has the UI locale uiLocale, as the preferences store it. */
  private static HttpServletRequest request(Locale uiLocale)
  {
    // The session answers only getAttribute("_xuil"), with the given locale; getLocale on the
    // request returns the same locale, so both sources agree.
    HttpSession session = ServerContext.proxy(HttpSession.class, (s, m, a) ->
      "getAttribute".equals(m.getName()) && "_xuil".equals(a[0]) ? uiLocale : null);
    return ServerContext.proxy(HttpServletRequest.class, (r, m, a) ->
      "getSession".equals(m.getName()) ? session : "getLocale".equals(m.getName()) ? uiLocale : null);
  }
}
