package oracle.xdo.webservice.jrf;

import java.io.IOException;
import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import javax.security.auth.Subject;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;

import weblogic.security.principal.WLSUserImpl;

public class PublicReportServiceImpl {
    /**
     * Returns {template, XLIFF}. The XLIFF slot is only set when a base-template translation for
     * the locale was looked up.
     */
    private Object[] getTemplate(LayoutTemplate template, Locale locale) throws IOException {
        Object[] arr = new Object[2];
        Layout layout = template.getCatalogLayout();
        Xliff x = null;
        if (layout == null) {
            throw new IOException("Layout not found: " +
                                  template.getFileName());
        }
        
        Template t = null;
        
        // Pick the template for the locale: the default template if the locale
        // is the default one, the base template if it is the base locale,
        // otherwise the localized template. Without a matching template, the
        // base template is used with its XLIFF for the locale; if nothing fits,
        // the default template is returned.
        if (locale != null) {
            if (locale.equals(layout.getDefaultLocale())) {
                t = layout.getDefaultTemplate();
            } else if (locale.equals(layout.getBaseTemplateLocale())) {
                t = layout.getBaseTemplate();
            } else {
                t = layout.getLocalizedTemplate(locale);
            }
        }
        // t can only be non-null when locale is non-null, so the else branch can call
        // locale.equals.
        if (t == null) {
            t = layout.getBaseTemplate();
            if (t != null) {
                x = t.getXliff(locale);
                if (x == null) {
                    // A base template without an XLIFF for the locale is dropped, so the default
                    // template is used.
                    t = null;
                }
            }
        } else if (!locale.equals(t.getLocale())) {
            Template base = layout.getBaseTemplate();
            if (base != null) {
                x = base.getXliff(locale);
                // Switch to the base template only when its XLIFF locale matches exactly.
                if (x != null && locale.equals(x.getLocale())) {
                    t = base;
                }
            } 
        }
        if (t == null) {
            t = layout.getDefaultTemplate();
        }
        
        arr[0] = t;
        arr[1] = x;
        
        return arr;
    }
    
    /**
     * Returns the name of the first WLSUserImpl principal. Without one it returns the last
     * principal iterated, which depends on set order. Returns null with no subject or no
     * principals.
     */
    public String extractPrincipal() {
        String principal_name = null;
        Subject subject =
            Subject.getSubject(AccessController.getContext());
        Logger.log("######SUBJECTINFO DISPLAY*****-----> subject:  " +
                           subject, 1);

        if (subject != null) {
            Set<Principal> pris = subject.getPrincipals();

            Iterator<Principal> iter = null;
            Principal principal = null;
            if (!pris.isEmpty()) {
                iter = pris.iterator();
                while (iter.hasNext()) {
                    principal = iter.next();
                    principal_name = principal.getName();
                    Logger.log("Principal Class = " + principal.getClass(), 1);
                    // found the WebLogic user principal
                    if (principal instanceof WLSUserImpl)
                        break;
                }
            }
        }
        Logger.log("Principal = [" + principal_name + "]", 1);
        return principal_name;
    }
    
    
    /**
     * "x=1^y=2" gives {x=1, y=2}. Null or empty input returns null.
     */
    public Properties translateAppParams(String appParams) {
        Properties props = null;
    
        if (appParams != null && !"".equals(appParams)) {
            String[] params = null;
            params = appParams.split("\\^"); //split by '^' to get a name=value pair
                                             //into String array, then split by '='
                                             //to obtain individual mapping
    
            for (int i = 0; i < params.length; i++) {
                // Stays null if the split yields no elements, for example for the input "^".
                if (props == null) {
                    props = new Properties();
                }
    
                String[] temp = params[i].split("=");
                // Entries without exactly one '=' are skipped, such as "a=b=c", "a", or "a="
                // (split drops trailing empties). A later duplicate key overwrites an earlier one.
                if (temp != null && temp.length == 2) {
                    props.put(temp[0], temp[1]);
                }
            }
            if (Logger.isEnabled(1))
                Logger.log("Translate from AppParams to Properties = " + props, 1);
            return props;
        }
        return props;
    }
}
