/*
 * Sets up the SOAP endpoints once, when the container makes CXF load its bus: the parent builds
 * the bus first, then publish registers one server per service class at a relative address. Every
 * published service gets a new service object for each request, so service classes keep no state
 * between calls. Endpoints published without a namespace get plain Aegis binding; those with one
 * also get renamed output and fault elements, flat arrays and a whitespace-skipping reader so
 * their wire format matches the v2 clients. All endpoints share the custom in, out and fault
 * interceptors.
 */
package oracle.xdo.webservice;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.StreamReaderDelegate;

import oracle.xdo.webservice.v2.DataSourceConfigService;
import oracle.xdo.webservice.v2.DeliveryServerConfigService;
import oracle.xdo.webservice.v2.ReportService;
import oracle.xdo.webservice.v2.RuntimePropertiesConfigService;
import oracle.xdo.webservice.v2.SecurityService;
import oracle.xdo.webservice.v2.plugin.PluginService;
import oracle.xdo.webservice.v2.scheduler.ScheduleService;

import org.apache.cxf.aegis.AegisContext;
import org.apache.cxf.aegis.databinding.AegisDatabinding;
import org.apache.cxf.aegis.type.AbstractTypeCreator;
import org.apache.cxf.aegis.type.TypeClassInfo;
import org.apache.cxf.aegis.type.TypeCreator;
import org.apache.cxf.aegis.type.java5.Java5TypeCreator;
import org.apache.cxf.frontend.ServerFactoryBean;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;
import org.apache.cxf.service.invoker.FactoryInvoker;
import org.apache.cxf.service.invoker.PerRequestFactory;
import org.apache.cxf.service.model.InterfaceInfo;
import org.apache.cxf.service.model.OperationInfo;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;
import org.apache.cxf.wsdl.service.factory.AbstractServiceConfiguration;

/**
 * The SOAP servlet under /services: publishes each plain service class with CXF's simple front end
 * and Aegis at its address (services/v2/... as the clients name them), one service object per
 * request, with the SOAP fix-up interceptors in the in, out and fault chains.
 */
public class ServicesServlet extends CXFNonSpringServlet {
  private static final String NS_V2 = "http://xmlns.oracle.com/oxp/service/v2";
  /**
   * Order matters: an exception's index picks its fault element, so index 0 gives fault and
   * ConnectException at index 3 gives fault3; an exception not listed yields null and keeps the
   * name from the other configurations.
   */
  private static final List<String> FAULTS =
    Arrays.asList("AccessDeniedException", "InvalidParametersException", "OperationFailedException", "ConnectException");

  @Override
  protected void loadBus(ServletConfig servletConfig) {
    // Must run before any publish call, since publish passes getBus() to each factory and the
    // parent sets the bus up here.
    super.loadBus(servletConfig);
    // A null namespace keeps CXF's default naming for the v1 services; only the v2 entries receive
    // the customizations inside publish.
    publish("/PublicReportService", PublicReportService.class, null);
    publish("/v11/PublicReportService", oracle.xdo.webservice.v11.PublicReportService.class, null);
    publish("/CatalogService", CatalogService.class, null);
    publish("/ReportCatalogService", ReportCatalogService.class, null);
    publish("/PublicProvisioningService", PublicProvisioningService.class, null);
    publish("/v2/ReportService", ReportService.class, NS_V2);
    publish("/v2/CatalogService", oracle.xdo.webservice.v2.CatalogService.class, NS_V2);
    publish("/v2/SecurityService", SecurityService.class, NS_V2);
    publish("/v2/ScheduleService", ScheduleService.class, NS_V2);
    publish("/v2/DataSourceConfigService", DataSourceConfigService.class, NS_V2);
    publish("/v2/DeliveryServerConfigService", DeliveryServerConfigService.class, NS_V2);
    publish("/v2/RuntimePropertiesConfigService", RuntimePropertiesConfigService.class, NS_V2);
    publish("/v2/PluginService", PluginService.class, NS_V2);
  }

  private void publish(String address, Class<?> serviceClass, String namespace) {
    ServerFactoryBean sf = new ServerFactoryBean();
    sf.setBus(getBus());
    sf.setAddress(address);
    sf.setServiceClass(serviceClass);
    // PerRequestFactory creates serviceClass anew for each call, so the class needs a public
    // no-argument constructor and cannot carry instance fields from one request to the next.
    sf.setInvoker(new FactoryInvoker(new PerRequestFactory(serviceClass)));
    if (namespace != null) {
      // Service name is the class's simple name in the v2 namespace, e.g. ReportService for
      // /v2/ReportService.
      sf.setServiceName(new QName(namespace, serviceClass.getSimpleName()));
      // the v2 clients read the result of operation x from the element xReturn
      sf.getServiceFactory().getServiceConfigurations().add(0, new AbstractServiceConfiguration() {
        @Override
        public QName getOutParameterName(OperationInfo op, Method method, int paramNumber) {
          // paramNumber -1 means the return value, so an operation getX yields getXReturn; every
          // other parameter returns null and keeps its default name.
          return (paramNumber == -1) ? new QName(namespace, method.getName() + "Return") : null;
        }

        // and their faults from the elements fault, fault1, fault2 and fault3
        @Override
        public QName getFaultName(InterfaceInfo service, OperationInfo op, Class<?> exClass, Class<?> beanClass) {
          int i = FAULTS.indexOf(exClass.getSimpleName());
          return (i < 0) ? null : new QName(namespace, (i == 0) ? "fault" : "fault" + i);
        }
      });
    }
    // v1 services get a default context; v2 ones an anonymous subclass whose type creator chain
    // runs root creator, then the flattening Java5 creator, then the default creator.
    sf.setDataBinding(new AegisDatabinding((namespace == null) ? new AegisContext() : new AegisContext() {
      // the v2 clients (JAXB) read an array in a bean or a result as repeated elements of its own
      // name; an array parameter they send in an ArrayOf.. element
      @Override
      public TypeCreator createTypeCreator() {
        AbstractTypeCreator root = createRootTypeCreator();
        Java5TypeCreator creator = new Java5TypeCreator() {
          @Override
          public TypeClassInfo createClassInfo(PropertyDescriptor pd) {
            TypeClassInfo info = super.createClassInfo(pd);
            // Every bean property is marked flat, so an array property is written as repeated
            // elements named after the property rather than inside a wrapper element.
            info.setFlat(true);
            return info;
          }

          @Override
          public TypeClassInfo createClassInfo(Method m, int index) {
            TypeClassInfo info = super.createClassInfo(m, index);
            // Index -1 is the method's return value: only results are flattened, while array
            // parameters keep the wrapped ArrayOf form.
            info.setFlat(index == -1);
            return info;
          }
        };
        // Links the flattening creator to the default creator and gives it the context's type
        // creation options, then hangs it under the root.
        creator.setNextCreator(createDefaultTypeCreator());
        creator.setConfiguration(getTypeCreationOptions());
        root.setNextCreator(creator);
        return root;
      }
    }));
    // Added for every service and ahead of the v2-only reader wrapper below.
    sf.getInInterceptors().add(new CustomIncomingXMLMessageInterceptor());
    if (namespace != null)
      // Aegis reads a flat array's next item at the event after an item's end tag: the whitespace
      // an indented request has after an end tag, and any comment there, is skipped
      sf.getInInterceptors().add(new AbstractPhaseInterceptor<Message>(Phase.POST_PROTOCOL) {
        @Override
        public void handleMessage(Message message) {
          // Null when no stream reader is on the message; then nothing is wrapped and the message
          // passes through unchanged.
          XMLStreamReader in = message.getContent(XMLStreamReader.class);
          if (in != null)
            message.setContent(XMLStreamReader.class, new StreamReaderDelegate(in) {
              @Override
              public int next() throws XMLStreamException {
                // The current event must be taken before advancing, because after super.next()
                // getEventType reports the new event.
                boolean afterEnd = (getEventType() == END_ELEMENT);
                int event = super.next();
                // Only events right after an end tag are skipped, and the loop continues over runs
                // of them: END_ELEMENT, whitespace, COMMENT, START_ELEMENT returns START_ELEMENT
                // directly. Text inside an element is kept, since the event before it is not an
                // end tag, and non-whitespace text stops the loop.
                while (afterEnd && (event == COMMENT || event == CHARACTERS && isWhiteSpace()))
                  event = super.next();
                return event;
              }
            });
        }
      });
    // The out and out-fault interceptors apply to every service, v1 and v2 alike.
    sf.getOutInterceptors().add(new CustomSoapOutInterceptor());
    sf.getOutFaultInterceptors().add(new CustomSoapFaultOutInterceptor());
    // Builds the server and registers it on the bus at the address; each publish call in loadBus
    // adds one endpoint this way.
    sf.create();
  }
}
