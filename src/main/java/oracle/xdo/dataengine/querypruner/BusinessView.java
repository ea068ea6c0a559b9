/*
 * Writes an XML description of the data engine's data model into a temporary file on first demand,
 * and hands it out either as a stream or as a string. populateBV creates the file only while
 * m_bvFileName is null, so getBusinessView and getBVString reuse one file. close deletes that file
 * and clears the name, so the next call writes a fresh file.
 */
package oracle.xdo.dataengine.querypruner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.datasource.Constants;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.schema.DataSchema;

/**
 * 
 * This class maintains the information about the current Business view.
 * 
 * 
 */
public class BusinessView {
    /**
     * Actual Data Engine instance
     */
    protected XMLPGEN m_XMLPGEN;

    /**
     * Path of the temporary file; null means it is not yet written or was deleted by close, and
     * that is what makes populateBV write it again.
     */
    private String m_bvFileName = null;

    private static final String BV_FILE_PREFIX = "xdm-bv-";

    /**
     * @param ie
     *            Data Engine instance
     */
    public BusinessView(XMLPGEN ie) {
        m_XMLPGEN = ie;
    }

    public InputStream getBusinessView() throws XDOException {
        InputStream in = null;
        // Makes sure the file exists before opening it; the caller owns the returned stream and
        // must close it.
        populateBV();
        try {
            in = new FileInputStream(m_bvFileName);
        } catch (FileNotFoundException e) {
            throw new XDOException(e);
        }
        return in;
    }

    public void close() {
        try {
            if (m_bvFileName != null) {
                File f = new File(m_bvFileName);
                // The delete result is ignored and the name is cleared anyway, so a later call
                // always writes a new temporary file.
                f.delete();
                m_bvFileName = null;
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * @param fileName
     *            file name
     * @return String File Contents
     */
    public static String readFileToString(String fileName) {
        // Decodes the whole file as UTF-8 into a buffer, 32768 characters at a time; on any error
        // the stack trace is printed and whatever was read so far is returned, so a missing file
        // yields an empty string rather than an exception.
        FileInputStream in = null;
        InputStreamReader isr = null;
        StringBuffer rBuf = new StringBuffer();

        try {
            in = new FileInputStream(fileName);
            int bytesRead;

            isr = new InputStreamReader(in, "UTF-8");

            char[] buf = new char[32768];

            while ((bytesRead = isr.read(buf)) != -1) {
                rBuf.append(new String(buf, 0, bytesRead));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {
                // do nothing
            }
        }
        return rBuf.toString();
    }

    /**
     * populates Business View in XML format into a temporary file
     */
    protected void populateBV() throws XDOException {
        // This guard makes repeated calls cheap: once a file name is set the existing file is
        // reused unchanged.
        if (m_bvFileName == null) {
            OutputStream out = null;
            try {
                m_bvFileName = DEUtil.getXDOTempFile(BV_FILE_PREFIX);
                out = new FileOutputStream(m_bvFileName);

                out.write(
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                                .getBytes("UTF-8"));

                // A version header built from the data model path goes between the XML declaration
                // and the root element.
                out
                        .write(Constants.getBI_VER_STR(
                                m_XMLPGEN.getDataModelProps()
                                        .getDatamodelPath()).getBytes("UTF-8"));
                out.write("<root>".getBytes("UTF-8"));

                DataSchema xmlSchema = DataSchema.createSchema(3);
                xmlSchema.init(1);
                xmlSchema.setXMLPGEN(m_XMLPGEN);
                // The schema generator is bound to the data engine and writes the model's
                // structure straight into the open stream, inside the root element.
                xmlSchema.writeSchema(out);

                out.write("</root>".getBytes("UTF-8"));
            } catch (Exception e) {
                Logger.log("Error in setting Business View..", 4);
                // Any failure while writing, including I/O, is logged and replaced by one generic
                // business-view creation error.
                throw ExceptionHandler.createException(
                        2,
                        "XDO_CREATE_BUSVIEW_ERROR");
            } finally {
                // The stream is flushed and closed even after an error; close failures are only
                // logged, so they never replace the exception already being thrown.
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (Exception ex) {
                        Logger.log(ex, 4);
                    }
                }
            }
        }
    }

    public String getBVString() throws XDOException {
        populateBV();
        // Returns an empty string only when no file name is set after populateBV.
        return (m_bvFileName != null) ? readFileToString(m_bvFileName) : "";
    }
}
