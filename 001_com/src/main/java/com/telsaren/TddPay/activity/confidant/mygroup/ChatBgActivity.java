/*
 * Builds eleven chat-background entries from the img1s names and shows them in a grid through
 * ChatBgAdapter. All of this setup happens in initUI, and clicks go only to the base class.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ChatBgAdapter;
import com.telsaren.TddPay.bean.ChatBg;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天背景
 *
 */
public class ChatBgActivity extends BaseActivity {

	/**GridView*/
	private GridView gridView;
	/**适配器*/
	private ChatBgAdapter mAdapter;
	/**图片名*/
	private String[] img1s = { "complexion_a", "complexion_b",
			"complexion_c", "complexion_d", "complexion_e", "complexion_f",
			"complexion_g", "complexion_h", "complexion_i", "complexion_j",
			"complexion_k"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_confidant_chatbg);
		setTopText(R.string.chatbg);
		
		gridView = (GridView) findViewById(R.id.gridview);
		
		List<ChatBg> list = new ArrayList<ChatBg>();
		// Ids run from 1 to 11, one more than the array index, so complexion_a gets id 1.
		for (int i = 0; i < img1s.length; i++) {
			ChatBg chatBg = new ChatBg();
			chatBg.setId(i + 1);
			chatBg.setImg1(img1s[i]);
			chatBg.setImg2("");
			// Of the first six entries only index 1 (id 2, complexion_b) starts downloaded, and it
			// is also marked as the background in use. Entries from index 6 on (ids 7 to 11) are
			// all downloaded, and none of them is current.
			if(i < 6) {
				
				if(i == 1) {
					chatBg.setLoad(true);//已下载
					chatBg.setCurUse(true);//当前使用的聊天背景
				}
				else {
					chatBg.setLoad(false);
				}
				
			}
			else {
				chatBg.setLoad(true);//已下载
			}
			list.add(chatBg);
			
			mAdapter = new ChatBgAdapter(this, list);
			gridView.setAdapter(mAdapter);
		}
		
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
