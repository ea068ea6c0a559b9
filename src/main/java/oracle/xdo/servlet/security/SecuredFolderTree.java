/*
 * Builds an in-memory folder hierarchy from path strings, giving each folder a small integer
 * index, then turns lists of paths into byte arrays with one slot per folder index. addFolder must
 * be called for every folder before masks are built, because a path that does not resolve in the
 * tree is skipped, at most with a log entry. A tree built from a previous tree reuses the old
 * index for folders found at the same path, and m_counter carries on from the old value, so those
 * slots keep their meaning across trees. mergeMasks combines two such arrays by walking the tree
 * from the root.
 */
package oracle.xdo.servlet.security;

import java.util.HashSet;

import oracle.xdo.common.log.Logger;

/**
 * Class to calculate permission mask per Folder tree
 * 
 * 
 */

public class SecuredFolderTree
{
    /**
     * Next free folder index and also the length of every mask array; starts at 1 because the root
     * holds index 0.
     */
    private int m_counter = 1;

    private Folder m_root = new Folder("/", 0);

    /**
     * Earlier tree, read only by addFolder to reuse indices; nothing here modifies it.
     */
    private SecuredFolderTree m_oldTree;

    public SecuredFolderTree()
    {
        super();
    }

    public SecuredFolderTree(SecuredFolderTree tree)
    {
        super();
        m_oldTree = tree;
        if (tree != null)
        {
            // Carrying on from the old counter keeps fresh indices from colliding with indices
            // reused from the old tree.
            m_counter = tree.m_counter;
        }
    }

    /**
     * Add a complete path string, create all folder objects if necessary (Cannot delete)
     * 
     * @param absPath
     */
    public void addFolder(String absPath)
    {
        if (absPath == null || absPath.equals("/"))
        {
            return;
        }
        // Dropping the leading slash keeps split from producing an empty first name; split also
        // drops trailing empty names, so "/public/sales/" adds the same folders as
        // "/public/sales".
        if (absPath.charAt(0) == '/')
        {
            absPath = absPath.substring(1);
        }
        String[] pathes = absPath.split("/");

        Folder currentFolder = m_root;
        Folder nextFolder = null;
        int i = 0;

        // Without old tree
        if (m_oldTree == null)
        {
            // Walks down the folders that already exist; on exit i is the first name not yet in
            // the tree, or pathes.length if all exist, which makes add do nothing.
            for (i = 0; i < pathes.length; i++)
            {
                nextFolder = currentFolder.getSubFolder(pathes[i]);
                if (nextFolder == null)
                {
                    break;
                }
                currentFolder = nextFolder;
            }
            add(currentFolder, pathes, i, null);
            return;
        }
        
        // With old tree, try to reuse the old index
        Folder currentFolderInOldTree = m_oldTree.m_root;
        Folder nextFolderInOldTree = null;

        // Same walk, with the old tree followed in step, so on break currentFolderInOldTree is the
        // old counterpart of currentFolder, or null once the old tree lacks a name on the path.
        for (i = 0; i < pathes.length; i++)
        {
            nextFolder = currentFolder.getSubFolder(pathes[i]);
            if (currentFolderInOldTree != null)
            {
                nextFolderInOldTree = currentFolderInOldTree.getSubFolder(pathes[i]);                
            }
            if (nextFolder == null)
            {
                break;
            }
            currentFolder = nextFolder;
            currentFolderInOldTree = nextFolderInOldTree;
        }
        add(currentFolder, pathes, i, currentFolderInOldTree);
    }
    
    /**
     * Creates the folders for pathes[start..] as a chain, each a child of the one before. Example
     * with no old tree and m_counter 5: adding "a/b" under the root gives a=5, b=6 and leaves
     * m_counter at 7. With an old tree, a name found under the matching old parent reuses its
     * index; once a name is missing there, the old side becomes null and every deeper folder takes
     * a fresh index.
     */
    private void add(Folder currentFolder, String[] pathes, int start, Folder currentFolderInOldTree)
    {
        int index;
        for (int i = start; i < pathes.length; i++)
        {
            // Without old Tree
            if (currentFolderInOldTree == null)
            {
                Folder f = new Folder(pathes[i], m_counter++, currentFolder);
                currentFolder.addSubFolder(f);
                currentFolder = f;
            } else // With old tree
            {
                Folder nextFolderInOldTree = currentFolderInOldTree.getSubFolder(pathes[i]);
                if (nextFolderInOldTree != null)
                {
                    index = nextFolderInOldTree.getIndex();
                }
                else
                {
                    index = m_counter++;
                }
                Folder f = new Folder(pathes[i], index, currentFolder);
                currentFolder.addSubFolder(f);
                currentFolder = f;
                currentFolderInOldTree = nextFolderInOldTree;
            }
        }
    }

    public Folder getRoot()
    {
        return m_root;
    }

    /**
     * Given an array of pathes, return an array of byte for this security tree.
     * 
     * @param pathes
     * @return
     */
    public byte[] getMarks(String[] pathes)
    {
        // A null list yields an all-zero mask of the current size.
        if (pathes == null)
        {
            return new byte[m_counter];
        }
        byte[] marks = new byte[m_counter];

        for (int i = 0; i < pathes.length; i++)
        {
            // Paths must start with "/": names[0] is then empty and maps to the root, and names[j]
            // is looked up under the folder reached for names[j-1].
            String[] names = pathes[i].split("/");
            if (names.length > 1)
            {
                Folder currentFolder = m_root;
                // Each folder on the way, root included, is marked 1 unless it already has a mark,
                // so a folder listed earlier keeps its 2. Example: "/public/report" sets root and
                // public to 1, then report to 2.
                for (int j = 1; j < names.length; j++)
                {
                    if (currentFolder == null)
                    {
                        // Problem! Null Point!
                        Logger.log("Can not find folder: " + names[j - 1] + " (" + pathes[i] + ")",
                                   5);
                        break;
                    }
                    int index = currentFolder.getIndex();
                    // An index outside the mask is logged and that folder is left unmarked, but
                    // the walk goes on to its subfolder.
                    if (index <0 || index > marks.length-1)
                    {
                        Logger.log("Mask index out of bound for folder " + names[j - 1] + " (" + pathes[i] + ")", 5);
                    }
                    else if (marks[index] == 0)
                    {
                        marks[index] = 1;
                    }
                    currentFolder = currentFolder.getSubFolder(names[j]);
                }
                // If the last name is not under its parent, currentFolder is null here and the
                // path marks only its ancestors, with no log entry.
                if (currentFolder != null)
                {
                    marks[currentFolder.getIndex()] = 2;
                }
            } else if ("/".equals(pathes[i]))
            {
                // "/" splits to an empty array, so the root is marked here; a single name without
                // a slash matches neither branch and is ignored.
                marks[m_root.getIndex()] = 2;
            }
        }

        return marks;
    }

    /**
     * Given 1. name for deny folder, 2. name for allow folder, and 3. recursive folder name, calculate the mask.
     * 
     * @param allowPathes
     * @param denyPathes
     * @param recursivePathes
     * @return
     */
    public byte[] getMarks(String[] allowPathes,
            String[] denyPathes,
            HashSet recursivePathes)
    {
        // Only the listed folders are marked, never their ancestors: denies first (-3 if the path
        // string is in recursivePathes, else -2), then allows (3 or 2). Allows are written last,
        // so a path in both lists ends up allowed. Both arrays must be non-null; a null
        // recursivePathes means no path is recursive.
        byte[] marks;
        // 1. init marks
        marks = new byte[m_counter];

        // 2. deny level
        for (int i = 0; i < denyPathes.length; i++)
        {
            String[] names = denyPathes[i].split("/");
            if (names.length > 1)
            {
                Folder currentFolder = m_root;

                // Find the target Folder
                for (int j = 1; j < names.length; j++)
                {
                    if (currentFolder == null)
                    {
                        // Null point
                        Logger.log("Can not find denied folder: " + names[j - 1] + " (" + denyPathes[i] + ")",
                                   5);
                        break;
                    }
                    currentFolder = currentFolder.getSubFolder(names[j]);
                }
                if (currentFolder != null)
                {
                    if (recursivePathes != null && recursivePathes.contains(denyPathes[i]))
                    {
                        marks[currentFolder.getIndex()] = -3;
                    } else
                    {
                        marks[currentFolder.getIndex()] = -2;
                    }
                }
            } else if ("/".equals(denyPathes[i]))
            {
                if (recursivePathes != null && recursivePathes.contains(denyPathes[i]))
                {
                    marks[m_root.getIndex()] = -3;
                } else
                {
                    marks[m_root.getIndex()] = -2;
                }
            }
        }// Deny Level Over

        // 3. Allow Level
        for (int i = 0; i < allowPathes.length; i++)
        {
            String[] names = allowPathes[i].split("/");
            if (names.length > 1)
            {
                Folder currentFolder = m_root;

                // Find the target Folder
                for (int j = 1; j < names.length; j++)
                {
                    if (currentFolder == null)
                    {
                        // Null point
                        Logger.log("Can not find allowed folder: " + names[j - 1] + " (" + allowPathes[i] + ")",
                                   5);
                        break;
                    }
                    currentFolder = currentFolder.getSubFolder(names[j]);
                }
                if (currentFolder != null)
                {
                    if (recursivePathes != null && recursivePathes.contains(allowPathes[i]))
                    {
                        marks[currentFolder.getIndex()] = 3;
                    } else
                    {
                        marks[currentFolder.getIndex()] = 2;
                    }
                }
            } else if ("/".equals(allowPathes[i]))
            {
                if (recursivePathes != null && recursivePathes.contains(allowPathes[i]))
                {
                    marks[m_root.getIndex()] = 3;
                } else
                {
                    marks[m_root.getIndex()] = 2;
                }
            }
        }

        return marks;
    }

    /**
     * Given an array of pathes and a HashSet for recursive branches, return an array of mask for Traverse
     * action
     * 
     * @param pathes
     * @return
     */
    public byte[] getTraverseMarks(String[] pathes,
            HashSet recursivePathes)
    {
        if (pathes == null)
        {
            return new byte[m_counter];
        }
        byte[] marks = new byte[m_counter];

        for (int i = 0; i < pathes.length; i++)
        {
            String[] names = pathes[i].split("/");
            if (names.length > 1)
            {
                Folder currentFolder = m_root;
                // Every ancestor on the way gets 2 so the listed folder can be reached, but a 3
                // set earlier stays. Example: "/a" recursive, then "/a/b": root=2, a=3, then root
                // stays 2, a keeps 3, b=2.
                for (int j = 1; j < names.length; j++)
                {
                    if (currentFolder == null)
                    {
                        // Problem! Null Point!
                        Logger.log("Can not find traverse folder: " + names[j - 1] + " (" + pathes[i]
                                + ")", 5);
                        break;
                    }
                    int index = currentFolder.getIndex();
                    if (index < 0 || index > marks.length-1)
                    {
                        Logger.log("Mask index out of bound for folder " + names[j - 1] + " ("
                                + pathes[i] + ")", 5);
                    } else
                    {
                        // Traverse permission should go upwards
                        if (marks[index] != 3)
                        {
                            marks[index] = 2;
                        }
                    }
                    currentFolder = currentFolder.getSubFolder(names[j]);
                }
                if (currentFolder != null)
                {
                    if (recursivePathes != null && recursivePathes.contains(pathes[i]))
                    {
                        marks[currentFolder.getIndex()] = 3;
                    } else
                    {
                        marks[currentFolder.getIndex()] = 2;
                    }
                }
            } else if ("/".equals(pathes[i]))
            {
                if (recursivePathes != null && recursivePathes.contains(pathes[i]))
                {
                    marks[m_root.getIndex()] = 3;
                } else
                {
                    marks[m_root.getIndex()] = 2;
                }
            }
        }

        return marks;
    }

    /**
     * Merge two lists of masks into one
     * 
     * @param pMask
     * @param cMask
     */
    public byte[] mergeMasks(byte[] pMask,
            byte[] cMask)
    {
        // Both input masks need a slot for every folder index in this tree; any index not reached
        // from the root stays 0.
        byte[] result = new byte[m_counter];

        check(m_root, pMask, cMask, result);
        return result;
    }

    /**
     * Per folder, a non-zero larger mark wins, so 3 beats 2, 2 beats -2 and -2 beats -3. Only when
     * the larger is 0 and the other negative is the deny kept conditionally: the mask holding the
     * 0 is searched for a 3 on this folder or an ancestor, giving 0 if found and the negative mark
     * otherwise. Example: p=0, c=-2, pMask marks the parent 3, so the result is 0. Every subfolder
     * is then visited recursively.
     */
    private void check(Folder current,
            byte[] pMask,
            byte[] cMask,
            byte[] result)
    {
        int currIndex = current.getIndex();
        byte p = pMask[currIndex];
        byte c = cMask[currIndex];
        byte max = (byte) Math.max(p, c);
        byte min = (byte) Math.min(p, c);
        boolean b;
        
        // When Max != 0, give the higher permission
        if (max != 0)
        {
            result[currIndex] = max;
        } else if (min != 0)
        {
            b = getPermissionOnFolder(current, p > c ? pMask : cMask);
            result[currIndex] = b ? (byte) 0 : min;
        }

        String[] names = current.getSubFolderNames();
        if (names != null && names.length > 0)
        {
            for (String name : names)
            {
                check(current.getSubFolder(name), pMask, cMask, result);
            }
        }
    }

    /**
     * Starts at f's own mark and climbs parents until a 3 is found or the root has been passed;
     * returns whether a 3 was found.
     */
    private boolean getPermissionOnFolder(Folder f,
                                          byte[] mask)
    {
        byte m = mask[f.getIndex()];
        while (m != 3)
        {
            f = f.getParent();
            if (f == null)
            {
                break;
            }
            m = mask[f.getIndex()];
        }
        // Hit or miss
        return m == 3;
    }

    /**
     * Simple tests
     * 
     * @param args
     */
    public static void main(String[] args)
    {
        // Builds a sample tree, prints it and the marks for a few paths, then builds a second tree
        // from the first: folders on shared paths keep their indices, while new ones such as
        // /public/aaaa take numbers after the first tree's counter.
        SecuredFolderTree tree = new SecuredFolderTree();
        tree.addFolder("/");
        tree.addFolder("/public");
        tree.addFolder("/public/report/oracle/apps/atg/ipg");
        tree.addFolder("/public/report/oracle/apps/atg/performace");
        tree.addFolder("/public/report/oracle/apps/atg/integration");
        tree.addFolder("/public/report/oracle/st/portal");
        tree.addFolder("/public/report/oracle/st/database");
        tree.addFolder("/public/report/oracle/marketing");
        tree.addFolder("/public/report/oracle/sales/");

        Folder root = tree.getRoot();
        printSubFolders(root, "");

        String[] testPathes = {"/",
                "/public/report/oracle/apps/", 
                "/public/report/oracle/apps/atg/ipg",
                "/public/report/oracle/marketing" };
        byte[] marks = tree.getMarks(testPathes);
        for (int i = 0; i < marks.length; i++)
        {
            System.err.println(i + " = " + marks[i]);
        }
        
        System.out.println("=========== Second Tree =============");
        
        SecuredFolderTree tree2 = new SecuredFolderTree(tree);
        tree2.addFolder("/");
        tree2.addFolder("/public");
        tree2.addFolder("/public/aaaa");
        tree2.addFolder("/public/aaaa/bbbb");
        tree2.addFolder("/public/test");
        tree2.addFolder("/public/test/test1");
        tree2.addFolder("/public/report/oracle/apps/atg/ipg");
        tree2.addFolder("/public/report/oracle/apps/atg/performace");
        tree2.addFolder("/public/report/oracle/apps/atg/release");
        tree2.addFolder("/public/report/oracle/st/portal");
        tree2.addFolder("/public/report/oracle/st/database");
        tree2.addFolder("/public/report/oracle/marketing");
        tree2.addFolder("/public/report/oracle/sales/");
        
        Folder root2 = tree2.getRoot();
        printSubFolders(root2, "");
        
        byte[] marks2 = tree2.getMarks(testPathes);
        for (int i = 0; i < marks2.length; i++)
        {
            System.err.println(i + " = " + marks2[i]);
        }
    }

    /**
     * Prints each folder's name and index depth-first, indenting one more space per level.
     */
    public static void printSubFolders(Folder current,
            String s)
    {
        String[] names = current.getSubFolderNames();
        System.out.println(s + current.getName() + "  " + current.getIndex());
        for (int i = 0; i < names.length; i++)
        {
            printSubFolders(current.getSubFolder(names[i]), s + " ");
        }
    }
}
