/*
 * Runs an EFTProcessor over the template and data files held by the Worker superclass. It writes
 * to that superclass's output file and uses the report properties as config. Periodic sequence
 * numbers that the processor reports after a run are passed back through mOutProps. process
 * returns true only when every step completes; any Throwable is logged and yields false.
 */
package oracle.xdo.cloud.extjvm;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Properties;

import oracle.xdo.common.io.IOUtil;
import oracle.xdo.template.EFTProcessor;

public class ETextWorker extends Worker {

    public ETextWorker(String dirPath, String jobId, Properties jobProps,
                       Properties reportProps) {
        super(dirPath, jobId, jobProps, reportProps);
    }

    @Override
    protected boolean process() {
        boolean result = false;
        FileInputStream rtf = null, xml = null;
        FileOutputStream out = null;

        try {
            rtf = new FileInputStream(mTemplateFile);
            xml = new FileInputStream(mDataFile);
            out = new FileOutputStream(mOutFile);
            
            EFTProcessor processor = new EFTProcessor();
            processor.setData(xml);
            processor.setTemplate(rtf);
            processor.setOutput(out);
            processor.setConfig(mReportProps);
            processor.process();

            Hashtable seqNumbers = processor.getPeriodicSequenceNumbers();
            if (seqNumbers != null && seqNumbers.size() > 0) {
                // Stored only when non-empty, so callers see "_xdoetextseq" only if numbers were
                // produced.
                mOutProps.put("_xdoetextseq", seqNumbers);
            }
            result = true;

        } catch (Throwable e) {
            oracle.xdo.common.log.Logger.log(e);
            result = false;
        } finally {
            // Runs on success and failure alike.
            IOUtil.closeInputStream(rtf);
            IOUtil.closeInputStream(xml);
            IOUtil.closeOutputStream(out);
        }
        return result;
    }
}
