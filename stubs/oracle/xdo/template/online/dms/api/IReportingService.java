// Stand-in for the interactive engine's reporting service (oracle.xdo.template.online.dms.api
// .IReportingService): renders a report from an XSL-FO template and a data file.
package oracle.xdo.template.online.dms.api;

import java.io.OutputStream;

import oracle.xdo.template.Cancellable;
import oracle.xdo.template.online.dms.common.IData;
import oracle.xdo.template.online.dms.common.XDODmsException;

public interface IReportingService extends Cancellable
{
  void loadData() throws XDODmsException;

  void generateReport(OutputStream out, IData.FORMAT format) throws XDODmsException;

  void cleanUp();
}
