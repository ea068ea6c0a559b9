/*
 * Parses security.xml role policies with SecurityRootHandler into a new SecurityContext per call.
 * The test runs a parse that fails midway before a valid one, so anything the first parse leaves
 * behind would show up in the second role's permission counts.
 */
package oracle.xdo.servlet.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads role policies of security.xml the way BaseSecurityHandler does, through a SecurityRootHandler.
 */
public class SecurityParserTest
{
  /** A parse that stops midway leaves nothing for the roles of the next parse. */
  @Test
  public void policyGetsOnlyThePermissionsOfItsOwnParse() throws Exception
  {
    try
    {
      // The second folderPermission holds a note element, which must end the parse with a
      // SAXException after the Sales allow entry has already been read.
      parse("<security><policy rolename=\"Sales\"><folderPermission><allow path=\"/Sales\"/>"
            + "</folderPermission><folderPermission><note/></folderPermission></policy></security>");
      fail("an unknown element in a folder permission ends the parse");
    }
    catch (SAXException expected)
    {
    }
    Role role = parse("<security><policy rolename=\"HR\"><folderPermission><allow path=\"/HR\"/>"
                      + "</folderPermission></policy></security>").getRole("HR");
    // Each count must be exactly one; anything kept from the aborted Sales parse would make these
    // counts larger.
    assertEquals(1, role.m_folderPermissions.size());
    assertEquals(1, role.m_reportPermissions.size());
  }

  private static SecurityContext parse(String xml) throws Exception
  {
    SecurityContext ctx = new SecurityContext();
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    // Each call builds its own context and parser, so nothing passes between parses through them.
    factory.newSAXParser().parse(new InputSource(new StringReader(xml)), new SecurityRootHandler(ctx));
    return ctx;
  }
}
