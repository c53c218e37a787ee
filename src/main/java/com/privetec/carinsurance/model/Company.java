/*
 * Insurance company record, serializable, with id, name, image, code and discount strings.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;

public class Company implements Serializable {

    /**
     * insurance_company_id : 1
     * insurance_company_name : 阳光车险
     * insurance_company_code : 1001
     * insurance_company_discount :
     */

    public String insurance_company_id;
    public String insurance_company_name;
    public String insurance_company_img;
    public String insurance_company_code;
    public String insurance_company_discount;

    /**
     * Not among the keys in the sample above and false by default; it stores the selection state
     * of a company.
     */
    public boolean isSelected;

}
