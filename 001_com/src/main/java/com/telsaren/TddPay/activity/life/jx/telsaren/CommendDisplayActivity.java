/*
 * Shows a chest's comments and lets the user post comments and replies. Requests go through
 * post(), and their answers come back to taskCallBack by tag. The content view must already hold
 * the list and reply-bar views, and initCommonViews must run before reflesh, commendRequest or
 * replyShowKeyBoard. chestsId_parent must be set first, because every request and the failCache
 * key use it. A new comment appears at the top at once; its files upload on a background thread,
 * then it is sent and queued in postings until the answer arrives. A successful post or reply
 * reloads the list, while a failed post is marked and kept in the static failCache, which each
 * reload puts back at the top.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.adapter.CommendAdapter;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.model.EvalModel;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.CommendVO;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsRequest;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindEvalInfoRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindEvalInfoVo;
import com.upyun.Uploader;
import com.upyun.utils.UpYunException;
import com.upyun.utils.UpYunUtils;

import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments under a chest (chest detail and secret chest): the list of comments with their
 * replies, posting a comment (its pictures and recording are uploaded first), and replying to a
 * comment or a reply from the bar at the bottom. A comment that could not be posted stays in the
 * list, marked, until it is sent again.
 */
public class CommendDisplayActivity extends BaseActivity {

	/** Comment id to the local file of its downloaded recording. */
	public static Map<String, String> evalSoundCache = new HashMap<String, String>();
	/** Comment id to the local pictures it was posted with. */
	public static Map<String, String> evalImgCache = new HashMap<String, String>();
	/** Chest id to the comments that could not be posted. */
	public static Map<String, List<CommendVO>> failCache = new HashMap<String, List<CommendVO>>();

	/**
	 * The same bucket name goes into the upload policy and the upload call.
	 */
	private static final String BUCKET = "chatfile";
	private static final String API_KEY = "YOUR_UPYUN_API_KEY";
	/** The request tags of this screen's own requests, answered through taskCallBack(String, int, int). */
	private static final int TAG_LIST = 1, TAG_COMMEND = 2, TAG_REPLY = 3;

	/**
	 * Never assigned in this class, yet read by every request and used as the failCache key.
	 */
	public String chestsId_parent;
	protected String isDream_parent;
	protected RelativeLayout mainLayout;

	private ListView commendListView;
	private final List<CommendVO> commends = new ArrayList<CommendVO>();
	private CommendAdapter commendAdapter;
	private View replyBar;
	private EditText replyEdit;
	/**
	 * Set by replyShowKeyBoard and read by the send button; the bar stays hidden until then, so
	 * send cannot be tapped before they are set.
	 */
	private String replyMemberNo, replyEvalId;
	/** The comments sent and not yet answered, in the order they were sent. */
	private final List<CommendVO> postings = new ArrayList<CommendVO>();

	/** Finds the comment list and the reply bar in the screen's layout. */
	protected void initCommonViews() {
		commendListView = (ListView) findViewById(R.id.commend_list);
		replyBar = findViewById(R.id.commend_reply_bar);
		replyEdit = (EditText) findViewById(R.id.commend_reply_edit);
		Button send = (Button) findViewById(R.id.commend_reply_send);
		// The adapter keeps a reference to commends, so each change to that list must be followed
		// by notifyDataSetChanged.
		commendAdapter = new CommendAdapter(this, commends, getResources().getDisplayMetrics().widthPixels, this);
		commendListView.setAdapter(commendAdapter);
		replyBar.setVisibility(View.GONE);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed first, so a reply made only of spaces is refused as empty.
				String text = replyEdit.getText().toString().trim();
				if (TextUtils.isEmpty(text)) {
					Toast.makeText(CommendDisplayActivity.this, R.string.commend_reply_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				Map<String, String> reply = new HashMap<String, String>();
				reply.put("chestsId", chestsId_parent);
				reply.put("evalId", replyEvalId);
				reply.put("replyMemberNo", replyMemberNo);
				reply.put("replyDetails", text);
				post("shopMall1046", reply, Constans.replyEval, Constans.REQ_reply, TAG_REPLY);
				// The bar closes right away without waiting for the answer; a failed reply only
				// shows a toast, and the typed text is cleared the next time the bar opens.
				hideReply();
			}
		});
	}

	/** Loads the chest's comments again. */
	public void reflesh() {
		FindEvalInfoRequest find = new FindEvalInfoRequest();
		find.setChestsId(chestsId_parent);
		find.setIsDream(isDream_parent);
		find.setIsDefault("0");
		// Always asks for the first page of 20, so a reload replaces the list instead of adding
		// pages.
		find.setPageNum("1");
		find.setPageSize("20");
		post("shopMall1023", find, Constans.findEvalInfo, Constans.REQ_findEvalInfo, TAG_LIST);
	}

	/**
	 * Posts a comment: it shows at once, waiting; its pictures and recording are uploaded, then the
	 * comment is sent. recordPath is the local recording, soundUrl the name the screen gave it (empty:
	 * no recording to send).
	 */
	public void commendRequest(final List<String> imgs, final String recordPath, final String soundUrl, String msg,
			int recordSize) {
		final CommendVO vo = new CommendVO();
		vo.setChestsId(chestsId_parent);
		vo.setEvalMemberNo(GlobalVariable.getInstance().GetCurrentAccount());
		vo.setEvalContent(msg);
		vo.setLocImgs(TextUtils.join(",", imgs));
		// Empty until the upload finishes; the local paths in locImgs let the list show the
		// pictures meanwhile.
		vo.setEvalImgs("");
		vo.setLocSound(recordPath);
		vo.setEvalSound(soundUrl);
		vo.setSoundSize(String.valueOf(recordSize));
		// Device-local time at posting, shown until a reload brings the server's copy.
		vo.setEvalTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		vo.setStatus("wait");
		vo.setUploadCount("0");
		// Inserted at index 0 so the waiting comment shows first.
		commends.add(0, vo);
		commendAdapter.notifyDataSetChanged();
		// Uploads run off the main thread; onPostExecute runs back on it, so list and request
		// changes happen there.
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... none) {
				try {
					List<String> urls = new ArrayList<String>();
					// Pictures upload one at a time, and any UpYunException ends the whole post,
					// sending the comment to fail() without sending anything to the server.
					for (String img : imgs) {
						urls.add(upload("jpg", img));
					}
					vo.setEvalImgs(TextUtils.join(",", urls));
					vo.setUploadCount(String.valueOf(urls.size()));
					// Uploads only when both values are non-empty; otherwise evalSound keeps
					// soundUrl, which is empty when there is no recording.
					if (!TextUtils.isEmpty(soundUrl) && !TextUtils.isEmpty(recordPath)) {
						vo.setEvalSound(upload("spx", recordPath));
					}
					return true;
				} catch (UpYunException e) {
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean uploaded) {
				if (!uploaded) {
					fail(vo);
					return;
				}
				EvalChestsRequest eval = new EvalChestsRequest();
				eval.setChestsId(chestsId_parent);
				// A recording wins over pictures, and pictures over plain text. Example: two
				// pictures and an empty soundUrl give evalImgs "url1,url2" and an empty sound, so
				// the type is "1001"; no pictures make the join empty, which gives "1003".
				eval.setEvalType(!TextUtils.isEmpty(vo.getEvalSound()) ? "1002"
						: !TextUtils.isEmpty(vo.getEvalImgs()) ? "1001" : "1003");
				eval.setEvalImgsUrl(vo.getEvalImgs() == null ? "" : vo.getEvalImgs());
				eval.setEvalContent(vo.getEvalContent());
				eval.setSoundUrl(vo.getEvalSound() == null ? "" : vo.getEvalSound());
				eval.setSoundSize(vo.getSoundSize());
				// Added before sending so the answer can find it: TAG_COMMEND answers take entries
				// oldest first.
				postings.add(vo);
				post("shopMall1024", eval, Constans.evalChests, Constans.REQ_evalChests, TAG_COMMEND);
			}
		}.execute();
	}

	private static String upload(String type, String path) throws UpYunException {
		// With "/" as separator this builds a key like "/jpg/<millis>.jpg" or "/spx/<millis>.spx".
		String key = File.separator + type + File.separator + System.currentTimeMillis() + "." + type;
		// The policy expires 50000 seconds after now, a little under 14 hours.
		String policy = UpYunUtils.makePolicy(key, System.currentTimeMillis() / 1000 + 50000, BUCKET);
		// The signature covers the policy joined to the key by "&". The call's return value
		// becomes the file's address in the comment.
		return Uploader.upload(policy, UpYunUtils.signature(policy + "&" + API_KEY), BUCKET, path);
	}

	private void fail(CommendVO vo) {
		vo.setStatus("fail");
		// The list for a chest is created on its first failure. Being static, it outlives this
		// screen, so a new screen for the same chest still shows the failed comment.
		List<CommendVO> failed = failCache.get(chestsId_parent);
		if (failed == null) {
			failed = new ArrayList<CommendVO>();
			failCache.put(chestsId_parent, failed);
		}
		failed.add(vo);
		// The comment stays in commends; only its status changes, so the list redraws it as
		// failed.
		commendAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens the reply bar for a comment (evalId) or one of its replies; the offsets, when not -1,
	 * place the tapped reply so that it stays in view.
	 */
	public void replyShowKeyBoard(String memberNo, String replyObj, String evalId, int evalIndex, int offsetHeight,
			int totalHeight) {
		replyMemberNo = memberNo;
		replyEvalId = evalId;
		replyBar.setVisibility(View.VISIBLE);
		replyEdit.setText("");
		replyEdit.setHint(getString(R.string.commend_reply_hint, replyObj));
		replyEdit.requestFocus();
		// The header count is added because list positions include headers. An offset of -1 puts
		// the comment's top at the list's top; otherwise the row starts offsetHeight pixels above
		// it. For example, 120 places the row top 120 pixels above the list, bringing the tapped
		// reply near the top.
		commendListView.setSelectionFromTop(commendListView.getHeaderViewsCount() + evalIndex,
				offsetHeight < 0 ? 0 : -offsetHeight);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Asked after requestFocus, since the keyboard opens for the focused field.
		imm.showSoftInput(replyEdit, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideReply() {
		replyBar.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
	}

	private void post(String reqCode, Object reqParam, String url, int type, int tag) {
		AccountRequestBean bean = new AccountRequestBean();
		bean.setReqCode(reqCode);
		SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
		// Falls back to "none" when no member number has been saved.
		bean.setMemberNo(sp.getString("memberNo", "none"));
		bean.setReqTime(String.valueOf(System.currentTimeMillis()));
		bean.setOsName("1002");
		bean.setVersion(GlobalVariable.getInstance().getVersion());
		bean.setReqParam(reqParam);
		AjaxParams params = new AjaxParams();
		// The request envelope goes out as JSON in the "encryptionParam" field, and the same JSON
		// string is also handed to the task.
		params.put("encryptionParam", JsonHelper.toJsonString(bean));
		TaskUtil task = new TaskUtil(this);
		task.setType(type);
		// The tag comes back unchanged in taskCallBack and is what tells the three answers apart.
		task.post(params, url, JsonHelper.toJsonString(bean), tag);
	}

	@Override
	public void taskCallBack(String jsonObject, int type, int tag) {
		if (tag == TAG_LIST) {
			FindEvalInfoVo res = (FindEvalInfoVo) ReqJsonUtil.changeToObject(jsonObject, FindEvalInfoVo.class);
			// Only the success code "551001" changes the list; any other answer, or one that
			// cannot be parsed, leaves it as it was.
			if (res == null || res.getOutParam() == null || !"551001".equals(res.getOutParam().getReqCode())) {
				return;
			}
			// Cleared and rebuilt with the failed comments first. A comment still uploading is in
			// neither failCache nor the server's answer, so a reload at that moment drops it from
			// view.
			commends.clear();
			List<CommendVO> failed = failCache.get(chestsId_parent);
			if (failed != null) {
				commends.addAll(failed);
			}
			List<EvalModel> evals = res.getOutParam().getLife().getLifeList();
			if (evals != null) {
				for (EvalModel e : evals) {
					CommendVO vo = new CommendVO();
					vo.setChestsId(chestsId_parent);
					vo.setEvalId(e.getEvalId());
					vo.setEvalMemberNo(e.getEvalMemberNo());
					vo.setEvalNickName(e.getEvalNickName());
					vo.setEvalMemberPhoto(e.getEvalMemberPhoto());
					vo.setEvalType(e.getEvalType());
					vo.setEvalImgs(e.getEvalImgs());
					vo.setEvalContent(e.getEvalContent());
					vo.setEvalSound(e.getSound());
					vo.setSoundSize(e.getSoundSize());
					vo.setEvalTime(e.getEvalTime());
					vo.setIsReply(e.getIsReply());
					vo.setReplyList(e.getReplyList());
					vo.setStatus("success");
					commends.add(vo);
				}
			}
			commendAdapter.notifyDataSetChanged();
		} else if (tag == TAG_COMMEND) {
			EvalChestsVo res = (EvalChestsVo) ReqJsonUtil.changeToObject(jsonObject, EvalChestsVo.class);
			// The oldest posting is taken whatever the answer, so each answer uses up exactly one
			// entry.
			CommendVO vo = postings.isEmpty() ? null : postings.remove(0);
			if (res != null && res.getOutParam() != null && "551001".equals(res.getOutParam().getReqCode())) {
				reflesh();
			} else if (vo != null) {
				// An answer that is unreadable or not "551001" marks that comment failed; with
				// nothing queued it is ignored.
				fail(vo);
			}
		} else if (tag == TAG_REPLY) {
			EvalChestsVo res = (EvalChestsVo) ReqJsonUtil.changeToObject(jsonObject, EvalChestsVo.class);
			if (res != null && res.getOutParam() != null && "551001".equals(res.getOutParam().getReqCode())) {
				reflesh();
			} else {
				Toast.makeText(this, R.string.commend_reply_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
