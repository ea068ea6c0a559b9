/*
 * Turns a comma-separated profile log sent in the request into a downloadable text file with one
 * entry per line.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.servlet.util.HTMLUtil;

public class DownloadProfileLog extends Action
{

    public DownloadProfileLog()
    {
        m_actionName = "dlprofilelog";
    }

    public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        StringBuilder msgWithLine = new StringBuilder();
        StringBuilder logFileName = new StringBuilder();
        String jsonMsg = request.getParameter("_log");
        // Each comma-separated piece gets its own CRLF-terminated line, so "a,b" becomes
        // "a\r\nb\r\n"; String.split drops trailing empty pieces, so "a,b," gives the same result.
        String[] msgArr = jsonMsg.split(",");
        for(int i = 0; i < msgArr.length;i++){
            msgWithLine.append(msgArr[i]);
            msgWithLine.append("\r\n");
        }
        // The file name is the _label value plus "_profileLog.log", e.g. run1 gives
        // run1_profileLog.log, and its encoded form fills both the filename and the filename*
        // header parts.
        logFileName.append(request.getParameter("_label")).append("_").append("profileLog").append(".log");
        String encodedFileName = HTMLUtil.encodeRfc5987(logFileName.toString());

        // Content-Length comes from the same getBytes() conversion used for the body, so the
        // declared length matches the bytes written.
        response.setHeader("Content-Length", Integer.toString(msgWithLine.toString().getBytes().length));

        response.setHeader("content-disposition",
                           "attachment; filename=\"" +
                           encodedFileName + '\"' + ";filename*=UTF-8''"+encodedFileName);

        OutputStream os = response.getOutputStream();
        os.write(msgWithLine.toString().getBytes());
        os.flush();
    }

    public String getName()
    {
        return m_actionName;
    }
}
