package com.fennorex.vs.model;

import java.util.List;

/** One directory of the camera tree, with its subdirectories and cameras. */
public class DirlistNode {
    public int m_sDirID;
    public String m_sDirName;
    public int m_iPDirID;
    public List<DirlistNode> m_aSubDirList;
    public List<DevlistNode> m_aSubDevList;
}
