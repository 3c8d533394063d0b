/*
 * Shows a group's members in a grid and offers a button into group chat. initUI builds the screen
 * and fills the grid adapter with five generated members; initListener then wires the chat button
 * and the grid taps, so it relies on the views that initUI has found. Tapping any grid cell opens
 * the contact detail screen for one contact built from literal values. The chat button opens the
 * message list with a display name and an image address.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.confidant.addconfidant.ContactDetailActivity;
import com.telsaren.TddPay.activity.news.MessageListActivity;
import com.telsaren.TddPay.adapter.GroupMemberAdapter;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 */
public class GroupMemberActivity extends BaseActivity {

    private GridView gridView;
    private Button btnChat;
    private GroupMemberAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_confidant_groupmember);
        setTopText(R.string.detailinfo);

        gridView = (GridView) findViewById(R.id.gridview);
        btnChat = (Button) findViewById(R.id.btn_chat);

        // Five members named Member0 to Member4, each with an empty photo string; the adapter
        // receives this list directly.
        List<ContactsBean> ls = new ArrayList<ContactsBean>();
        for (int i = 0; i < 5; i++) {
            ContactsBean bean = new ContactsBean();
            bean.setName("Member" + i);
            bean.setPhoto("");
            ls.add(bean);
        }
        mAdapter = new GroupMemberAdapter(this, ls);
        gridView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnChat.setOnClickListener(this);
        gridView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                                long l) {
            // pos is never read, so every cell leads to the same detail page and the same contact.
            Intent intent = new Intent(GroupMemberActivity.this,
                    ContactDetailActivity.class);
            intent.putExtra("from", "userdetail");
            ContactsBean contacts = new ContactsBean();
            contacts.setName("奥特曼");
            contacts.setAccount("Aoteman");
            contacts.setPhoto("");
            contacts.setArea("广东 深圳");
            contacts.setSignature("天气好冷啊！不想上班");
            // This putExtra is a helper of the enclosing activity, not Intent's own method; it is
            // handed the whole bean to attach.
            putExtra(intent, contacts);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are compared by reference, because the activity itself is the click listener and
        // sorts clicks by their source view.
        if(v == btnChat){
            Intent intent = new Intent(GroupMemberActivity.this,MessageListActivity.class);
            intent.putExtra("name", "User");
            intent.putExtra("image", "http://p1.qq181.com/cms/120504/2012050409361168240.jpg");
            startActivity(intent);
        }
    }
}
