/*
 * Parameter whose UI type is the hidden constant and which always reports itself as hidden.
 */
package oracle.xdo.servlet;

public class HiddenParameter extends ParameterImpl {

    public HiddenParameter() {
        super();
    }
    
    @Override
    public int getUIType() {
        return ParameterDefinition.UITYPE_HIDDEN;
    }

    @Override
    public boolean isHidden() {
        return true;
    }

}
