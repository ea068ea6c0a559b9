/*
 * Static entry points for catalog-wide, per-report and per-template conversion. Each one first
 * checks that the global context is initialized, then runs two stages in order, XptConverterTo222
 * and then XptConverterTo223.
 */
package oracle.xdo.mobile.online.converter;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.Template;

/**
 * Converter to convert XPT file for appearance of mobile reports to the version
 * depends on the latest specs.
 */
public class XptConverter {
	/**
	 * The &= runs the second stage even when the first fails, and the result is true only if both
	 * stages succeed. The second stage starts only after the first has written its updates back.
	 */
	public static boolean convertAll() throws XptConversionException {
		boolean success = true;

		if (!GlobalContext.isInitilized()) {
			throw new XptConversionException("Repository not ready.");
		}

		success &= (new XptConverterTo222()).convertAll();
		success &= (new XptConverterTo223()).convertAll();

		return success;
	}

	public static boolean convertReport(Report report)
			throws XptConversionException {
		boolean success = true;

		if (!GlobalContext.isInitilized()) {
			throw new XptConversionException("Repository not ready.");
		}

		success &= (new XptConverterTo222()).convertReport(report);
		success &= (new XptConverterTo223()).convertReport(report);

		return success;
	}

	/**
	 * Converts a single template; each stage rereads the template's content through processXpt.
	 */
	public static boolean convert(Report report, Template xptTemplate)
			throws XptConversionException {
		boolean success = true;

		if (!GlobalContext.isInitilized()) {
			throw new XptConversionException("Repository not ready.");
		}

		success &= (new XptConverterTo222()).processXpt(report, xptTemplate);
		success &= (new XptConverterTo223()).processXpt(report, xptTemplate);

		return success;
	}
}
