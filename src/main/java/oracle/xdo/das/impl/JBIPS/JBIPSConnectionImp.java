/*
 * Exposes a BI server's presentation metadata through the DAS connection interface and turns
 * reports and dashboard pages into BI Publisher data model schemas. Subject areas are listed as
 * cubes, their top-level presentation tables as dimensions, and their non-hierarchical columns as
 * dimension attributes, with the first and last character (expected to be double quotes) dropped
 * from names. getCubeObject must run for a cube before getChildTables can answer for it, because
 * only getCubeObject fills the mSubTables cache that getChildTables reads. The schema builders
 * turn report criteria columns into data elements and turn dashboard prompts that set presentation
 * variables into parameters. The result is written either to a file or to a new catalog data
 * model.
 */
package oracle.xdo.das.impl.JBIPS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.bi.nanserver.fwk.exception.BISvsException;
import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.ColumnFormula;
import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.DerivedColumnDefn;
import oracle.bi.nanserver.svs.metadata.MetadataObjDefn;
import oracle.bi.nanserver.svs.metadata.MetadataSvs;
import oracle.bi.nanserver.svs.metadata.MetadataSvsOpts;
import oracle.bi.nanserver.svs.metadata.Report;
import oracle.bi.nanserver.svs.metadata.ReportDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPage;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPromptViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardReportView;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardReportViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardView;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.metadata.prompt.ChoiceListPromptUIControlDefn;
import oracle.bi.nanserver.svs.metadata.prompt.ColumnFilterPromptDefn;
import oracle.bi.nanserver.svs.metadata.prompt.ColumnFilterPromptUIControlDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptCollectionDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptStepDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptUIControlDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptVariableDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptViewDefn;
import oracle.bi.nanserver.svs.metadata.rpd.DataType;
import oracle.bi.nanserver.svs.metadata.rpd.PresentationColumn;
import oracle.bi.nanserver.svs.metadata.rpd.PresentationColumnLevel;
import oracle.bi.nanserver.svs.metadata.rpd.PresentationTable;
import oracle.bi.nanserver.svs.metadata.rpd.RPDMetadataSvs;
import oracle.bi.nanserver.svs.metadata.rpd.RPDMetadataSvsOpts;
import oracle.bi.nanserver.svs.metadata.rpd.SubjectArea;
import oracle.bi.nanserver.svs.model.expression.ColumnExpression;
import oracle.bi.nanserver.svs.model.expression.Expression;
import oracle.bi.nanserver.svs.model.expression.SQLExpression;
import oracle.bi.nanserver.svs.model.tree.TreeNode;
import oracle.bi.nanserver.svs.service.BISvsManager;
import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.common.DASUtil;
import oracle.xdo.das.impl.DASConnectionImp;
import oracle.xdo.das.metadata.CubeObject;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.metadata.Generation;
import oracle.xdo.das.metadata.HierarchyObject;
import oracle.xdo.das.metadata.Table;
import oracle.xdo.das.metadata.impl.CubeObjectImp;
import oracle.xdo.das.metadata.impl.DimensionAttributeImp;
import oracle.xdo.das.metadata.impl.HierarchyObjectImp;
import oracle.xdo.das.metadata.impl.TableImp;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.MemberQueryResult;
import oracle.xdo.das.query.MemberQuerySpec;
import oracle.xdo.das.query.impl.JBIPS.JBIPSDataQueryResultImp;
import oracle.xdo.das.query.impl.JBIPS.JBIPSDataQuerySpecImp;
import oracle.xdo.das.query.impl.JBIPS.JBIPSMemberQueryResultImp;
import oracle.xdo.das.query.impl.MemberQueryResultImp;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.schema.DataElement;
import oracle.xdo.dataengine.util.schema.DataSchema;
import oracle.xdo.dataengine.util.schema.DataSet;
import oracle.xdo.dataengine.util.schema.MetaData;
import oracle.xdo.dataengine.util.schema.Parameter;
import oracle.xdo.dataengine.util.schema.Property;
import oracle.xdo.dataengine.util.schema.Schema;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Load;

/**
 * Each connection holds its own metadata service and RPD service, both obtained in the
 * constructor, plus option objects shared by every call, so changing an option on one call affects
 * all later calls on the same instance.
 */
public class JBIPSConnectionImp extends DASConnectionImp {

  /**
   * Kept typed as the JBIPS data source so getApplications can ask it for its default name; the
   * same object is also handed to the superclass.
   */
  private JBIPSDataSourceImp mJBIPSDataSource = null;
  /**
   * Used for catalog lookups by path (reports, prompt views, dashboard pages), always with
   * mMetaDataSvsOpts.
   */
  private MetadataSvs mMetaDataSvs = null;

  /**
   * Shared by every mMetaDataSvs lookup; it starts lazy, and createXDMWPromptsToFile switches it
   * to non-lazy, which nothing in this class sets back.
   */
  private MetadataSvsOpts mMetaDataSvsOpts = null;
  /**
   * Default RPD options, passed unchanged to every subject-area, table, column and data-type
   * lookup.
   */
  private RPDMetadataSvsOpts mRpdSvsOpts = null;
  private RPDMetadataSvs mRpdSvs = null;

  /**
   * Cache of child presentation tables, keyed by the quoted pair "subject area"."table". Only
   * getCubeObject fills it, through populateSubTables, and getChildTables reads it. Nothing in
   * this class clears it, so entries from earlier cubes stay.
   */
  private Hashtable<String, ArrayList<Table>> mSubTables = null;

  /**
   * One presentation-variable prompt found on a dashboard page; getDashboardParams gathers these
   * and createXDMSchemWPrompts turns each into a data model parameter.
   */
  private class ParamStruct {
    /**
     * SQL text of the prompt's display formula; it serves only as the column name for the data
     * type lookup.
     */
    private String mName = null;
    /**
     * Presentation variable the prompt sets; it becomes the parameter name and the entry returned
     * to callers.
     */
    private String mVarName = null;
    private String mDescr = null;
    /**
     * BIP data model type mapped from the column's BI type; the value Date selects a date
     * parameter instead of a text one.
     */
    private oracle.xdo.dataengine.util.schema.DataType mType;
    /**
     * True only when the prompt's control is a choice list whose maximum number of choices is -1.
     */
    private boolean mEnableMVal = false;
  }

  /**
   * Builds the shared option objects first, then fetches the RPD service, so the connection is
   * fully configured before any lookup method can run.
   */
  public JBIPSConnectionImp(JBIPSDataSourceImp olapDataSource) throws DASException {
    super(olapDataSource);

    mJBIPSDataSource = olapDataSource;
    mMetaDataSvs = BISvsManager.getMetadataSvs();
    mMetaDataSvsOpts = new MetadataSvsOpts();
    // Setting this on the shared options makes every later getMetadataObjDefn call on this
    // connection populate presentation metadata.
    mMetaDataSvsOpts.populatePresentationMetadata = true;

    mRpdSvsOpts = new RPDMetadataSvsOpts();

    // Load metadata lazily; attributes are loaded on demand
    mMetaDataSvsOpts.lazy = true;
    
    mSubTables = new Hashtable<String, ArrayList<Table>>();

    try {
      // The RPD service is fetched by class and cast. A BISvsException here is logged and rethrown
      // as a DASException with the original as cause, so no connection is built without this
      // service.
      mRpdSvs = (RPDMetadataSvs) (BISvsManager.getService(RPDMetadataSvs.class));
    } catch (BISvsException e) {
      String msg = "Get BISvsException on calling BISvsManager.getService().";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }
    
  }

  /**
   * Returns a new one-element list holding the data source's default name, so each connection
   * exposes exactly one application.
   */
  public ArrayList<String> getApplications() {

    ArrayList<String> apps = new ArrayList<String>();
    apps.add(mJBIPSDataSource.getDefaultName());

    return apps;
  }

  /**
   * Returns null rather than an empty list when the RPD service reports no subject areas;
   * otherwise it returns one trimmed name per subject area, in service order.
   */
  public ArrayList<String> getCubes(String app) throws DASException {

    ArrayList<String> cubes = null;
    try {
      List<SubjectArea> sas = mRpdSvs.getSubjectAreas(mRpdSvsOpts);
      if (sas.size() != 0) {
        cubes = new ArrayList<String>();
        for (SubjectArea sa : sas) {
          // Trim the DQ
          String saName = sa.getName();
          // substring(1, length-1) drops the first and last character, so a subject area named
          // Sales inside double quotes is returned as Sales; names must be at least two characters
          // long for this call.
          cubes.add(saName.substring(1, saName.length()-1));
        }
      }
    } catch (BISvsException e) {
      String msg = "Get BISvsException on calling JBIPSConnectionImp:getCubes().";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

    return cubes;
    
  }

  /**
   * Walks the subject areas as getCubes does, but each entry pairs the trimmed name with the
   * display name as returned; null is returned when there are no subject areas.
   */
  public ArrayList<DASConnection.NodeObject> getCubeObjects(String app) throws DASException {

    ArrayList<DASConnection.NodeObject> cubes = null;
    try {
      List<SubjectArea> sas = mRpdSvs.getSubjectAreas(mRpdSvsOpts);
      if (sas.size() != 0) {
        cubes = new ArrayList<DASConnection.NodeObject>();
        for (SubjectArea sa : sas) {
          DASConnection.NodeObject saObj = new DASConnection.NodeObject();
          // Trim off DQ
          String saName = sa.getName();
          // Trimmed the same way as in getCubes, so both methods report the same cube names.
          saObj.mName = saName.substring(1, saName.length()-1);
          saObj.mDisplayName = sa.getDisplayName();
          cubes.add(saObj);
        }
      }
    } catch (BISvsException e) {
      String msg = "Get BISvsException on calling JBIPSConnectionImp:getCubes().";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

    return cubes;
    
  }

  /**
   * Records in mSubTables, for pTbl and for every presentation table nested below it, the list of
   * its direct child tables.
   */
  private void populateSubTables(String sa, PresentationTable pTbl) {

    ArrayList<Table> childTbls = new ArrayList<Table>();
    StringBuffer buf = new StringBuffer();
    buf.append("\"");
    buf.append(sa);
    buf.append("\".\"");
    String pTblName = pTbl.getName();
    pTblName = pTblName.substring(1, pTblName.length()-1);
    buf.append(pTblName);
    buf.append("\"");
    // The key is "sa"."table" with the table's own quotes trimmed, matching what getChildTables
    // builds from its cube and dim. For example, subject area Sales and a quoted table name Time
    // give "Sales"."Time".
    String TblName = buf.toString();
    buf.setLength(0);

    List<? extends TreeNode<MetadataObjDefn>> children = pTbl.getChildren();
    int numOfChildren = children.size();
    for (int j = 0; j < numOfChildren; j++) {
      TreeNode<MetadataObjDefn> child = children.get(j);
      // Only child nodes that are themselves presentation tables count; any other kind of child
      // node is skipped.
      if (child instanceof PresentationTable) {
        PresentationTable cpTbl = (PresentationTable) child;
        String cpTblName = cpTbl.getName();
        cpTblName = cpTblName.substring(1, cpTblName.length()-1);
        String cpTblDisplayName = cpTbl.getDisplayName();
        // The Table gets the trimmed name but the display name exactly as returned.
        Table tbl = new TableImp(cpTblName, cpTblDisplayName);
        childTbls.add(tbl);
        // Nested tables are keyed under the same subject area by their own name only, not by the
        // parent path. Two tables with the same name at different depths share one key, and the
        // later put replaces the earlier list.
        populateSubTables(sa, cpTbl);
      }
    }
    // A table with no child tables gets no entry, so getChildTables returns an empty list for it.
    if (childTbls.size() > 0) {
      mSubTables.put(TblName, childTbls);
    }
  }

  /**
   * Fetches the subject area's top-level presentation tables, caches the child-table tree of each,
   * and returns the top-level list for the caller to turn into dimensions. A BISvsException is
   * logged and rethrown as a DASException.
   */
  private List<PresentationTable> populateSubTableForSA(String sa) throws DASException {

    try {
      List<PresentationTable> tables = mRpdSvs.getSubjectAreaChildTables(sa, mRpdSvsOpts);

      for (int i=0; i<tables.size(); i++) {
        PresentationTable pTbl = tables.get(i);
        populateSubTables(sa, pTbl);
      }

      return tables;

    } catch (BISvsException e) {
      String msg = "Get BISvsException on calling JBIPSConnectionImp:populateSubTableForSA().";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

  }
  
  /**
   * Builds a cube whose dimensions are the subject area's top-level presentation tables; calling
   * it is what fills the child-table cache for this cube.
   */
  public CubeObject getCubeObject(String app,
                                  String cube) throws DASException {

    CubeObject cubeObj = new CubeObjectImp();

    try {
      List<PresentationTable> tables = populateSubTableForSA(cube);

      for (int i=0; i<tables.size(); i++) {
        PresentationTable tbl = tables.get(i);
        DASConnection.NodeObject tblObj = new DASConnection.NodeObject();
        String tblName = tbl.getName();
        tblObj.mName = tblName.substring(1, tblName.length()-1);
        tblObj.mDisplayName = tbl.getDisplayName();
        // addElement receives the name still wrapped in quotes, while the element object carries
        // the trimmed name and the display name.
        cubeObj.addElement(tblName, CubeObject.Type.Dimension);
        cubeObj.addElementObject(tblObj, CubeObject.Type.Dimension);
      }

      return cubeObj;

    } catch (DASException e) {
    String msg = "Get BISvsException on calling JBIPSConnectionImp:getCubeObject().";
    Logger.log(this, msg, 4);
    throw new DASException(msg, e);
  }

  }

  /**
   * Answers only from mSubTables, so it returns an empty list unless getCubeObject ran earlier for
   * the same cube. Pass cube and dim without quotes, since the quotes are added here.
   */
  public ArrayList<Table> getChildTables(String app,
                                         String cube,
                                         String dim) throws DASException {

    ArrayList<Table> childTbls = new ArrayList<Table>();
    
    StringBuffer buf = new StringBuffer();
    buf.append("\"");
    buf.append(cube);
    buf.append("\".\"");
    buf.append(dim);
    buf.append("\"");
    String TblName = buf.toString();
    buf.setLength(0);

    if (mSubTables.containsKey(TblName)) {
      // Returns the cached list itself, so changes the caller makes to it show up in later calls
      // for the same key.
      childTbls = mSubTables.get(TblName);
    }

    return childTbls;

  }
  
  /**
   * Lists the non-hierarchical columns of one presentation table as attributes, in the order the
   * RPD service returns them.
   */
  public ArrayList<DimensionAttribute> getDimensionAttributes(String app,
                                                              String cube,
                                                              String dim) throws DASException {
    ArrayList<DimensionAttribute> attrs = new ArrayList<DimensionAttribute>();

    try {
      // Only the table name is quoted here; the cube name goes to the service unchanged, so
      // callers pass dim without quotes.
      dim = "\"" + dim + "\"";
      List<PresentationColumn> cols = mRpdSvs.getPresentationTableChildColumns(cube, dim, mRpdSvsOpts);
      for (int j=0; j<cols.size(); j++) {
        PresentationColumn col = cols.get(j);
        String colName = col.getName();
        String colDisplayName = col.getDisplayName();
        
        // Only names that start with a double quote are trimmed, by one character at each end;
        // display names are kept as returned.
        if (colName.startsWith("\"")) {
        	
        	colName = col.getName().substring(1, col.getName().length() - 1);
        	
        }
        
        // Hierarchical columns are skipped, so each returned attribute stands for a plain column.
        if (!col.isHierarchical()) {
          DataType colType = col.getDataType();
          // For example, a TIMESTAMP column becomes Date, a REAL column becomes Number, and an
          // unmapped type becomes Text.
          DimensionAttribute.Type attrType = mapBIDataTypeToDasDataModelDataType(colType);
          DimensionAttribute attr;
          // The last constructor argument carries whether the column is aggregatable.
          if (col.isAggregatable()) {
            attr = new DimensionAttributeImp(colName, colDisplayName, attrType, true);
          } else {
            attr = new DimensionAttributeImp(colName, colDisplayName, attrType, false);
          }
          attrs.add(attr);
        }
      }

      return attrs;

    } catch (BISvsException e) {
      String msg = "Get BISvsException on calling JBIPSConnectionImp:getDimensionAttributes().";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

  }

  public ArrayList<HierarchyObject> getHierarchies(String app,
                                                   String cube,
                                                   String dim) throws DASException {

    // With hideHiers set to true, the method returns an empty list before any metadata lookup.
    boolean hideHiers = true;
    ArrayList<HierarchyObject> hiers = new ArrayList<HierarchyObject>();
    
    if (hideHiers) {
      
      return hiers;
      
    }

    try {
      List<PresentationColumn> cols = mRpdSvs.getPresentationTableChildColumns(cube, dim, mRpdSvsOpts);
      for (int j=0; j<cols.size(); j++) {
        PresentationColumn col = cols.get(j);
        String colName = col.getName();
        String colDisplayName = col.getDisplayName();

        if (col.isHierarchical()) {
          HierarchyObject hier = new HierarchyObjectImp(colName, colDisplayName);
          List<PresentationColumnLevel> levels  = col.getLevels();
          if (levels != null) {
            for (int i=0; i<levels.size(); i++) {
              PresentationColumnLevel level = levels.get(i);
              String levelName = level.getName();
              String levelDisplayName = level.getDisplayName();
              Generation gen = new Generation(levelName, levelDisplayName, i);
              hier.AddGeneration(gen);
            }
            hiers.add(hier);
          }
        }
      }

      return hiers;

    } catch (BISvsException e) {
      String msg = "Get BISvsException on calling JBIPSConnectionImp:getDimensionAttributes().";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

  }

  /**
   * Returns null when the spec has no key. Otherwise the spec is wrapped in a new JBIPS member
   * result, and this method makes no service call.
   */
  public MemberQueryResult executeMemberQuery(MemberQuerySpec qrySpec,
                                              String aliasTable) throws DASException {

    MemberQuerySpec.SpecKey specKey = qrySpec.getSpecKey();
    if (specKey == null) {
        return null;
    }

    MemberQueryResultImp result = new JBIPSMemberQueryResultImp(qrySpec);

    return result;

  }

  /**
   * Creates the result object directly from the spec, output type and fetch size; this method
   * makes no service call.
   */
  public DataQueryResult executeDataQuery(DataQuerySpec querySpec,
                                          DASConnection.QutputType type,
                                          int fetchSize, String aliasTable) throws DASException {

    JBIPSDataQueryResultImp result;

    result = new JBIPSDataQueryResultImp(querySpec, type, fetchSize);
    return result;
  }

  /**
   * Builds a data query spec from a catalog report path, then creates the result the same way the
   * spec-based overload does.
   */
  public DataQueryResult executeDataQuery(String reportPath,
                                          DASConnection.QutputType type,
                                          int fetchSize) throws DASException {

    JBIPSDataQueryResultImp result;

    // The spec is built from the JBIPS source type and the report path only.
    JBIPSDataQuerySpecImp qrySpec = new JBIPSDataQuerySpecImp(DASDataSource.Type.JBIPS, reportPath);
    result = new JBIPSDataQueryResultImp(qrySpec, type, fetchSize);
    return result;
  }

  /**
   * Walks each prompt view on the page through its prompt steps and prompts, in order, and
   * collects one ParamStruct per column-filter prompt that sets a presentation variable. Returns
   * null when the page has no view list, and an empty list when no prompt qualifies.
   */
  private ArrayList<ParamStruct> getDashboardParams(DashboardPage dashboardPage) throws DASException {

    ArrayList<ParamStruct> params = new ArrayList<ParamStruct>();
    
    try {
      List<DashboardView> cList = dashboardPage.getDashboardViews();
      if (cList == null) {
        return null;
      }

      for (int i = 0; i < cList.size(); i++) {

        DashboardView child = cList.get(i);

        if (child instanceof DashboardPromptViewDefn) {
          DashboardPromptViewDefn dps = (DashboardPromptViewDefn) child;

          String dbPromptPath = dps.getPath();

          // Each prompt view is loaded by its catalog path with the shared options, then its
          // prompt collection is read step by step.
          final PromptViewDefn promptViewDefn =
              (PromptViewDefn) mMetaDataSvs.getMetadataObjDefn(dbPromptPath, mMetaDataSvsOpts);
          PromptCollectionDefn pCol = promptViewDefn.getPromptCollection();
          List <PromptStepDefn >pSteps = pCol.getPromptSteps();
          Iterator<PromptStepDefn> itStep = pSteps.iterator();
          while (itStep.hasNext()) {
            PromptStepDefn step = itStep.next();
            List <PromptDefn> prompts = step.getPrompts();
            Iterator<PromptDefn> itPrompt = prompts.iterator();
            while (itPrompt.hasNext()) {
              PromptDefn pDefn = itPrompt.next();
              // The subject area is read here for every prompt and used further down for the
              // column type lookup.
              String sa = pDefn.getSubjectArea();
              if (pDefn instanceof ColumnFilterPromptDefn) {
                ColumnFilterPromptDefn cPDefn = (ColumnFilterPromptDefn)pDefn;
                // Only deal with a Presentation Variable
                boolean isPresentationVar = false;
                String varName = null;
                List<oracle.bi.nanserver.svs.metadata.prompt.PromptVariableDefn> varDefns = cPDefn.getSetPromptVariables();
                // Only the first variable of type PRESENT_VAR is used, and its formula text
                // becomes the parameter name; prompts that set no presentation variable are
                // skipped.
                for (int iVar=0; iVar<varDefns.size(); iVar++) {
                  PromptVariableDefn var = varDefns.get(iVar);
                  PromptVariableDefn.VariableType varType =
                    var.getType();
                  if (varType == PromptVariableDefn.VariableType.PRESENT_VAR) {
                    isPresentationVar = true;
                    varName = var.getVariableFormula();
                    break;
                  }
                }
                if (isPresentationVar) {
                  PromptUIControlDefn pUICtrl = cPDefn.getPromptUIControl();
                  boolean enableMVal = false;
                  // Multi-value is enabled only for a choice list with maxChoices of -1; any other
                  // control, or a choice list with a limit, leaves it false.
                  if (pUICtrl instanceof ColumnFilterPromptUIControlDefn ) {
                    ColumnFilterPromptUIControlDefn cfUICtrl = (ColumnFilterPromptUIControlDefn) pUICtrl;
                    if (cfUICtrl instanceof ChoiceListPromptUIControlDefn) {
                      ChoiceListPromptUIControlDefn clPUICtrl = (ChoiceListPromptUIControlDefn) cfUICtrl;
                      int maxChoice = clPUICtrl.getMaxChoices();
                      if (maxChoice == -1) {
                        enableMVal = true;
                      }
                    }
                  }
                  ColumnFormula cf = cPDefn.getFormula();
                  Expression e = cf.getExpr();
                  // A prompt whose formula is neither a column expression nor a plain SQL
                  // expression yields no parameter.
                  if (!((e instanceof ColumnExpression) || (e instanceof SQLExpression))) {
                    continue;
                  }
                  ParamStruct param = new ParamStruct();
                  param.mVarName = varName;

                  // get the param name from the formula
                  if (e instanceof ColumnExpression) {
                    // The name comes from the first formula whose use is display (compared without
                    // regard to case) and whose expression is SQL; if none matches, mName stays
                    // null.
                    List<ColumnFormula> fList = ((ColumnExpression)e).getColumnFormulaList();
                    Iterator<ColumnFormula> itFList = fList.iterator();
                    while (itFList.hasNext()) {
                      ColumnFormula cFormula = itFList.next();
                      Expression cExp = cFormula.getExpr();
                      oracle.bi.nanserver.svs.metadata.ColumnFormula.FormulaUse fUse =
                        cFormula.getFormulaUse();
                      String type = fUse.getValue();
                      if (type.compareToIgnoreCase("display") == 0) {
                        if (cExp instanceof SQLExpression) {
                          param.mName = ((SQLExpression)cExp).getSQL();
                          break;
                        }
                      }
                    }
                  } else if (e instanceof SQLExpression) {
                    param.mName = ((SQLExpression)e).getSQL();
                  }

                  // The description falls back to an empty string when the prompt has no caption.
                  Caption paramDescrObj = pDefn.getDescription();
                  if (paramDescrObj != null) {
                    param.mDescr = pDefn.getDescription().displayName;
                  } else {
                    param.mDescr = "";
                  }

                  // The lookup treats the SQL text as a column name within the prompt's subject
                  // area; for example, a DATE result maps to the Date parameter type.
                  DataType dType = mRpdSvs.getColumnDataType(sa, param.mName);
                  param.mType = mapBIDataTypeToBIPDataModelDataType(dType);

                  param.mEnableMVal = enableMVal;
                  params.add(param);
                }
              }
            }
          }
        }
      }
      
    } catch(BISvsException e) {
      // Any BISvsException raised during the walk is replaced by a DASException carrying only a
      // fixed message.
      throw new DASException("getDashboardPrompt failed");
    }
    
    return params;
  }

  /**
   * Maps a BI column type to one of three DAS attribute types. The seven numeric types become
   * Number and the three date and time types become Date. Character types, and any unlisted or
   * null type, stay Text.
   */
  private DimensionAttribute.Type mapBIDataTypeToDasDataModelDataType(DataType biDataType) {
    
    DimensionAttribute.Type t = DimensionAttribute.Type.Text;

    if (biDataType == DataType.INTEGER ||
        biDataType == DataType.BIGINTEGER ||
        biDataType == DataType.SMALLINTEGER ||
        biDataType == DataType.NUMERIC ||
        biDataType == DataType.DOUBLE ||
        biDataType == DataType.FLOAT ||
        biDataType == DataType.REAL) {
      t = DimensionAttribute.Type.Number;
    } else if (biDataType == DataType.CHAR ||
               biDataType == DataType.VARCHAR ||
               biDataType == DataType.LONGVARCHAR) {
      t = DimensionAttribute.Type.Text;
    } else if (biDataType == DataType.DATE ||
               biDataType == DataType.TIME ||
               biDataType == DataType.TIMESTAMP) {
      t = DimensionAttribute.Type.Date;
    }

    return t;

  }

  /**
   * Used for both report data elements and prompt parameters. For example, INTEGER gives Integer,
   * VARCHAR gives String, REAL gives Float and TIME gives Date.
   */
  private oracle.xdo.dataengine.util.schema.DataType
    mapBIDataTypeToBIPDataModelDataType(DataType biDataType) {

    // Unlisted types, including null, fall back to Integer. NUMERIC maps to Double, not
    // Integer.
    oracle.xdo.dataengine.util.schema.DataType t = oracle.xdo.dataengine.util.schema.DataType.Integer;

    if (biDataType == DataType.INTEGER ||
        biDataType == DataType.BIGINTEGER ||
        biDataType == DataType.SMALLINTEGER) {
      t = oracle.xdo.dataengine.util.schema.DataType.Integer;
    } else if (biDataType == DataType.CHAR ||
               biDataType == DataType.VARCHAR ||
               biDataType == DataType.LONGVARCHAR) {
      t = oracle.xdo.dataengine.util.schema.DataType.String;
    } else if (biDataType == DataType.DOUBLE ||
               biDataType == DataType.NUMERIC) {
      t = oracle.xdo.dataengine.util.schema.DataType.Double;
    } else if (biDataType == DataType.FLOAT ||
               biDataType == DataType.REAL) {
      t = oracle.xdo.dataengine.util.schema.DataType.Float;
    } else if (biDataType == DataType.DATE ||
               biDataType == DataType.TIME ||
               biDataType == DataType.TIMESTAMP) {
      t = oracle.xdo.dataengine.util.schema.DataType.Date;
    }

    return t;

  }

  /**
   * Builds a data model schema with one answer-type data set per report path and one metadata
   * group per report that has criteria columns, then places all groups under the DATA_DS
   * structure.
   */
  private Schema createXDMSchema(String[] reportPaths, String schemaName, String descr) throws DASException {

    Schema xdmSchema = null;
    try {
      xdmSchema = DataSchema.createSchema(4);
      xdmSchema.setName(schemaName);
      if (descr == null) {
        xdmSchema.setDescription("Data Model definition for " + schemaName);
      } else {
        xdmSchema.setDescription(descr);
      }

      List<Property> props = new ArrayList<Property>();
      // The same four properties are set in createXDMSchemWPrompts, so a change here affects only
      // schemas built without prompts.
      props.add(new Property(Property.name.scalable_mode, Property.value.Off));
      props.add(new Property(Property.name.include_parameters, Property.value.True));
      props.add(new Property(Property.name.include_rowsettag, Property.value.False));
      props.add(new Property(Property.name.xml_tag_case, Property.value.As_are));
      xdmSchema.setProperties(props);

      List<DataSet> datasets = new ArrayList<DataSet>();
      List<MetaData> metadata = new ArrayList<MetaData>();
      
      int dataSetCount = reportPaths.length;
      for (int iDataSet=0; iDataSet< dataSetCount; iDataSet++) {
        
        DataSet ds = DataSet.createDataSet(DataSourceObject.Type.answer);

        // The data set name is the last path segment: "/a/b/Revenue" gives Revenue, and a path
        // with no slash gives the whole path, because lastIndexOf returns -1.
        int pos = reportPaths[iDataSet].lastIndexOf("/") + 1;
        String reportSetName = reportPaths[iDataSet].substring(pos);

        ds.setName(reportSetName);
        ds.setReportPath(reportPaths[iDataSet]);
        
        // The data set is added before its report metadata is checked, but any failure below
        // aborts the whole build through the catch, so no partial schema is returned.
        datasets.add(ds);

        JBIPSReportCriteria rptReturn = null;

        MetadataObjDefn mdDefn = mMetaDataSvs.getMetadataObjDefn(reportPaths[iDataSet],
                                                                 mMetaDataSvsOpts);
        // Anything other than a Report, or a report flagged as in error, throws here, and the
        // catch rewraps it as a DASException.
        if (mdDefn == null || !(mdDefn instanceof Report)) {
          throw new BISvsException("Unable to get metadata for Report: " +
                                   reportPaths);
        } else if (mdDefn.isError()) {
          throw new BISvsException("Metadata Error: " +
                                   mdDefn.getErrorDetails());
        }
        Report reportDefn = (Report)mdDefn;
        Criteria critDefn = reportDefn.getCriteria();

        List<Column> columns = critDefn.getColumns();
        int colCount = columns.size();
        // A report with no criteria columns still gets a data set but no metadata group.
        if (colCount > 0) {
          rptReturn = new JBIPSReportCriteria(colCount);
          List<DataElement> elements = new ArrayList<DataElement>();
          for (int iCol=0; iCol<colCount; iCol++) {
            Column col = columns.get(iCol);
            JBIPSReportCriteria.Column rptCol = rptReturn.new Column();
            rptCol.mID = col.getId();
            rptCol.mName = col.getDisplayName();
            // Double quotes in display names become &quot; here, whereas createXDMSchemWPrompts
            // removes them.
            rptCol.mName = rptCol.mName.replaceAll("\"", "&quot;");
            rptCol.mType = col.getRpdDataType();
            oracle.xdo.dataengine.util.schema.DataType t =
              mapBIDataTypeToBIPDataModelDataType(rptCol.mType);
            // The column id is passed in two argument positions, and the position argument is
            // 1-based, so the third column gets 3.
            DataElement e = DataElement.createElements(rptCol.mID, rptCol.mName, t,
                                                       rptCol.mID, 0, iCol+1);
            elements.add(e);
          }
          // Group names follow the report's index, not a running count: if the second of three
          // reports has no columns, the groups are G_1 and G_3.
          int GrpIndex = iDataSet + 1;
          String grpName = "G_" + GrpIndex;
          MetaData md = MetaData.createMetadata (grpName, grpName, ds, elements, null,
                                                 null, null);
          metadata.add(md);
        }
      }
      
      xdmSchema.setDataSets(datasets);
      xdmSchema.createStructure("DATA_DS",
                                metadata );
    } catch (Exception e) {
      String msg = "Get BISvsException on calling JBIPSConnectionImp:createXDMSchema().";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

    return xdmSchema;

  }

  /**
   * Utility method to pull all Analytics reports defined in a Dashboard page
   * @param dashboardPage
   * @return a List of Report objects
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  private static List<Report> findAnalyticsReportsInDashboardPage(DashboardPage dashboardPage) {
      // Entries keep the order of the page's views; views of any other type are skipped, as are
      // report views without a report definition.
      List<Report> reports = new ArrayList<Report>();
      for (DashboardView dashboardView : dashboardPage.getDashboardViews()) {
          if (dashboardView instanceof DashboardReportView) {
              DashboardReportView reportView = (DashboardReportView) dashboardView;
              // Each report view is cast to DashboardReportViewDefn to reach its report
              // definition, so the view object must also be of that type.
              ReportDefn reportDefn = ((DashboardReportViewDefn) reportView).getReportDefn();
              // The raw List cast lets a ReportDefn be stored in the List<Report>; callers then
              // read each entry as a Report.
              if (reportDefn != null) {
                  ((List) reports).add(reportDefn);
              }
          }
      }
      return reports;
  }

  /**
   * Follows the same schema build as createXDMSchema, but takes report paths from the page's
   * embedded reports and adds parameters from its presentation-variable prompts. Each parameter's
   * variable name is also appended to the caller-supplied paramList.
   */
  private Schema createXDMSchemWPrompts(DashboardPage dashboardPage,
                                        String schemaName,
                                        String descr,
                                        ArrayList<String> paramList)
    throws DASException {

    Schema xdmSchema = null;
    try {
      xdmSchema = DataSchema.createSchema(4);
      xdmSchema.setName(schemaName);
      if (descr == null) {
        xdmSchema.setDescription("Data Model definition for " + schemaName);
      } else {
        xdmSchema.setDescription(descr);
      }

      List<String> reportPaths = new ArrayList<String>();
      // Each report's name is used as its catalog path, both for the data set and for the metadata
      // lookup below.
      for (Report report: findAnalyticsReportsInDashboardPage(dashboardPage)) {
    	  reportPaths.add(report.getName());
      }
      List<Property> props = new ArrayList<Property>();
      props.add(new Property(Property.name.scalable_mode, Property.value.Off));
      props.add(new Property(Property.name.include_parameters, Property.value.True));
      props.add(new Property(Property.name.include_rowsettag, Property.value.False));
      props.add(new Property(Property.name.xml_tag_case, Property.value.As_are));
      xdmSchema.setProperties(props);

      List<Parameter> params = new ArrayList<Parameter>();
      ArrayList<ParamStruct> dbParams = getDashboardParams(dashboardPage);
      String formatMask = null;
      // Parameters keep prompt order, and paramList receives the same variable names in the same
      // order.
      for (int i=0; i<dbParams.size(); i++) {
        ParamStruct dbParam = dbParams.get(i);
        // Date-typed prompts become date parameters with mask dd-MM-yyyy; every other type becomes
        // a text parameter whose multi-value flag comes from the prompt's choice list.
        if (dbParam.mType == oracle.xdo.dataengine.util.schema.DataType.Date) {
          formatMask = "dd-MM-yyyy";
          params.add(Parameter.createDateParameter(dbParam.mVarName,
                                                   dbParam.mDescr,
                                                   dbParam.mType,
                                                   null,
                                                   formatMask, null ,
                                                   null));
        } else {
          formatMask = null;
          params.add(Parameter.createTextParameter(dbParam.mVarName,
                                                   dbParam.mDescr,
                                                   dbParam.mType,
                                                   null,
                                                   dbParam.mEnableMVal,
                                                   false));
        }
        // paramList is filled before any report metadata is read, so it already holds entries if a
        // later step throws.
        paramList.add(dbParam.mVarName);
      }
      xdmSchema.setParameters(params);

      List<DataSet> datasets = new ArrayList<DataSet>();
      List<MetaData> metadata = new ArrayList<MetaData>();

      int dataSetCount = reportPaths.size();
      for (int iDataSet=0; iDataSet< dataSetCount; iDataSet++) {

        DataSet ds = DataSet.createDataSet(DataSourceObject.Type.answer);

        int pos = reportPaths.get(iDataSet).lastIndexOf("/") + 1;
        String reportSetName = reportPaths.get(iDataSet).substring(pos);

        ds.setName(reportSetName);
        ds.setReportPath(reportPaths.get(iDataSet));

        datasets.add(ds);

        JBIPSReportCriteria rptReturn = null;

        MetadataObjDefn mdDefn = mMetaDataSvs.getMetadataObjDefn(reportPaths.get(iDataSet),
                                                                 mMetaDataSvsOpts);
        if (mdDefn == null || !(mdDefn instanceof Report)) {
          throw new BISvsException("Unable to get metadata for Report: " +
                                   reportPaths);
        } else if (mdDefn.isError()) {
          throw new BISvsException("Metadata Error: " +
                                   mdDefn.getErrorDetails());
        }
        Report reportDefn = (Report)mdDefn;
        Criteria critDefn = reportDefn.getCriteria();

        List<Column> columns = critDefn.getColumns();
        int colCount = columns.size();
        if (colCount > 0) {
          rptReturn = new JBIPSReportCriteria(colCount);
          List<DataElement> elements = new ArrayList<DataElement>();
          for (int iCol=0; iCol<colCount; iCol++) {
            Column col = columns.get(iCol);
            JBIPSReportCriteria.Column rptCol = rptReturn.new Column();
            rptCol.mID = col.getId();
            // Derived columns take their name from the column heading caption text, so they are
            // not affected by the quote removal applied to other columns.
            if (col instanceof DerivedColumnDefn) {
              CaptionDisplayFormat capF = col.getColumnHeading();
              Caption cap = capF.getCaption();
              rptCol.mName = cap.getText();
            } else {
              rptCol.mName = col.getDisplayName();
              rptCol.mName = rptCol.mName.replaceAll("\"", "");
            }
            rptCol.mType = col.getRpdDataType();
            oracle.xdo.dataengine.util.schema.DataType t =
              mapBIDataTypeToBIPDataModelDataType(rptCol.mType);
            DataElement e = DataElement.createElements(rptCol.mID, rptCol.mName, t,
                                                       rptCol.mID, 0, iCol+1);
            elements.add(e);
          }
          // As in createXDMSchema, group names follow the report's position in reportPaths, so a
          // report without columns leaves a gap in the numbering.
          int GrpIndex = iDataSet + 1;
          String grpName = "G_" + GrpIndex;
          MetaData md = MetaData.createMetadata (grpName, grpName, ds, elements, null,
                                                 null, null);
          metadata.add(md);
        }
      }

      xdmSchema.setDataSets(datasets);
      xdmSchema.createStructure("DATA_DS",
                                metadata );
    } catch (Exception e) {
      String msg = "Get BISvsException on calling JBIPSConnectionImp:createXDMSchema().";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

    return xdmSchema;

  }

  /**
   * Loads a dashboard page by catalog path, builds its schema with prompts, writes it to the
   * XDMFile path, and returns the prompt variable names in order.
   */
  public ArrayList<String> createXDMWPromptsToFile(String dashboardPagePath,
                                           String name,
                                           String descr,
                                           String XDMFile) throws DASException {

    Schema xdmSchema = null;
    ArrayList<String> paramList = new ArrayList<String>();

    try{

      // The shared options stay non-lazy after this call, so every later metadata lookup on this
      // connection also loads eagerly.
      mMetaDataSvsOpts.lazy = false;
      DashboardPage mDSPage = (DashboardPage)mMetaDataSvs.getMetadataObjDefn(dashboardPagePath,
                                                                             mMetaDataSvsOpts);
      // A null page, or one flagged as in error, throws here; the catch below wraps these
      // DASExceptions too, so callers see them as the cause of an outer DASException.
      if (mDSPage == null) {
        throw new DASException("Unable to get metadata for Dashboard Page: " + dashboardPagePath);
      } else if (mDSPage.isError()) {
        throw new DASException("Metadata Error on Dashboard Page: " + mDSPage.getErrorDetails());
      }
      xdmSchema = createXDMSchemWPrompts(mDSPage, name, descr, paramList);
      xdmSchema.writeSchema(XDMFile);
      return paramList;

      
    } catch (Exception e ) {
      String msg = "Get BISvsException on calling JBIPSConnectionImp:createXDM().";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

  }

    /**
     * Method builds the XDM Template for a given Dashboard Page with prompts
     * @param dashboardPage
     * @param catalogPath
     * @param descr
     * @return a list of prompts defined for the dashboard page
     * @throws DASException
     */
  private ArrayList<String> createXDMWPromptsInCatalog(DashboardPage dashboardPage,
                                               String catalogPath,
                                               String descr)
    throws DASException {

    ByteArrayOutputStream out = null;
    ArrayList<String> paramList = new ArrayList<String>();
    try {

      String reportName = "";
      // The schema name is the text after the last slash. A path whose only slash is at index 0,
      // such as "/Sales", leaves the name empty, and a path without a slash keeps the whole path,
      // because pos is -1.
      int pos = catalogPath.lastIndexOf('/');
      if (pos != 0) {
        reportName = catalogPath.substring(pos+1);
      }
      Schema xdmSchema = createXDMSchemWPrompts(dashboardPage, reportName, descr, paramList);

      // The schema is serialized into memory so the catalog data model can read it from a byte
      // stream instead of a file.
      out = new ByteArrayOutputStream();
      xdmSchema.writeSchema(out);

      oracle.xdo.servlet.resources.catalog.DataModel dataModel =
        BipObjectFactory.getInstance().createDataModel(catalogPath);
      dataModel.setInputStream(new ByteArrayInputStream(out.toByteArray()));
      dataModel.setDescription(descr);
      // descr is set on the catalog object as given, so a null descr stays null there even though
      // the schema itself gets a generated description.
      GlobalContext.getCatalogService().create(dataModel);

    } catch (Exception e) {
      String msg = "Get BISvsException on calling JBIPSConnectionImp:createXDMInCatalog().";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    } finally {
      // The stream is closed whether or not the catalog write succeeded.
      DASUtil.safeClose(out);
    }

    return paramList;

  }

  /**
   * Refuses to overwrite: the lookup at catalogPath must return null before the model is built and
   * stored through createXDMWPromptsInCatalog.
   */
  public ArrayList<String> createXDMWPrompts(DashboardPage dashboardPage,
                                     String catalogPath,
                                     String descr)
    throws DASException {

    DataModel oldDataModel = null;
    ArrayList<String> paramList = new ArrayList<String>();

    try {
      oldDataModel =
        (DataModel) GlobalContext.getCatalogService().get(catalogPath, Load.Basic);
      if (oldDataModel != null) {
        String msg = "A data model with the same name already exists.";
        // This DASException is caught just below and wrapped again, so callers get the failure
        // message naming catalogPath, with this one as its cause.
        throw new DASException(msg);
      }
      paramList = createXDMWPromptsInCatalog(dashboardPage, catalogPath, descr);

    } catch (Exception e) {
      String msg = "Failure on creating data model " + catalogPath +
                   " in Catalog.";
      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

    return paramList;

  }
}
