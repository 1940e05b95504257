/*
 * Serializable holder for a novel's name, cover drawable id and chapter list. Being Serializable
 * allows it to be put in an Intent or Bundle extra, and its chapter type is Serializable too.
 */
package com.elvitor.cn.xqe02af.read;

import java.io.Serializable;
import java.util.List;

/** A built-in novel: its name, cover drawable and chapters. */
public class XiaoShuoBean implements Serializable {
    private String name;
    private int imgSrc;
    /**
     * The list is stored as the reference passed in, not copied.
     */
    private List<XiaoShuoDetailData> textlist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public List<XiaoShuoDetailData> getTextlist() {
        return textlist;
    }

    public void setTextlist(List<XiaoShuoDetailData> textlist) {
        this.textlist = textlist;
    }
}
