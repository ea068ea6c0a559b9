// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.rpd): the semantic model
// service. No analytics server is configured here, so reading the model refuses.
package oracle.bi.nanserver.svs.metadata.rpd;

import java.util.List;

import oracle.bi.nanserver.fwk.exception.BISvsException;

public class RPDMetadataSvs
{
  /**
   * Every method throws this instead of returning model data, and names what was asked, so
   * getPresentationColumn("Sales", "Orders", "Amount", opts) reports Sales.Orders.Amount.
   */
  private static BISvsException refused(String what)
  {
    return new BISvsException("No analytics server is configured; " + what + " cannot be read");
  }

  public List<SubjectArea> getSubjectAreas(RPDMetadataSvsOpts opts) throws BISvsException
  {
    throw refused("the subject areas");
  }

  public List<PresentationTable> getSubjectAreaChildTables(String subjectArea, RPDMetadataSvsOpts opts)
    throws BISvsException
  {
    throw refused(subjectArea);
  }

  public List<PresentationColumn> getPresentationTableChildColumns(String subjectArea, String table,
                                                                   RPDMetadataSvsOpts opts)
    throws BISvsException
  {
    throw refused(subjectArea + "." + table);
  }

  public PresentationColumn getPresentationColumn(String subjectArea, String table, String column,
                                                  RPDMetadataSvsOpts opts) throws BISvsException
  {
    throw refused(subjectArea + "." + table + "." + column);
  }

  public DataType getColumnDataType(String subjectArea, String column) throws BISvsException
  {
    throw refused(subjectArea + "." + column);
  }
}
