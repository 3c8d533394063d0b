/*
 * Child screen that fills a grid through a MyAttentionAdapter with twenty GoodsDetails items, each
 * with the same fixed name, count and title. It hides the inherited top bar. TraderTabActivity
 * embeds it as its first tab under its own header.
 */
package com.telsaren.TddPay.activity.confidant.traderpre;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.MyAttentionAdapter;
import com.telsaren.TddPay.bean.GoodsDetails;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity {

    private GridView gridView;
    private MyAttentionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();

        setCenterView(R.layout.activity_myattention);
        setTopVisable(View.GONE);

        gridView = (GridView) findViewById(R.id.gv_list);

        // Every item gets identical text, so the grid shows twenty equal cells, and the goods
        // count is stored as the string "99", not a number.
        List<GoodsDetails> list = new ArrayList<GoodsDetails>();
        for (int i = 0; i < 20; i++) {
            GoodsDetails goods = new GoodsDetails();
            goods.setGoodsName("秦汉新城");
            goods.setGoodsCount("99");
            goods.setGoodsTitle("酷派全新7295目前敲定最快在本店上架");
            list.add(goods);
        }
        mAdapter = new MyAttentionAdapter(this, list);
        gridView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // gridView is assigned in initUI, so that method must run first. The listener field itself
        // is already set when the instance is built.
        gridView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
}
