package oracle.xdo.dataengine.util.layout;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;

/*
 ***************************************************************
 * Class name:    Layout.java
 * Purpose: Interface for layout implementation.
 ***************************************************************
 */
public interface Layout {

    /**
     * These are the layout type codes accepted by DefaultLayout.createDefaultLayout, which throws
     * for any other value. setInput must come before writeLayout, because writing reads the parsed
     * template and the nodes found in it.
     */
    public static final int RTF = 1;             // RTF type layout
    public static final int XPT = 2;             // XPT type layout

    /**
     * This methods helps to set Layout properties.
     *
     * @param   handler data model properties
     */
    public void setProperties(DataModelProps handler);

    /**
     * It sets Source input template into the factory call.
     * @param  template Data template stream
     * @throws oracle.xdo.XDOException
     */
    public void setInput(InputStream template) throws XDOException;

    /**
     * It sets Source input template file into the factory call.
     * @param  templateFile Data template file
     *
     * @throws oracle.xdo.XDOException
     */
    public void setInput(String templateFile) throws XDOException;


    /**
     *  Writes Layout Document to output stream.
     * @param  outstream is OutputStream
     *
     * @throws oracle.xdo.XDOException
     */
    public void writeLayout(OutputStream outstream) throws XDOException;

    /**
     *  Writes Layout Document to file.
     * @param  file file name
     *
     * @throws oracle.xdo.XDOException
     */
    public void writeLayout(String file) throws XDOException;

}
