package oracle.xdo.service.report.qas;

/**
 * Interface represents query prompt value object.
 */
public interface PromptValueObject {
    /**
     * Get the field value of prompt value object.
     * @return
     */
    public String getFieldValue();
}
