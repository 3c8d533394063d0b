/*
 * Shows the details and progress of one submitted report. receiveDataFromPrevious picks the Report
 * out of the passed data packets and stores it in the report field. initUI then binds the views
 * and, when a report is present, fills in its id, reported member, decoded content and time, and
 * hands its dispose state to setReport. setReport switches on that state to set the status text,
 * colour the progress line segments, and either load up to three evidence photos or, for the
 * failed state, restyle the reason row and hide the bottom area. The report must therefore arrive
 * before initUI runs, or the page shows only the bare layout.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Report;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ReportResultActivity extends BaseActivity {
    /**
     * Set by receiveDataFromPrevious; stays null when no packet of exactly the Report class
     * arrived, and then initUI leaves every field blank.
     */
    private Report report;
    private TextView tv_fill_logistics, tv_logistics_tips, tvreportNumber, tvBeenReportMember, tv_reportdetails,
            tv_ReportReasion, tvReportTime;
    private ImageView v_logistics_setup3_click, v_logistics_setup5_click, iv_photo1, iv_photo2, iv_photo3;
    private View v_logistics_setup2_line, v_logistics_setup4_line, v_logistics_setup7_line;
    private LinearLayout ll_upload;
    private RelativeLayout rl_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_reportresult);
        setTopText("举报列表");
        btn_left.setVisibility(View.VISIBLE);
        tv_fill_logistics = (TextView) findViewById(R.id.tv_fill_logistics);
        tv_logistics_tips = (TextView) findViewById(R.id.tv_logistics_tips);
        v_logistics_setup2_line = findViewById(R.id.v_logistics_setup2_line);
        v_logistics_setup4_line = findViewById(R.id.v_logistics_setup4_line);
        v_logistics_setup7_line = findViewById(R.id.v_logistics_setup7_line);
        v_logistics_setup3_click = (ImageView) findViewById(R.id.v_logistics_setup3_click);
        v_logistics_setup5_click = (ImageView) findViewById(R.id.v_logistics_setup5_click);
        tvreportNumber = (TextView) findViewById(R.id.tvreportNumber);
        tvBeenReportMember = (TextView) findViewById(R.id.tvBeenReportMember);
        tv_reportdetails = (TextView) findViewById(R.id.tv_reportdetails);
        tv_ReportReasion = (TextView) findViewById(R.id.tv_ReportReasion);
        tvReportTime = (TextView) findViewById(R.id.tvReportTime);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        ll_upload = (LinearLayout) findViewById(R.id.ll_upload);
        iv_photo1 = (ImageView) findViewById(R.id.iv_photo1);
        iv_photo2 = (ImageView) findViewById(R.id.iv_photo2);
        iv_photo3 = (ImageView) findViewById(R.id.iv_photo3);
        // Everything below dereferences report, so this check keeps the page showing as an empty
        // layout instead of throwing.
        if (report != null) {
            tvreportNumber.setText(report.getReportId());
            tvBeenReportMember.setText(report.getRepMemberNo());
            try {
                // The stored content is Base64. After decoding, each '+' becomes '*', each '/'
                // becomes '-' and each '=' becomes '.', so decoded text "a+b=c" is shown as
                // "a*b.c". If decoding throws UnsupportedEncodingException, the trace is printed
                // and the details view keeps its layout text.
                String str = JudgmentLegal.decodeBase64(report.getReportContent()).replace("+", "*").replace("/", "-")
                        .replace("=", ".");
                tv_reportdetails.setText(str);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tvReportTime.setText(report.getReportTime());
            // Must come after all the findViewById calls above, because setReport writes to those
            // views.
            setReport(report.getDisposeState());
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Compares the exact runtime class, so a subclass of Report is ignored; if several Report
        // packets are present, the last one wins.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(Report.class)) {
                report = (Report) dataPacket;
            }
        }
    }

    /*
     * 判断举报压面信息提示
     */
    private void setReport(String flag) {
        // The state arrives as a string. A null or non-numeric value makes parseInt throw
        // NumberFormatException, and any number other than 1001 to 1004 leaves the views as the
        // layout defines them.
        switch (Integer.parseInt(flag)) {
            // 1001 and 1002 differ only in the status text. Both highlight the first line segment
            // and the third step icon, and both show the photo area.
            case 1001:
                tv_fill_logistics.setText("已提交举报");
                tv_logistics_tips.setText("商城已接入调查处理，如有疑问请联系三维度客户");
                v_logistics_setup2_line.setBackgroundResource(R.color.goldText);
                v_logistics_setup3_click.setImageResource(R.drawable.click);
                ll_upload.setVisibility(View.VISIBLE);
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo2.setVisibility(View.VISIBLE);
                iv_photo3.setVisibility(View.VISIBLE);
                // Image URLs are joined by '@'. "u1@@u3" splits into ["u1", "", "u3"], so photo
                // two is skipped while one and three load. split drops trailing empty pieces, so
                // "u1@" gives one element, and an empty string gives a single empty element for
                // which no image is requested.
                String[] images = report.getReportImg().split("@");
                if (images.length > 0) {
                    if (images[0] != null && !"".equals(images[0]) && images[0].length() > 0) {
                        ImageLoader.getInstance().displayImage(images[0], iv_photo1, MyApplication.option);
                    }
                }
                if (images.length > 1) {
                    if (images[1].length() > 0 && images[1] != null && !"".equals(images[1])) {
                        ImageLoader.getInstance().displayImage(images[1], iv_photo2, MyApplication.option);

                    }
                }
                if (images.length > 2) {
                    if (images[2].length() > 1 && images[2] != null && !"".equals(images[2])) {
                        ImageLoader.getInstance().displayImage(images[2], iv_photo3, MyApplication.option);

                    }
                }
                break;
            case 1002:
                tv_fill_logistics.setText("取证中");
                tv_logistics_tips.setText("商城已接入调查处理，如有疑问请联系三维度客户");
                v_logistics_setup2_line.setBackgroundResource(R.color.goldText);
                v_logistics_setup3_click.setImageResource(R.drawable.click);
                ll_upload.setVisibility(View.VISIBLE);
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo2.setVisibility(View.VISIBLE);
                iv_photo3.setVisibility(View.VISIBLE);
                String[] images1 = report.getReportImg().split("@");
                if (images1.length > 0) {
                    if (images1[0] != null && !"".equals(images1[0]) && images1[0].length() > 0) {
                        ImageLoader.getInstance().displayImage(images1[0], iv_photo1, MyApplication.option);
                    }
                }
                if (images1.length > 1) {
                    if (images1[1] != null && !"".equals(images1[1]) && images1[1].length() > 0) {
                        ImageLoader.getInstance().displayImage(images1[1], iv_photo2, MyApplication.option);
                    }
                }
                if (images1.length > 2) {
                    if (images1[2] != null && !"".equals(images1[2]) && images1[2].length() > 0) {
                        ImageLoader.getInstance().displayImage(images1[2], iv_photo3, MyApplication.option);
                    }
                }

                break;
            // The finished states highlight all three line segments and the fifth step icon
            // instead of the third.
            case 1003:
                tv_fill_logistics.setText("举报成功");
                tv_logistics_tips.setText("你若有任何疑问及时与客服联系");
                v_logistics_setup2_line.setBackgroundResource(R.color.goldText);
                v_logistics_setup4_line.setBackgroundResource(R.color.goldText);
                v_logistics_setup7_line.setBackgroundResource(R.color.goldText);
                v_logistics_setup5_click.setImageResource(R.drawable.click);
                ll_upload.setVisibility(View.VISIBLE);
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo2.setVisibility(View.VISIBLE);
                iv_photo3.setVisibility(View.VISIBLE);
                // Same '@'-split photo loading as the earlier states; each slot loads only when
                // its piece is non-empty.
                String[] images2 = report.getReportImg().split("@");
                if (images2.length > 0) {
                    if (images2[0] != null && !"".equals(images2[0]) && images2[0].length() > 0) {
                        ImageLoader.getInstance().displayImage(images2[0], iv_photo1, MyApplication.option);
                    }
                }
                if (images2.length > 1) {
                    if (images2[1] != null && !"".equals(images2[1]) && images2[1].length() > 0) {
                        ImageLoader.getInstance().displayImage(images2[1], iv_photo2, MyApplication.option);
                    }
                }
                if (images2.length > 2) {
                    if (images2[2] != null && !"".equals(images2[2]) && images2[2].length() > 0) {
                        ImageLoader.getInstance().displayImage(images2[2], iv_photo3, MyApplication.option);
                    }
                }
                break;
            // The failed state shows no photos. It relabels the reason row, turns that row and the
            // details text red, and hides the bottom area.
            case 1004:
                tv_fill_logistics.setText("举报失败");
                tv_logistics_tips.setText("你若有任何疑问及时与客服联系");
                v_logistics_setup2_line.setBackgroundResource(R.color.goldText);
                v_logistics_setup4_line.setBackgroundResource(R.color.goldText);
                v_logistics_setup7_line.setBackgroundResource(R.color.goldText);
                v_logistics_setup5_click.setImageResource(R.drawable.click);
                // The details text set in initUI stays as it is; this state changes only its
                // colour.
                tv_ReportReasion.setText("失败原因");
                tv_ReportReasion.setTextColor(getResources().getColor(R.color.red));
                tv_reportdetails.setTextColor(getResources().getColor(R.color.red));
                rl_bottom.setVisibility(View.GONE);
                break;
        }
    }
}
