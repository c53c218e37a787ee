/*
 * Result of a like action.
 */
package com.privetec.carinsurance.model;

public class PraiseResult  {
    public int op_status;   //0未点赞，1点赞
}
