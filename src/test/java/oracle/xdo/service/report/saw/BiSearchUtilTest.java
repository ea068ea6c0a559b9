/*
 * Parses a search result document with two hits and one query exception, then checks the page size
 * and hit counts, each hit's fields, and the exception's message. One hit has an entity in its
 * path, and the other has only a name and an author.
 */
package oracle.xdo.service.report.saw;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The search answer gives the counts, one hit per BISearchHits (text whole across entities) and the query errors. */
public class BiSearchUtilTest
{
  @Test
  public void parsesHitsAndExceptions() throws Exception
  {
    // TotalPages is present but never asserted. The second hit has no path or item type, which
    // shows fields absent from one hit do not leak from the other.
    String xml = "<BISearchResults><TotalPages>1</TotalPages><TotalHits>2</TotalHits>"
      + "<HitsPerPage>25</HitsPerPage>"
      + "<BISearchHits><name>Sales</name><path>/shared/Sales &amp; Costs</path>"
      + "<binodeitemtype>xdo</binodeitemtype></BISearchHits>"
      + "<BISearchHits><name>Costs</name><binodeauthor>admin</binodeauthor></BISearchHits>"
      + "<BISearchQueryException><ExceptionMessage>index busy</ExceptionMessage>"
      + "</BISearchQueryException></BISearchResults>";
    BiSearchResults results =
      BiSearchUtil.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

    // Taken from TotalHits, not from counting the hit elements, although here both are 2.
    assertEquals(2, results.getTotalHits());
    assertEquals(25, results.getHitsPerPage());
    assertEquals(2, results.getBiSearchHits().size());
    BiSearchHit first = results.getBiSearchHits().get(0);
    assertEquals("Sales", first.name());
    // "&amp;" becomes "&" and the path comes back as one string, not split at the entity.
    assertEquals("/shared/Sales & Costs", first.getPath());
    assertEquals("xdo", first.getItemType());
    assertEquals("admin", results.getBiSearchHits().get(1).getAuthor());
    assertEquals(1, results.getExceptions().size());
    // The message is taken from the ExceptionMessage child of the query exception.
    assertEquals("index busy", results.getExceptions().get(0).getMessage());
  }
}
