/*
 * Contract for handing out the XML text produced for a data group, with a flag passed along about
 * closing the output file.
 */
package oracle.xdo.dataengine.xmlchunking;

import java.io.IOException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataGroup;

public interface ChunkWriter
{
    public void write(DataGroup dg, String xmlStr, boolean closeFile) throws IOException, XDOException;
}
