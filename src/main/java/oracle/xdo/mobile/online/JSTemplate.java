/*
 * Compiles a template with embedded script blocks into JavaScript text and runs it to produce a
 * string. evaluateTemplate turns literal text into string pushes onto an array and script blocks
 * into code. applyTemplate runs that script with the info table bound as "info" and returns the
 * joined array.
 */
package oracle.xdo.mobile.online;

import java.util.Hashtable;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class JSTemplate 
{
  /**
   * Trims the whole input, then collapses whitespace that sits only between a '>' and the next
   * '<', so "<a>  \n <b>" becomes "<a><b>".
   */
  protected String removeSpaces(String input)
  {
    // Remove leading space within the whole input
    // Remove trailing space within the whole input
    input = input.replaceAll("(^\\s*|\\s*$)", "");
    // Remove spaces between tag left and tag right
    return input.replaceAll("(\\>\\s+\\<)", "><");
  }
  
  public String applyTemplate(
    String              template,
    Hashtable<String,Object> info,
    boolean             removeSpaces)
  {
    String script = evaluateTemplate(template, info, 
                      removeSpaces);
    
    ScriptEngineManager manager = new ScriptEngineManager();
    ScriptEngine jsEngine = manager.getEngineByName("JavaScript");
    try {
      jsEngine.put("info", info);
      // The script ends with buf.join(''), so the value of the evaluated block is the rendered
      // text; a ScriptException prints its trace and the method returns null.
      return (String)jsEngine.eval(script);
    } catch (ScriptException e) {
      e.printStackTrace();
    }
    
    return null;
  }

  protected String evaluateTemplate(
    String                   template,
    Hashtable<String,Object> info,
    boolean                  removeSpaces)
  {
    StringBuffer sbuf = new StringBuffer();
    
    sbuf.append("{var buf = [];\n");
    
    StringBuffer tempBuf = new StringBuffer();
    
    int len = 0;
    
    int i = 0;
    
    len = template.length();
    // The loop stops one short of the end so that charAt(i+1) never overruns; the final character
    // is handled after the loop.
    for(; i < len - 1; i++)
    {
      char ch = template.charAt(i);
      
      if(ch == '<' && template.charAt(i+1) == '%')
      {
        String chunk = tempBuf.toString();
        
        if(removeSpaces)
          chunk = removeSpaces(chunk);
        
        if(chunk.length() > 0)
        {
          // Normalize line feed
          chunk = chunk.replaceAll("\r(\\\\n)?", "\\\\n");
          // convert double qoute into \"
          chunk = "buf.push(\"" + 
                  chunk.replaceAll("\\\"", "\\\\\"") + 
                  "\");\n";
          sbuf.append(chunk);
        }
        tempBuf = new StringBuffer();
        // Skips the '%' of the opening marker.
        i++;
      }
      else if(ch == '%' && template.charAt(i+1) == '>')
      {
        String chunk = tempBuf.toString();
        
        // Skip comment
        if(chunk.length() > 0 && chunk.charAt(0) != '-' &&
           (chunk.length() < 2 || chunk.charAt(1) != '-'))
        {
          // "$name" becomes info.get('name'); the name stops at whitespace or ';', so "=$x;" gives
          // "=info.get('x');".
          chunk = chunk.replaceAll("\\$([^\\s;]+)", "info.get('$1')");
          
          if(chunk.charAt(0) == '=')
          {
            chunk = chunk.replaceAll(";\\s*$", "");
            // An '=' block is an expression whose value is pushed, e.g.
            // "buf.push(info.get('x'));".
            chunk = "buf.push(" + chunk.substring(1).trim() + ");\n";
          }
          else
          {
            chunk = chunk.trim();
            chunk = chunk + "\n";
          }
          sbuf.append(chunk);
        }
        tempBuf = new StringBuffer();
        i++;
      }
      else if(ch == '\n')
      {
        tempBuf.append("\\n");
      }
      else
      {
        tempBuf.append(ch);
      }
    }
    // Holds only when no marker consumed the last character; an empty template or one ending in
    // "%>" skips this flush.
    if(i == template.length() - 1) 
    {
      char ch = template.charAt(i);
      if(ch == '\n')
      {
        tempBuf.append("\\n");
      }
      else
      {
        tempBuf.append(ch);
      }
      String chunk = tempBuf.toString();
        
      if(removeSpaces)
        chunk = removeSpaces(chunk);
      
      if(chunk.length() > 0)
      {
        // Normalize line feed
        chunk = chunk.replaceAll("\r(\\\\n)?", "\\\\n");
        // convert double qoute into \"
        chunk = "buf.push(\"" + 
                chunk.replaceAll("\\\"", "\\\\\"") + 
                "\");\n";
        sbuf.append(chunk);
      }      
    }
    
    sbuf.append("buf.join('');");
    sbuf.append("}");
      
    return sbuf.toString();
  }
}
