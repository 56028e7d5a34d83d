/*
 * Models one node of a facet tree: a value with optional display text, a count and a sort order,
 * linked to its parent and its children. Children are attached through addChild, which sets their
 * parent link. After that, plus adds to the node's own count and to the count of every ancestor,
 * so parent counts include whatever is added further down.
 */
package com.valletra.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Result item of a facet field.
 */
public class FacetResultItem implements Cloneable, Serializable {

    /**
     * Value of the facet item.
     */
    private String value;

    /**
     * Text of the facet item.
     */
    private String text;

    /**
     * Count of this facet item.
     */
    private Integer count;

    /**
     * Sort order.
     */
    private Integer order;

    /**
     * Parent vertex.
     */
    private FacetResultItem father;

    /**
     * Children vertexes.
     */
    private List<FacetResultItem> children;


    public FacetResultItem() {
    }

    public FacetResultItem(String value, Integer count) {
        this(value, count, null, null);
    }

    public FacetResultItem(String value, Integer count, String text) {
        this(value, count, text, null);
    }

    public FacetResultItem(String value, Integer count, Integer order) {
        this(value, count, null, order);
    }

    public FacetResultItem(String value, Integer count, String text, Integer order) {
        this.value = value;
        this.text = text;
        this.order = order;
        this.count = count;
    }


    /**
     * Increase 1 to the count of this vertex.
     */
    public void plus() {
        plus(1);
    }

    /**
     * Increase specific value to the count of this vertex.
     */
    public void plus(int count) {
        // Counts flow upward: plus(2) on a grandchild adds 2 to it, to its parent and to the root,
        // recursing through father until a node has no parent.
        this.count += count;

        if (father != null) {
            father.plus(count);
        }
    }

    /**
     * Add a child vertex.
     */
    public void addChild(FacetResultItem child) {
        // The children list is created on the first addChild call, so getChildren returns null for
        // a leaf.
        if (children == null) {
            children = new ArrayList<FacetResultItem>();
        }

        // Setting the parent before adding the child is what lets plus on the child reach this
        // node and the nodes above it.
        child.setFather(this);
        children.add(child);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Marked as not mapped by JAXB, which keeps the child-to-parent back reference out of the XML
     * output.
     */
    @XmlTransient
    public FacetResultItem getFather() {
        return father;
    }

    public void setFather(FacetResultItem father) {
        this.father = father;
    }

    public List<FacetResultItem> getChildren() {
        return children;
    }

    public void setChildren(List<FacetResultItem> children) {
        this.children = children;
    }

    @Override
    public FacetResultItem clone() {
        FacetResultItem clone = null;
        try {
            // Object.clone copies the fields one by one, so the clone shares the children list and
            // the father reference with this item.
            clone = (FacetResultItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // do nothing.
        }

        return clone;
    }

}
