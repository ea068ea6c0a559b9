/*
 * Contract for reading a layout stream into a QuerySet.
 */
package oracle.xdo.semantic;

import java.io.InputStream;

import oracle.xdo.XDOException;

interface ILayoutParser {
    public QuerySet parse(InputStream pStream) throws XDOException;
}
