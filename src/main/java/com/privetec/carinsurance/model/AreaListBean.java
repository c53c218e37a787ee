package com.privetec.carinsurance.model;

import java.util.List;

public class AreaListBean extends BaseAreaBean {

    /**
     * spid : 25
     * sortid : 360100
     * statu : 1
     * name : 南昌
     * child : [{"spid":"26","sortid":"360400","statu":"1","name":"北京","child":[{"spid":"42","sortid":"360401","statu":"1","name":"蚌埠"}]}]
     */

    public List<NextLv1BeanX> child;

    @Override
    public int getType() {
        // 一级数据用type 1表示
        return 1;
    }
}
