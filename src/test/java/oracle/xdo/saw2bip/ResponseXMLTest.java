/*
 * Writes a Response holding one error and one warning to XML, reads the bytes back, and checks
 * both the object read and the raw XML. The error is built from an exception. Its type and stack
 * trace are checked in the XML text, while its message and the warning's message and attribute are
 * checked on the object read back.
 */
package oracle.xdo.saw2bip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/** The import servlet's answer: the error with its type and trace is written, the error and warnings read back. */
public class ResponseXMLTest
{
  @Test
  public void errorWrittenWarningsReadBack() throws Exception
  {
    Response response = new Response();
    // toError takes the message from this exception, and the type and trace asserted below come
    // from the same exception.
    response.setError(Response.Error.toError(new InvalidURLException("Unknown image location. x")));
    Response.Warning warning = new Response.Warning();
    warning.setAttribute("type", "a.B");
    warning.setMessage("view skipped");
    response.addWarning(warning);

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    ResponseXML.write(response, os);
    // The reader parses exactly the bytes the writer produced, so any attribute or element one
    // side drops shows up as a failed assertion here.
    Response read = ResponseXML.read(new ByteArrayInputStream(os.toByteArray()));

    // No result was ever set, so an error response carries a null result after the round trip.
    assertNull(read.getResult());
    assertEquals("Unknown image location. x", read.getError().getMessage());
    // A second parse of the same bytes lets the error element be checked directly, since the type
    // and stack trace are not asserted through the object read back.
    Element error = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(os.toByteArray())).getElementsByTagName("error").item(0);
    assertEquals(InvalidURLException.class.getCanonicalName(), error.getAttribute("type"));
    assertEquals("Unknown image location. x", error.getElementsByTagName("message").item(0).getTextContent());
    assertTrue(error.getElementsByTagName("stacktrace").item(0).getTextContent().contains("InvalidURLException"));
    assertEquals(1, read.getWarnings().size());
    assertEquals("view skipped", read.getWarnings().get(0).getMessage());
    assertEquals("a.B", read.getWarnings().get(0).getAttribute("type"));
  }
}
