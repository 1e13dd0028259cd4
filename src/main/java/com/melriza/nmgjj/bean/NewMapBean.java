package com.melriza.nmgjj.bean;

/**
 * 网点列表接口返回的地图信息
 */
public class NewMapBean extends MapBean {
}
