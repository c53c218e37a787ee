/*
 * Bank card record whose toString builds a short label from the bank name and card number.
 */
package com.privetec.carinsurance.model;

public class BankCard {
    /**
     * 银行卡id
     */
    public String member_bankcard_id;
    public Bank bank;
    /**
     * 卡号
     */
    public String member_bankcard_no;

    @Override
    public String toString() {
        // Numbers of four digits or fewer are shown whole; for example, "12345678" becomes "5678",
        // giving "name  (5678)".
        String card = member_bankcard_no;
        if (member_bankcard_no.length() > 4) {
            card = member_bankcard_no.substring(member_bankcard_no.length() - 4);
        }
        return bank.name + "  (" + card + ")";
    }
}
