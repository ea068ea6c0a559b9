package oracle.xdo.servlet.reportset;

/**
 * Placeholder class
 */
public class ReportSetUtil{}
