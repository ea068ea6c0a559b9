// Stand-in for the mobile engine's data set (oracle.xdo.template.mobile.dms.dataset.DataSet).
package oracle.xdo.template.mobile.dms.dataset;

import java.io.IOException;
import java.io.OutputStream;

public interface DataSet
{
  /** Writes the data set as XML. */
  void writeXML(OutputStream out) throws IOException;
}
