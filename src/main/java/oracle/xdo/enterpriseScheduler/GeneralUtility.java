package oracle.xdo.enterpriseScheduler;

import java.io.Closeable;

/**
 * This class contains some general utility functions that does not have
 * specific job or requirement.
 */
public class GeneralUtility
{
    /**
     * This function only parses for "true" no matter it is in uppercase or lowercase.
     * if the input is "true", it returns true, otherwise, it returns false
     * @param sBol
     * @return true or false
     */
    public static boolean convertBooleanValue(String sBol)
    {
        // Null, and any text other than true in any case, gives false. For example, "yes" and "
        // true" both give false.
        return "true".equalsIgnoreCase(sBol);
    }


    /**
     * This function returns "true" if the input is true, otherwise, it
     * returns "false".
     * @param bol
     * @return "true" or "false"
     */
    public static String convertBooleanValue(boolean bol)
    {
        String sBol = "false";
        if(bol)
        {
            sBol = "true";
        }

        return sBol;
    }

    /**
     * Closes obj when it is not null. Any failure on close is ignored.
     */
    public static void releaseCloseableIO(Closeable obj)
    {
         if(obj != null)
        {
            try { obj.close(); } catch(Exception e) {}
            obj = null;
        }
    }
}
