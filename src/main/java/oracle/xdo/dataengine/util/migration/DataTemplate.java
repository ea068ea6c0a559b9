/*
 * Holds the descriptive data of one data template in public, mutable fields. These cover the data
 * source codes and names, application identifiers, data file and report locations, program names,
 * the parameter file, and the template's file, type, language, territory and MLS settings.
 */
package oracle.xdo.dataengine.util.migration;

import java.util.Vector;

public class DataTemplate {
  public  String data_source_code=null ;
  public  String data_source_name=null;
  public  String application_short_name=null;
  public  String application_name=null;
  public  String application_id=null;


  public  String data_file_name =null;
  public  String data_abs_file_name =null; // absolute file name with path
  public  String report_dir = null; // report dir name
  public  String data_description = null;
  public  String concProgName = null;
  public  String userConcProgName = null;
  /**
   * Starts as an empty raw Vector, so its elements are untyped and must be cast when read.
   */
  public Vector templates =  new Vector();
  public String parameter_file = null;
  
  
  public  String template_code = null;
  public  String template_name = null;
  public  String template_File_name = null;
  public  String template_abs_file_name = null; // template file name along with absolute directory path
  public  String templateDescription = null;
  public  String template_type = null; 
  public  String language = null;
  public  String territory = null;
  public String dependecy_flag = null;
  public String MLS_language = null;
  public String MLS_territory = null;  
}
