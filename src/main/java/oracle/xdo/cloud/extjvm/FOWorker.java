/*
 * Generates a report with FOProcessor from the Worker superclass's data and template files into
 * its output file. The format is the one getOutputFormat derives from mOutputFormat, and the
 * report properties serve as config. Returns true after generate completes; any Throwable is
 * logged and gives false.
 */
package oracle.xdo.cloud.extjvm;

import java.util.Properties;

import oracle.xdo.template.FOProcessor;

public class FOWorker extends Worker {
    public FOWorker(String dirPath, String jobId, Properties jobProps, Properties reportProps) {
        super(dirPath, jobId, jobProps, reportProps);
    }

    @Override
    protected boolean process() {
        boolean result = false;
        FOProcessor fp = null;
        try {
            fp = new FOProcessor();
            fp.setData(mDataFile);
            fp.setTemplate(mTemplateFile);
            fp.setOutput(mOutFile);
            fp.setOutputFormat(getOutputFormat(mOutputFormat));
            fp.setConfig(mReportProps);
            if (mLocale!=null) {
                fp.setLocale(mLocale);
            }
            fp.generate();
            result = true;
        } catch (Throwable e) {
            oracle.xdo.common.log.Logger.log(e);
            result = false;
        }
        return result;
    }
}
