package oracle.xdo.webservice.rest.internal;

import javax.inject.Singleton;
import javax.ws.rs.ApplicationPath;

import oracle.xdo.webservice.rest.context.XDORestContext;
import oracle.xdo.webservice.rest.context.XDORestContextFactory;
import oracle.xdo.webservice.rest.context.XDORestContextFactoryProvider;
import oracle.xdo.webservice.rest.context.XDORestContextInjectResolver;
import oracle.xdo.webservice.rest.context.XDORestSecurityContext;
import oracle.xdo.webservice.rest.internal.filters.XDOPrivateRestSecurityFilter;
import oracle.xdo.webservice.rest.internal.v1.services.DataModelPrivateRestService;
import oracle.xdo.webservice.rest.internal.v1.services.SchedulerRestServices;
import oracle.xdo.webservice.rest.providers.InvalidParametersExceptionMapper;
import oracle.xdo.webservice.rest.providers.OperationFailedExceptionMapper;

import org.glassfish.hk2.api.InjectionResolver;
import org.glassfish.hk2.api.TypeLiteral;
import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.filter.LoggingFilter;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.ServerProperties;

/**
 * ResourceConfig contains Key properties and resources for Jersey Applications.
 *
 **/
@ApplicationPath("/services/private/rest/*")
public class XDOPrivateRestApplication extends ResourceConfig{
    /**
     * Same setup as the public application, but rooted at /services/private/rest, registering the
     * internal services and guarded by the private filter. Keep both registration lists matched
     * when adding providers.
     */
    public XDOPrivateRestApplication(){        
        //Register the services by class: Jersey's package scan cannot read Java 17 class files
        register(DataModelPrivateRestService.class);
        register(SchedulerRestServices.class);
        
        //  Multipart support        
        register(MultiPartFeature.class);        
        
        //Custom Filters
        register(XDOPrivateRestSecurityFilter.class);
        
        //Exception Mappers
        register(InvalidParametersExceptionMapper.class);
        register(OperationFailedExceptionMapper.class);

        //Context Injection 
        register(XDORestContextFactory.class);
        register(XDORestContextFactoryProvider.class);
        register(XDORestContextInjectResolver.class);

        //  Request/Response Logging Filter and full tracing, enabled by the XDO_REST_DEBUG system property
        String debugEnabled = System.getProperty("XDO_REST_DEBUG");
        // Only "true", in any letter case, enables logging and full tracing. Anything else leaves
        // them off.
        if(debugEnabled!=null&&debugEnabled.equalsIgnoreCase("true")){                
            register(LoggingFilter.class);
            property( ServerProperties.TRACING, "ALL" );
        }     
        // Resources here receive the same XDORestSecurityContext injection as the public
        // application.
        register(new AbstractBinder() {
              @Override
              protected void configure() {
                bindFactory(XDORestContextFactory.class).to(XDORestSecurityContext.class);
                bind(XDORestContextInjectResolver.class).to( new TypeLiteral<InjectionResolver<XDORestContext>>(){}).in(Singleton.class);
              }
            });
        
    }
}
