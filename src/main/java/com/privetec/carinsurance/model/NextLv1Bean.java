/*
 * Third-level area node; getType returns 3, after AreaListBean's 1 and NextLv1BeanX's 2.
 */
package com.privetec.carinsurance.model;

public class NextLv1Bean extends BaseAreaBean{

    @Override
    public int getType() {
        return 3;
    }
}
