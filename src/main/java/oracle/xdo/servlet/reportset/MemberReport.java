/*
 * Holds one report of a report set: its title, its repository path and its Parameter objects in
 * the order added. getReport looks the path up in ReportRepository on every call; any exception is
 * logged and turned into a null result, which callers must check.
 */
package oracle.xdo.servlet.reportset;

import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;

/**
 * class represents a Report in a ReportSet, contains title of Report
 * and parameterlist of Report
 *
 */
public class MemberReport{
   Vector parameters;  
   String title;
   String path = null;

   public MemberReport(String title, String path){
      this.title = title;
      this.path = path;
      parameters = new Vector();
   }

   public void addParameter(Parameter parameter){
      parameters.add(parameter); 
   }

   public String getTitle(){
      return title;
   }   
   
   public String getReportPath(){
      return path;
   }

   public Vector getParameters(){
      return parameters;
   }

   public Report getReport(){
     Report report = null;
     try{
        report = ReportRepository.getReport(path);
     }catch(Exception e){
        Logger.log(e);
        return null;
     }
     return report;
  }
}
