/*
 * Holds one scheduler's settings as plain strings: name, implementation and initialization class
 * names, description, config file name and a default flag. SchedulerConfigInfo fills instances
 * from each scheduler element and sets the flag to "Yes" or "No".
 */
package oracle.xdo.servlet.ui.admin.scheduler;

public class SchedulerSource {

    private String name = null;
    private String implClassName = null;
    private String initClassName = null;
    private String description = null;
    private String configFile = null;
    /**
     * Starts as lowercase "no". Parsed instances are always overwritten with "Yes" or "No", so
     * "no" remains only on instances built elsewhere.
     */
    private String defaultSch = "no";
    private boolean defualtSource = false;

    public SchedulerSource() {
    }

    public void setName(String schedulerName) {
        this.name = schedulerName;
    }

    public void setScheduleImpClass(String schedulerImpClassName) {
        this.implClassName = schedulerImpClassName;
    }

    public void setScheduleStartupClass(String schedulerInitClassName) {
        this.initClassName = schedulerInitClassName;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public void setConfigFileName(String schConfigFile) {
        this.configFile = schConfigFile;
    }

    public String getName() {
        return this.name;
    }

    public String getScheduleImpClass() {
        return this.implClassName;    
    }

    public String getScheduleStartupClass() {
        return this.initClassName;      
    }

    public String getDescription() {
        return this.description;     
    }

    public String getConfigFileName() {
        return this.configFile;        
    }

    /**
     * Returns the flag as a string, not a boolean. addUpdateScheduler compares it with "Yes"
     * ignoring case, and fails if it is null.
     */
    public String isDefaultScheduler() {
        return this.defaultSch;              
    }
    public void setDefaultScheduler(String defaultScheduler) {
        this.defaultSch = defaultScheduler;                      
    }
}
