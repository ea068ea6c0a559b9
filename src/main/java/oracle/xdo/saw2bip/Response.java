/*
 * Mutable holder of a servlet reply: a result of any type, at most one Error, and a list of
 * Warnings. Warning and Error share Entry, which is a message plus insertion-ordered string
 * attributes. Error adds a stack trace text, and toError builds one from an exception.
 */
package oracle.xdo.saw2bip;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answer of the import servlet: an optional result, the warnings of handled problems and the error
 * that stopped the import. ResponseXML reads and writes it.
 */
public class Response {

  private Object result = null;
  private Error error = null;
  /**
   * Starts empty and is never null. getWarnings returns this list itself, so changes made through
   * it show in the response.
   */
  private List<Warning> warnings = new ArrayList<Warning>();

  public Object getResult() {
    return result;
  }

  public void setResult(Object result) {
    this.result = result;
  }

  public Error getError() {
    return error;
  }

  public void setError(Error error) {
    this.error = error;
  }

  public List<Warning> getWarnings() {
    return warnings;
  }

  public void addWarning(Warning warning) {
    // Null warnings are rejected, so readers of the list never meet a null entry.
    if (warning == null) throw new NullPointerException();
    warnings.add(warning);
  }

  /** Message with named string attributes, kept in the order they were set. */
  abstract static class Entry {

    private String message = null;
    /**
     * The LinkedHashMap keeps attributes in the order they were first set. Setting an existing
     * name again changes its value but not its place.
     */
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public String getMessage() {
      return message;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public String getAttribute(String name) {
      return attributes.get(name);
    }

    public void setAttribute(String name, String value) {
      if (name == null) throw new NullPointerException();
      // A null value deletes the attribute, so a null from getAttribute means the attribute is
      // unset.
      if (value == null) attributes.remove(name);
      else attributes.put(name, value);
    }

    public Set<String> getAttributeNames() {
      return attributes.keySet();
    }
  }

  public static class Warning extends Entry {
  }

  /**
   * Inside Response this name hides java.lang.Error.
   */
  public static class Error extends Entry {

    private String stacktrace = null;

    public String getStacktrace() {
      return stacktrace;
    }

    public void setStacktrace(String stacktrace) {
      this.stacktrace = stacktrace;
    }

    /** The error of an exception: its class as attribute "type", its message and stack trace. */
    public static Error toError(Exception ex) {
      Error error = new Error();
      // getCanonicalName gives null for an anonymous or local exception class, and setAttribute
      // then leaves type unset.
      error.setAttribute("type", ex.getClass().getCanonicalName());
      error.setMessage(ex.getMessage());
      StringWriter sw = new StringWriter();
      // The full trace, causes included, is captured as text through a StringWriter.
      ex.printStackTrace(new PrintWriter(sw));
      error.setStacktrace(sw.toString());
      return error;
    }
  }
}
