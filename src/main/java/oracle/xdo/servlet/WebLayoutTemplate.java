/*
 * Builds a catalog Layout for a web template from the stream given to setInputStream, so
 * setInputStream must be called first. The layout's file name is webtemplate plus the inherited
 * type, and that name picks the resource type of the attached Template.
 */
package oracle.xdo.servlet;

import java.io.InputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.ObjectPathUtil;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;

public class WebLayoutTemplate extends LayoutTemplate{
    InputStream is;

    public Layout getCatalogLayoutWeb(){
        BipObjectFactory factory = BipObjectFactory.getInstance();
        Layout layout = null;
        // If getType() returns rtf, the file name is webtemplate.rtf and the resource type is
        // looked up from that name.
        String filename = "webtemplate."+getType();
        layout= factory.createReportLayout();
        layout.setFilename(filename);

        ResourceType type = ObjectPathUtil.getResourceTypeByFileName(filename);
        if(Logger.isEnabled(1)){
            Logger.log(this,"UploadReportTemplateFile: mime type "+type.getMimeType(),1);
        }
        Template t = factory.createTemplate(type);
        // The stream is attached as is and not read here; it is null if setInputStream was never
        // called.
        t.setInputStream(is);
        layout.setDefaultTemplate(t);
    
        return layout;      
    }
    
    public void setInputStream(InputStream input){is = input;}
}
