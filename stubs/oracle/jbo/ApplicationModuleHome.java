// Stand-in for the outside view-object framework (oracle.jbo): the home of application modules
// deployed as beans; none is deployed here.
package oracle.jbo;

public interface ApplicationModuleHome {
  ApplicationModule create();
}
