/*
 * Answers HTTP requests for Essbase metadata with JSON, choosing by the "mode" parameter among
 * three listings: the applications on a server with their cubes, the dimensions of one cube with
 * their generation names, or the members returned by a member query on one dimension. Each branch
 * resolves its data source through getEssbaseConnection, which checks the requested name against
 * the configured OLAP data sources before connecting. Each branch then walks the Essbase iterators
 * into small inner holder objects and serializes a response object with Gson. Failures are logged
 * and become a response with success false and a localized message. No state is shared between
 * requests, since each call opens its own connection and closes it in a finally block.
 */
package oracle.xdo.servlet.ui.datamodel;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;
import com.essbase.api.datasource.IEssCube;
import com.essbase.api.datasource.IEssOlapApplication;
import com.essbase.api.datasource.IEssOlapServer;
import com.essbase.api.metadata.IEssCubeOutline;
import com.essbase.api.metadata.IEssDimension;
import com.essbase.api.metadata.IEssGeneration;
import com.essbase.api.metadata.IEssMember;
import com.essbase.api.metadata.IEssMemberSelection;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.essbase.EssbaseConnection;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.OLAPDataSource;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.ThemeUtils;

/**
 * This servlet class will manage the Essbase operations.
 * doGet() and doPost() both handle the requests and answer
 * with JSON describing cubes, dimensions or slicer members.
 */
public class MDXServlet extends HttpServlet {
    private static final long serialVersionUID = -7549959068317354724L;
    /**
     * Request parameter names and the three recognized values of the mode parameter; a missing or
     * unrecognized mode matches none of them and leads to an empty response body.
     */
    private static final String PARAM_NAME_MODE = "mode";
    private static final String PARAM_NAME_DATA_SOURCE = "s_ds";
    private static final String PARAM_NAME_APP_NAME = "appName";
    private static final String PARAM_NAME_CUBE_NAME = "cubeName";
    private static final String PARAM_VALUE_MODE_CUBES = "cubes";
    private static final String PARAM_VALUE_MODE_DIMENSIONS = "dimensions";
    private static final String PARAM_VALUE_MODE_MEMBERSSLICER = "membersSlicer";


    /**
     * GET is handled exactly like POST, so both methods accept the same parameters and return the
     * same JSON.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        doPost(request,response);
    }
    
    
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // The request encoding must be set before the first getParameter call, because the
        // container fixes the parameter charset once parameters have been read.
        request.setCharacterEncoding("UTF-8");
        String mode = request.getParameter(PARAM_NAME_MODE);
        if (mode != null) {
                mode = HTMLUtil.escape(mode);
        }
        // Stays empty when mode is absent or unrecognized, so the client then receives only the
        // header and no body.
        String result = "";
        if (PARAM_VALUE_MODE_CUBES.equals(mode)) {
            result = getMDXCubes(request); 
        } else if (PARAM_VALUE_MODE_DIMENSIONS.equals(mode)) {
            result = getMDXDimensions(request);
        } else if (PARAM_VALUE_MODE_MEMBERSSLICER.equals(mode)) {
            result = getMembersSlicer(request);
        }
        
        // The header is set before getWriter is called because the writer's character encoding is
        // fixed at the moment it is obtained.
        response.setHeader("Content-Type", "text/plain; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.print(result);
    }
    
    
    /**
     * Produces one MDXCubeObject per application, in server order, each listing its cube names;
     * for example, apps A with cubes X and Y and B with none give [{A,[X,Y]},{B,[]}]. Throwable is
     * caught, so even Errors become an error response.
     */
    private String getMDXCubes(HttpServletRequest request) {
        EssbaseConnection ess = null;
        try {
            String dataSourceName = request.getParameter(PARAM_NAME_DATA_SOURCE);
            // The escaped form, not the raw parameter, is what getEssbaseConnection matches
            // against the configured OLAP names.
            if(dataSourceName != null) {
                dataSourceName = HTMLUtil.escape(dataSourceName);
            }
            String ctxPath = request.getContextPath(); 
            ess = getEssbaseConnection(dataSourceName);
            IEssOlapServer eos = ess.getOlapServer();          
            IEssIterator olapApps = eos.getApplications();
            List<MDXCubeObject> cubeList = new ArrayList<MDXCubeObject>();
            for (int i = 0; i < olapApps.getCount(); i++)
            {
                IEssOlapApplication app = (IEssOlapApplication)olapApps.getAt(i);
                MDXCubeObject mdxCube = new MDXCubeObject();
                mdxCube.appName = app.getName();
                IEssIterator cubes = app.getCubes();
                for (int j = 0; j < cubes.getCount(); j++)
                {
                    IEssCube cube = (IEssCube)cubes.getAt(j);
                    mdxCube.cubeNames.add(cube.getName());
                }
                cubeList.add(mdxCube);
            }
            MDXCubeResponseObject resp = new MDXCubeResponseObject(true, null, cubeList);
            // These URLs are filled in after construction because the constructor only takes the
            // status, message and list; they are resolved against the request's context path.
            resp.appNameImageURL = ThemeUtils.getImageURL(ctxPath, "discloseexpanded_sm_ena.png");
            resp.cubeNameImageURL = ThemeUtils.getImageURL(ctxPath, "spacer.gif");
            
            Gson gson = new Gson();
            String jsonStr = gson.toJson(resp);
            return jsonStr;
        }
        catch(Throwable e) {
            Logger.log(e, 4);
            String strMdaErrorCube = NLSUtils.getString(request, "MDA_ERROR_CUBE", "Error retrieving cube data");
            // The error response carries a null cubeList and null URLs, which Gson leaves out of
            // the JSON by default.
            MDXCubeResponseObject resp = new MDXCubeResponseObject(false, strMdaErrorCube, null);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(resp);
            return jsonStr;
        }
        finally {
            // ess is still null when getEssbaseConnection itself threw, so only an opened
            // connection is closed here.
            if (ess != null)
                ess.close();
        }
    }
    
    
    /**
     * Lists the dimensions of the cube named by appName and cubeName, sorted by name, skipping
     * accounts and attribute dimensions. Only Exception is caught here, so an Error propagates out
     * of doPost unlike in the other two branches.
     */
    private String getMDXDimensions(HttpServletRequest request) {
        EssbaseConnection ess = null;
        try {
            String ctxPath = request.getContextPath(); 
            String dataSourceName = request.getParameter(PARAM_NAME_DATA_SOURCE);
            if(dataSourceName != null) {
                dataSourceName = HTMLUtil.escape(dataSourceName);
            }
            // Unlike the data source name, the application and cube names are used exactly as
            // sent; an unknown name makes a later call fail and lands in the catch block.
            String appName = request.getParameter(PARAM_NAME_APP_NAME);
            String cubeName = request.getParameter(PARAM_NAME_CUBE_NAME);
            ess = getEssbaseConnection(dataSourceName);
            IEssOlapServer eos = ess.getOlapServer();
            IEssOlapApplication app = eos.getApplication(appName);
            IEssCube cube = app.getCube(cubeName);
            IEssCubeOutline otl = cube.openOutline();
            IEssIterator dims = otl.getDimensions();
            int dimCount = dims.getCount();
            // The map lets the loop below recover each dimension object after only the names have
            // been sorted.
            HashMap<String, IEssDimension> dimMap = new HashMap<String, IEssDimension>();
            String[] dimNames = new String[dimCount];
            for (int i = 0; i < dimCount; i++)
            {
                IEssDimension dim = (IEssDimension)dims.getAt(i);
                String dimName = dim.getName();
                dimMap.put(dimName, dim);
                dimNames[i] = dimName;
            }            
            // Natural String order is case-sensitive, so for example "Zeta" sorts before "alpha".
            Arrays.sort(dimNames);
            List<MDXDimensionObject> dimList = new ArrayList<MDXDimensionObject>();
            for (int i = 0; i < dimCount; i++)
            {
                String dimName = dimNames[i];
                IEssDimension dim = dimMap.get(dimName);
                // Accounts, attribute-calculation and attribute dimensions are left out; the
                // attribute check compares the categories' int values rather than the category
                // objects.
                if ((dim.getCategory() != IEssDimension.EEssDimensionCategory.ACCOUNTS) &&
                    (dim.getCategory() != IEssDimension.EEssDimensionCategory.ATTRIBUTE_CALC) &&
                    ((dim.getCategory()).intValue() != IEssDimension.EEssDimensionCategory.ATTRIBUTE.intValue()))
                {
                    IEssIterator gens = dim.getGenerations();
                    // A dimension with genCount 3 contributes the names at indices 1 and 2; one
                    // with genCount 1 is still listed, with an empty generationNames.
                    int genCount = gens.getCount();
                    MDXDimensionObject dimObj = new MDXDimensionObject();
                    dimObj.name = dimName;
                    // generation 0 is the dimension itself
                    for (int j = 1; j < genCount; j++)
                    {
                        IEssGeneration gen = (IEssGeneration)gens.getAt(j);
                        dimObj.generationNames.add(gen.getName());
                    }
                    dimList.add(dimObj);
                }
            }
            String expandImageURL = ThemeUtils.getImageURL(ctxPath, "discloseexpanded_sm_ena.png");
            String collapseImageURL = ThemeUtils.getImageURL(ctxPath, "disclosecollapsed_sm_ena.png");
            String dimImageURL = ThemeUtils.getImageURL(ctxPath, "object/dimHr.png");
            String spacerImageURL = ThemeUtils.getImageURL(ctxPath, "spacer.gif"); 
            // Bundles the filtered, sorted list with four icon URLs the client uses to draw the
            // dimension tree.
            MDXDimensionResponseObject resp = new MDXDimensionResponseObject(true, null, dimList, collapseImageURL, expandImageURL, dimImageURL ,spacerImageURL);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(resp);
            return jsonStr;
        }
        catch(Exception e) {
            Logger.log(e, 4);
            String strMdaErrorDim = NLSUtils.getString(request, "MDA_ERROR_DIM","Error retrieving dimensions data");
            // The single-argument constructor sets success false and leaves the list and URLs
            // null, so only success and errorMessage appear in the JSON.
            MDXDimensionResponseObject resp = new MDXDimensionResponseObject(strMdaErrorDim);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(resp);
            return jsonStr;
        }
        finally {
            if (ess != null)
                ess.close();
        }
    }
    
    
    /**
     * Runs a member query on the dimension named by "dim" and returns a flat list whose first row
     * is a synthetic root for the dimension, followed by one row per returned member.
     */
    private String getMembersSlicer(HttpServletRequest request) {
        IEssMemberSelection mbrSel = null;
        EssbaseConnection ess = null;
        try {
            String dimension = request.getParameter("dim");
            String alias = request.getParameter("alias");
            String dataSourceName = request.getParameter(PARAM_NAME_DATA_SOURCE);
            String appName = request.getParameter(PARAM_NAME_APP_NAME);
            String cubeName = request.getParameter(PARAM_NAME_CUBE_NAME);
            if(dataSourceName != null) {
                dataSourceName = HTMLUtil.escape(dataSourceName);
            }
            ess = getEssbaseConnection(dataSourceName);
            IEssOlapServer eos = ess.getOlapServer();
            IEssCube cube = eos.getApplication(appName).getCube(cubeName);
            // Only the exact value "None" disables alias lookup; a missing alias parameter counts
            // as using aliases.
            Boolean useAlias = "None".equals(alias) ? false : true;
            mbrSel = cube.openMemberSelection("Sample member selection");
            // The dimension name is passed both as the first and the fourth argument of the query;
            // the members it returns become the rows under the root.
            mbrSel.executeQuery(dimension,2, 0, dimension, null, null);
            IEssIterator mbrs = mbrSel.getMembers();
            ArrayList<MDXMemberObject> memberList = new ArrayList<MDXMemberObject>();
            // The root row gets generation 1 and a child count equal to the number of returned
            // members; with four members the list is the root {dim,1,4} followed by four rows.
            MDXMemberObject rootMember = new MDXMemberObject(dimension, 1 , mbrs.getCount());
            memberList.add(rootMember);
            for (int i = 0; i < mbrs.getCount(); i++)
            {
                IEssMember mbr = (IEssMember)mbrs.getAt(i);
                String name = mbr.getName();
                if(useAlias) {
                    // The member name is kept whenever the alias table gives no alias or an empty
                    // one.
                    String aliasName = mbr.getAlias(alias);
                    if(aliasName != null && !aliasName.isEmpty())
                        name = aliasName;
                }
                MDXMemberObject mdxMem = new MDXMemberObject(name, mbr.getGenerationNumber(),mbr.getChildCount());
                memberList.add(mdxMem);
            }
            // The selection can be closed as soon as the members are copied, because memberList
            // holds only names and numbers, not Essbase objects.
            if (mbrSel != null)
                mbrSel.close();
            
            String ctxPath = request.getContextPath(); 
            String expandImageURL = ThemeUtils.getImageURL(ctxPath, "discloseexpanded_sm_ena.png");
            String collapseImageURL = ThemeUtils.getImageURL(ctxPath, "disclosecollapsed_sm_ena.png");
            String spacerImageURL = ThemeUtils.getImageURL(ctxPath, "spacer.gif");
            MDXMembersSlicerResponseObject respObj = new MDXMembersSlicerResponseObject(true, null, memberList, collapseImageURL,expandImageURL,spacerImageURL);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(respObj);
            return jsonStr;
        }
        catch(Throwable e) {
            Logger.log(e, 4);
            // The error response leaves memberList and the URLs null, so Gson writes only success
            // and errorMessage.
            String strMdaErrorDim = NLSUtils.getString(request, "MDA_ERROR_MEMBERS_SLICER", "Error retrieving members slicer data");
            MDXMembersSlicerResponseObject resp = new MDXMembersSlicerResponseObject(strMdaErrorDim);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(resp);
            return jsonStr;
        }
        finally {
            if (ess != null)
                ess.close();
        }
    }
    
    
    /**
     * Returns a connection for a configured OLAP data source, or throws IllegalArgumentException
     * when the name is null or not among the secured OLAP names; every caller turns that exception
     * into its error JSON.
     */
    private EssbaseConnection getEssbaseConnection(String dataSourceName) throws EssException {
        ConfigProvider configProvider = GlobalContext.getConfigProvider();
        DataSourceConfig dsConfig = configProvider.getDataSourceConfig();
        DataSource[] dss = dsConfig.getSecuredDataSources();
        List<String> dssSql = new ArrayList<String>();
        String[] dsEssNames = new String[0];
        for (int i = 0; i < dss.length; i++) {
            DataSource dataSource = dss[i];
            String type = dataSource.getType();
            String name = dataSource.getName();
           if ("jdbc".equals(type))
             dssSql.add(name);
        }
        dsEssNames = dsConfig.getSecuredOlapDataSourceNames(); 
        
        // The case-insensitive sort does not change the match below, since List.contains uses
        // equals and so needs an exact, case-sensitive match.
        Arrays.sort(dsEssNames, String.CASE_INSENSITIVE_ORDER);
        
        if (dataSourceName == null || !Arrays.asList(dsEssNames).contains(dataSourceName)) {
            throw new IllegalArgumentException("OLAP data source is not available: " + dataSourceName);
        }
        
        // The URL, user name and password all come from the stored data source definition, never
        // from request parameters.
        OLAPDataSource ds = (OLAPDataSource)dsConfig.getOlapDataSource(dataSourceName);
        String s_olapSvrName = ds.getUrl();
        String s_userName = ds.getUsername();
        String s_password = ds.getPassword();
        EssbaseConnection essConnection = new EssbaseConnection();
        // The three-argument getOlapServer call is made here with the stored credentials; callers
        // then use the no-argument getOlapServer on the returned object and must close it.
        essConnection.getOlapServer(s_userName, s_password, s_olapSvrName);
        return essConnection;
    }

    /**
     * One application with the names of its cubes; Gson uses the field names as the JSON keys the
     * client reads.
     */
    public class MDXCubeObject 
    {
        String appName;
        List<String> cubeNames = new ArrayList<String>();
    }

    /**
     * Response for the cubes mode; the two image URLs are assigned by getMDXCubes after
     * construction.
     */
    public class MDXCubeResponseObject
    {
        boolean success;
        String errorMessage;
        String appNameImageURL;
        String cubeNameImageURL;
        List<MDXCubeObject> cubeList;
        
        public MDXCubeResponseObject(boolean success, String errorMessage,List<MDXCubeObject> cubeList)
        {
            this.success = success;
            this.errorMessage = errorMessage;
            this.cubeList = cubeList;
        }
    }

    /**
     * One dimension with the names of its generations from index 1 upward.
     */
    public class MDXDimensionObject
    {
        String name;
        List<String> generationNames = new ArrayList<String>();
    }
    
    /**
     * Response for the dimensions mode; the first constructor builds the failure form with only a
     * message.
     */
    public class MDXDimensionResponseObject 
    {
        boolean success;
        String errorMessage;
        String expandImageURL;
        String collapseImageURL;
        String iconImageURL;
        String spacerImageURL;
        List<MDXDimensionObject> dimensionList;
        
        public MDXDimensionResponseObject(String errorMessage)
        {
            this.success = false;
            this.errorMessage = errorMessage;
        
        }
        
        public MDXDimensionResponseObject(boolean success, String errorMessage, List<MDXDimensionObject> dimList, 
                                          String expandImageURL,String collapseImageURL,
                                          String iconImageURL,String spacerImageURL)
        {
            this.success = success;
            this.errorMessage = errorMessage;
            this.dimensionList = dimList;
            this.expandImageURL = expandImageURL;
            this.collapseImageURL = collapseImageURL;
            this.iconImageURL = iconImageURL;
            this.spacerImageURL = spacerImageURL;
        }
    }
    
    /**
     * One row of the slicer list; gen is the Essbase generation number, and the synthetic root
     * uses 1.
     */
    public class MDXMemberObject
    {
        String name;
        int gen;
        int childCount;

        public MDXMemberObject(String name, int gen, int childCount)
        {
            this.name = name;
            this.gen = gen;
            this.childCount = childCount;
        }
    }
    
    /**
     * Response for the membersSlicer mode; the first constructor builds the failure form with
     * success false and only a message.
     */
    public class MDXMembersSlicerResponseObject 
    {
        boolean success;
        String errorMessage;
        String expandImageURL;
        String collapseImageURL;
        String spacerImageURL;
        List<MDXMemberObject> memberList;
        
        public MDXMembersSlicerResponseObject(String errorMessage)
        {
            this.success = false;
            this.errorMessage = errorMessage;
        
        }
        
        public MDXMembersSlicerResponseObject(boolean success, String errorMessage, List<MDXMemberObject> memList, 
                                          String expandImageURL,String collapseImageURL,
                                          String spacerImageURL)
        {
            this.success = success;
            this.errorMessage = errorMessage;
            this.memberList = memList;
            this.expandImageURL = expandImageURL;
            this.collapseImageURL = collapseImageURL;
            this.spacerImageURL = spacerImageURL;
        }
    }

}
