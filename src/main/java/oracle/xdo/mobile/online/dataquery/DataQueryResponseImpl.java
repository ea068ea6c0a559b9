/*
 * Holds a data query result: a map of named properties plus a selection made of a row field tree,
 * a column field tree and a three-level list of cell values. Each field carries a 1-based
 * position, and getData uses the row field's position to pick a row list and the column field's
 * position to pick a column list inside it. The trees and data start unset and are filled through
 * package-private setters, which DataQueryResponseParser calls, so getRows, getColumns and getData
 * throw NullPointerException until then. Equality walks both trees in pre-order, comparing labels
 * and leaf cells, then compares properties.
 */
package oracle.xdo.mobile.online.dataquery;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.xdo.template.mobile.dms.api.DataQueryResponse;
import oracle.xdo.template.mobile.dms.common.DataQueryException;
import oracle.xdo.template.mobile.dms.common.TreeNode;

/**
 * Implementation of the {@link DataQueryResponse} interface.
 */
public class DataQueryResponseImpl implements DataQueryResponse {
    /**
     * A HashMap, so the name order seen through getPropertyNames is not fixed and may differ
     * between two equal responses.
     */
    private Map<String, Object> properties;
    /**
     * Created once and handed out as-is by getSelection, so setters called on the returned object
     * change this response.
     */
    private final Selection selection;

    public DataQueryResponseImpl() {
        properties = new HashMap<String, Object>();
        selection = new SelectionImpl();
    }

    public String[] getPropertyNames() {
        // Returns a new array on every call; it is empty when no property has been set.
        return properties.keySet().toArray(new String[] { });
    }

    public boolean containsProperty(String name) {
        return properties.containsKey(name);
    }

    public Object getProperty(String name) {
        // Returns null both for an unknown name and for a name mapped to null; containsProperty
        // tells the two apart.
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        // Replaces any earlier value under the same name. The serializer writes a null value as a
        // property with no value element, and the parser skips such entries.
        properties.put(name, value);
    }

    public void removeProperty(String name) {
        properties.remove(name);
    }

    public Selection getSelection() {
        return selection;
    }

    class SelectionImpl implements Selection {
        private TreeNode<Field> rows;
        private TreeNode<Field> columns;
        /**
         * Indexed as data[rowPosition - 1][columnPosition - 1]; for example row position 2 and
         * column position 3 give data.get(1).get(2), the list of values for that cell.
         */
        private List<List<List<Object>>> data;

        SelectionImpl() {
            rows = null;
            columns = null;
            data = null;
        }

        /**
         * Throws rather than returning null; the parser leaves rows unset when the XML has no
         * rows/field element.
         */
        public TreeNode<Field> getRows() {
            if (rows == null) {
                throw new NullPointerException(
                                               "Row fields tree has not been set.");
            } else {
                return rows;
            }
        }

        void setRows(TreeNode<Field> rows) {
            this.rows = rows;
        }

        public TreeNode<Field> getColumns() {
            if (columns == null) {
                throw new NullPointerException(
                                               "Column fields tree has not been set.");
            } else {
                return columns;
            }
        }

        void setColumns(TreeNode<Field> columns) {
            this.columns = columns;
        }

        /**
         * Finds the cell by the positions stored in the two fields, not by their labels or their
         * places in the trees. Both arguments must be FieldImpl instances, or the casts below
         * throw ClassCastException.
         */
        public List<Object> getData(Field rowField,
                                    Field columnField) throws DataQueryException {
            if (data == null) {
                throw new NullPointerException("Data has not been set.");
            } else if (rowField == null) {
                throw new NullPointerException("'rowField' cannot be null.");
            } else if (columnField == null) {
                throw new NullPointerException(
                                               "'columnField' cannot be null.");
            }

            List<List<List<Object>>> rows = data;
            int rowPos = ((FieldImpl)rowField).getPosition();
            // Positions are 1-based, so with three row lists only 1 to 3 pass; 0 or 4 gives
            // DataQueryException. The parser numbers every node of the row tree, so a tree of N
            // nodes needs N row lists.
            if (rowPos <= 0 || rowPos > rows.size()) {
                throw new DataQueryException(
                                             "Row field does not have valid reference to data.");
            }

            List<List<Object>> row = rows.get(rowPos - 1);
            List<List<Object>> columns = row;
            int columnPos = ((FieldImpl)columnField).getPosition();
            // The column position is checked against the chosen row only, so rows may hold
            // different numbers of columns.
            if (columnPos <= 0 || columnPos > columns.size()) {
                throw new DataQueryException(
                                             "Column field does not have valid reference to data.");
            }

            // Returns the stored list itself, so changes made by the caller show up in this
            // selection.
            List<Object> column = columns.get(columnPos - 1);
            List<Object> data = column;
            return data;
        }

        void setData(List<List<List<Object>>> data) {
            this.data = data;
        }

        /**
         * Inner class of SelectionImpl, which is why the parser creates fields with selection.new
         * FieldImpl.
         */
        class FieldImpl implements Field {
            private int position;
            private String label;

            FieldImpl() { }
            
            FieldImpl(int position, String label) {
                setPosition(position);
                setLabel(label);
            }

            public int getPosition() {
                return position;
            }

            void setPosition(int position) {
                // Rejects zero and negatives so that every set position fits getData's 1-based
                // lookup; the no-argument constructor leaves position at 0, which getData rejects.
                if (position <= 0) {
                    throw new IllegalArgumentException(
                                                       "'position' has to be a positive integer.");
                } else {
                    this.position = position;
                }
            }

            public String getLabel() {
                return label;
            }

            void setLabel(String label) {
                this.label = label;
            }

            /**
             * Compares labels only and ignores position, so two fields with the same label at
             * different positions are equal; hashCode also uses only the label, which keeps the
             * two consistent.
             */
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }

                final Field that = (Field)obj;

                String thisLabel = getLabel();
                String thatLabel = that.getLabel();

                return thisLabel == null ? thatLabel == null :
                        thisLabel.equals(thatLabel);
            }

            @Override
            public int hashCode() {
                return getLabel() != null ? getLabel().hashCode() : 0;
            }
        }

        /**
         * Compares both selections by walking their row and column trees in pre-order: node counts
         * must match, labels must match index by index, and cell data is compared only where both
         * the row node and the column node are leaves. For a row root with two leaf children and a
         * single-node column tree, the cells compared are (2,1) and (3,1). Unset trees throw
         * NullPointerException here.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            final Selection that = (Selection)obj;

            List<TreeNode<Field>> thisRows =
                TreeTraversal.preOrder(getRows());
            List<TreeNode<Field>> thatRows =
                TreeTraversal.preOrder(that.getRows());

            if (thisRows.size() != thatRows.size()) {
                return false;
            }

            List<TreeNode<Field>> thisColumns =
                TreeTraversal.preOrder(getColumns());
            List<TreeNode<Field>> thatColumns =
                TreeTraversal.preOrder(that.getColumns());

            if (thisColumns.size() != thatColumns.size()) {
                return false;
            }

            for (int i = 0; i < thisRows.size(); ++i) {
                TreeNode<Field> thisRow = thisRows.get(i);
                TreeNode<Field> thatRow = thatRows.get(i);

                Field thisRowField = thisRow.getData();
                Field thatRowField = thatRow.getData();

                if (!thisRowField.equals(thatRowField)) {
                    return false;
                }

                for (int j = 0; j < thisColumns.size(); ++j) {
                    TreeNode<Field> thisColumn = thisColumns.get(j);
                    TreeNode<Field> thatColumn = thatColumns.get(j);

                    Field thisColumnField = thisColumn.getData();
                    Field thatColumnField = thatColumn.getData();

                    if (!thisColumnField.equals(thatColumnField)) {
                        return false;
                    }

                    if (thisRow.getChildren().size() <= 0 &&
                        thisColumn.getChildren().size() <= 0) {
                        try {
                            List<Object> thisData =
                                this.getData(thisRowField, thisColumnField);
                            List<Object> thatData =
                                that.getData(thatRowField, thatColumnField);

                            if (thisData.size() != thatData.size()) {
                                return false;
                            }

                            for (int k = 0; k < thisData.size(); ++k) {
                                Object thisDatum = thisData.get(k);
                                Object thatDatum = thatData.get(k);

                                if (thisDatum == null ? thatDatum != null : !thisDatum.equals(thatDatum)) {
                                    return false;
                                }
                            }
                        } catch (DataQueryException ex) {
                            // An out-of-range position on either side makes the selections unequal
                            // rather than failing the comparison.
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Uses only node counts, so 3 row nodes and 1 column node give 31 * 3 + 1 = 94. Unset
         * trees count as 0 here, while equals throws on them.
         */
        public int hashCode() {
            int result = rows != null ? TreeTraversal.preOrder(rows).size() : 0;
            return 31 * result + (columns != null ? TreeTraversal.preOrder(columns).size() : 0);
        }
    }

    /**
     * Compares selections first, then the sets of property names, then each value by equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final DataQueryResponse that = (DataQueryResponse)obj;

        if (!this.getSelection().equals(that.getSelection())) {
            return false;
        }

        // Property names
        Set<String> thisPropNames = new TreeSet<String>(Arrays.asList(getPropertyNames()));
        // TreeSet copies make the comparison independent of the HashMap ordering.
        Set<String> thatPropNames = new TreeSet<String>(Arrays.asList(that.getPropertyNames()));
        if (!thisPropNames.equals(thatPropNames)) {
            return false;
        }

        // Property values
        for (String propName : getPropertyNames()) {
            Object thisPropValue = this.getProperty(propName);
            Object thatPropValue = that.getProperty(propName);

            if (!thisPropValue.equals(thatPropValue)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Leaves properties out, which stays consistent with equals because equal responses always
     * have equal selections.
     */
    public int hashCode() {
        return this.getSelection().hashCode();
    }
}
