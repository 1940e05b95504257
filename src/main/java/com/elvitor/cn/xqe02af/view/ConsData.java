/*
 * Plain record for one star sign with get/set pairs. The adapter reads the name, the date text
 * (data) and the image id; it does not read id or strName.
 */
package com.elvitor.cn.xqe02af.view;

/**
 * One star sign: id, name, date range, text and detail image.
 */
public class ConsData {

    private int id;
    private String name;
    /**
     * Shown as the date line under the name in the grid.
     */
    private String data;
    private String strName;
    /**
     * Drawable resource id used for the grid image.
     */
    private int detailImgRes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public int getDetailImgRes() {
        return detailImgRes;
    }

    public void setDetailImgRes(int detailImgRes) {
        this.detailImgRes = detailImgRes;
    }
}
