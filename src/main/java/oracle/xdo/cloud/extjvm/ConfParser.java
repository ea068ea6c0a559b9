/*
 * Splits a job configuration file of key=value lines into two Properties sets. Keys starting with
 * "report-property." lose that prefix and go to the report properties, with ${JOBDIR} in values
 * replaced by the file's parent directory; all other keys go to the job properties. Construct with
 * the file, then call parse; a missing file only prints a message.
 */
package oracle.xdo.cloud.extjvm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class ConfParser {
    private static final String REPORT_PROPERTY_PREFIX = "report-property.";
    private File mConfFile;
    private String mJobDir;

    public ConfParser(File conf) {
        super();
        this.mConfFile = conf;
        this.mJobDir = conf.getParent();
        System.out.println(mJobDir);
    }

    public void parse(Properties jobProps, Properties reportProps) {
        if (!mConfFile.exists()) {
            System.out.println("Config file not found.");
            return;
        }
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(mConfFile);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("#")) {
                    continue;
                }
                int sep = line.indexOf("=");
                // A sep of -1 means the line has no '=', and 0 means the key is empty; both kinds
                // of line are skipped.
                if (sep <= 0) {
                    continue;
                }
                String key = line.substring(0, sep).trim();
                String val = line.substring(sep + 1).trim();
                // The prefix is tested on the untrimmed line, so a line with leading spaces
                // becomes a job property.
                if (line.startsWith(REPORT_PROPERTY_PREFIX)) {
                    // report properties
                    key = key.substring(REPORT_PROPERTY_PREFIX.length());
                    // For example, "report-property.out = ${JOBDIR}/a.pdf" in the file
                    // /tmp/job1/conf gives key "out" and value "/tmp/job1/a.pdf".
                    val = val.replace("${JOBDIR}", mJobDir);
                    reportProps.put(key, val);
                } else {
                    jobProps.put(key, val);
                }
            }

        } catch (Throwable t) {
            oracle.xdo.common.log.Logger.log(t);
        } finally {
            try {
                br.close();
                fr.close();
            } catch (IOException e) {
                oracle.xdo.common.log.Logger.log(e);
            }
        }
    }
}
