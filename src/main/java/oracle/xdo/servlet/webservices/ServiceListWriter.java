/*
 * Contract for rendering a listing of CXF service destinations: an implementation reports the
 * response content type and writes the list for one request to a PrintWriter.
 */
package oracle.xdo.servlet.webservices;

import java.io.IOException;
import java.io.PrintWriter;

import org.apache.cxf.transport.AbstractDestination;

public interface ServiceListWriter {

    public String getContentType();
    
    public void writeServiceList(
                            PrintWriter writer,
                            String requestUrl,
                            AbstractDestination[] dests,
                            AbstractDestination[] endpoints2d,
                            String urlBase,
                            String servletName
                        ) throws IOException;

}
