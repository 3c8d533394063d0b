/*
 * Lets the user pick no invoice, a personal invoice or a company invoice, and returns the choice
 * to the calling screen. The order list that receiveDataFromPrevious delivers feeds the count of
 * invoiceable items shown in initUI, and it is passed on to the details screen. The company row
 * opens CompanyBillActivity for a result. onActivityResult stores the returned name in
 * companyInvoice, and the confirm button checks that name before it writes the result extras and
 * finishes.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewConfirmShowMoreinfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;

import java.util.ArrayList;

//商家 发票信息
public class BillInformationActivity extends BaseActivity {

	private ImageView mNoInvoiceImg;
	private ImageView mPersonInvoiceImg;
	private ImageView mCompanyInvoiceImg;
	private RelativeLayout LinearLayout_person;
	private LinearLayout LinearLayout_no_bill;
	private RelativeLayout LinearLayout_company;
	private TextView mCompanyNameTv;
	private TextView mContentTv;
	private Button mInvoiceSureBtn;
    private RelativeLayout rl_bill_details;
    private TextView tv_canbill_num;
    private ShopOrdersPartitionList shopOrdersPartitionList;
    /**
     * Request code for the CompanyBillActivity result; it is a number and has nothing to do with
     * the string code "1000" held in type.
     */
    private int INVOICE_TYPE = 1000;
    private String companyInvoice;
    private String invoiceContent;
    /**
     * Code sent back as the "type" extra: "1000" from the no-invoice row, "1001" from the personal
     * row and "1002" from the company row; it starts as "1000", the same code the no-invoice row
     * sets.
     */
    private String  type = "1000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/*
	 * ========================================
	 *            初始化UI
	 * ========================================
	 */
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_bill_information);
		setTopText(getString(R.string.shop_checkout_receipt_info));
		mNoInvoiceImg=(ImageView)findViewById(R.id.no_invoice_img);
		mPersonInvoiceImg=(ImageView)findViewById(R.id.img_select);
		mCompanyInvoiceImg=(ImageView)findViewById(R.id.img_select2);
		LinearLayout_person=(RelativeLayout)findViewById(R.id.LinearLayout_person);
		LinearLayout_no_bill=(LinearLayout)findViewById(R.id.LinearLayout_no_bill);
		LinearLayout_company=(RelativeLayout)findViewById(R.id.LinearLayout_company);
		mCompanyNameTv=(TextView)findViewById(R.id.company_name_tv);
		mContentTv=(TextView)findViewById(R.id.content_tv);	
		mInvoiceSureBtn=(Button)findViewById(R.id.invoice_sure_btn);
		rl_bill_details = (RelativeLayout)findViewById(R.id.rl_bill_details);
		tv_canbill_num = (TextView)findViewById(R.id.tv_canbill_num);
		// The count is written only if receiveDataFromPrevious delivered the order list before
		// initUI runs; otherwise setText is never called on the label.
		if(shopOrdersPartitionList!=null&&shopOrdersPartitionList.getShopOrdersList()!=null&&shopOrdersPartitionList.getShopOrdersList().size()>0){
			int totalNum = 0;
			for(int i = 0;i<shopOrdersPartitionList.getShopOrdersList().size();i++){
				for(int j = 0;j<shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().size();j++){
					String hasBill = shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j)
							.getHasBill();
					// Each partition whose hasBill is "1001" counts once; for example, orders with
					// partitions ["1001","1000"] and ["1001"] give totalNum 2 and the label
					// 2件商品可开发票.
					if("1001".equals(hasBill)){
						totalNum++;
					}
				}
			}
			tv_canbill_num.setText(totalNum+"件商品可开发票");
		}
	}

	/*
	 * ========================================
	 *            初始化监听
	 * ========================================
	 */
	@Override
	protected void initListener() {
		super.initListener();
		LinearLayout_person.setOnClickListener(this);
		LinearLayout_no_bill.setOnClickListener(this);
		LinearLayout_company.setOnClickListener(this);
		mInvoiceSureBtn.setOnClickListener(this);
		rl_bill_details.setOnClickListener(this);
	}
	/**
	 * 控件点击
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.rl_bill_details:
			    // Passes the same order list on; it is null if no matching packet was delivered.
			    startToNextActivity(NewConfirmShowMoreinfo.class,new DataPacket[]{shopOrdersPartitionList});
				break;
			case R.id.LinearLayout_no_bill:
				mNoInvoiceImg.setImageResource(R.drawable.select);
				mPersonInvoiceImg.setImageResource(R.drawable.select_default);
				mCompanyInvoiceImg.setImageResource(R.drawable.select_default);
				type = "1000";
				break;
			case R.id.LinearLayout_person:
				mNoInvoiceImg.setImageResource(R.drawable.select_default);
                mPersonInvoiceImg.setImageResource(R.drawable.select);
                mCompanyInvoiceImg.setImageResource(R.drawable.select_default);
                type = "1001";
				break;
			case R.id.LinearLayout_company:
				mNoInvoiceImg.setImageResource(R.drawable.select_default);
                mPersonInvoiceImg.setImageResource(R.drawable.select_default);
                mCompanyInvoiceImg.setImageResource(R.drawable.select);
                // The company row is marked and type is set to "1002" before any name exists, so
                // leaving CompanyBillActivity without confirming keeps "1002", and the confirm
                // button refuses until a name has been stored.
                startToNextActivityForResult(CompanyBillActivity.class,
                        INVOICE_TYPE, new DataPacket[] {});
                type = "1002";
				break;
			case R.id.invoice_sure_btn:
				// The launching Intent is reused as the result, so extras the caller put in it are
				// echoed back; position is re-put as 0 when the caller gave none.
				Intent intent = getIntent();
				if("1002".equals(type)){
					if(companyInvoice==null||"".equals(companyInvoice)){
						toastPlay(getString(R.string.input_company_invoice), this);
						return;
					}
				}
				intent.putExtra("type", type);
				// companyInvoice is written for every type, so a name stored earlier is still
				// returned after switching to another row; invoiceContent is always the
				// item_detail string, not the field.
				intent.putExtra("companyInvoice", companyInvoice);
				intent.putExtra("invoiceContent", getString(R.string.item_detail));
				intent.putExtra("position", intent.getIntExtra("position", 0));
				setResult(RESULT_OK, intent);
				this.finish();
				break;
			default:
				break;
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == INVOICE_TYPE) {
            // The name field is overwritten before the emptiness check, while the labels change
            // only for a non-empty name.
            companyInvoice = intent.getStringExtra("companyInvoice");
            invoiceContent = intent.getStringExtra("invoiceContent");
            if(invoiceContent==null||"".equals(invoiceContent)){
            	invoiceContent = getString(R.string.item_detail);
            }
            if(companyInvoice!=null&&!"".equals(companyInvoice))
            {
                    mCompanyNameTv.setText(companyInvoice);
                    mContentTv.setText(invoiceContent);
            }
        }
    }

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for(DataPacket dataPacket:dataLists){
			// Matches the exact class, so a subclass of ShopOrdersPartitionList is skipped; if
			// several packets match, the last one is kept.
			if(ShopOrdersPartitionList.class.equals(dataPacket.getClass())){
			    shopOrdersPartitionList = (ShopOrdersPartitionList)dataPacket;
			}
		}
	}

}
