/*
 * Builds the settings screen, wires every row and the logout button to onClick, and sends each tap
 * to another screen or action. Most rows open WebActivity with a title and a URL that carries the
 * current account as memberNo; the help and version rows also pass a JavaScript call string. The
 * rate row opens a market: link when an installed app can handle it, and a web page otherwise.
 * Logout stops push, network and chat state, resets the shared global session to visitor values,
 * starts a new MainActivity, and finishes this screen last.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.login.Protocol_Activity;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.GuideActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.main.MainActivity;
import com.telsaren.TddPay.activity.total.myaccount.NewMyAccountActivity;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.push.service.ServiceManager;

import java.util.List;

/**
 * 设置的主界面
 * 
 */
public class SettingActivity extends BaseActivity
{
	private TextView tvNewsNotice;// 消息通知
	private TextView tvSecurityPrivate;// 账号与安全
	private TextView tvFunctionIntro;// 功能介绍
	private TextView tvHelp;// 帮助
	private TextView tvScore;// 评分
	private TextView tvClausePolicy;// 条款政策
	private View vVersion; // 版本
	private TextView tvVersion; // 版本展示
	private Button logout_btn; // 注销

	private TextView mProtocolTv; // 协议
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI()
	{
		super.initUI();

		setCenterView(R.layout.new_activity_setting);

		setTopText(R.string.setting);

		tvNewsNotice = (TextView) findViewById(R.id.tv_newsnotice);
		tvSecurityPrivate = (TextView) findViewById(R.id.tv_securityprivate);
		tvFunctionIntro = (TextView) findViewById(R.id.tv_functionintro);
		tvHelp = (TextView) findViewById(R.id.tv_help);
		tvScore = (TextView) findViewById(R.id.tv_score);
		tvClausePolicy = (TextView) findViewById(R.id.tv_clausepolicy);
		vVersion = findViewById(R.id.layout_version);
		tvVersion = (TextView) findViewById(R.id.tv_version);
		
		// With a version name of "2.1.0" the label reads "v2.1.0" followed by two tab characters.
		tvVersion.setText("v" + Version.getAppVersionName(this) + "\t\t");

		logout_btn = (Button) findViewById(R.id.logout_btn);
		mProtocolTv = (TextView) findViewById(R.id.protocol_tv);
	}

	@Override
	protected void initListener()
	{
		super.initListener();

		// All rows share this activity as their listener, and onClick tells them apart by
		// comparing view references.
		tvNewsNotice.setOnClickListener(this);
		tvSecurityPrivate.setOnClickListener(this);
		tvFunctionIntro.setOnClickListener(this);
		tvHelp.setOnClickListener(this);
		tvScore.setOnClickListener(this);
		tvClausePolicy.setOnClickListener(this);
		vVersion.setOnClickListener(this);
		logout_btn.setOnClickListener(this);
		mProtocolTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		// One WebActivity intent is built for every tap; only the web-page branches add extras and
		// start it, and the other branches ignore it.
		Intent it = new Intent(this, WebActivity.class);

		if (v == tvNewsNotice)// 消息通知
		{
			startToNextActivity(NewsnoticeActivity.class);
		}
		else if (v == tvSecurityPrivate)// 账号与安全
		{	
			// goodsID is sent with an empty value, and the account number is placed in the query
			// string as it stands.
			String url = URL.TREATY_URL + "?goodsID=&memberNo=" + _global.GetCurrentAccount() + "&mark=1002" ;
			it.putExtra("title", getResources().getString(R.string.securityprivate));
			it.putExtra("url", url);
			startActivity(it);
			LogHelper.i("URL:" + url);
		}
		else if (v == tvFunctionIntro)// 功能介绍
		{

			Intent intent = new Intent(this, GuideActivity.class);
			intent.putExtra("clickable", false);
			startActivity(intent);
		}
		else if (v == tvHelp)
		{// 帮助
			String url = URL.HELPINSTANCE + "?memberNo=" + _global.GetCurrentAccount() + "&mark=1002";
			it.putExtra("title", "帮助");
			it.putExtra("url", url);
			// For account "123" this yields helpInstance('{"memberNo":"123","mark":1002}'), which
			// WebActivity receives under the "javascript" extra alongside the URL.
			String ss = "helpInstance('{\"memberNo\":\"" + _global.GetCurrentAccount() + "\",\"mark\":1002}')";
			it.putExtra("javascript", ss);

			startActivity(it);
			LogHelper.i("URL:" + url);

		}
		else if (v == tvScore)
		{// 评分
			// The market: link carries this app's own package name, so it targets this app's store
			// page.
			if (isMarketInstalled()) {
				String mAddress = "market://details?id="+getPackageName();
				Intent marketIntent = new Intent("android.intent.action.VIEW");
				marketIntent.setData(Uri.parse(mAddress));
				startActivity(marketIntent);
				} else {
					// Fallback when no app resolves the market: link: the plain URI goes to any
					// activity that handles ACTION_VIEW for it.
					Uri uri = Uri.parse("http://www.wandoujia.com/apps/com.telsaren.TddPay");
					Intent its = new Intent(Intent.ACTION_VIEW,uri);
					startActivity(its);
				}
		}
		else if (v == tvClausePolicy)
		{// 条款政策
			String url = URL.ABOUTS_URL + "?memberNo=" + _global.GetCurrentAccount() + "&mark=1002";
			it.putExtra("title", getResources().getString(R.string.about_us));
			it.putExtra("url", url);
			startActivity(it);
			LogHelper.i("URL:" + url);
		}
		else if (v == vVersion)
		{// 版本
			String urlVersion = URL.HISTORY_VERSION_URL + "?memberNo=" + _global.GetCurrentAccount() + "&mark=1002";
			it.putExtra("title", getResources().getString(R.string.curversion));
			String ss = "versionInstance('{\"memberNo\":\"" + _global.GetCurrentAccount() + "\",\"mark\":1002}')";
			it.putExtra("javascript", ss);
			it.putExtra("url", urlVersion);
			startActivity(it);
		}
		else if (v == logout_btn)
		{
			// The first listener only closes the dialog, and the second one performs the logout
			// sequence below.
			NewDialogUtil.showTwoBtnDialog(this, "注销登录", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewDialogUtil.dismissDialog();
				}
			}, "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The push service is stopped only when push is enabled by
					// Constant.PUSH_ENABLE.
					if (Constant.PUSH_ENABLE) {
						ServiceManager serviceManager = new ServiceManager(SettingActivity.this);
						serviceManager.stopService();
					}
					if (_global != null) {
						// Clears the terminal id and switches the persistent connection off before
						// the network is cleaned up; it is switched back on once the visitor
						// values are in place.
						_global.SetDevTermId("");
						_global.setPersistentConnection(false);
					}

					// Finishes the main pager and account screens so the MainActivity started
					// below is a fresh instance under the visitor account.
					AppManager.getAppManager().finishActivity(MainActivity.class);
					AppManager.getAppManager().finishActivity(NewMyAccountActivity.class);
					NewDialogUtil.dismissDialog();
					// Releases the native network layer and marks the chat server as not
					// connected, so later screens do not treat the old session as live.
					_networkJni.networkCleanup();
					MyApplication.getMyApplication().setChatServerStaySuccess(false);
					NewDialogUtil.dismissDialog();
					// 切换回访客身份
					_global.SetCurrentAccount("visitorAccount");
					_global.SetBindPhone("13000000000");
					_global.SetCertificateStatus(1001);
					_global.SetRebindState(1001);
					_global.SetIsMemcht(true);
					_global.SetPreminuMemDays(20);
					_global.SetLevelId(1);
					_global.SetUnreadMsgCount(0);
					_global.SetCurAppVersion(Version.getAppVersionName(SettingActivity.this));
					_global.setPersistentConnection(true);

					startToNextActivity(MainActivity.class);
					// This screen is finished last, after the new MainActivity has been started.
					AppManager.getAppManager().finishActivity(SettingActivity.class);

				}
			}, "确定", true);
		} else if (v == mProtocolTv) {
			startToNextActivity(Protocol_Activity.class);
		}
	}

	/**
	 * 判断当前的手机有没有可处理market链接的应用市场
	 * @return true 表示安装了，反之 false
     */
	public boolean isMarketInstalled() {
		// Builds the same market: intent that the rate row sends and asks PackageManager for
		// activities able to handle it, with no query flags; any match at all counts as installed.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		PackageManager manager = getPackageManager();
		List<ResolveInfo> list = manager.queryIntentActivities(market, 0);
		return list.size() > 0;
	}
}
