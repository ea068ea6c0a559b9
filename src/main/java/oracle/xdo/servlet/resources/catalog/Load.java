/*
 * Lists load levels, each naming the levels that precede it, as its direct parents. Most constants
 * are object loads. SkipReadOnly and SkipMostRecent are marked as parameter loads through the int
 * type.
 */
package oracle.xdo.servlet.resources.catalog;

public enum Load {

    Basic,
    /**
     * Parents must be declared above the constant, as a forward reference to a later constant does
     * not compile. Basic has no parents and gets an empty array.
     */
    DefaultTemplate(
            Basic
    ),
    BaseTemplate(
            Basic,
            DefaultTemplate
    ),
    LocalizedTemplate(
            Basic,
            DefaultTemplate,
            BaseTemplate
    ),
    DataModel(
            Basic
    ),
    Xliff(
            Basic,
            DefaultTemplate,
            BaseTemplate
    ),
    // Note that DataModel should be loaded if Schema, SampleData, and ModelData are loaded first.
    Schema(
            Basic,
            DataModel
    ),
    SampleData(
            Basic,
            DataModel
    ),
    ModelData(
            Basic,
            DataModel
    ),
    Config(
            Basic
    ),
    Translation(
            Basic
    ),
    Thumbnail(
            DefaultTemplate
    ),
    BaseTemplateThumbnail(
            BaseTemplate
    ),
    LocalizedTemplateThumbnail(
            LocalizedTemplate
    ),
    /**
     * Names every other object-load constant, 14 in all, and leaves out the two parameter
     * constants.
     */
    Entire(
            Basic, 
            DefaultTemplate, 
            DataModel, 
            BaseTemplate, 
            LocalizedTemplate, 
            Xliff,
            Schema, 
            SampleData, 
            ModelData, 
            Config, 
            Translation, 
            Thumbnail, 
            BaseTemplateThumbnail, 
            LocalizedTemplateThumbnail
    ),
    // Object parameter
    SkipReadOnly(
            Load.LOAD_PARAMETER,
            Basic
    ),
    SkipMostRecent(
            Load.LOAD_PARAMETER,
            Basic
    );
    
    static final int LOAD_OBJECT = 0;
    static final int LOAD_PARAMETER = 1;
    
    private Load[] parents = null;
    private int type = LOAD_OBJECT;

    /**
     * Defaults to LOAD_OBJECT, so only constants whose first argument is an int become parameter
     * loads.
     */
    Load(Load... parents) {
        this(LOAD_OBJECT, parents);
    }
    
    Load(int type, Load... parents) {
        this.type = type;
        this.parents = parents;
    }
    
    /**
     * Returns only the direct parents. For example, Thumbnail returns DefaultTemplate but not
     * Basic.
     */
    Load[] getParents() { return parents; }
    int getType() {return type;}
    
}
