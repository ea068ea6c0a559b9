/*
 * Holds a fixed sample document of nested view-object data: a department row that contains
 * employee rows, each with a job row, plus a location row. Each collection element wraps its row
 * elements.
 */
package oracle.xdo.dataengine.datasource.vows;

/**
 * Holds sample view object xml data as a string.
 * This string can be later converted to a stream/source/reader object for further
 * processing.
 */
public class VOWSXmlData
{

    /**
     * The string has one root element, so it parses as a single document. Empty tags such as Email
     * still appear as elements without values, and &quot; entities decode to quotation marks. The
     * newlines between tags become whitespace text, which the characters methods of
     * VOWSStructureSaxParser and VOWSXmlDataToMetaData ignore.
     */
    public static final String m_xmldata = "<DeptViewObj>"+
    "<DeptViewObjRow><DepartmentId>20</DepartmentId>\n" +
"<DepartmentName>&quot;Marketing&quot;</DepartmentName>\n" +
"<ManagerId>201</ManagerId>\n" +
"<LocationId>1800</LocationId>\n" +
"<EmpViewObj><EmpViewObjRow><EmployeeId>201</EmployeeId>\n" +
"<FirstName>Alex</FirstName>\n" +
"<LastName>Sample</LastName>\n" +
"<DepartmentId>20</DepartmentId>\n" +
"<Salary>13000</Salary>\n" +
"<JobId>MK_MAN</JobId>\n" +
"<Email></Email>\n" +
"<PhoneNumber></PhoneNumber>\n" +
"<HireDate></HireDate>\n" +
"<CommissionPct></CommissionPct>\n" +
"<ManagerId></ManagerId>\n" +
"<JobViewObj><JobViewObjRow><JobId>MK_MAN</JobId>\n" +
"<JobTitle>Marketing Manager</JobTitle>\n" +
"<MaxSalary>15000</MaxSalary>\n" +
"<MinSalary>9000</MinSalary>\n" +
"</JobViewObjRow>\n" +
"</JobViewObj>\n" +
"</EmpViewObjRow>\n" +
"<EmpViewObjRow><EmployeeId>202</EmployeeId>\n" +
"<FirstName>Jordan</FirstName>\n" +
"<LastName>Example</LastName>\n" +
"<DepartmentId>20</DepartmentId>\n" +
"<Salary>6000</Salary>\n" +
"<JobId>MK_REP</JobId>\n" +
"<Email></Email>\n" +
"<PhoneNumber></PhoneNumber>\n" +
"<HireDate></HireDate>\n" +
"<CommissionPct></CommissionPct>\n" +
"<ManagerId></ManagerId>\n" +
"<JobViewObj><JobViewObjRow><JobId>MK_REP</JobId>\n" +
"<JobTitle>Marketing Representative</JobTitle>\n" +
"<MaxSalary>9000</MaxSalary>\n" +
"<MinSalary>4000</MinSalary>\n" +
"</JobViewObjRow>\n" +
"</JobViewObj>\n" +
"</EmpViewObjRow>\n" +
"</EmpViewObj>\n" +
"<LocationViewObj><LocationViewObjRow><LocationId>1800</LocationId>\n" +
"<StreetAddress>100 Example Road</StreetAddress>\n" +
"<PostalCode>A1A 1A1</PostalCode>\n" +
"<City>Toronto</City>\n" +
"<StateProvince>Ontario</StateProvince>\n" +
"<CountryId>CA</CountryId>\n" +
"</LocationViewObjRow>\n" +
"</LocationViewObj>\n" +
"</DeptViewObjRow>\n" +
"</DeptViewObj>";

}
