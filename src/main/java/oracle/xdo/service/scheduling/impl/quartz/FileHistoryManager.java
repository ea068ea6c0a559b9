/*
 * Keeps job run history in one plain-text file, one record per line: addHistory appends a line
 * built by HistorySerializer.serialize, and getHistories reads the file from the top, parses lines
 * with HistorySerializer.deserialize, filters by job id and group, and pages through the matches.
 * Nothing is cached, so every read rescans the file. Reading a file that was never written fails
 * with a SchedulingException, while the first append creates it.
 */
package oracle.xdo.service.scheduling.impl.quartz;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import oracle.xdo.service.scheduling.History;
import oracle.xdo.service.scheduling.SchedulingException;

public class FileHistoryManager implements HistoryManager {

    private String mFilename;
    private Logger mLogger;
    
    public FileHistoryManager(String pFilename) {
        mFilename = pFilename;
        mLogger = Logger.getLogger("oracle.xdo.server.scheduling");
    }
    
    /**
     * Offset 0 with a negative length returns every record matching the job id and group; a null
     * id or group does not filter on that field.
     */
    public List getHistories(String pJobId, String pJobGroup) throws SchedulingException{
        return getHistories(pJobId, pJobGroup, 0, -1);
    }
    
    /**
     * Synchronized so that appends made through this instance do not interleave within the file.
     */
    public synchronized void addHistory(String pJobId, String pJobGroup,
                            int pStatus,
                            Date pDateExecuted,
                            String pMessage,
                            String pResult) throws SchedulingException {
        FileWriter w = null;
        try {
            // Append mode keeps earlier records and creates the file if absent; the trailing
            // newline keeps each record on its own line for readLine.
            w = new FileWriter(mFilename, true);
            w.write(HistorySerializer.serialize(pJobId, pJobGroup, pStatus, pDateExecuted, pMessage, pResult)+"\n");
            w.flush();
            w.close();
        } catch (IOException ioe) {
            throw new SchedulingException(ioe);
        } finally {
            try {
                if (w != null) {
                    w.close();
                }
                w = null;
            } catch (Exception e) {
                w = null;
            }
        }
    }

    public List getHistories(String pJobId, String pJobGroup, int pOffset, int pLength)  throws SchedulingException{
        BufferedReader r = null;
        List l = new Vector();
        String line;     
        int cnt = 0;
        History h = null;
        // A negative length means no upper bound on the page size.
        if (pLength < 0) {
            pLength = Integer.MAX_VALUE;
        }
        
        try {
            r = new BufferedReader(new FileReader(mFilename));
            line = null;
            while((line = r.readLine()) != null) {
                // A cheap prefix test before parsing; it still lets through ids that merely start
                // with pJobId, such as job12 for job1, which the exact equality check below
                // removes.
                if (pJobId != null && !line.startsWith(pJobId)) {
                    continue;
                }
                h = HistorySerializer.deserialize(line);
                // skip lines that could not be parsed
                if (h == null) {
                    continue;
                }
                if (pJobGroup != null && !h.getJobGroup().equals(pJobGroup)
                    || pJobId != null && !h.getJobId().equals(pJobId)
                    ) {
                    continue; 
                }
                // cnt numbers matching records from 1, so records offset+1 through offset+length
                // are kept; for offset 2 and length 3, matches 3, 4 and 5 are added and reading
                // stops at the sixth match.
                if (pOffset < ++cnt && pOffset + pLength >= cnt) {
                    l.add(h);
                } else if (pOffset + pLength < cnt) {
                    break;
                }
            }
        } catch (FileNotFoundException fnfe) {
            throw new SchedulingException("History file not found.");
        } catch (IOException ioe) {
            throw new SchedulingException(ioe);
        } finally {
            try {
                if (r != null) {
                    r.close();
                }
                r = null;
            } catch (Exception e) {
                r = null;
            }
        }
        return l;
    }
}
