package oracle.xdo.servlet.ui.admin.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * Servlet for the BI Publisher Administrator to download the fnd.dbc file.
 */
public class DownloadFndDBCServlet extends HttpServlet {
  /**
   * GET is served the same way as POST, including the access check.
   */
  @Override
public void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
            doPost(req, resp);
  }

  /**
   * Download the fnd.dbc file.
   * @param req the servlet request
   * @param resp the servlet response
   * @throws ServletException servlet exception
   * @throws IOException io exception
   */
  @Override
public void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {

    // Nothing is sent when the access or session check fails.
    if ( ! AdminUtils.checkAccessAndValidateSession(req, resp) )
        return;

    AdminUtils.setFromSessionId(req);

    // Check for file existence.  fnd.dbc is stored under /Security.
    String fileName = EBSDataSource.getInstance().getDBCFileName();
    ConfigProvider config = GlobalContext.getConfigProvider();
    // The configured DBC file is looked up under /Security.
    Resource resource = config.getResource(
                                "/Security/" + fileName);
    // A missing file ends the request with an empty response and no error status.
    if (null == resource)
        return;

    // Open the input stream.
    InputStream is = resource.getInputStream();
    ByteArrayOutputStream baos = null;

    // Set up output
    resp.setContentType("text/plain");
    // The download is always named fnd.dbc, whatever the configured file name.
    resp.setHeader("Content-Disposition", "Attachment; Filename=fnd.dbc");
    try {
        // The whole file is buffered in memory so Content-Length is known before writing.
        baos = new ByteArrayOutputStream();
        int cnt = 0;
        byte[] dat = new byte[8192];
        while ((cnt = is.read(dat)) >= 0)
        { baos.write(dat, 0, cnt);}
    } // end try
    catch (IOException e) {}
    finally {
        try { is.close(); baos.close();} catch (Exception ign) {}
    } // end finally

    resp.setHeader("Content-Length", Integer.toString(baos.size()));
    OutputStream os = null;
    try {
      //Output the file
      os = resp.getOutputStream();
      os.write(baos.toByteArray());
    } // end try
    catch (IOException e) {}
    finally {
        try { os.close(); } catch (Exception ign) {}
    } // end finally
  }
}
