/*
 * Serves a schedule history page and, when asked, deletes one scheduled output before showing it.
 * GET requests take the same path as POST. Each request first sets three session flags. If the
 * request's action parameter is "delete", the output is deleted only when the user passes the
 * ScheduleUtil check and owns the output's job. The JSP page is then included in the response.
 */
package oracle.xdo.servlet.ui.schedule;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;

public class ViewHistoryServlet extends HttpServlet {
  public ViewHistoryServlet() {
  }

  //Process the HTTP Get request
  public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    // GET shares the POST handling, so a delete can also arrive by GET.
    doPost(req , res);
  }


  public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    HttpSession session = req.getSession();
    session.setAttribute("_can_create_report",Boolean.FALSE);
    session.setAttribute("_can_create_folder",Boolean.FALSE);
    session.setAttribute("_can_save",Boolean.TRUE);
    // The null check keeps a missing action from throwing; any other value just shows the page.
    if( req.getParameter("action") != null && req.getParameter("action").equals("delete")) {
      if(ScheduleUtil.validateUser(ScheduleUtil.getUsername(req), req.getParameter("report_url"))) {
        DataHandler dh = DataHandlerFactory.getDataHandler();
        int id = 0;
        try {
            id = Integer.parseInt(req.getParameter("outputid"));
        } catch (NumberFormatException e){
            // A missing or non-numeric outputid is logged here, not rethrown.
            Logger.log("Failed to delete the output. No output ID found. ", 4);
        }
        try {
            // only the owner of the output's job may delete it
            JobInfo job = dh.getJobByID(dh.getOutput(id).getJobId());
            // A missing job is refused in the same way as a job owned by another user.
            if (job == null || !ScheduleUtil.getUsername(req).equals(job.getUsername()))
                throw new ProcessingException("You have no permission to delete this output. [ID]=[" + id + "]");
            dh.deleteOutput(id);
            Logger.log("Succeeded to delete the output : [ID]=[" + id +"]", 4);
        } catch(ProcessingException e) {
            Logger.log("Failed to delete the output : [ID]=[" + id +"]", 4);
        }
      }
    }
    res.setContentType("text/html;charset=UTF-8");

    // The page is included on every path and after any delete, so it lists the outputs as they
    // stand then.
    RequestDispatcher rd = req.getRequestDispatcher("/schedule/viewHistory.jsp");
    rd.include(req, res);

  }

}
