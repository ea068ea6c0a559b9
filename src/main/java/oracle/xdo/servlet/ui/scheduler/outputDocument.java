/*
 * Formats status and detail texts for scheduler messages. getString2 turns null into an empty
 * string, and statusDetails joins a status with localized, labeled details.
 */
package oracle.xdo.servlet.ui.scheduler;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ui.NLSUtils;

/**
 * Text helpers for the status and message texts that scheduler pages and job outputs show.
 */
public class outputDocument
{
  private outputDocument()
  {
  }

  /** The text as it goes into the message; a missing text gives an empty string, not "null". */
  public static String getString2(String text)
  {
    return (text == null) ? "" : text;
  }

  /**
   * A status line followed, when it adds something, by its details on the next line (lines
   * separated by lineSeparator). Details equal to the status are not repeated.
   */
  public static String statusDetails(HttpServletRequest req, String status, String details,
                                     String lineSeparator)
  {
    String result = getString2(status);
    // Details are dropped when null, empty or exactly equal to the status (case-sensitive); the
    // result is then just the status.
    if (details == null || details.length() == 0 || details.equals(status))
      return result;
    // Example: status "Failed", details "Timeout" and separator "\n" give "Failed\nDetails:
    // Timeout" when the DETAILS key falls back to its default. A null status with details gives a
    // result that starts with the separator.
    return result + lineSeparator + NLSUtils.getString(req, "DETAILS", "Details:") + " " + details;
  }
}
