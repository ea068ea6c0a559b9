// SKELETON
package oracle.as.scheduler;

public class Recurrence {
}
