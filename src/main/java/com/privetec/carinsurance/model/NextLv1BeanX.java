package com.privetec.carinsurance.model;

import java.util.List;

public class NextLv1BeanX extends BaseAreaBean {

    /**
     * spid : 26
     * sortid : 360400
     * statu : 1
     * name : 北京
     * child : [{"spid":"42","sortid":"360401","statu":"1","name":"蚌埠"}]
     */


    public List<NextLv1Bean> child;

    @Override
    public int getType() {
        // 二级数据用type 2表示
        return 2;
    }
}
