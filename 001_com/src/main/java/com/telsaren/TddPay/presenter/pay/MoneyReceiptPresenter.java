/*
 * Drives the collect-money screen. findMemberNoInfoByPos asks MoneyReceiptModel for member data
 * with this presenter as listener. onSuccess stores the returned FindMemberNoInfoByPos in mData
 * and derives from it a certification-state number, the audited-card label and the fast-transfer
 * mode; it pushes these to IMoneyReceiptView and writes the member flag and bound terminal into
 * UserManager's user. checkData and isCertificated read that stored state, so both expect
 * onSuccess to have run first. setFastTransferSelected keeps the string and int transfer types
 * paired, and requestBuildOrder passes order creation to the model.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.AuditBankDetailInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FindMemberNoInfoByPos;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.iview.pay.IMoneyReceiptView;
import com.telsaren.TddPay.model.SocketHandler;
import com.telsaren.TddPay.model.pay.MoneyReceiptModel;
import com.telsaren.TddPay.nativeJNI.network.wrapper.BuildLakalaOrdIdBean;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.List;

public class MoneyReceiptPresenter implements OnRequestListener<DataPacket> {
	
	/**
	 * Message of the Exception that isCertificated throws when an audited card exists but the user
	 * has no bound terminal, so callers can compare against it.
	 */
	public  static final String NO_BIND_DEVICE = "NO_BIND_DEVICE";
	private final static String TAG = "MoneyReceiptPresenter";
	private  IMoneyReceiptView iView;
	/**
	 * True until the first findMemberNoInfoByPos call, so only that first request passes true to
	 * the model.
	 */
	private boolean mIsFirstTimeEnterMoneyReceipt = true;
	private MoneyReceiptModel mMoneyReceiptModel;
	
	/**
	 * Set by onSuccess from the pay-channel state; it becomes false when the server fixes the
	 * channel to 1001 or 1002.
	 */
	private boolean mIsFastTransferAvailable = true;
	private boolean mIsFastTransferSelected = true;
	private String mTransferType = "1002";	// 1001:专业版POS 1002:便民版POS
	private int mJniTransferType = 2;		// 1为专业，2为便民
	private Activity         mCtx;
	/**
	 * Number computed by setCertificationState; checkData caps amounts at 100 when it is 1, 2 or
	 * 4.
	 */
	private int mCertificationState;
	/**
	 * Label built by getAuditCard from the bank name plus the last four card digits; null means no
	 * usable audited card, which checkData rejects.
	 */
	private String mAuditCard;
	public String getTransferType() {
		return mTransferType;
	}
	public int getJniTransferType() {
		return mJniTransferType;
	}
	private FindMemberNoInfoByPos mData;
	public MoneyReceiptPresenter(Activity ctx,IMoneyReceiptView iView){
		this.iView = iView;
		mCtx = ctx;
		mMoneyReceiptModel = new MoneyReceiptModel();
	}
	public void findMemberNoInfoByPos(){
		// The result arrives in onSuccess or onFailed; the first-time flag is cleared right after
		// the call, so later calls send false.
		mMoneyReceiptModel.findMemberNoInfoByPos(mCtx, mIsFirstTimeEnterMoneyReceipt, this);
		mIsFirstTimeEnterMoneyReceipt = false;
	}
	/**是否认证*/
	public boolean isCertificated() throws Exception{
		// Reads mData, so it needs onSuccess to have run. It returns true only when isC is 1003
		// and getAuditCard finds a card, and in that case it throws NO_BIND_DEVICE if the bound
		// terminal stored by setAccountBoundTernimal is empty.
		boolean isCertificated = false;
		if("1003".equals(mData.getIsC())){
			String bindCard = getAuditCard(mData.getBankList());
			if(!TextUtils.isEmpty(bindCard)){
				String bindTerminal = UserManager.getUser().getStrBindTerminal();
				if(TextUtils.isEmpty(bindTerminal)){
					throw new Exception(NO_BIND_DEVICE);
				}
				isCertificated = true;
			}
		}
		return isCertificated;
	}
	@Override
	public void onSuccess(DataPacket response, String method) {
		// The cast assumes the model delivers a FindMemberNoInfoByPos to this listener.
		mData = (FindMemberNoInfoByPos)response;
		setCertificationState(mData.getIsHaveDeal(),mData.getIsC());
		String isMemcht = mData.getIsMerMember();
		if("1002".equals(isMemcht)){
			UserManager.getUser().setIsMemcht(true);
		}else{
			UserManager.getUser().setIsMemcht(false);
		}
		mAuditCard = getAuditCard(mData.getBankList());
		iView.setShowAuditStuteImg(getAuditState(mData.getBankList()));
		iView.setPayee(mAuditCard);
		// getBankList() is used directly here, so this step needs a non-null list.
		iView.setExistBanklistEnable(mData.getBankList().size() > 0);
		String state = mData.getPayChannelState();
		// 1001 forces professional mode and 1002 forces convenience mode, both with switching
		// disabled; any other value, including null, selects convenience and leaves the choice
		// open.
		if ("1001".equals(state)) {	// 显示专业版
			mIsFastTransferAvailable = false;
			setFastTransferSelected(false);
		} else if (TextUtils.equals("1002", state)) {
			mIsFastTransferAvailable = false;
			setFastTransferSelected(true);
		} else {
			setFastTransferSelected(true);
			mIsFastTransferAvailable = true;
		}
		// Runs last and refreshes the bound terminal that isCertificated checks.
		setAccountBoundTernimal();
	}
	/**
	 * 是否可以使用便民版
	 * */
	public boolean isFastTransferAvailable(){
		return mIsFastTransferAvailable;
	}
	/**
	 * Only the first terminal's id is kept, and the count is set to 1 however many the list holds;
	 * a null or empty list sets the id to empty and the count to 0.
	 */
	private void setAccountBoundTernimal() {
		List<Terminal> list = mData.getTerminalList();
		
		if(list != null && list.size()>0 ){
			Terminal terminal = list.get(0);
			String tid = terminal.getTerminalId();
			UserManager.getUser().setStrBindTerminal(tid);
			UserManager.getUser().setnTerminaCount(1);
		}else{
			UserManager.getUser().setStrBindTerminal("");
			UserManager.getUser().setnTerminaCount(0);
		}
	}
	/**
	 * Builds the bank name plus the last four digits for each entry whose isAuditCard is 1002; a
	 * card ending 6789 gives "<bank> (尾号6789)". The loop does not stop at a match, so the last
	 * qualifying entry wins. Cards shorter than four characters are skipped, and a null or empty
	 * list gives null.
	 */
	private String getAuditCard(List<AuditBankDetailInfo> data) {
		String strAuditBank = null;
		if (data != null && data.size() > 0) {
			for (AuditBankDetailInfo entity : data) {
				if (("1002".equals(entity.getIsAuditCard()))) {
					StringBuffer buffer = new StringBuffer();
					buffer.append(entity.getBankName());
					String bankCardNo = entity.getBankCard();
					int length = bankCardNo.length();
					if(length>=4){
						String lastFourNo = bankCardNo.substring(length-4);
						buffer.append(" (尾号").append(lastFourNo).append(")");
						strAuditBank = buffer.toString();
					}
				}
			}
		}
		return strAuditBank;
	}
	/**
	 * Returns true at the first entry with audit status 1002 or card auth status 1001, 1002 or
	 * 1004; the view uses it to show the audit-state image.
	 */
	private boolean getAuditState(List<AuditBankDetailInfo> data) {
		boolean isBankAuditing = false;
		if (data != null && data.size() > 0) {
			for (AuditBankDetailInfo entity : data) {
				if ("1002".equals(entity.getAuditStatus())
						|| "1002".equals(entity.getBankCardAuthStatus())
						|| "1004".equals(entity.getBankCardAuthStatus())
						|| "1001".equals(entity.getBankCardAuthStatus())) {
					isBankAuditing = true;
					break;
				}
			}
		}
		return isBankAuditing;
	}
	
	/**根据是否有交易和实名认证状态计算认证状态*/
	private void setCertificationState(String isHaveDeal,String isC){
		// The default of -1 covers isC 1003 and any unrecognised value. For isC 1001, 1002 and
		// 1004 the table gives 1, 2 and 4 when isHaveDeal is 1001, and 3, 6 and 12 otherwise; for
		// example, isHaveDeal 1002 with isC 1004 gives 12.
		mCertificationState = -1;		
		if("1001".equals(isHaveDeal)){
			if("1001".equals(isC)) {
				mCertificationState = 1;
			}else if("1002".equals(isC)) {
				mCertificationState = 2;
			}else if("1003".equals(isC)) {
				mCertificationState = -1;
			}else if("1004".equals(isC)) {
				mCertificationState = 4;
			}
		}else {
			if("1001".equals(isC)) {
				mCertificationState = 3;
			}else if("1002".equals(isC)) {
				mCertificationState = 6;
			}else if("1003".equals(isC)) {
				mCertificationState = -1;
			}else if("1004".equals(isC)) {
				mCertificationState = 12;
			}
		}
		iView.setCertificationState(mCertificationState);
	}
	
	
	/**检测数据合不合法*/
	public boolean checkData(){
		boolean isOK = false;
		String strAmount = iView.getAmountString();		
		// The view's amount is an integer in hundredths, and parseInt throws NumberFormatException
		// on empty or non-numeric text; for example, "1500" becomes 15.0.
		int iAmount = Integer.parseInt(strAmount);
		double dAmount = iAmount / 100.0;
		
		// The checks run in this order and only the first failing one shows its toast; for
		// example, 150.0 passes the range and the minimum but fails the 100 cap when the state is
		// 1, 2 or 4.
		if (dAmount <= 0.0){
			Toast.makeText(ApplicationContext.getContext(), "输入金额须大于0，请重新输入", Toast.LENGTH_LONG).show();
		}else if (dAmount >= 1000000.0){
			Toast.makeText(ApplicationContext.getContext(), "输入金额须小于100万，请重新输入", Toast.LENGTH_LONG).show();
		}else if (dAmount < 10.0 && !Constant.DEBUG_MODEL){
			Toast.makeText(ApplicationContext.getContext(), "交易金额不得小于10元，请重新输入", Toast.LENGTH_LONG).show();
		}else if ((1 == mCertificationState || 4 == mCertificationState || 2 == mCertificationState) && dAmount > 100.0){
			Toast.makeText(ApplicationContext.getContext(), "已超出小额交易限额，请重新输入", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(mAuditCard)){
			Toast.makeText(ApplicationContext.getContext(), "请先绑定银行卡", Toast.LENGTH_LONG).show();
		} else if (!iView.isAgreed()){
			Toast.makeText(ApplicationContext.getContext(), "您必须同意" + ApplicationContext.getString(R.string.pos_agreement_tips) + "才可以进行收款", Toast.LENGTH_LONG).show();
		} else{
			isOK = true;
		}
		return isOK;
	}
	@Override
	public void onFailed(String error, String method) {
		NewDialogUtil.showOneBtnDialog(mCtx, error,null,ApplicationContext.getString(R.string.sure), true);
	}
	@Override
	public void onFastClick(String method) {
		
	}
	@Override
	public void onClickByRuqestFail(String method) {
		
	}
	
	/**
	 * The model reports the result to handleListener, not to this presenter's callbacks.
	 */
	public void requestBuildOrder(BuildLakalaOrdIdBean buildLakaBean, SocketHandler.HandleListener handleListener) {
		this.mMoneyReceiptModel.requestBuildOrder(mCtx, buildLakaBean, handleListener);
	}
	public boolean isFastTransferSelected() {
		return mIsFastTransferSelected;
	}
	public void setFastTransferSelected(boolean isFastTransferSelected) {
		// Keeps the two transfer types paired: true gives 2 and "1002", false gives 1 and "1001",
		// and the view's switch is updated to match.
		mIsFastTransferSelected = isFastTransferSelected;
		if (mIsFastTransferSelected) {	// 默认使用便民
			mJniTransferType = 2;
			mTransferType = "1002";
		} else {
			mJniTransferType = 1;
			mTransferType = "1001";
		}
		iView.setFastTransferEnabled(isFastTransferSelected);
	}
}
