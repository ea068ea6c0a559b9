/*
 * Renders a job whose template type is xsl by passing the data file, the template file and the
 * report properties to FOUtility.createFO, which writes straight to the job's output file.
 */
package oracle.xdo.cloud.extjvm;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import oracle.xdo.common.io.IOUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.template.fo.util.FOUtility;

public class XSLWorker extends Worker {

	public XSLWorker(String jobDir, String jobName, Properties jobProps,
			Properties reportProps) {
		super(jobDir, jobName, jobProps, reportProps);
	}

	@Override
	protected boolean process() {
		boolean result = false;
		FileInputStream xsl = null;
		FileInputStream xml = null;
		FileOutputStream out = null;
		try {
			xsl = new FileInputStream(mTemplateFile);
			xml = new FileInputStream(mDataFile);
			out = new FileOutputStream(mOutFile);
			// The XML data stream comes first and the XSL template second. Any Throwable during
			// the transform turns the result into false.
			FOUtility.createFO(
				xml,
				xsl,
				out,
				mReportProps
			);
			result = true;
		} catch(Throwable e) {
			Logger.log(e);
			result = false;
		} finally {
			IOUtil.closeInputStream(xsl);
			IOUtil.closeInputStream(xml);
			// A failure to close the output also marks the job failed, since the file may not be
			// complete.
			try { if (out != null) out.close(); } catch (Exception e) { Logger.log(e); result = false; }
		}
		return result;
	}
}
