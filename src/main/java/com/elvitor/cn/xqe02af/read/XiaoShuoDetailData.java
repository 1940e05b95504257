package com.elvitor.cn.xqe02af.read;

import java.io.Serializable;

/** One chapter of a novel, held as the id of its raw text resource. */
public class XiaoShuoDetailData implements Serializable {
    /**
     * This is the raw resource id of the chapter text, not the text itself.
     */
    private int text;

    public XiaoShuoDetailData(int text) {
        this.text = text;
    }

    public int getText() {
        return text;
    }
}
