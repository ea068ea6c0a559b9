// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): the scheduler's request service.
// It is found by naming lookup; no scheduler is deployed here, so the lookup fails.
package oracle.as.scheduler;

import java.util.Calendar;
import java.util.Enumeration;

public interface RuntimeService {
  enum QueryField {
    APPLICATION, REQUESTID, STATE;

    public String fieldName() {
      return name();
    }
  }

  RuntimeServiceHandle open() throws RuntimeServiceException;

  void close(RuntimeServiceHandle h) throws RuntimeServiceException;

  long submitRequest(RuntimeServiceHandle h, String description, MetadataObjectId job,
                     MetadataObjectId schedule, MetadataObjectId trigger, Calendar start, Calendar end,
                     RequestParameters params) throws RuntimeServiceException;

  long submitRequest(RuntimeServiceHandle h, String description, MetadataObjectId job, Schedule schedule,
                     MetadataObjectId trigger, Calendar start, Calendar end, RequestParameters params)
    throws RuntimeServiceException;

  void cancelRequest(RuntimeServiceHandle h, long id) throws RuntimeServiceException;

  void holdRequest(RuntimeServiceHandle h, long id) throws RuntimeServiceException;

  void releaseRequest(RuntimeServiceHandle h, long id) throws RuntimeServiceException;

  RequestDetail getRequestDetail(RuntimeServiceHandle h, long id) throws RuntimeServiceException;

  void setRequestParameter(RuntimeServiceHandle h, long id, String name, Object value)
    throws RuntimeServiceException;

  void updateRequestStartEnd(RuntimeServiceHandle h, long id, Calendar start, Calendar end)
    throws RuntimeServiceException;

  void replaceSchedule(RuntimeServiceHandle h, long id, MetadataObjectId scheduleId, Schedule schedule,
                       Calendar start, Calendar end) throws RuntimeServiceException;

  Enumeration queryRequests(RuntimeServiceHandle h, Filter filter, QueryField orderBy, boolean ascending)
    throws RuntimeServiceException;
}
