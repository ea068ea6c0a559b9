/*
 * Marker for data set ids, which are used as Hashtable keys.
 */
package oracle.xdo.servlet.data.server;

import java.io.Serializable;

public interface DataSetKey extends Serializable 
{

}
