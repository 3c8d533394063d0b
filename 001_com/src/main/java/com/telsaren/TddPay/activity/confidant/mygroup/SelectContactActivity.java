/*
 * Lets the user pick contacts for a new group from a searchable, letter-indexed list and shows
 * each pick as a round avatar in a horizontal strip. initUI builds contacts from the paired names
 * and header arrays, adds a search box as the list header, and puts an add icon view in the strip
 * as its only child. The adapter reports check changes to a listener that keeps selectedContacts
 * and the strip in step. The strip's child count, minus the add icon, drives the count on the
 * confirm button. Typing filters the adapter by name, and the side bar jumps to a letter.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.news.MessageListActivity;
import com.telsaren.TddPay.adapter.SelectContact1Adapter;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.util.PinyinToolkit;
import com.telsaren.TddPay.view.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员创建选择联系人
 */
public class SelectContactActivity extends BaseActivity {

    /**
     * Created in the field initializer with the activity as context; it loads the avatars shown in
     * the selected chips.
     */
    private AQuery aq = new AQuery(this);
    /**
     * Built once in initUI; an empty search hands this same instance back to the adapter.
     */
    private final List<ContactsBean> contacts = new ArrayList<ContactsBean>();
    /**
     * Holds picks in selection order; the contains check stops the same bean from being added
     * twice.
     */
    private final List<ContactsBean> selectedContacts = new ArrayList<ContactsBean>();

    private ListView listView;
    private SideBar sideBar;
    private EditText etSearch;
    private View searchView;
    private LinearLayout layaddcont;
    private Button btnok;
    private HorizontalScrollView scro;
    private SelectContact1Adapter adapter;
    private LayoutInflater mInflater;

    /* 测试数据 */
    private String[] names = {"Ann", "小明", "小红", "书柜", "小刚", "小丽", "乐乐",
            "小强", "天天", "kevin", "sandy", "@adfok", "#朵朵", "如花", "小菜", "eee",
            "T果果"};
    /**
     * Kept in step with names: entry i becomes the photo of names[i], so this array must hold at
     * least as many entries as names.
     */
    private String[] header = {"http://imgsrc.baidu.com/forum/pic/item/85ff3ab731ee1a61ba0e2dfe.jpg",
            "http://imgsrc.baidu.com/forum/pic/item/5fe78cb1abfc17bba344dfef.jpg",
            "http://p1.qq181.com/cms/120504/2012050409361168240.jpg",
            "http://p1.qq181.com/cms/120504/2012050409361326402.jpg",
            "http://img.53on.com/UpFile/Qzone/4/614835_3.jpg",
            "http://p1.qqyou.com:90/touxiang/uploadpic/2011-3/2011330442940407.jpg",
            "http://img2.zol.com.cn/up_pic/20120320/z1cBx2vrki6ww.jpg",
            "http://p1.qq181.com/cms/1206/2012060713405038348.gif",
            "http://p1.qqyou.com:90/touxiang/UploadPic/2011-3/201133044933182.jpg",
            "http://p1.qq181.com/cms/1206/2012060713405344143.jpg",
            "http://imgsrc.baidu.com/forum/pic/item/5fe78cb1abfc17bba344dfef.jpg",
            "http://p1.qq181.com/cms/120504/2012050409361168240.jpg",
            "http://p1.qq181.com/cms/120504/2012050409361326402.jpg",
            "http://img.53on.com/UpFile/Qzone/4/614835_3.jpg",
            "http://p1.qqyou.com:90/touxiang/uploadpic/2011-3/2011330442940407.jpg",
            "http://img2.zol.com.cn/up_pic/20120320/z1cBx2vrki6ww.jpg",
            "http://p1.qq181.com/cms/1206/2012060713405038348.gif"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_confidant_selectcontact);
        setTopText(R.string.select_contact);
        mInflater = getLayoutInflater();
        listView = (ListView) findViewById(R.id.lv_list);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        layaddcont = (LinearLayout) findViewById(R.id.layaddcont);
        btnok = (Button) findViewById(R.id.btnok);
        scro = (HorizontalScrollView) findViewById(R.id.scro);

        // Inflated without a parent and added as a list header, so every list row sits one
        // position after its adapter position.
        searchView = mInflater.inflate(R.layout.layout_search, null);
        etSearch = (EditText) searchView.findViewById(R.id.et_search);
        searchView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        etSearch.setHint(R.string.search);
        listView.addHeaderView(searchView);

        int len = names.length;
        for (int i = 0; i < len; i++) {
            ContactsBean contact = new ContactsBean();
            // Accounts are 1-based strings of the index, so the third name gets "3". They are
            // unique, and they serve as the chip tag that removeItemView matches.
            contact.setAccount(String.valueOf(i + 1));
            contact.setPhoto(header[i]);
            contact.setName(names[i]);
            // Only the first character is converted; for "kevin" the input is "k". The result is
            // stored as the contact's first spell.
            contact.setFirstSpell(PinyinToolkit.
                    cn2FirstSpell(names[i].substring(0, 1)));
            contact.setShopName("示例小店");
            contacts.add(contact);
        }
        adapter = new SelectContact1Adapter(this, contacts);
        listView.setAdapter(adapter);

        // The add icon view is the strip's first child and, until a pick is made, its only one.
        // Chips are inserted at index 0, so this view stays last, and the minus one in addItemView
        // and removeItemView excludes it from the counts.
        View view = mInflater.inflate(R.layout.addcontacts_item, null);
        ImageView addimg = (ImageView) view
                .findViewById(R.id.img_friend_head);

        addimg.setBackgroundResource(R.drawable.addcont);
        layaddcont.addView(view);
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnItemClickListener(onItemClickListener);
        sideBar.setOnTouchLetterChangedListener(touchLetterChangedListener);
        btnok.setOnClickListener(this);
        etSearch.addTextChangedListener(textWatcher);
        adapter.setOnItemCheckChangedListener(onItemCheckChangedListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the side bar's overlay before the base class teardown runs.
        sideBar.removeOverlay();
        super.onDestroy();
    }

    /**
     * Matches a case-sensitive substring anywhere in the name, so "小" matches 小明 and 小红 but not
     * Ann. Empty text restores the full list.
     */
    private void filterData(String filterStr) {
        List<ContactsBean> filterDateList;
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = this.contacts;
        } else {
            filterDateList = new ArrayList<ContactsBean>();
            for (ContactsBean contact : contacts) {
                String name = contact.getName();
                if (name.indexOf(filterStr) != -1) {
                    filterDateList.add(contact);
                }
            }
        }
        // setData swaps the list and notifyDataSetChanged redraws it; the filtered rows show only
        // after both.
        adapter.setData(filterDateList);
        adapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> parent, View view,
                                final int position, final long id) {
        }
    };

    private SideBar.OnTouchLetterChangedListener touchLetterChangedListener = new SideBar.OnTouchLetterChangedListener() {

        @Override
        public void onTouchLetterChanged(String tag) {
            // A result of -1 leaves the list where it is.
            int position = adapter.getPositionForTag(tag);
            if (position != -1) {
                // Header views shift the list rows, so with the one search header a contact at
                // adapter position 3 is selected as list row 4.
                listView.setSelection(position + listView.getHeaderViewsCount());
            }
        }
    };

    private SelectContact1Adapter.OnItemCheckChangedListener onItemCheckChangedListener = new SelectContact1Adapter.OnItemCheckChangedListener() {

        @Override
        public void onItemCheckChangedListener(boolean isChecked,
                                               ContactsBean contact) {
            // Checking adds the bean and a chip only when it is not already selected, so a
            // repeated check event adds nothing; unchecking removes both.
            if (isChecked) {
                if (!selectedContacts.contains(contact)) {
                    selectedContacts.add(contact);
                    addItemView(contact);
                }
            } else {
                selectedContacts.remove(contact);
                removeItemView(contact);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            filterData(s.toString());
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnok) {
            Intent intent = new Intent(this, MessageListActivity.class);
            intent.putExtra("name", "群组聊天");
            startActivity(intent);
        }
    }

    private void addItemView(final ContactsBean contact) {
        // Child count minus the add icon gives the pick count before this chip. For example, the
        // icon plus two chips gives 2, which becomes 3 after the add.
        int num = layaddcont.getChildCount() - 1;
        View view = mInflater.inflate(R.layout.addcontacts_item, null);
        // Tapping a chip deselects that contact by the same route as unchecking it in the list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedContacts.remove(contact);
                removeItemView(contact);
            }
        });
        // The tag is the account string that removeItemView compares against.
        view.setTag(contact.getAccount());
        ImageView addimg = (ImageView) view
                .findViewById(R.id.img_friend_head);
        ImageOptions options1 = new ImageOptions();
        // Sets rounding on the avatar; AQuery then loads the contact's photo address into the
        // image view.
        options1.round = 50;
        aq.id(addimg).image(contact.getPhoto(), options1);
        // Index 0 puts the newest chip at the left, ahead of the add icon.
        layaddcont.addView(view, 0);
        num++;
        setBtnLabel(num);
        // Scrolls the strip to its right end, where the add icon sits.
        scro.fullScroll(View.FOCUS_RIGHT);
    }

    private void removeItemView(final ContactsBean contact) {
        // The loop covers only chip children; the add icon is the last child, at index num,
        // outside the range.
        int num = layaddcont.getChildCount() - 1;
        for (int i = 0; i < num; i++) {
            View view = layaddcont.getChildAt(i);
            // The first chip whose tag equals the account is removed, the count drops by one, and
            // the adapter removes the contact and refreshes. If no chip matches, the count stays
            // and only the label is reset.
            if ((contact.getAccount()).equals(view.getTag())) {
                layaddcont.removeView(view);
                num--;
                adapter.removeItem(contact);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        setBtnLabel(num);
        scro.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Zero shows the plain label; otherwise the count is appended in parentheses, so 2 gives the
     * label followed by (2).
     */
    private void setBtnLabel(int num) {
        if (num == 0) {
            btnok.setText("确定");
        } else {
            btnok.setText("确定 (" + num + ")");
        }
    }
}
