/*
 * Reads a result file of key=value lines into a Properties object. Lines starting with # are
 * skipped, as are lines with no '=' or with '=' as the first character. Keys and values are
 * trimmed. A missing file only prints a message and leaves the properties unchanged; read errors
 * are logged, not thrown.
 */
package oracle.xdo.cloud.extjvm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class ResultParser {
    private File mResultFile;

    public ResultParser(File result) {
        super();
        this.mResultFile = result;
    }

    public void parse(Properties resultProps) {
        if (!mResultFile.exists()) {
            System.out.println("Result file not found.");
            return;
        }
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(mResultFile);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("#")) {
                    continue;
                }
                int sep = line.indexOf("=");
                if (sep <= 0) {
                    continue;
                }
                String key = line.substring(0, sep).trim();
                String val = line.substring(sep + 1).trim();
                // A key repeated in the file keeps the value from its last line.
                resultProps.put(key, val);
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
