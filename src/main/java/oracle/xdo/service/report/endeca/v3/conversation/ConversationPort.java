/*
 * JAX-WS service endpoint interface for the conversation service, with a single Request operation
 * that takes a Request document and returns Results or throws Fault. Conversation and
 * ConversationPortClient both obtain dynamic proxies that implement it.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;

/**
 * Document style with bare parameters makes the Request object itself the SOAP body element, in
 * the 2/0 namespace, and reads the returned Results straight from the response body; XmlSeeAlso
 * hands ObjectFactory to JAXB when it builds its context.
 */
@WebService(wsdlLocation = "http://endeca-server.example:7001/endeca-server/ws/conversation/MyDataSource?wsdl", targetNamespace = "http://www.endeca.com/MDEX/conversation/2", name = "ConversationPort")
@XmlSeeAlso(
{ ObjectFactory.class })
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ConversationPort
{


    /**
     *
     * @param request
     * @return returns Results
     * @throws Fault
     */
    @WebMethod(operationName = "Request")
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(targetNamespace = "http://www.endeca.com/MDEX/conversation/2/0", name = "Results", partName = "response")
    @Action(input = "http://www.endeca.com/MDEX/conversation/2/ConversationPort/request", output = "http://www.endeca.com/MDEX/conversation/2/ConversationPort/response", fault =
    { @FaultAction(className = Fault.class, value = "http://www.endeca.com/MDEX/conversation/2/ConversationPort/Request/Fault/fault") })
    public Results request(@WebParam(partName = "request", name = "Request", targetNamespace = "http://www.endeca.com/MDEX/conversation/2/0") Request request) throws Fault;
}
