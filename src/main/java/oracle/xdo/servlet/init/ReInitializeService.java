/*
 * Re-runs init() on registered servlets when the application context is not initialized, with
 * registration and a progress flag.
 */
package oracle.xdo.servlet.init;

import java.util.Set;

import javax.servlet.http.HttpServlet;

public interface ReInitializeService {

    public void reinit();

    public void reinit(Set<String> servletNames);
    
    public boolean isReinitializing();

    public void add(HttpServlet servlet);

    public void remove(HttpServlet servlet);

}
