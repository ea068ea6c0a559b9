package oracle.xdo.dataengine.datasource.xml;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.xpath.XPathExpressionException;

import org.junit.Test;

public class XMLDataSourceTest
{
  /** Closing the result set after the first of 600 rows lets the parser end and close the stream. */
  @Test
  public void closeBeforeLastRowEndsParser() throws Exception
  {
    StringBuilder xml = new StringBuilder("<ROWSET>");
    for (int i = 0; i < 600; i++)
      xml.append("<ROW><N>").append(i).append("</N></ROW>");
    final CountDownLatch closed = new CountDownLatch(1);
    XMLDataSource ds = new XMLDataSource();
    ds.setXmlData(new ByteArrayInputStream(xml.append("</ROWSET>").toString().getBytes(StandardCharsets.UTF_8))
    {
      @Override
      public void close()
      {
        closed.countDown();
      }
    });
    XMLResultSet rs = ds.execute();
    assertTrue(rs.next());
    rs.close();
    assertTrue("stream not closed", closed.await(5, TimeUnit.SECONDS));
  }

  /** A filter that is not an XPath expression fails, instead of giving no rows. */
  @Test(expected = XPathExpressionException.class)
  public void badFilterFails() throws Exception
  {
    XMLDataSource ds = new XMLDataSource();
    ds.setXmlData(new ByteArrayInputStream("<ROWSET><ROW><N>1</N></ROW></ROWSET>".getBytes(StandardCharsets.UTF_8)));
    ds.setFilter((Object) "/ROWSET/ROW[");
  }
}
