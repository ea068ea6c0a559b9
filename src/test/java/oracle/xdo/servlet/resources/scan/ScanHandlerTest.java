package oracle.xdo.servlet.resources.scan;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.Scanner;

import org.junit.Test;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Plain SAX events, no parser: a param value delivered in several chunks.
 */
public class ScanHandlerTest
{
  public static class RecordingScanner implements Scanner
  {
    Map<String, String> params = new HashMap<String, String>();
    public Message scan(File inputfile, Locale userlocale) { return null; }
    public void initParams(Map<String, String> p) { params.putAll(p); }
    public String getParam(String paramName) { return params.get(paramName); }
  }

  @Test
  public void paramValueInSeveralChunksIsKeptWhole() throws Exception
  {
    ScanRootHandler h = new ScanRootHandler();
    AttributesImpl none = new AttributesImpl();
    h.startElement("", "scanners", "scanners", none);
    h.startElement("", "scanner", "scanner", none);
    h.startElement("", "class", "class", none);
    chars(h, RecordingScanner.class.getName());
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

  private static void chars(ScanRootHandler h, String s) throws Exception
  {
    h.characters(s.toCharArray(), 0, s.length());
  }
}
