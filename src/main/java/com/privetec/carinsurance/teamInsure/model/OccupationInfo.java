/*
 * A tree node: child holds the sub-nodes, while isExpand and isSelected are view state kept on the
 * node itself. These flags are not transient, so they serialize along with the data.
 */
package com.privetec.carinsurance.teamInsure.model;

import java.io.Serializable;
import java.util.List;

/**
 * description: 选择项（树的节点），pid 为上级的 id，顶级为 "0"
 */
public class OccupationInfo implements Serializable {
    public String id;
    public String pid;
    public String text;
    /**
     * 选中项从顶级到自己的 id，以逗号分隔
     */
    public String ids;
    public List<OccupationInfo> child;
    public boolean isExpand;
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
