/*
 * Provides a Scanner that never inspects the file and always reports a good result, while keeping
 * a copy of its init parameters for getParam.
 */
package oracle.xdo.servlet.resources.scan;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.client.scan.Scanner;

/**
 * <p/>
 * This is a dummy scanner that does not scan anything.
 * 
 */
public final class DummyScanner
    implements Scanner
{
    private Map<String, String> params = null;

    public DummyScanner()
    {
    }
    
    public Message scan(final File file, Locale locale) throws ScanException
    {
        if (Logger.isEnabled(1)) {
            Logger.log(this, "scanning inputstream", 1);
        }

        // A new anonymous message is built on each call with CODETYPE_GOOD, an empty code and null
        // texts; the file and locale are ignored.
        Message m = new Message()
        {
            public String getCode()
            {
                return "";
            }

            public int getCodeType()
            {
                    return Message.CODETYPE_GOOD;
            }

            public String getLogMessage()
            {
                return null;
            }

            public String getMessage()
            {
                return null;
            }
        };

        return m;
    } // END scan()

    public void initParams(Map<String, String> params)
    {
        // Copying keeps later changes to the caller's map out of this scanner; a null map throws
        // NullPointerException from the HashMap constructor.
        this.params =
                new HashMap<String, String>(params);
    } // END initParams()

    public String getParam(String key)
    {
        // Every key returns null until initParams has been called.
        return params != null ? params.get(key) : null;
    } // END getParam()
}
