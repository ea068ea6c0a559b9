/*
 * Feeds ScanRootHandler the SAX events of one scanner entry by hand, with no parser. The param's
 * text is split into three characters calls, as a parser may deliver text around an entity. The
 * handler must join the chunks, so the param host reads a&b, and must build exactly one scanner
 * from the class named in the class element.
 */
package oracle.xdo.servlet.resources.scan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Plain SAX events, no parser: a param value delivered in several chunks.
 */
public class ScanHandlerTest
{
  @Test
  public void paramValueInSeveralChunksIsKeptWhole() throws Exception
  {
    ScanRootHandler h = new ScanRootHandler();
    AttributesImpl none = new AttributesImpl();
    h.startElement("", "scanners", "scanners", none);
    h.startElement("", "scanner", "scanner", none);
    h.startElement("", "class", "class", none);
    // The class element's text names DummyScanner, the class the one scanner is built from.
    chars(h, DummyScanner.class.getName());
    h.endElement("", "class", "class");
    h.startElement("", "initparams", "initparams", none);
    AttributesImpl name = new AttributesImpl();
    name.addAttribute("", "name", "name", "CDATA", "host");
    h.startElement("", "param", "param", name);
    chars(h, "a");
    chars(h, "&");
    chars(h, "b");
    h.endElement("", "param", "param");
    h.endElement("", "initparams", "initparams");
    h.endElement("", "scanner", "scanner");
    h.endElement("", "scanners", "scanners");

    assertEquals(1, h.getAllScanner().size());
    assertEquals("a&b", h.getAllScanner().get(0).getParam("host"));
  }

  /**
   * Sends the whole string as a single characters event.
   */
  private static void chars(ScanRootHandler h, String s) throws Exception
  {
    h.characters(s.toCharArray(), 0, s.length());
  }
}
