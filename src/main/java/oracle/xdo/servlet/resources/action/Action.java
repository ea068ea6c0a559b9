package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This defines a action listener.
 * All XDO action lisenters (process commands) must extend this class.
 */
public abstract class Action {
  /**
   * Registry of action instances keyed by getName(). One instance serves every request for its
   * name, so any field an action sets is shared across requests.
   */
  protected static final HashMap<String, Action> s_actions = new HashMap<String, Action>(10);
  /**
   * Set by subclass constructors that return it from getName(). Subclasses whose getName() returns
   * a literal leave it null.
   */
  protected String m_actionName;

  /**
   * Initialization method that configures all supported actions.
   */
  public static void init() {
    // Fills the registry only while it is empty, so calling init again, as each servlet init does,
    // registers nothing twice.
    if (s_actions.size() == 0) {
      Action action = new DownloadCatalogObject();
      // Put replaces any earlier entry under the same name, so two actions with one name leave
      // only the later one registered.
      s_actions.put(action.getName(), action);
      
      action = new DownloadLayoutXliff();
      s_actions.put(action.getName(), action);
      
      action = new DownloadLayoutTemplate();
      s_actions.put(action.getName(), action);
      
      action = new CatalogTreeAction();
      s_actions.put(action.getName(), action);
      
      action = new DownloadCatalogXliff();
      s_actions.put(action.getName(), action);
      
      action = new ImportCatalogXliff();
      s_actions.put(action.getName(), action);
      
      action = new ListReportLayouts();
      s_actions.put(action.getName(), action);
      
      action = new ListLayoutTemplates();
      s_actions.put(action.getName(), action);
      
      action = new ListReportLayoutsAndParameters();
      s_actions.put(action.getName(), action);
      
      action = new ListReportParameters();
      s_actions.put(action.getName(), action);

      action = new UploadReportTemplateFile();
      s_actions.put(action.getName(), action);

      action = new DeleteReportTemplateFile();
      s_actions.put(action.getName(), action);

      action = new DeleteLayoutTemplatesByLocale();
      s_actions.put(action.getName(), action);

      action = new DeleteLayoutTranslationsByLocale();
      s_actions.put(action.getName(), action);

      action = new DownloadReportItem();
      s_actions.put(action.getName(), action);
      
      action = new EditDescriptionAction();
      s_actions.put(action.getName(), action);

      action = new ReportParameters();
      s_actions.put(action.getName(), action);
      
      action = new PreferenceAction();
      s_actions.put(action.getName(), action);

      action = new PermissionsAction();
      s_actions.put(action.getName(), action);

      action = new ListFolderPermissions();
      s_actions.put(action.getName(), action);

      action = new DeleteFolderPermission();
      s_actions.put(action.getName(), action);

      action = new GetRolesAction();
      s_actions.put(action.getName(), action);

      action = new EBSDataSecurityAction();
      s_actions.put(action.getName(), action);

      action = new DownloadProfileLog();
      s_actions.put(action.getName(), action);

    }
  }

  /**
   * Utility method to return the correct {@link Action} based on the command pass in by
   * ajax call.
   * @param cmd
   *        String - the command
   * @return Action 
   */
  public static Action getAction(String cmd) {
    // Returns null when no action is registered under cmd; callers must check before executing.
    return s_actions.get(cmd);
  }

  /**
   * The public method which must be overridden by all listeners.
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @throws IOException
   */
  public abstract void execute(HttpServletRequest request, HttpServletResponse response) throws IOException;
  
  /**
   * Returns the name of this listener.  The request parameter is used
   * by the servlet to determine what listener to execute.  Therefore, Ajax
   * calls from the UI must have an "action=&lt;name&gt;" parameter appended to the
   * call for this listener to be hooked in correctly.
   * @return the action name
   */
  public abstract String getName();
}
