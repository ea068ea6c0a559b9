/*
 * Holds one HTTP parameter's name, source and value in public fields; source and value start as
 * null.
 */
package oracle.xdo.dataengine.datasource.http;

public class HTTPParameter {
    public static final String RCS_ID =
        "$Header: xdo/src/oracle/xdo/dataengine/datasource/http/HTTPParameter.java /main/7 2008/10/10 17:22:02 devuser Exp $";
    public String name;
    public String source = null;
    public String value = null;

    public HTTPParameter() {
    }
}
