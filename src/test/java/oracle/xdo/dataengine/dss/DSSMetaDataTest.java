package oracle.xdo.dataengine.dss;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;

import org.junit.Test;

/**
 * The namespace prefixes of a data set's type-options document, as getDvNameSpaceUris records them.
 */
public class DSSMetaDataTest
{
  /** A document read on another thread meanwhile leaves this thread's prefixes as they were. */
  @Test
  public void prefixesStayWithTheThreadThatReadThem() throws Exception
  {
    DSSMetaData.getDvNameSpaceUris(typeOptions("a"));
    XMLElement other = typeOptions("b");
    Thread t = new Thread(() -> DSSMetaData.getDvNameSpaceUris(other));
    t.start();
    t.join();
    assertEquals("a", DSSMetaData.dssNs.get("datasetImportOptions"));
    assertEquals("a", DSSMetaData.dssNs.get("tables"));
  }

  private static XMLElement typeOptions(String p) throws Exception
  {
    DOMParser parser = new DOMParser();
    parser.parse(new StringReader("<" + p + ":datasetImportOptions xmlns:" + p + "=\"urn:dss\"><" + p
                                  + ":tables><" + p + ":table>T</" + p + ":table></" + p
                                  + ":tables></" + p + ":datasetImportOptions>"));
    return (XMLElement)parser.getDocument().getDocumentElement();
  }
}
