/*
 * Holds a read-only data tree with only getters: channels, each with a name and child entries.
 * Each child has a name and one RatelistBean. That bean holds two groups of rate rows, each group
 * with its own title string. Every nested class is Serializable, so the whole tree serializes as
 * one object. Any field absent from the data stays null, so callers check lists before iterating.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;
import java.util.List;

/**
 * The channels of one insurer; each channel's children carry their base and add-on rate lists.
 */
public class CSChannelList implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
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
            private RatelistBean ratelist;

            public String getName() {
                return name;
            }

            public RatelistBean getRatelist() {
                return ratelist;
            }

            /**
             * Two parallel groups: basename goes with the base list, and addnosname goes with the
             * addnos list, both made of RateBean rows.
             */
            public static class RatelistBean implements Serializable {
                private String basename;
                private String addnosname;
                private List<RateBean> base;
                private List<RateBean> addnos;

                public String getBasename() {
                    return basename;
                }

                public String getAddnosname() {
                    return addnosname;
                }

                public List<RateBean> getBase() {
                    return base;
                }

                public List<RateBean> getAddnos() {
                    return addnos;
                }
            }

            public static class RateBean implements Serializable {
                private String name;
                /**
                 * The rate is kept as text, exactly as received, so any arithmetic needs parsing
                 * first.
                 */
                private String rate;

                public String getName() {
                    return name;
                }

                public String getRate() {
                    return rate;
                }
            }
        }
    }
}
