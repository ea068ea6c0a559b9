package oracle.xdo.service.scheduling.impl.quartz;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;

import org.quartz.SchedulerException;
import org.quartz.spi.InstanceIdGenerator;

/* Generates the Quartz instance id from the WebLogic server name
 * (when it is short enough), a random UUID and the current time.
 */
public class InstanceIdQuartzGenerator implements InstanceIdGenerator {

    public String generateInstanceId() throws SchedulerException {
        try {
            java.util.UUID randomUUID = java.util.UUID.randomUUID();
            String hostId = randomUUID.toString();
             
            String instanceID = System.getProperty("weblogic.Name");
            // The timestamp has only second resolution; the random UUID is what keeps ids apart.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            Date date = new Date();
            if(instanceID != null && instanceID != "" ){ 
                ProcessorUtil.logEvent("InstanceIdQuartzGenerator::generateInstanceId","instance id length : "+ instanceID + " "+instanceID.length());
            }
            ProcessorUtil.logEvent("InstanceIdQuartzGenerator::generateInstanceId","host random length : "+ hostId + " "+hostId.length());
            String _id = null;
            //If the server name is missing or 25 chars or longer, only the random id is used
            if(instanceID != null && instanceID != "" && instanceID.length() < 25){
                // The UUID string is 36 characters and the timestamp 19, so with a name of at most
                // 24 characters the id is at most 81 characters long.
                _id = instanceID+"_"+hostId+"_"+dateFormat.format(date);
            }else{
                // Without a usable name the id is 56 characters: the UUID, '_' and the timestamp.
                _id = hostId+"_"+ dateFormat.format(date);
            }
          
            ProcessorUtil.logEvent("InstanceIdQuartzGenerator::generateInstanceId", "Generated id: "+ _id);
            
            return _id;
        } catch (Exception ex) {
            // Every failure is wrapped in the one exception type InstanceIdGenerator declares.
            throw new SchedulerException("Couldn't generate a unique instance ID!", ex);
        }
     }    
}
