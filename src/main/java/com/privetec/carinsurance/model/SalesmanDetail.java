/*
 * Holds one record as public Strings, so camount and bamount stay text until a caller parses them.
 */
package com.privetec.carinsurance.model;

public class SalesmanDetail {
    public String carnumber;
    public String order_createtime;
    public String camount;
    public String bamount;
    public String tel;
}
