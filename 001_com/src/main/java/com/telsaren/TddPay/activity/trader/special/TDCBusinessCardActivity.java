/*
 * Shows a shop's QR-code business card built from a Zone handed over by the previous screen.
 * receiveDataFromPrevious keeps the Zone, and initUI looks up the views. onCreate reads both right
 * after super.onCreate, so both must have run by the time super.onCreate returns. The QR image
 * encodes the shop URL, the logo is loaded through ImageLoader, and the rating comes from
 * startNumber.
 */
package com.telsaren.TddPay.activity.trader.special;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.QRCodeUtil;

import java.util.ArrayList;

public class TDCBusinessCardActivity extends BaseActivity{

    private ImageView ivCode;
    private TextView tv_name, tv_member;
    private ImageView ivLogo;
    private RatingBar ratingBar;

    private Zone zone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivCode.setImageBitmap(QRCodeUtil.createQRCode(zone.getShopUrl()));
        ImageLoader.getInstance().displayImage(zone.getLogo(), ivLogo, MyApplication.option);
        tv_name.setText(zone.getShopName());
        tv_member.setText(zone.getMemberNo());
        // The rating is set only when startNumber is not blank. For example, "4.5" gives 4.5
        // stars, while non-numeric text makes parseFloat throw.
        if (!JudgmentLegal.isNull(zone.getStartNumber())) {
            ratingBar.setRating(Float.parseFloat(zone.getStartNumber()));
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_tdcbusinesscard);
        setTopText("二维码名片");
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        // The right button gets a share icon, but this onClick only handles the left button; a
        // right-button click goes to super.onClick alone.
        btn_right.setBackgroundResource(R.drawable.share2);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_member = (TextView) findViewById(R.id.tv_member);
        ratingBar = (RatingBar) findViewById(R.id.sellerinfo_ratingbar);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
       if (v == btn_left) {
            onBackPressed();
        }
    }


    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        // Only packets whose class is exactly Zone are taken, and the last one wins. If none
        // arrives, zone stays null and onCreate fails on it.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(Zone.class)) {
                zone = (Zone) dataPacket;
            }
        }
    }

}
