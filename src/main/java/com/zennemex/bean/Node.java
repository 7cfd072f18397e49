package com.zennemex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a checkable tree (TreeListViewAdapter): pid names the parent's id, roots have a pid
 * that no node holds. icon is -1 for a leaf.
 */
public class Node {

    private String id;
    private String pid;
    private String name;
    private int icon = -1;
    private boolean checked;
    private boolean expand;
    private Node parent;
    private List<Node> children = new ArrayList<>();

    public Node() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** Depth in the tree: 0 for a root. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
