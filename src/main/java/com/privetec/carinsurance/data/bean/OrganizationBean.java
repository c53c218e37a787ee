/*
 * Groups an organization's details, its principal user and its order counts as three nested
 * objects; unlike most beans here it extends no base class.
 */
package com.privetec.carinsurance.data.bean;

public class OrganizationBean {

    public Organization organization;
    public Principal_user principal_user;
    public Org_count org_count;

    /**
     * The nested classes are non-static inner classes, so creating one directly needs an enclosing
     * OrganizationBean instance, as in outer.new Organization().
     */
    public class Organization {
        public String id;
        public String name;
        public int type;
        public String type_label;
        public int status;
        public String status_label;
        public String principal_id;
        public String org_code;
        public String policyPremium;
    }

    public class Principal_user {
        public String id;
        public String name;
        public String avatar;
        public String mobile;
        public String rank_name;
    }

    public class Org_count {
        public String totalCount;
        public String monthCount;
        public String todayCount;


    }

}
