/*
 * HK2 resolver for the XDORestContext annotation that forwards lookups to the system @Inject
 * resolver. It claims no constructor or method parameters, so those are left to the Jersey
 * parameter provider.
 */
package oracle.xdo.webservice.rest.context;

import javax.inject.Inject;
import javax.inject.Named;

import org.glassfish.hk2.api.Injectee;
import org.glassfish.hk2.api.InjectionResolver;
import org.glassfish.hk2.api.ServiceHandle;

public class XDORestContextInjectResolver implements InjectionResolver<XDORestContext>
{
    @Inject
    @Named(InjectionResolver.SYSTEM_RESOLVER_NAME)
    InjectionResolver<Inject> systemInjectionResolver;

    @Override
    public boolean isConstructorParameterIndicator() {
        return false;
    }

    @Override
    public boolean isMethodParameterIndicator() {
        return false;
    }

    @Override
    public Object resolve(Injectee injectee, ServiceHandle<?> root) {
        // Resolves only when the required type is the annotation class itself; any other injectee
        // gives null.
        if (XDORestContext.class == injectee.getRequiredType())
            return systemInjectionResolver.resolve(injectee, root);
        else
            return null;
    }
}
