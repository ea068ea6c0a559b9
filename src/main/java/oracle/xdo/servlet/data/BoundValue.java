/*
 * A serializable value resolved against a report request and context, plus the "${" and "}"
 * strings that delimit a bind expression.
 */
package oracle.xdo.servlet.data;

import java.io.Serializable;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;

public interface BoundValue extends Serializable
{
    public final static String BIND_DATA_PREFIX = "${";
    public final static String BIND_DATA_SUFFIX = "}";

    public Object getValue(ReportRequest request, ReportContext context, int type)
           throws DataException;
}
