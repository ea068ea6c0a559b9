package oracle.xdo.dataengine.flex;

import static org.junit.Assert.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The segment-metadata lexical of a key flexfield: the PL/SQL call takes id_flex_num and segments
 * only when they are given.
 */
public class KFFParserTest
{
  /** Without id_flex_num the call has the short shape; with it alone, the middle one. */
  @Test
  public void segmentMetadataCallShapes() throws Exception
  {
    Element lexical = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
      .createElement("lexical");
    lexical.setAttribute("name", "SEG");
    lexical.setAttribute("application_short_name", "SQLGL");
    lexical.setAttribute("id_flex_code", "GL#");
    lexical.setAttribute("show_parent_segments", ":P_SHOW");
    lexical.setAttribute("metadata_type", "ABOVE_PROMPT");
    FlexField flex = new KFFParser().getFlexSegmentMetadata(lexical);
    assertEquals("begin \n fnd_flex_xml_publisher_apis.kff_segments_metadata('SEG',\n'SQLGL',\n"
                 + "'GL#',\n'ABOVE_PROMPT',\n:x_metadata); \n end; \n", flex.getPlSqlCall());
    assertEquals(1, flex.getParameters().size());
    lexical.setAttribute("id_flex_num", ":P_NUM");
    flex = new KFFParser().getFlexSegmentMetadata(lexical);
    assertEquals("begin \n fnd_flex_xml_publisher_apis.kff_segments_metadata('SEG',\n'SQLGL',\n"
                 + "'GL#',\n:P_NUM,\n'ABOVE_PROMPT',\n:x_metadata); \n end; \n", flex.getPlSqlCall());
    assertEquals(2, flex.getParameters().size());
  }
}
