package com.privetec.carinsurance.model;

import java.util.List;

/**
 * The quote of one insurer on the quote results: the premium, the discounts it offers and the
 * commission figures of that premium.
 */
public class CompanyResult {
    public String insurance_company_id;
    public String insurance_company_name;
    public String price;
    public String commission;
    public int showdisinput;
    public List<DiscountInfo> dislist;
    public List<RatelistInfo> ratelist;
    public boolean isDiscountResult;
    public String discountName;

    public CompanyResult(Company company) {
        insurance_company_id = company.insurance_company_id;
        insurance_company_name = company.insurance_company_name;
    }

    public static class DiscountInfo {
        public String discountid;
        public String discountname;
        public String discountremark;
    }
}
