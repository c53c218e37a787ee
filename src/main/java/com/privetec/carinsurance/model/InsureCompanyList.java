/*
 * Holds one list of companies, each an id and a name, read through getters only. The list is null
 * when the data has none. Unlike several neighbouring beans, it is not Serializable.
 */
package com.privetec.carinsurance.model;

import java.util.List;

/**
 * The insurers whose commission ratios can be looked up.
 */
public class InsureCompanyList {

    private List<CompanylistBean> companylist;

    public List<CompanylistBean> getCompanylist() {
        return companylist;
    }

    public static class CompanylistBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
