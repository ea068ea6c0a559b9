package oracle.xdo.webservice.rest;

import javax.inject.Singleton;
import javax.ws.rs.ApplicationPath;

import oracle.xdo.webservice.rest.context.XDORestContext;
import oracle.xdo.webservice.rest.context.XDORestContextFactory;
import oracle.xdo.webservice.rest.context.XDORestContextFactoryProvider;
import oracle.xdo.webservice.rest.context.XDORestContextInjectResolver;
import oracle.xdo.webservice.rest.context.XDORestSecurityContext;
import oracle.xdo.webservice.rest.filters.XDORestSecurityFilter;
import oracle.xdo.webservice.rest.providers.InvalidParametersExceptionMapper;
import oracle.xdo.webservice.rest.providers.OperationFailedExceptionMapper;
import oracle.xdo.webservice.rest.v1.services.CoreRestServices;
import oracle.xdo.webservice.rest.v1.services.ReportRestServices;
import oracle.xdo.webservice.rest.v1.services.ScheduleRestServices;

import org.glassfish.hk2.api.InjectionResolver;
import org.glassfish.hk2.api.TypeLiteral;
import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.filter.LoggingFilter;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.ServerProperties;

/**
 * ResourceConfig contains Key properties and resources for Jersey Applications.
 **/
@ApplicationPath("/services/rest/*")
public class XDORestApplication extends ResourceConfig{
    /**
     * Builds the Jersey setup for the public REST root. Providers, filters and bindings registered
     * here apply to every v1 service registered below.
     */
    public XDORestApplication(){        
        //Register the services by class: Jersey's package scan cannot read Java 17 class files
        register(CoreRestServices.class);
        register(ReportRestServices.class);
        register(ScheduleRestServices.class);
        
        //  Multipart support        
        register(MultiPartFeature.class);        
        
        //Custom Filters
        register(XDORestSecurityFilter.class);
        
        //Exception Mappers
        register(InvalidParametersExceptionMapper.class);
        register(OperationFailedExceptionMapper.class);

        //Context Injection 
        register(XDORestContextFactory.class);
        register(XDORestContextFactoryProvider.class);
        register(XDORestContextInjectResolver.class);

        //  Request/Response Logging Filter and full tracing, enabled by the XDO_REST_DEBUG system property
        String debugEnabled = System.getProperty("XDO_REST_DEBUG");
        // Only the value "true", in any letter case, turns on request logging and full tracing. An
        // unset or other value leaves both off.
        if(debugEnabled!=null&&debugEnabled.equalsIgnoreCase("true")){                
            register(LoggingFilter.class);
            property( ServerProperties.TRACING, "ALL" );
        }     
        // Binds XDORestSecurityContext to the per-request factory so resources can receive the
        // context set by the security filter. The XDORestContext resolver is shared as one
        // singleton.
        register(new AbstractBinder() {
              @Override
              protected void configure() {
                bindFactory(XDORestContextFactory.class).to(XDORestSecurityContext.class);
                bind(XDORestContextInjectResolver.class).to( new TypeLiteral<InjectionResolver<XDORestContext>>(){}).in(Singleton.class);
              }
            });
        
    }
}
