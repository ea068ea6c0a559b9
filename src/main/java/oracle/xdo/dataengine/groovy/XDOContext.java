/*
 * Gives Groovy code per-thread named variables, plus the locale and time zone of the current
 * formula context taken from ParsedGroovy. Variables live in one HashMap per thread and remain
 * until clearVariables runs on that thread.
 */
package oracle.xdo.dataengine.groovy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.xdo.common.formula2.FPContext;
import oracle.xdo.common.formula2.groovy.ParsedGroovy;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * This class supports  basic set/get of context variables 
 */
public class XDOContext {  
  
  /**
   * initialValue gives each thread its own empty map on first access, so threads never see each
   * other's variables.
   */
  private static final ThreadLocal<HashMap> tVariables = new ThreadLocal<HashMap> (){
      protected HashMap initialValue() {
        return new HashMap();
      }
    };
  
                                   
  public static Locale getLocale() {
    FPContext context = ParsedGroovy.getContext();
    return context.getLocale();
  }

  public TimeZone getTimeZone() {
    FPContext context = ParsedGroovy.getContext();
    return context.getTimeZone();
  }
  
  public static Object getVariable(String name) {
    if (name != null) {
      HashMap hmap = tVariables.get();
      return hmap.get(name);
    }
    else return null;
  }
  
  /**
   * Returns the live map, so changes made through it change this thread's variables.
   */
  public static Map getVariables() {
    HashMap hmap = tVariables.get();
    return hmap;
  }
  
  public static void clearVariables() {
    HashMap hmap = tVariables.get();
    hmap.clear();
  }
  
  /**
   * Returns the value previously stored under name, or null. A null name or value is only logged
   * and stores nothing.
   */
  public static Object setVariable(String name, Object value) {
    if ((name == null) || (value == null)) {
      Logger.log("XDOContext: setVariable: parameters have null as value", 4);
        return null;
    }
    else {
      HashMap hmap = tVariables.get();
      return hmap.put(name, value);
    }
  }    
}
