package oracle.xdo.enterpriseScheduler.util;

/**
 * This class reflects the processors to be deployed to this
 * instance
 */
public class Processor
{
  private String name;
  private String className;
  private String msgSelectorExpression;
  private boolean enabled;
  private String queueName;
  private String type;
  private Integer threads;
  
  public Processor(String processorName, String className,
        String msgSelectorExpr, String enabled, String queueName, 
        String type, String threads) {
    this.name = processorName;
    this.className = className;
    this.msgSelectorExpression = msgSelectorExpr;
    // enabled must not be null. Any value other than "true", in any case, disables the processor.
    this.enabled = enabled.equalsIgnoreCase("true");
    this.queueName = queueName;
    this.type = type;
    // A missing or non-numeric value, such as null or "four", leaves threads null instead of
    // throwing.
    try {
      this.threads = Integer.parseInt(threads);
    }
    catch (Exception e) {
      this.threads = null;
    }
  }

  /**
  * @return the threads
  */
  public Integer getThreads() {
    return threads;
  }


  /**
  * @return the type
  */
  public String getType() {
    return type;
  }

  /**
   * @return the className
   */
  public String getClassName() {
    return className;
  }

  /**
   * @return the enabled
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * @return the msgSelectorExpression
   */
  public String getMsgSelectorExpression() {
    return msgSelectorExpression;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }


  /**
  * @return the queueName
  */
  public String getQueueName() {
    return queueName;
  }

}
