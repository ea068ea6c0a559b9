// Stand-in for the outside UI toolkit (oracle.cabo): recognises a partial-page event, i.e. a form
// post made by a client action (it carries partial=true).
package oracle.cabo.servlet.ui.partial;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.partial.PartialPageContext;

public class PartialPageEventUtils
{
  private PartialPageEventUtils()
  {
  }

  /** A context for a partial event request, else null. */
  public static PartialPageContext createPartialPageContext(HttpServletRequest request)
  {
    return "true".equals(request.getParameter("partial")) ? new PartialPageContext() : null;
  }
}
