// Stand-in for the engine class oracle.xdo.template.online.dms.mediation.ServiceMediator (SKELETON).
package oracle.xdo.template.online.dms.mediation;

public class ServiceMediator {
}
