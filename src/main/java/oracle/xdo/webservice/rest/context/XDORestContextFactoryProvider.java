/*
 * Lets Jersey fill resource method parameters marked with XDORestContext. The nested resolver ties
 * the annotation to this provider, and createValueFactory gives each such parameter a new
 * XDORestContextFactory, which reads the context of the request being served.
 */
package oracle.xdo.webservice.rest.context;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.glassfish.hk2.api.Factory;
import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.server.internal.inject.AbstractValueFactoryProvider;
import org.glassfish.jersey.server.internal.inject.MultivaluedParameterExtractorProvider;
import org.glassfish.jersey.server.internal.inject.ParamInjectionResolver;
import org.glassfish.jersey.server.model.Parameter;

@Singleton
public class XDORestContextFactoryProvider extends AbstractValueFactoryProvider
{
    /**
     * Injection resolver for the {@link XDORestSecurityContext security context}.
     */
    @Singleton
    public static final class InjectionResolver extends ParamInjectionResolver<XDORestContext> {

        /**
         * Creates new instance.
         */
        @SuppressWarnings("JavaDocMissingWithUnderline")
        public InjectionResolver() {
            // Passing this provider class makes parameters with the annotation get their values
            // from this provider's factories.
            super(XDORestContextFactoryProvider.class);
        }
    }

    /**
     * Initialize the provider.
     *
     * @param mpep Multivalued parameter extractor provider.
     */
    @Inject
    public XDORestContextFactoryProvider(final MultivaluedParameterExtractorProvider mpep, final ServiceLocator locator) {
        // Parameters with a custom annotation carry source UNKNOWN, so listing it lets this
        // provider accept them.
        super(mpep, locator, Parameter.Source.UNKNOWN);
    }

    @Override
    protected Factory<XDORestSecurityContext> createValueFactory(Parameter parameter) {
        // The parameter itself is not consulted; every marked parameter gets the same kind of
        // factory.
        return new XDORestContextFactory();
    }
}
