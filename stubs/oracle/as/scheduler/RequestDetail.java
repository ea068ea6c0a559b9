// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): what the scheduler knows of a request.
package oracle.as.scheduler;

import java.util.Calendar;

public interface RequestDetail {
  Calendar getEndTime();

  RequestParameters getParameters();

  Calendar getRequestedEndTime();

  Calendar getRequestedStartTime();

  Schedule getSchedule();

  Calendar getScheduledTime();

  State getState();
}
