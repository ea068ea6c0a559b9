package oracle.xdo.servlet.reportset;

import java.util.Vector;

/*
 * interface defines the common operations by reportset
 */
public interface ReportSet{

   // return the absolute path of the reportset
   public String getReportSetAbsPath();

   // return the reports defined in the reportset
   public Vector getReports();

   // return the absolute path of the reports
   public Vector getReportsAbsPath();

   // return true if the outputs of the reports need to be merged
   public boolean mergeOutputs();

   // return true if the reports need to run as parallel
   public boolean runInParallel();

   // return the reportset title
   public String getReportSetTitle();

   // return the reportset parameter list
   public Vector getReportSetCommonParameters();
}
