/*
 * Holds two lists. The first is sort options, each a name/value pair. The second is tag groups,
 * each a name with child name/value pairs. All nested classes are Serializable, so the whole
 * filter serializes as one object. There are only getters, and any list missing from the data
 * stays null.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;
import java.util.List;

/**
 * Sort options and tag groups of the non-auto insurance list.
 */
public class InsuranceFilterBean implements Serializable {

    private List<OrderlistBean> orderlist;
    private List<TaglistBean> taglist;

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public List<TaglistBean> getTaglist() {
        return taglist;
    }

    public static class OrderlistBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A group's child list holds the selectable entries under that group's name, each with its own
     * name and value.
     */
    public static class TaglistBean implements Serializable {
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean implements Serializable {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
