/*
 * Lists the available novels from DataUtils in a two-column grid with spacing between cells.
 * Tapping a cell opens ReadActivity for that novel. The intent carries the whole novel bean, its
 * name and cover, mType 1, and chapter index 0.
 */
package com.elvitor.cn.xqe02af.read;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitor.cn.xqe02af.DataUtils;
import com.elvitor.cn.xqe02af.R;

import java.util.List;

public class ReadListActivity extends AppCompatActivity {
    private RecyclerView read_recycle;
    private ReadListAdapter readListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_list);
        read_recycle = findViewById(R.id.read_recycle);
        List<XiaoShuoBean> list = DataUtils.getInstance().listPalmTypeData();
        //设置每行的显示个数为2&设置布局管理器为GridLayoutManager,默认是纵向的
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        read_recycle.setLayoutManager(layoutManager);
        //设置每个条目之间的间距
        read_recycle.addItemDecoration(new SpacesItemDecoration(20));
        //列表适配器
        readListAdapter = new ReadListAdapter(this, list);
        read_recycle.setAdapter(readListAdapter);
        readListAdapter.setOnItemListener(new ReadListAdapter.onItemListener() {
            @Override
            public void itemStick(XiaoShuoBean novelBean) {
                Intent intent = new Intent(ReadListActivity.this, ReadActivity.class);
                // ReadActivity reads this back with getSerializableExtra and takes its chapter
                // list from it, so the bean has to survive serialization.
                intent.putExtra(ReadActivity.KEY_NOVEL_URL, novelBean);
                intent.putExtra(ReadActivity.KEY_NAME, novelBean.getName());
                intent.putExtra(ReadActivity.KEY_COVER, novelBean.getImgSrc());
                // Type 1 turns on progress tracking, chapter buttons and end-of-book messages in
                // the reader.
                intent.putExtra(ReadActivity.KEY_TYPE, 1);
                intent.putExtra(ReadActivity.KEY_CHAPTER_INDEX, 0);
                intent.putExtra(ReadActivity.KEY_POSITION,1);
                startActivity(intent);
            }
        });
    }
    /**
     * Adds only left and top offsets, in pixels, so no extra space is added on the right or bottom
     * edges.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;

            outRect.top = space;


        }
    }
}
