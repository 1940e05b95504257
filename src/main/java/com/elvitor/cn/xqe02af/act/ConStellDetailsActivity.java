/*
 * Shows one constellation entry, picked by the "position" extra from the list that the DataUtils
 * singleton returns. The entry's name, date text, description text and detail image fill the four
 * views. The index must be valid for that list.
 */
package com.elvitor.cn.xqe02af.act;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitor.cn.xqe02af.R;
import com.elvitor.cn.xqe02af.view.ConsData;
import com.elvitor.cn.xqe02af.view.DataUtils;

import java.util.List;

/**
 * 星座详情
 */
public class ConStellDetailsActivity extends BaseActivity {

    private ImageView condetai_view;
    private TextView condetai_time;
    private TextView condetai_deta;
    private TextView condetai_title;
    private List<ConsData> consDataList;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_con_stell_details);

        condetai_view = findViewById(R.id.condetai_view);
        condetai_time = findViewById(R.id.condetai_time);
        condetai_deta = findViewById(R.id.condetai_deta);
        condetai_title = findViewById(R.id.condetai_title);
        // Defaults to 0, the first entry, when the extra is absent.
        index = getIntent().getIntExtra("position",0);
        consDataList = DataUtils.getInstance().getConstellationData();
        // List.get throws IndexOutOfBoundsException if the position is negative or not below the
        // list size.
        ConsData consData = consDataList.get(index);
        condetai_title.setText(consData.getName());
        condetai_time.setText(consData.getData());
        condetai_deta.setText(consData.getStrName());
        condetai_view.setImageResource(consData.getDetailImgRes());

    }
}
