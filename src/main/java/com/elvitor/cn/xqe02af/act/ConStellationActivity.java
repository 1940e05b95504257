/*
 * Lists constellations in a three-column grid backed by the DataUtils singleton's list. A tap
 * starts ConStellDetailsActivity with the tapped adapter position under the "position" extra. That
 * screen indexes the list from the same singleton, so both screens must see the entries in the
 * same order.
 */
package com.elvitor.cn.xqe02af.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitor.cn.xqe02af.R;
import com.elvitor.cn.xqe02af.adapter.ConStellationAdapter;
import com.elvitor.cn.xqe02af.view.ConsData;
import com.elvitor.cn.xqe02af.view.DataUtils;

import java.util.List;

/**
 * 星座
 */

public class ConStellationActivity extends BaseActivity {

    private RecyclerView con_recycle;
    private List<ConsData> consDataList;
    private ConStellationAdapter faceConsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_con_stellation);
        con_recycle = findViewById(R.id.con_recycle);

        consDataList = DataUtils.getInstance().getConstellationData();

        // Three cells per row.
        GridLayoutManager manager = new GridLayoutManager(ConStellationActivity.this, 3);
        con_recycle.setLayoutManager(manager);

        faceConsAdapter = new ConStellationAdapter(this, consDataList);
        con_recycle.setAdapter(faceConsAdapter);

        faceConsAdapter.setOnItemClickListener(new ConStellationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ConStellationActivity.this, ConStellDetailsActivity.class);
                // The key must match the one read by getIntExtra in ConStellDetailsActivity, or
                // the details screen falls back to entry 0.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
