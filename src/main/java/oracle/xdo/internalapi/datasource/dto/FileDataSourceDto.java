/*
 * Carries a file data source's path plus the name and access settings inherited from
 * DataSourceDto, and converts them through toParam into an array of XDOAttribute name/value
 * entries.
 */
package oracle.xdo.internalapi.datasource.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.datasource.enums.FileDataSourceAttributesEnum;

public class FileDataSourceDto extends DataSourceDto {
    private String filePath = null;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public XDOAttribute[] toParam() {

        // The length comes from the enum rather than from the four entries written below, so each
        // enum constant needs its own assignment here; any constant without one leaves a trailing
        // null slot.
        XDOAttribute[] retVal =
            new XDOAttribute[FileDataSourceAttributesEnum.values().length];
        int i = 0;
        retVal[i++] =
                new XDOAttribute(FileDataSourceAttributesEnum.DATASOURCE_NAME.name(),
                                 this.getDataSourceName(), null);
        retVal[i++] =
                new XDOAttribute(FileDataSourceAttributesEnum.FILE_PATH.name(), this.getFilePath(),
                                 null);

        retVal[i++] =
                new XDOAttribute(FileDataSourceAttributesEnum.ALLOWED_GUEST_ACCESS.name(),
                                 Boolean.toString(this.isGuestAccessEnabled()), null);
        // Roles go in the third constructor argument with a null value, unlike the string entries
        // above.
        retVal[i++] =
                new XDOAttribute(FileDataSourceAttributesEnum.ALLOWED_ROLES.name(), null,
                                 this.getAllowedRoles());
        return retVal;
    }

}
