/*
 * Lets the user pick a problem type, write a description of 10 to 100 characters, attach pictures
 * and send it all as a work order. Pictures live in the static Bimp.tempSelectBitmap list. They
 * are uploaded one at a time through UploadFileLayout, and each completion posts UPLOADING or FAIL
 * to the handler, which starts the next upload at index count. Returned links collect in
 * imageArray at the same positions as the pictures. Submitting, deleting and adding pictures are
 * allowed only once count has reached the list size. Verification then sends the type id, the
 * Base64 description and the '#'-joined links.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.neworder.CameraRollActivity;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.chatview.PhotoUtils;
import com.telsaren.TddPay.adapter.customerservice.utils.AlbumHelper;
import com.telsaren.TddPay.adapter.customerservice.utils.Bimp;
import com.telsaren.TddPay.adapter.customerservice.utils.ImageBucket;
import com.telsaren.TddPay.adapter.customerservice.utils.ImageItem;
import com.telsaren.TddPay.adapter.customerservice.utils.PublicWay;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.BitmapUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UIUtils;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.customer.dialog.ActionSheetDialog;
import com.telsaren.TddPay.view.customer.dialog.ProblemTypesDialog;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建问题界面 用户创建工单问题
 */
@SuppressLint("NewApi")
public class CreateProblemActivity extends BaseActivity {
	private static final String TAG = "CreateProblemActivity";

	private EditText mEt_type_content;// 问题描述输入框
	/**
	 * Case 0 in onActivityResult handles the result of the camera roll started with this code.
	 */
	private static int REQUESTCODE_PIC = 0;// 相册请求码
	public static Bitmap bimap;
	List<ImageBucket> dataList;
	AlbumHelper helper;
	private TextView mTv_num, mTv_TypeContent;
	/**
	 * "0" means no type has been chosen and verification rejects it; ProblemCallBackImpl
	 * overwrites it with the dialog position.
	 */
	private String typeId = "0";
	private FeedBack feedBack;
	/**
	 * Reused for each request and emptied with setLength(0) before the links are appended.
	 */
	private StringBuffer sb = new StringBuffer();
	private ProblemTypesDialog pd;
	private GridView gridView;
	private UploadFileLayout layout;
	// 拍照文件路径
	private String mCameraImagePath;
	private Context context;
	public static final int UPLOADING = 2;// 上传中
	GridAdapter adapter;
	private Button mBtn_submit;// 提交按钮
	private RelativeLayout mRl_select_problem_type; // 选择问题类型
	/**
	 * One entry per uploaded picture, in picture order; a failed upload leaves "" so later links
	 * keep their positions.
	 */
	private List<String> imageArray = new ArrayList<String>();
	/**
	 * 100 minus the raw description length, set in afterTextChanged; verification refuses to
	 * submit while it is negative.
	 */
	private int lengthprompt;// 剩余可输入文字长度
	private int sianaturelength = 0;// 用户输入文字长度
	private ProblemTypesDialog.ProblemCallBack pb;
	private String contents;
	public static final int UPDATE = 1;// 更新
	public static final int FAIL = 8;// 失败
	public static final int SUCCESS = 9;// 成功
	/**
	 * Set to false when the type dialog opens; nothing in this class sets it back to true.
	 */
	public boolean isShow = true;// 是否显示dialog
	/**
	 * Guards against a double submit: cleared when verification starts and set again on every
	 * failure path and on every server response.
	 */
	public boolean isSubmit = true;// 是否提交数据

	@Override
	protected void initUI() {
		super.initUI();
		setTopText(R.string.create_problem);
		setCenterView(R.layout.activity_createproblem);
		mRl_select_problem_type = (RelativeLayout) findViewById(R.id.rl_select_problem_type);
		mEt_type_content = (EditText) findViewById(R.id.et_type_content);// 问题描述
		mTv_num = (TextView) findViewById(R.id.tv_num);// 问题描述文字输入限制
		gridView = (MyGridView) findViewById(R.id.gridview_photo);// 图片控件
		mBtn_submit = (Button) findViewById(R.id.btn_submit);// 提交按钮
		mTv_TypeContent = (TextView) findViewById(R.id.tv_type_content);
		mRl_select_problem_type.setOnClickListener(this);
		mBtn_submit.setOnClickListener(this);
		// One watcher serves both fields, so the submit button's state always depends on the
		// description and the chosen type together.
		mEt_type_content.addTextChangedListener(mTextWatcher);
		mTv_TypeContent.addTextChangedListener(mTextWatcher);
		adapter = new GridAdapter(this);
		// loading only posts a Runnable, so the grid refresh it triggers runs after setAdapter
		// below has attached the adapter.
		adapter.update();
		context = this;
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(onItemClickListener);

		layout = new UploadFileLayout(UIUtils.getContext(), new UploadFileOnCompletion() {
			@Override
			public void OnCompletionResult(String respCode, String respInfo, String bodyString) {
				LogHelper.d(respInfo);
				// On response code 9000 with a body, the link is stored, count moves past this
				// picture and UPLOADING continues the chain; any other response goes to FAIL,
				// which also advances count.
				if ("9000".equals(respCode) && !TextUtils.isEmpty(bodyString)) {
					if (!TextUtils.isEmpty(bodyString)) {
						imageArray.add(bodyString);// 将图片文本添加到list
						count++;
						// The flag is cleared before the next startUpload is triggered, as the
						// FAIL and onDestroy paths also do.
						layout.uploadFlag = false;
						Message mess_uplo = new Message();
						mess_uplo.what = UPLOADING;
						handler.sendMessage(mess_uplo);
					}
					handler.sendEmptyMessage(SUCCESS);
				} else {
					handler.sendEmptyMessage(FAIL);
				}
			}

			@Override
			public void OnClickListener(View v, boolean uploadState) {

			}
		}, "", 0, R.drawable.a_acc_h_headportrait);

	}

	@Override
	protected void onRestart() {
		// Walks backwards so a removal does not shift indexes not yet visited; with 3 items and a
		// null bitmap at index 1, index 1 is removed and index 0 is still checked.
		for (int i = Bimp.tempSelectBitmap.size() - 1; i >= 0; i--) {
			if (Bimp.tempSelectBitmap.get(i).getBitmap() == null) {
				Bimp.tempSelectBitmap.remove(i);
			}
		}
		adapter.update();
		super.onRestart();
	}

	// 问题描述控件监听
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
			int length = mEt_type_content.getText().toString().trim().length();// 描述控件字数
			String type = mTv_TypeContent.getText().toString().trim();
			// The button turns grey and unclickable when the trimmed description has fewer than 10
			// characters or no type is shown; for example, 9 characters plus a type still disables
			// it.
			if (length < 10 || TextUtils.isEmpty(type)) {
				mBtn_submit.setTextColor(Color.parseColor("#CCCCCC"));
				mBtn_submit.setBackgroundColor(Color.parseColor("#EBEBEB"));
				mBtn_submit.setClickable(false);
			}else {
				mBtn_submit.setTextColor(Color.parseColor("#FFFFFF"));
				mBtn_submit.setBackgroundColor(Color.parseColor("#DB2828"));
				mBtn_submit.setClickable(true);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// do nothing
		}

		// 文字长度实时显示方法
		@Override
		public void afterTextChanged(Editable s) {
			editStart = mEt_type_content.getSelectionStart();
			editEnd = mEt_type_content.getSelectionEnd();
			sianaturelength = mEt_type_content.getText().toString().length();// 描述控件文字长度
			// At exactly 100 characters the field stops taking focus; verification makes it
			// focusable again when it rejects the input.
			lengthprompt = 100 - sianaturelength;
			if (lengthprompt == 0) {
				mEt_type_content.setFocusable(false);
			}
			// Shows the untrimmed length, the same length that feeds lengthprompt.
			mTv_num.setText(sianaturelength + "/100");

		}

	};
	// 显示选择图片弹框
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// 所有图片已上传完毕且未达到数量上限时显示选择图片弹框
			if (count >= Bimp.tempSelectBitmap.size() && count != PublicWay.num) {
				showDilaog();
			} else {
				ToastUtil.Show(R.string.can_not_be_clicked, MyApplication.getContext());
			}

		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE:
				adapter.notifyDataSetChanged();
				break;
			case UPLOADING:
				// 还有未上传的图片时继续上传
				if (Bimp.tempSelectBitmap.size() > 0 && count < Bimp.tempSelectBitmap.size()) {
					LogHelper.d(TAG, "上传中");
					uploadFile();// 上传文件
				}
				break;
			// A failed image is skipped. count still advances and the chain goes on; that image
			// gets an empty entry in imageArray so links stay at the same positions as the images.
			case FAIL:
				ToastUtil.Show(UIUtils.getString(R.string.service_pic_submit_falis), context);
				imageArray.add("");
				layout.uploadFlag = false;
				adapter.notifyDataSetChanged();
				count++;
				sendEmptyMessage(UPLOADING);// 继续上传下一张
				break;
			case SUCCESS:
				// Only a toast; the next upload is started by the UPLOADING message the completion
				// callback sent first.
				ToastUtil.Show(R.string.submitted_to_success, context);
				break;
			default:
				break;
			}
		}
	};

	// 拍照和相关回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		// The album screen puts its pick in Bimp.tempSelectBitmap, after the pictures kept from before. Posting
		// UPLOADING starts the upload chain from the current count.
		case 0:// 相册返回
			// The kept pictures go back at the front, so already uploaded pictures keep the
			// indexes that match imageArray and count. For example, with 2 uploaded (count 2) and
			// one new pick, the list becomes kept0, kept1, new, and UPLOADING uploads index 2.
			Bimp.tempSelectBitmap.addAll(0, keptPicks);
			Message mess_uplo = new Message();
			mess_uplo.what = UPLOADING;
			handler.sendMessage(mess_uplo);
			LogHelper.d(TAG, "上传开始");
			break;
		case 1:// 拍照返回
			// A photo is added to the list and uploaded directly rather than through uploadFile.
			// With count n and the new size n+1, a successful completion raises count to n+1, so
			// UPLOADING finds nothing left.
			if (resultCode == RESULT_OK && mCameraImagePath != null) {
				// 处理照片
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(BitmapUtil.toturn(ImageUtil.getLoacalBitmap(mCameraImagePath), mCameraImagePath));
				Bimp.tempSelectBitmap.add(takePhoto);
				String accNo = _global.GetCurrentAccount();
				String time = System.currentTimeMillis() + "";
				// The file name is the account followed by the current milliseconds; selfParam is
				// the account, an empty field and 1011 joined by '&'.
				String fileName = accNo + time;
				String selfParam = MessageFormat.format("{0}&{1}&{2}", accNo, "", "1011");
				// 获取图片转向角度
				int degrees = BitmapUtil.readPictureDegree(mCameraImagePath);

				// When the reported angle is non-zero, the file on disk is replaced by the turned
				// bitmap before upload, so the uploaded file matches the bitmap shown in the grid.
				if (degrees != 0) {
					Bitmap bitmap = BitmapUtil
							.toturn(ImageUtil.getLoacalBitmap(mCameraImagePath), mCameraImagePath);
					// 先删除在新建已处理好的照片
					FileUtil.deleteTempFile(mCameraImagePath);
					FileUtil.saveNewPhoto(bitmap, mCameraImagePath, true);
				}
				layout.startUpload(fileName, mCameraImagePath, URL.UPLOAD, selfParam, Integer.parseInt("1011"), false);
			}
			break;
		}
	}

	protected void showDilaog() {
		ActionSheetDialog dialog = new ActionSheetDialog(CreateProblemActivity.this).builder().setCancelable(false)
				.setCanceledOnTouchOutside(true);

		// The first sheet item is a grey title whose click does nothing.
		dialog.addSheetItem("选择照片来源", ActionSheetDialog.SheetItemColor.Gary, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {

			}
		});
		dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				// Capture starts only when external storage is mounted; otherwise the choice just
				// logs and nothing else happens.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

					// The path is reset so that case 1 of onActivityResult reads the path returned
					// for this capture.
					mCameraImagePath = null;
					if (TextUtils.isEmpty(mCameraImagePath)) {
						mCameraImagePath = PhotoUtils.newTakePicture(CreateProblemActivity.this);
					}

				} else {
					Log.e(TAG, "sd卡不存在或者有问题");
				}
			}
		});
		dialog.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				Intent intent = new Intent(CreateProblemActivity.this, CameraRollActivity.class);
				// The roll starts its one pick on an empty list: the pictures already added go back in front on return.
				keptPicks = new ArrayList<ImageItem>(Bimp.tempSelectBitmap);
				startActivityForResult(intent, REQUESTCODE_PIC);
			}
		});
		dialog.show();
	}

	/**
	 * Index of the next picture to upload, and so also the number already handled, success or
	 * failure; the click, delete and submit guards compare it with the list size.
	 */
	int count = 0;
	/** The pictures added before the roll was opened (it clears the shared list). */
	private List<ImageItem> keptPicks = new ArrayList<ImageItem>();

	/**
	 * Uploads the picture at count under the name account+count, such as account followed by "2"
	 * for the third picture; when count is already at or past the size, it resets count to 0 and
	 * stops the layout instead.
	 */
	public void uploadFile() {
		if (count >= Bimp.tempSelectBitmap.size()) {
			count = 0;
			layout.stop();
		} else {
			String file = Bimp.tempSelectBitmap.get(count).imagePath;
			// 上传中需要将文件名改为account+count,这样才能保证页面改变时不发生文件名混乱
			String accNo = _global.GetCurrentAccount();
			String fileName = accNo;
			String selfParam = MessageFormat.format("{0}&{1}&{2}", accNo, "", "1011");
			layout.startUpload(fileName + count, file, URL.UPLOAD, selfParam, Integer.parseInt("1011"), false);
		}
	}

	/**
	 * Shows one cell per picture in Bimp.tempSelectBitmap plus a trailing add cell while the limit
	 * is not reached.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;// 选中的位置
		private boolean shape;
		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		/**
		 * For example, 3 pictures below the limit give 4 cells, the last being the add cell; at
		 * the limit there are exactly PublicWay.num cells and no add cell.
		 */
		public int getCount() {
			// 达到数量上限时不再显示添加框
			return (Bimp.tempSelectBitmap.size() == PublicWay.num) ? PublicWay.num : Bimp.tempSelectBitmap.size() + 1;
		}

		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida_new, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.deleteBtn = (ImageButton) convertView.findViewById(R.id.image_upphote_close);
				holder.rl_still = (RelativeLayout) convertView.findViewById(R.id.rl_still);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell just past the last picture is the add cell: a frame image, no delete button
			// and no background.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.service_picture_frame));
				holder.deleteBtn.setVisibility(View.GONE);
				holder.rl_still.setBackground(null);
				if (position == PublicWay.num) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// A picture without a bitmap clears the whole selection, count and the links, then
				// refreshes the grid.
				if(Bimp.tempSelectBitmap.get(position).getBitmap() != null){
					holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
					holder.deleteBtn.setVisibility(View.VISIBLE);
					holder.rl_still.setBackground(getResources().getDrawable(R.drawable.shape_photo_gray));
				}else{
					Bimp.tempSelectBitmap.clear();
					count = 0;
					imageArray.clear();
					CreateProblemActivity.this.adapter.notifyDataSetChanged();
				}
			}

			holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deleting is allowed only while no upload is pending, which keeps count and
					// imageArray aligned with the list.
					if (count >= Bimp.tempSelectBitmap.size()) {
						// 删除之前先要做判断
						if (position < Bimp.tempSelectBitmap.size()) {
							// The picture and its link are removed at the same position. count
							// drops by one with the list: for example, 3 uploaded (count 3) and
							// one deleted gives size 2 and count 2.
							Bimp.tempSelectBitmap.remove(position);// 删除之前对应要删除的图片地址
							// 判断之前是否已经过上传图片,如果是直接删除
							if (imageArray.size() > position) {
								imageArray.remove(position);// 对应位置的链接也应该删除
							}
							Bimp.max--;
							count--;
							Message mess_upda = new Message();
							mess_upda.what = UPDATE;
							handler.sendMessage(mess_upda);
						}
					} else {
						ToastUtil.Show(R.string.can_not_be_clicked, MyApplication.getContext());
					}

				}
			});
			return convertView;
		}

		public class ViewHolder {
			public RelativeLayout rl_still;
			public ImageView image;
			public ImageButton deleteBtn;
		}

		/**
		 * Runs on the main thread through the handler and never touches views directly. The grid
		 * is refreshed only through UPDATE on the handler.
		 */
		public void loading() {
			handler.post(new Runnable() {
				public void run() {
					// Bimp.max is raised by one when it differs from the list size; either way the
					// grid is refreshed through UPDATE.
					if (Bimp.max == Bimp.tempSelectBitmap.size()) {
						Message mess_upda = new Message();
						mess_upda.what = UPDATE;
						handler.sendMessage(mess_upda);
					} else {
						Bimp.max += 1;
						Message mess_upda = new Message();
						mess_upda.what = UPDATE;
						handler.sendMessage(mess_upda);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (R.id.rl_select_problem_type == id) {
			// The type dialog receives the callback after show(); the chosen type arrives through
			// ProblemCallBackImpl.send.
			if (isShow) {
				isShow = false;
				pd = new ProblemTypesDialog(this);
				pb = new ProblemCallBackImpl();
				pd.show();
				pd.setData(pb);
			}
		}else if(R.id.btn_submit == id){
			//提交问题
			if(isSubmit){
				// Submitting waits until every picture has been handled; otherwise a toast is
				// shown and isSubmit stays true so the user can try again.
				if(count >= Bimp.tempSelectBitmap.size()){
					isSubmit = false;
					verification();
				}else{
					ToastUtil.Show(R.string.can_not_be_clicked,UIUtils.getContext());
					isSubmit = true;
				}
			}
		}
	}
	
	// 验证输入数据方法, 检查是否可以提交数据
	private void verification() {
		String TypeString = typeId;// 类型ID
		String inputText = mEt_type_content.getText().toString();// 输入内容
		String typeText = mTv_TypeContent.getText().toString().trim();// 问题类型
		// A type id other than "0" and a non-empty type label are both required. The description
		// must then pass JudgmentLegal.isNull, have at least 10 untrimmed characters and keep
		// lengthprompt non-negative.
		if (!"0".equals(TypeString) && !TextUtils.isEmpty(typeText)) {
			if (JudgmentLegal.isNull(inputText) || inputText.length() < 10 || lengthprompt < 0) {
				ToastUtil.showToast(this, UIUtils.getString(R.string.problem_description_size));
				// Undoes the setFocusable(false) applied at 100 characters, so the user can edit
				// the text.
				mEt_type_content.setFocusable(true);
				mEt_type_content.setFocusableInTouchMode(true);
				mEt_type_content.requestFocus();
				isSubmit = true;
			} else {
				requestData();
			}
		} else {
			ToastUtil.showToast(this, UIUtils.getString(R.string.FeedbackReason));
			isSubmit = true;
		}
	}

	private void requestData() {
		// 提交问题
		new HttpRequest(this) {
			@Override
			public void responseXML(int errCode, String errMsg, String resp) throws Exception {
				// Only error code 551001 counts as success: a toast, the shared list is cleared
				// and the screen is closed. Any other code shows errMsg in a one-button dialog.
				if (errCode == 551001) {
					ToastUtil.showToastForCustomService(R.layout.blank_layout_center,
							UIUtils.getString(R.string.submit_problem_success), CreateProblemActivity.this);
					Bimp.tempSelectBitmap.clear();
					AppManager.getAppManager().finishActivity(CreateProblemActivity.class);
					isSubmit = true;
				} else {
					NewDialogUtil.showOneBtnDialog(CreateProblemActivity.this, errMsg, null,
							getString(R.string.sure), true);
					isSubmit = true;
				}
			}

			@Override
			public String method() {
				return "sponsorWorkOrder";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				feedBack = new FeedBack();
				feedBack.setWorkOrderTypeId(typeId);
				try {
					String content = JudgmentLegal.encryptBase64(mEt_type_content.getText().toString());
					// Base64结果中的+、/、=分别替换为*、-、.
					String newContent = content.replace("+", "*").replace("/", "-").replace("=", ".");
					feedBack.setWorkOrderContent(newContent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Non-empty links are each followed by '#', so failed uploads are skipped; for
				// example, "a", "" and "b" give "a#b#".
				sb.setLength(0);
				for (int i = 0; i < imageArray.size(); i++) {
					if (!TextUtils.isEmpty(imageArray.get(i))) {
						sb.append(imageArray.get(i) + "#");
					}
				}
				// With no pictures the image field is sent as an empty string.
				if (imageArray.size() == 0) {
					feedBack.setWorkOrderImg("");
				} else {
					feedBack.setWorkOrderImg(sb.toString());
				}

				return new Object[] { "shopMall532Base64", new String[] { "workOrderTypeId", "workOrderContent",
						"workOrderImg" },
						new String[] { "workOrderTypeId", "workOrderContent", "workOrderImg" }, feedBack };
			}

			@Override
			public void failured(String errMsg) {
				NewResultDialog dialog = new NewResultDialog(CreateProblemActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrent, boolean isCloseCurrentForHttp) {
				// Always passes true for both flags, whatever the caller passed.
				super.onclickByRuqestFail(true, true);
			}
		}.startRequestNoFastClick();
	}

	// 对话框回调
	public class ProblemCallBackImpl implements ProblemTypesDialog.ProblemCallBack {

		@Override
		public void send(int position, String words) {
			// The type id sent to the server is the dialog position as text.
			typeId = (String.valueOf(position));
			contents = (words);
			// Labels longer than 27 characters are cut to their first 23 plus three dots; for
			// example, a 30-character label becomes 26 characters.
			if (contents.length() > 27) {
				mTv_TypeContent.setText(contents.substring(0, 23) + "\u002e\u002e\u002e");
			} else {
				mTv_TypeContent.setText(contents);
			}
			mTv_TypeContent.setTextColor(Color.parseColor("#4c4c4c"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static list is cleared so the next screen does not start with these pictures.
		Bimp.tempSelectBitmap.clear();
		layout.stop();
		LogHelper.d(TAG, "开始取消异步任务");
		// 退出时将上传图片循环变量改为false不再继续上传
		layout.uploadFlag = false;
		layout = null;
		if (handler != null) {
			// Queued messages are dropped because an UPLOADING message would call uploadFile,
			// which uses layout, now null.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
