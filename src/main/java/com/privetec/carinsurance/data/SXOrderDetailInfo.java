/*
 * Holds one order's full detail: top-level contract, timing and premium strings, applicant and
 * insured lists, a product tree, and three grids of name/value Properties for applicants, insured
 * persons and beneficiaries.
 */
package com.privetec.carinsurance.data;

import java.util.List;

public class SXOrderDetailInfo {
    public String id;
    public String contract_number;
    public String phase;
    public String enforce_time;
    public String terminate_time;
    public String policy_number;
    public String created_at;
    public String premium;
    public String prod_name;
    public String beneficiary_type;
    public String bank_account_name;
    public String insured_period;
    public ResultBean result;
    public List<ApplicantBean> applicant;
    public List<InsuredBean> insured;
    public Products products;
    /**
     * Each of these three fields is a list of lists of Properties, so one outer entry groups
     * several name/value pairs.
     */
    public List<List<Properties>> applicants;
    public List<List<Properties>> insuredes;
    public List<List<Properties>> beneficiaries;

    public static class ResultBean {
        public String total;
    }

    public static class ApplicantBean {

        public String name;
        public String gender;
        public String id_card_number;
        public String id_card;
        public String birthday;
        public String mobile;
        public String company;
        public String career;
        public String position;

    }

    public static class InsuredBean {

        public String name;
        public String mobile;
        public String company;
        public String relation;

    }

    public static class Additions {
        public String name;
        public List<ProductsInfo> info;
        public List<Properties> properties;
    }

    public static class ProductsInfo {
        public String url;
        public String text;
    }

    /**
     * Name/value pair shared by products, additions and the three grids above; its only
     * constructor takes both values, so there is no no-argument constructor.
     */
    public static class Properties {

        public Properties(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String name;
        public String value;

    }

    /**
     * Top of the product tree: its additions carry the same name, info links and properties but no
     * further additions, so nesting stops at one level.
     */
    public static class Products {
        public String name;
        public List<ProductsInfo> info;
        public List<Properties> properties;
        public List<Additions> additions;

    }
}
