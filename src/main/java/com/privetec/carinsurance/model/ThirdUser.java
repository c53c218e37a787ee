package com.privetec.carinsurance.model;

import java.io.Serializable;

/**
 * 第三方登录用户（QQ/微信），随登录界面的 Intent 传递
 */
public class ThirdUser implements Serializable {
}
