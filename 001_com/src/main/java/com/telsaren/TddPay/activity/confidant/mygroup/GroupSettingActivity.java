/*
 * Lets the user toggle four group chat options and reach the nickname, background and
 * clear-history actions. initUI reads four flags from the private "config" preferences file and
 * sets each switch to match, with off as the default. initListener attaches one shared change
 * listener to all four switches and routes the three text rows to onClick. The listener writes
 * back the key of whichever switch changed, so the switch fields and the preferences field must be
 * set before any toggle fires.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.view.SlipButton;
import com.telsaren.TddPay.view.TipsDialog;

/**
 * 群设置
 */
public class GroupSettingActivity extends BaseActivity {

    private SlipButton sbSetChatTop, sbSave2Book, sbCloseVoice, sbShowNickOnChat;
    private TextView tvMyGroupNick, tvSetChatBg, tvClearChatMsg;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_confidant_groupsetting);
        setTopText(R.string.detailsetting);
        // The same file and keys are read here and written in the change listener, so renaming a
        // key means changing both places; for example, the close-voice switch is stored under
        // closeremind.
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        sbSetChatTop = (SlipButton) findViewById(R.id.slipbtn_settop);
        sbSave2Book = (SlipButton) findViewById(R.id.slipbtn_save);
        sbCloseVoice = (SlipButton) findViewById(R.id.slipbtn_closeremind);
        tvMyGroupNick = (TextView) findViewById(R.id.tv_groupnickname);
        sbShowNickOnChat = (SlipButton) findViewById(R.id.slipbtn_shownick);
        tvSetChatBg = (TextView) findViewById(R.id.tv_setbg);
        tvClearChatMsg = (TextView) findViewById(R.id.tv_clear);

        boolean setchattop = preferences.getBoolean("setchattop", false);
        boolean save2book = preferences.getBoolean("save2book", false);
        boolean closevoice = preferences.getBoolean("closeremind", false);
        boolean shownickchat = preferences.getBoolean("showgroupnick", false);
        // States are restored here, while the change listener is attached separately in
        // initListener.
        sbSetChatTop.setCheck(setchattop);
        sbSave2Book.setCheck(save2book);
        sbCloseVoice.setCheck(closevoice);
        sbShowNickOnChat.setCheck(shownickchat);
    }

    @Override
    protected void initListener() {
        super.initListener();
        sbSetChatTop.setOnChangedListener(changedListener);
        sbSave2Book.setOnChangedListener(changedListener);
        sbCloseVoice.setOnChangedListener(changedListener);
        sbShowNickOnChat.setOnChangedListener(changedListener);
        tvMyGroupNick.setOnClickListener(this);
        tvSetChatBg.setOnClickListener(this);
        tvClearChatMsg.setOnClickListener(this);
    }

    /**
     * One listener serves all four switches and tells them apart by reference identity.
     */
    private SlipButton.OnChangedListener changedListener = new SlipButton.OnChangedListener() {
        @Override
        public void onChanged(SlipButton slipButton, boolean isCheck) {
            // A fresh editor is made for each change; if the sender matches none of the four
            // switches nothing is put, yet commit still runs.
            SharedPreferences.Editor editor = preferences.edit();
            if (slipButton == sbSetChatTop) {
                editor.putBoolean("setchattop", isCheck);
            } else if (slipButton == sbSave2Book) {
                editor.putBoolean("save2book", isCheck);
            } else if (slipButton == sbCloseVoice) {
                editor.putBoolean("closeremind", isCheck);
            } else if (slipButton == sbShowNickOnChat) {
                editor.putBoolean("showgroupnick", isCheck);
            }
            // commit writes synchronously on the calling thread, so the new value is saved before
            // this method returns.
            editor.commit();
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvMyGroupNick) {
            Intent intent = new Intent(this, EditNameActivity.class);
            intent.putExtra("type", "editnickname");
            startActivity(intent);
        } else if (v == tvSetChatBg) {
            startToNextActivity(ChatBgActivity.class);
        } else if (v == tvClearChatMsg) {
            // The dialog is final so that the confirm callback below can dismiss it, and its
            // cancel button is shown so the user can back out.
            final TipsDialog confirmDialog = new TipsDialog(this);
            confirmDialog.setMessage(R.string.clearchatmsg1);
            confirmDialog.setCancelVisible(true);
            confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes the prompt first and then opens a separate dialog showing
                    // the success message.
                    confirmDialog.dismiss();
                    final TipsDialog resultDialog = new TipsDialog(GroupSettingActivity.this);
                    resultDialog.setMessage(R.string.clearsuccess);
                    resultDialog.show();
                }
            });
            confirmDialog.show();
        }
    }
}
