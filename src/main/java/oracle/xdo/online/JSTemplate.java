/*
 * Renders a text template containing <% %> scriptlets by running it through a javax.script engine
 * named JavaScript. evaluateTemplate turns the template into a JavaScript block that pushes
 * literal text and expression results onto an array and ends by joining them. applyTemplate runs
 * that block with the info table bound as "info" and returns the joined text. removeSpaces can
 * strip layout whitespace from the literal text first.
 */
package oracle.xdo.online;

import java.util.Hashtable;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class JSTemplate {
  protected String removeSpaces(String s) {
    s = s.replaceAll("(^\\s*|\\s*$)", "");
    return s.replaceAll("(\\>\\s+\\<)", "><");
  }

  public String applyTemplate(String template, Hashtable<String, Object> info,
      boolean indenting) {
    String s = evaluateTemplate(template, info, indenting);

    ScriptEngineManager manager = new ScriptEngineManager();
    ScriptEngine engine = manager.getEngineByName("JavaScript");
    try {
      // give the maps to the script engine
      engine.put("info", info);
      
      // The block's last expression, buf.join(''), is the value eval returns, so the result is the
      // rendered text; on a script error the trace is printed and null is returned.
      return (String) engine.eval(s);
    } catch (ScriptException ex) {
      ex.printStackTrace();
    }

    return null;
  }

  /**
   * Converts a template with &lt;% %&gt; scriptlets into a JavaScript
   * program that builds the output text.
   */
  protected String evaluateTemplate(String template,
      Hashtable<String, Object> info, boolean indenting) {
    StringBuffer sbuf = new StringBuffer();

    sbuf.append("{var buf = [];\n");

    StringBuffer tempBuf = new StringBuffer();

    int i;
    int len = 0;

    char ch;
    // The loop stops one character early so charAt(i + 1) stays in range, and each two-character
    // marker advances i one extra step.
    for (i = 0, len = template.length(); i < len - 1; i++) {
      ch = template.charAt(i);
      if (ch == '<' && template.charAt(i + 1) == '%') {
        String s = tempBuf.toString();
        if (indenting) {
          s = removeSpaces(s);
        }
        if (s.length() > 0) {
          // A CR, together with any escaped newline after it, becomes one escaped newline, so a
          // CRLF line ending yields a single \n in the JavaScript string.
          s = s.replaceAll("\r(\\\\n)?", "\\\\n");
          // Escape double quote
          s = s.replaceAll("\\\"", "\\\\\"");
          s = "buf.push(\"" + s + "\");\n";
          sbuf.append(s);
        }
        tempBuf = new StringBuffer();
        i++;
      } else if (ch == '%' && template.charAt(i + 1) == '>') {
        String s = tempBuf.toString();
        // skip <%-- comments --%>
        if (!s.startsWith("--")) {
          // Each $name, read up to whitespace or ';', becomes a lookup in the info table; for
          // example "= $user" becomes buf.push(info.get('user')); through the '=' branch below.
          s = s.replaceAll("\\$([^\\s;]+)", "info.get('$1')");

          if (s.startsWith("=")) {
            // remove ; at the end
            s = s.replaceAll(";\\s*$", "");
            s = "buf.push(" + s.substring(1).trim() + ");\n";
          } else {
            // put the statement on its own line
            s = s.trim();
            s = s + "\n";
          }
          sbuf.append(s);
        }
        tempBuf = new StringBuffer();
        i++;
      } else if (ch == '\n') {
        tempBuf.append("\\n");
      } else
        tempBuf.append(ch);
    }

    // This runs only when the final character was not consumed by a marker. For "Hi <%= $x %>!"
    // the '!' is added and pushed here, while a template ending in "%>" leaves i at the length and
    // skips this.
    if (i == (template.length() - 1)) {
      ch = template.charAt(i);
      if (ch == '\n') {
        tempBuf.append("\\n");
      } else
        tempBuf.append(ch);

      String s = tempBuf.toString();
      if (indenting) {
        s = removeSpaces(s);
      }
      if (s.length() > 0) {
        s = s.replaceAll("\r(\\\\n)?", "\\\\n");
        // Escape double quote
        s = s.replaceAll("\\\"", "\\\\\"");
        s = "buf.push(\"" + s + "\");\n";
        sbuf.append(s);
      }
    }
    sbuf.append("buf.join('');");
    sbuf.append("}");

    return sbuf.toString();
  }
}
