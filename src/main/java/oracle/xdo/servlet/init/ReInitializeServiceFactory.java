/*
 * Eager singleton holding the one ReInitializeServiceImpl, so every caller of getService shares
 * the same registered servlets and lock.
 */
package oracle.xdo.servlet.init;

public class ReInitializeServiceFactory {

    private static ReInitializeServiceFactory instance =
        new ReInitializeServiceFactory();
    private ReInitializeService reinitService = new ReInitializeServiceImpl();

    private ReInitializeServiceFactory() {
    }

    public static ReInitializeServiceFactory getInstance() {
        return instance;
    }

    public ReInitializeService getService() {
        return reinitService;
    }
}
