/*
 * Writes BI Publisher messages and exception stack traces to one shared java.util.logging logger.
 * Plain messages get the current date and a product tag as a prefix.
 */
package oracle.xdo.server.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;

public class BARLogUtil {

    public static Logger logger = Logger.getLogger( BARLogUtil.class.getName() );

    public static void logMe(String message) {
           // The date is added by string concatenation, so it uses Date.toString formatting in the
           // JVM default time zone.
           logger.log(ODLLevel.INFO,new Date()+" BI-Publisher - "+message);
    }

    public static void logMe(String message, Level level ) {
           logger.log(level, new Date()+" BI-Publisher - "+message);
    }

    public static void logException(Exception ex) {

        Writer writeBuffer = null;

        try {
            writeBuffer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writeBuffer);
            // The stack trace is first rendered into an in-memory buffer so that the whole trace
            // goes out as one SEVERE record.
            ex.printStackTrace(printWriter);
            logger.log(ODLLevel.SEVERE,writeBuffer.toString());
            printWriter.close();
        }catch(Exception e) {
            // A failure while logging is reported as a warning instead of being rethrown, so
            // logException does not pass it on to its callers.
            logger.log(ODLLevel.WARNING,"Failed to log  " + e);
        }finally {
            if(writeBuffer != null ) {
                try {
                    writeBuffer.close();
                } catch (Exception e) {
                    logger.log(ODLLevel.WARNING,"Failed to closing write buffer of log  " + e);
                }
            }
        }
    }

}
