/*
 * Supplies a fixed catalog of ten books built entirely from bundled resources. getInstance hands
 * out one shared DataUtils, and listPalmTypeData assembles the catalog on each call. Each book
 * gets a title, a cover drawable and fifteen chapter entries, and each entry wraps one raw
 * resource id. Nothing is cached, so every call creates new beans and lists, and a caller that
 * changes them does not affect later calls.
 */
package com.elvitor.cn.xqe02af;

import com.elvitor.cn.xqe02af.read.XiaoShuoBean;
import com.elvitor.cn.xqe02af.read.XiaoShuoDetailData;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    /**
     * Created lazily on the first getInstance call and kept from then on; the class holds no other
     * state.
     */
    private static DataUtils instance;

    public static DataUtils getInstance() {
        // The lock is taken on every call, not only the first, so two threads racing at startup
        // cannot each create their own instance.
        synchronized (DataUtils.class) {
            if (instance == null) {
                instance = new DataUtils();
            }
        }
        return instance;
    }


    /**
     * The loop index i picks the switch case, and the book at position i uses resource number i +
     * 1. For example, i = 0 gives raw text1_1 through text1_15 and drawable text1.
     */
    public List<XiaoShuoBean> listPalmTypeData() {

        List<XiaoShuoBean> datas = new ArrayList<>();

        // Runs exactly ten times. The bound 10 and the cases 0 to 9 must change together, because
        // an index with no matching case still adds a bean on which none of the three setters was
        // called.
        for (int i = 0; i < 10; i++) {
            XiaoShuoBean data = new XiaoShuoBean();
            // Each book gets its own new chapter list, so no two beans share one. Entries keep
            // insertion order, _1 first and _15 last.
            List<XiaoShuoDetailData> textlist = new ArrayList<>();
            // Every case follows the same pattern: fifteen add calls, then setName, setImgSrc and
            // setTextlist. Only the resource number and the title literal differ between cases.
            switch (i) {
                case 0:

                    textlist.add(new XiaoShuoDetailData(R.raw.text1_1));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_2));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_3));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_4));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_5));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_6));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_7));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_8));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_9));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_10));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_11));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_12));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_13));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_14));
                    textlist.add(new XiaoShuoDetailData(R.raw.text1_15));
                    data.setName("豪门总裁之婚倾城");
                    data.setImgSrc(R.drawable.text1);
                    // The list is attached only after all fifteen entries are added, so the bean
                    // never holds a partial list during construction.
                    data.setTextlist(textlist);
                    break;
                // i = 1 uses number 2, which means raw text2_1 to text2_15 and drawable text2.
                case 1:

                    textlist.add(new XiaoShuoDetailData(R.raw.text2_1));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_2));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_3));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_4));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_5));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_6));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_7));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_8));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_9));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_10));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_11));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_12));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_13));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_14));
                    textlist.add(new XiaoShuoDetailData(R.raw.text2_15));
                    data.setName("黑龙总裁的娇蛮妻");
                    data.setImgSrc(R.drawable.text2);
                    data.setTextlist(textlist);

                    break;
                // i = 2 uses number 3: text3_1 to text3_15 and drawable text3.
                case 2:

                    textlist.add(new XiaoShuoDetailData(R.raw.text3_1));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_2));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_3));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_4));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_5));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_6));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_7));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_8));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_9));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_10));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_11));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_12));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_13));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_14));
                    textlist.add(new XiaoShuoDetailData(R.raw.text3_15));
                    data.setName("豪门盛宠：楚少的冷妻");
                    data.setImgSrc(R.drawable.text3);
                    data.setTextlist(textlist);

                    break;
                // i = 3 uses number 4: text4_1 to text4_15 and drawable text4.
                case 3:

                    textlist.add(new XiaoShuoDetailData(R.raw.text4_1));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_2));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_3));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_4));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_5));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_6));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_7));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_8));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_9));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_10));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_11));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_12));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_13));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_14));
                    textlist.add(new XiaoShuoDetailData(R.raw.text4_15));
                    data.setName("妖孽夫君：爆宠小狂妃（短剧");
                    data.setImgSrc(R.drawable.text4);
                    data.setTextlist(textlist);
                    break;
                // i = 4 uses number 5: text5_1 to text5_15 and drawable text5.
                case 4:

                    textlist.add(new XiaoShuoDetailData(R.raw.text5_1));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_2));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_3));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_4));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_5));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_6));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_7));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_8));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_9));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_10));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_11));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_12));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_13));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_14));
                    textlist.add(new XiaoShuoDetailData(R.raw.text5_15));
                    data.setName("嫡女重生：甜宠暮王妃");
                    data.setImgSrc(R.drawable.text5);
                    data.setTextlist(textlist);
                    break;
                // i = 5 uses number 6: text6_1 to text6_15 and drawable text6.
                case 5:

                    textlist.add(new XiaoShuoDetailData(R.raw.text6_1));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_2));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_3));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_4));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_5));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_6));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_7));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_8));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_9));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_10));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_11));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_12));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_13));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_14));
                    textlist.add(new XiaoShuoDetailData(R.raw.text6_15));
                    data.setName("女神的上门女婿");
                    data.setImgSrc(R.drawable.text6);
                    data.setTextlist(textlist);
                    break;
                // i = 6 uses number 7: text7_1 to text7_15 and drawable text7.
                case 6:

                    textlist.add(new XiaoShuoDetailData(R.raw.text7_1));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_2));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_3));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_4));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_5));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_6));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_7));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_8));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_9));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_10));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_11));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_12));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_13));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_14));
                    textlist.add(new XiaoShuoDetailData(R.raw.text7_15));
                    data.setName("大官人");
                    data.setImgSrc(R.drawable.text7);
                    data.setTextlist(textlist);
                    break;
                // i = 7 uses number 8: text8_1 to text8_15 and drawable text8.
                case 7:

                    textlist.add(new XiaoShuoDetailData(R.raw.text8_1));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_2));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_3));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_4));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_5));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_6));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_7));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_8));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_9));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_10));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_11));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_12));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_13));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_14));
                    textlist.add(new XiaoShuoDetailData(R.raw.text8_15));
                    data.setName("甜妻买一送一");
                    data.setImgSrc(R.drawable.text8);
                    data.setTextlist(textlist);
                    break;
                // i = 8 uses number 9: text9_1 to text9_15 and drawable text9, the last
                // single-digit book number.
                case 8:


                    textlist.add(new XiaoShuoDetailData(R.raw.text9_1));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_2));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_3));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_4));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_5));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_6));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_7));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_8));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_9));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_10));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_11));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_12));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_13));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_14));
                    textlist.add(new XiaoShuoDetailData(R.raw.text9_15));
                    data.setName("美女上司的贴身男秘");
                    data.setImgSrc(R.drawable.text9);
                    data.setTextlist(textlist);
                    break;
                // i = 9 uses number 10, the only two-digit book. Here text10_1 is book ten's first
                // entry, while text1_10 in case 0 is book one's tenth entry. The part before the
                // underscore is the book and the part after it is the entry, so a swapped pair
                // points at a different existing resource without any error.
                case 9:


                    textlist.add(new XiaoShuoDetailData(R.raw.text10_1));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_2));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_3));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_4));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_5));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_6));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_7));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_8));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_9));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_10));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_11));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_12));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_13));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_14));
                    textlist.add(new XiaoShuoDetailData(R.raw.text10_15));
                    data.setName("大小姐的全职兵王");
                    data.setImgSrc(R.drawable.text10);
                    data.setTextlist(textlist);
                    break;

            }
            // Added after the switch, so every index adds exactly one bean and positions 0 to 9
            // stay in line with the case numbers.
            datas.add(data);
        }

        // Ten beans with fifteen entries each, 150 chapter entries in total, built fresh on every
        // call.
        return datas;

    }

}
