// Stand-in for the engine class oracle.xdo.template.mobile.dms.mediation.ServiceMediator (SKELETON).
package oracle.xdo.template.mobile.dms.mediation;

public class ServiceMediator {
}
