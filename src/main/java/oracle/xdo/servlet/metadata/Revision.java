package oracle.xdo.servlet.metadata;

import java.io.Serializable;
import java.util.Date;

/**
 * Revision of a report.
 * @see History
 * 
 */
public class Revision implements Serializable
{
    /**
     * Date of the report revision.
     */
    public Date DATE;
    /**
     * Author of the report revision.
     */
    public String AUTHOR;
}
