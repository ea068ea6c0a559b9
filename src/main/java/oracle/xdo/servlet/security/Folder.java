/*
 * Models a tree of named folders. Each node holds a name, an integer index, an optional parent,
 * and its children keyed by name.
 */
package oracle.xdo.servlet.security;

import java.util.HashMap;
import java.util.Map;

public class Folder {
        /**
         * Maps each child's name to its Folder; adding a second child with the same name replaces
         * the first.
         */
        private Map   m_subFolders = new HashMap();
        private String m_name;
        private int m_index;
        private Folder m_parent;

        public Folder(String name, int index)
        {
                m_name = name;
                m_index = index;
        }

        public Folder(String name, int index, Folder parent)
        {
                m_name = name;
                m_index = index;
                m_parent = parent;
        }

        protected String getName()
        {
                return m_name;
        }

        protected int getIndex()
        {
                return m_index;
        }

        protected Folder getParent()
        {
                return m_parent;
        }

        protected int getParentIndex()
        {
                // A root folder has no parent and reports -1.
                return m_parent == null? -1 : m_parent.getIndex();
        }

        public Folder getSubFolder(String name)
        {
                return (Folder) m_subFolders.get(name);
        }

        protected String[] getSubFolderNames()
        {
                // Returns the child names in the map's iteration order, which is not sorted.
                return (String[]) m_subFolders.keySet().toArray(new String[0]);
        }

        public void addSubFolder(Folder f)
        {
                m_subFolders.put(f.getName(), f);
        }
}
