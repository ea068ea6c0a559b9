/*
 * JAX-WS service class for the conversation web service. A static initializer resolves the WSDL
 * location once per class load. The no-argument constructor passes that location and the service
 * QName to Service, and the getConversationPort methods ask the runtime for a ConversationPort
 * proxy. The two-argument constructor takes any WSDL URL and skips the static location.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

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

@WebServiceClient(wsdlLocation =
                  "http://conversation-host.example:8080/ws/conversation/adventure_works?wsdl",
                  targetNamespace = "http://www.endeca.com/MDEX/conversation/1",
                  name = "Conversation")
public class Conversation extends Service
{

    /**
     * Shared by every instance built with the no-argument constructor, and still null if building
     * the URL threw.
     */
    private static URL wsdlLocationURL;
    private static Logger logger;

    static
    {
        try
        {
            logger =
                Logger.getLogger("oracle.xdo.service.report.endeca.v1.conversation.Conversation");
            URL baseUrl;
            // Looks up the class's package directory as a base against which the WSDL string is
            // resolved.
            baseUrl = Conversation.class.getResource(".");
            if (baseUrl == null)
            {
                wsdlLocationURL =
                        Conversation.class.getResource("http://conversation-host.example:8080/ws/conversation/adventure_works?wsdl");
                if (wsdlLocationURL == null)
                {
                    // The WSDL string is absolute with its own protocol, so new URL(base, spec)
                    // ignores the working-directory base and returns that string as a URL.
                    baseUrl = (new File(".")).toURL();
                    wsdlLocationURL =
                            new URL( baseUrl, "http://conversation-host.example:8080/ws/conversation/adventure_works?wsdl");
                }

            }
            else
            {
                // A base without a trailing slash would lose its last path segment during
                // resolution, so one is added first.
                if (!baseUrl.getPath().endsWith("/"))
                {
                    baseUrl =
                            new URL(baseUrl, (baseUrl.getPath() + "/"));
                }
                wsdlLocationURL =
                        new URL(baseUrl, "http://conversation-host.example:8080/ws/conversation/adventure_works?wsdl");
            }
        }
        catch (MalformedURLException e)
        {
            // Only MalformedURLException is handled here; the class still loads, with
            // wsdlLocationURL left null.
            logger.log(Level.ALL, "Failed to create wsdlLocationURL using http://conversation-host.example:8080/ws/conversation/adventure_works?wsdl",
                       e);
        }
    }

    /**
     * Uses the statically resolved location and the namespace from the class annotation.
     */
    public Conversation()
    {
        super(wsdlLocationURL,
              new QName("http://www.endeca.com/MDEX/conversation/1",
                        "Conversation"));
    }

    public Conversation(URL wsdlLocation, QName serviceName)
    {
        super(wsdlLocation, serviceName);
    }

    /* *
     * 
     * @return
     *     returns ConversationPort
     */
    @WebEndpoint(name = "ConversationPort")
    public ConversationPort getConversationPort()
    {
        // The port QName must match the port name and namespace in the WSDL for the runtime to
        // bind the proxy.
        return super.getPort(new QName("http://www.endeca.com/MDEX/conversation/1",
                                       "ConversationPort"),
                             ConversationPort.class);
    }

    /* *
     * 
     * @param features
     *     A list of [javax.xml.ws.WebServiceFeature](@link
     * javax.xml.ws.WebServiceFeature)to configure on the proxy. Supported
     * features not in the<code>features</code> parameter will have their
     * default values.
     * @return
     *     returns ConversationPort
     */
    @WebEndpoint(name = "ConversationPort")
    public ConversationPort
    getConversationPort(WebServiceFeature... features)
    {
        // Same lookup, but the given features are applied to the proxy; any feature not passed
        // keeps its default.
        return super.getPort(new QName("http://www.endeca.com/MDEX/conversation/1",
                                       "ConversationPort"),
                             ConversationPort.class, features);
    }

}
