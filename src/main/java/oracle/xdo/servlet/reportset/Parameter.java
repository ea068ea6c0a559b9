/*
 * Plain holder for one parameter, used both for report-set parameters and for parameters of member
 * reports. ReportSetImpl fills it and links the two kinds through mappedParameters: a member
 * parameter lists the report-set parameter it maps to, and a report-set parameter lists the first
 * member parameter mapped to it.
 */
package oracle.xdo.servlet.reportset;

import java.util.Vector;

import oracle.xdo.servlet.ParameterDefinition;

/**
 * class represents a Parameter of a report, it contains parameter definition
 * and link to parameters from other reports when other parameters are mapped to it 
 *
 */
public class Parameter{
    
    String id;
    String defaultValue;
    String mapping;
    String display;
    ParameterDefinition parameterDefinition = null;
    Parameter mappedParameter = null;
    MemberReport parent = null;
    /**
     * Created empty rather than null, so callers can test its size without a null check.
     */
    Vector mappedParameters =new Vector();
    String label = null;
    
    public Parameter(String id){
       this.id = id;
    }
    
    public void setParentReport(MemberReport report){
       parent = report;
    }
    
    public MemberReport getParentReport(){
       return parent;
    }
    
    public void setParameterDefinition(ParameterDefinition parameterDefinition){
       this.parameterDefinition = parameterDefinition; 
    }
    
    public ParameterDefinition getParameterDefinition(){
       return parameterDefinition;
    }

    public void setDefaultValue(String value){
       defaultValue = value;
    }
    
    /**
     * Holds the raw mapping attribute; the link itself is made through addMappedParameters.
     */
    public void setMappingId(String id){
       mapping = id;
    }
    
    public String getId(){
       return id;
    }
    
    public String getDefaultValue(){
       return defaultValue;
    }
    
    public void setDisplay(String display){
      this.display = display;
    }
    
    public String getDisplay(){
      return display;
    }
    
    public String getLabel(){
      return label;
    }
    
    public void setLabel(String label){
      this.label = label;
    }
    
    public void addMappedParameters(Parameter parameter){
      mappedParameters.add(parameter);
    }
    
    public Vector getMappedParameters(){
      return mappedParameters;
    }
}
