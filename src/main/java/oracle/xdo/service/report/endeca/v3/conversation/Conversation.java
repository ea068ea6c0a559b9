/*
 * JAX-WS service client for the Conversation service: a static block computes the WSDL location
 * once, the no-argument constructor passes it to Service, and getConversationPort returns a
 * ConversationPort proxy, optionally configured with WebServiceFeature settings. The two-argument
 * constructor takes the location and service name from the caller instead.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(wsdlLocation = "http://endeca-server.example:7001/endeca-server/ws/conversation/MyDataSource?wsdl", targetNamespace = "http://www.endeca.com/MDEX/conversation/2", name = "Conversation")
public class Conversation extends Service
{

    private static URL wsdlLocationURL;
    private static Logger logger;

    static
    {
        try
        {
            logger = Logger.getLogger("oracle.xdo.service.report.endeca.v3.conversation.Conversation");

            // Resolves the WSDL string against the class's resource directory; because the string
            // is an absolute http URL, new URL(base, spec) yields that URL whatever the base is.
            URL baseUrl = Conversation.class.getResource(".");
            // Without a resource directory, it first tries a classpath lookup of the same string
            // and then resolves against the working directory.
            if (baseUrl == null)
            {
                wsdlLocationURL = Conversation.class.getResource("http://endeca-server.example:7001/endeca-server/ws/conversation/MyDataSource?wsdl");
                if (wsdlLocationURL == null)
                {
                    baseUrl = new File(".").toURL();
                    wsdlLocationURL = new URL(baseUrl, "http://endeca-server.example:7001/endeca-server/ws/conversation/MyDataSource?wsdl");
                }
            }
            else
            {
                // Adds a trailing slash so relative specs resolve inside the directory: base /a/b
                // resolves x to /a/x, but /a/b/ resolves it to /a/b/x.
                if (!baseUrl.getPath().endsWith("/"))
                    baseUrl = new URL(baseUrl, baseUrl.getPath() + "/");
                wsdlLocationURL = new URL(baseUrl, "http://endeca-server.example:7001/endeca-server/ws/conversation/MyDataSource?wsdl");
            }
        }
        catch (MalformedURLException e)
        {
            // The exception is only logged, so class loading still succeeds and wsdlLocationURL
            // stays null for the no-argument constructor.
            logger.log(Level.ALL, "Failed to create wsdlLocationURL using http://endeca-server.example:7001/endeca-server/ws/conversation/MyDataSource?wsdl", e);
        }
    }

    public Conversation()
    {
        super(wsdlLocationURL, new QName("http://www.endeca.com/MDEX/conversation/2", "Conversation"));
    }

    public Conversation(URL wsdlLocation, QName serviceName)
    {
        super(wsdlLocation, serviceName);
    }

    /**
     *
     * @return returns ConversationPort
     */
    @WebEndpoint(name = "ConversationPort")
    public ConversationPort getConversationPort()
    {
        return super.getPort(new QName("http://www.endeca.com/MDEX/conversation/2", "ConversationPort"), ConversationPort.class);
    }

    /**
     *
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default values.
     * @return returns ConversationPort
     */
    @WebEndpoint(name = "ConversationPort")
    public ConversationPort getConversationPort(WebServiceFeature... features)
    {
        return super.getPort(new QName("http://www.endeca.com/MDEX/conversation/2", "ConversationPort"), ConversationPort.class, features);
    }
}
