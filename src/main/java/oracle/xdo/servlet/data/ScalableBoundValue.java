/*
 * Extends BoundValue with getXML, which writes XML for a given request and report context straight
 * to an output stream.
 */
package oracle.xdo.servlet.data;

import java.io.OutputStream;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;

public interface ScalableBoundValue extends BoundValue
{
    public void getXML( ReportRequest request, 
                        ReportContext context,
                        OutputStream outStream) throws DataException;
}
