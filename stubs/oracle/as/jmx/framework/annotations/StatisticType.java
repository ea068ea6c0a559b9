// Stand-in for the outside JMX framework's statistic kinds (oracle.as.jmx.framework).
package oracle.as.jmx.framework.annotations;

public enum StatisticType
{
  TimeStatistic
}
