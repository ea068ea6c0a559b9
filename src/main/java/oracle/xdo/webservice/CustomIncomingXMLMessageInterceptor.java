/*
 * Buffers each inbound request body as UTF-8 text, renames elements ending in userid or userId to
 * userID, and sets the edited text as the message's input stream for later interceptors.
 */
package oracle.xdo.webservice;

import java.io.IOException;
import java.io.InputStream;

import oracle.xdo.common.log.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;

public class CustomIncomingXMLMessageInterceptor extends
                                                 AbstractPhaseInterceptor<Message> {

    public CustomIncomingXMLMessageInterceptor() {
        // RECEIVE runs before the envelope is parsed, so the data binding sees only the rewritten
        // name.
        super(Phase.RECEIVE);
    }

    public void handleMessage(Message message) throws Fault {
        InputStream in = message.getContent(InputStream.class);
        InputStream inEdited = null;
        try {

            // The original stream is read to the end here, which is why it can be closed
            // afterwards.
            String currentEnvelopeMessage = IOUtils.toString(in, "UTF-8");

            // normalise the user id element name to "userID"
            if (currentEnvelopeMessage.indexOf("userid>") != -1) {
                // Matching the name plus '>' catches opening and closing tags alike, so
                // <userid>x</userid> becomes <userID>x</userID>.
                currentEnvelopeMessage =
                        currentEnvelopeMessage.replaceAll("userid>", "userID>");
            }

            if (currentEnvelopeMessage.indexOf("userId>") != -1) {
                currentEnvelopeMessage =
                        currentEnvelopeMessage.replaceAll("userId>", "userID>");
            }

            inEdited = IOUtils.toInputStream(currentEnvelopeMessage, "UTF-8");
            message.setContent(InputStream.class, inEdited);

        } catch (Exception e) {
            // Errors are logged at level 4 and are not thrown as a Fault.
            Logger.log("CustomIncomingXMLMessageInterceptor::handleMessage Exception" +
                       e.getMessage(), 4);
        } finally {
            try {
                if (in != null)
                    in.close();
                if (inEdited != null)
                    inEdited.close();
            } catch (IOException e) {
                Logger.log("CustomIncomingXMLMessageInterceptor::handleMessage Exception while closing input stream" +
                           e.getMessage(), 4);
            }
        }
    }
}
