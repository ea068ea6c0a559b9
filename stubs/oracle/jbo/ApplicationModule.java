// Stand-in for the outside view-object framework (oracle.jbo): an application module, the
// container of view objects. No application module server is configured here, so none exists:
// oracle.jbo.client.Configuration refuses to create one.
package oracle.jbo;

public interface ApplicationModule {
  ApplicationModule createApplicationModule(String name, String defName);

  Object createCompositeViewDef(String name, String rootDefName);

  ViewObject createViewObject(String name, String defName);

  ApplicationModule findApplicationModule(String name);

  ViewLink findViewLink(String name);

  ViewObject findViewObject(String name);

  String[] getApplicationModuleNames(boolean recurse, boolean inclusive);

  String[] getViewLinkNames(boolean recurse, boolean inclusive);

  String[] getViewObjectNames(boolean recurse, boolean inclusive);

  String[] getViewObjectNames();

  int getReleaseLevel();

  Session getSession();

  Transaction getTransaction();

  boolean isRoot();

  void prepareViewObjects(String[] names, String[][] attributes, LocaleContext locale);

  void remove();
}
