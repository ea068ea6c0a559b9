/*
 * Adds the Recursive flag to SawUpdateACLParamsImpl by handing the superclass the same
 * UpdateCatalogItemACLParams object, so the inherited update-flag methods and the recursive
 * accessors act on one JAXB instance.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import oracle.xdo.service.report.saw.soap.v10.UpdateCatalogItemACLParams;
import oracle.xdo.service.report.saw.wrapper.SawUpdateCatalogItemACLParams;

/*
 *  <complexType name='UpdateCatalogItemACLParams'>
 *    <complexContent>
 *      <extension base='alias:UpdateACLParams'>
 *        <sequence>
 *          <element name='Recursive' type='xsd:boolean'/>
 *        </sequence>
 *      </extension>
 *    </complexContent>
 *  </complexType>
 *
 */
public class SawUpdateCatalogItemACLParamsImpl extends SawUpdateACLParamsImpl
  implements SawUpdateCatalogItemACLParams {

  private UpdateCatalogItemACLParams params = null;

  public SawUpdateCatalogItemACLParamsImpl() {
    super(JaxbObjectFactory.getFactory()
            .createUpdateCatalogItemACLParams());
    // Reads back the object just passed to super, keeping a typed reference for the Recursive
    // accessors.
    this.params = (UpdateCatalogItemACLParams)super.getUpdateACLParams();
  }

  public SawUpdateCatalogItemACLParamsImpl(UpdateCatalogItemACLParams aParams) {
    super(aParams);
    this.params = aParams;
  }

  @Override
  public boolean isRecursive() {
    return params.isRecursive();
  }

  @Override
  public void setRecursive(boolean value) {
    params.setRecursive(value);
  }

  @Override
  public Object getUpdateCatalogItemACLParams() {
    // Returns the same object as the inherited getUpdateACLParams.
    return params;
  }

}
