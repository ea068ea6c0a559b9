// Stand-in for the interactive engine's data set (oracle.xdo.template.online.dms.dataset.DataSet).
package oracle.xdo.template.online.dms.dataset;

public interface DataSet
{
  /** The size of the data in bytes. */
  long getMem();
}
