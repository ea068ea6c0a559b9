/*
 * Binary-named XML writer that adds no behaviour of its own: both the constructor and write() pass
 * straight through to XMLWriter, so its output is XMLWriter's.
 */
package oracle.xdo.dataengine.structure.outputWriter.binary;

import java.io.IOException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.outputWriter.xml.XMLWriter;

public class BinaryXMLWriter extends XMLWriter
{
  public BinaryXMLWriter(ObjectPool rw, DataModelProps prop)
  {
    super(rw, prop) ;
  }
  public void write() throws IOException, XDOException
  {
    super.write(); 
  }
}
