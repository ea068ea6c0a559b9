package oracle.xdo.service.report.saw.wrapper;

import java.util.List;

/**
* Superclass for BI Suggestions and MRU report lists
*/
public interface SawUserLists {

    /**
     * Both lists hold SawUserListItem entries with a path and signature.
     */
    public List<SawUserListItem> getMruList();

    public List<SawUserListItem> getSuggestionsList();

}
