/*
 * Gives server-driven shop template rows a shared RecyclerView holder. The constructor runs
 * initUI, then initListener. bindData resets the height sum, clears the item background and copies
 * each resource's image address into arrResUrl. Subclasses then add their inner view heights
 * through addItemHeight, each derived from the static screen width and a width-to-height ratio.
 * setTemplateBackground sizes the background image to that sum, so every height must be added
 * before it is called. The other helpers size views from the same width, set the gap under a
 * template, and pass click targets to DynamicRedirectManager with TddPayRedirectParser.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.router.IRedirectEntity;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.DisplayUtil;

import java.util.List;

/**
 * 模板ViewHolder基类，负责记录模板高度、背景、更多按钮、间隔与路由跳转。
 */
public abstract class BaseTemplateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * setTemplateBackground skips any background URL equal to this path, so the view keeps
     * whatever it showed before.
     */
    private static final String IMAGE_URL_STUB = "/bsm/admin/images/noimg.jpg";
    public static final String TAG_LAYOUT_ID = "LAYOUT_ID";
    protected Context context;
    /**
     * Read once when the class is initialized and shared by every holder and every static helper.
     * Each ratio-based size below is this width divided by a width-to-height ratio.
     */
    protected static int screenWidth = ActivityUtil.getScreenWidth();
    /**
     * Running sum in pixels of this template's inner view heights. bindData resets it and
     * setTemplateBackground reads it.
     */
    private int itemHeight = 0;
    /**
     * Holds one image address per resource of the last bound Template, in resourceSet order. It is
     * null until a Template is bound.
     */
    private String[] arrResUrl;
    private List<Template> childTemplateSet;

    public BaseTemplateHolder(Context context, View itemView) {
        super(itemView);
        // context is stored before initUI runs, so subclass initUI code can already use it, as the
        // grid holder does when it builds its layout manager.
        this.context = context;
        // initUI and initListener run inside this constructor, before subclass field initializers.
        // A subclass field given an initializer in its declaration would overwrite what initUI
        // assigned. initUI comes first because listeners attach to the views it finds.
        initUI(itemView);
        initListener();
    }

    /**
     * 用于释放资源，交由子类的onDestroy处理
     */
    public void destroy() {
        onDestroy();
    }

    public abstract void onDestroy();

    /**
     * 初始化item UI，子类重写以便在initListener中绑定监听事件
     *
     * @param itemView
     */
    protected void initUI(View itemView) {
    }

    /**
     * 初始化item监听事件，对应initUI进行事件绑定
     */
    protected void initListener() {
    }

    /**
     * 绑定数据，并记录资源图片地址
     *
     * @param obj
     */
    public void bindData(Object obj) {
        // Resetting first lets each bind add its heights from zero. Without it, a recycled holder
        // would add onto the previous row's total.
        clearItemHeight();
        itemView.setBackgroundColor(Color.TRANSPARENT);
        // A non-Template argument leaves arrResUrl as the previous bind set it.
        if (obj instanceof Template) {
            Template data = (Template) obj;
            if (data != null && data.resourceSet != null) {
                List<TemplateResource> list = data.resourceSet;
                int size = list.size();
                arrResUrl = new String[size];
                for (int i = 0; i < size; i++) {
                    arrResUrl[i] = list.get(i).mrImage;
                }
            } else {
                // A Template with no resourceSet gets an empty array rather than null.
                this.arrResUrl = new String[0];
            }

        }
    }

    /**
     * 点击事件，在监听事件中统一进行处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * 清除item高度记录，此次记录由本次item元素总高度。主要用于模板高度，以便生成background
     */
    public synchronized void clearItemHeight() {
        itemHeight = 0;
    }

    /**
     * 添加item高度记录
     *
     * @param width  模板内部对应view的宽
     * @param height 模板内部对应view的高
     * @param size   模板内部对应view的个数
     */
    public void addItemHeight(double width, double height, int size) {
        // Example: width 640, height 160 and size 3 on a 1080 px screen give ratio 4, 270 px per
        // view and 810 px added. Truncation happens per view, before multiplying.
        double viewRatio = getViewRatio(width, height);
        int tmpHeight = (int) (screenWidth / viewRatio);
        addItemHeight(tmpHeight * size);
    }

    /**
     * 添加item高度记录
     *
     * @param width  模板内部对应view的宽
     * @param height 模板内部对应view的高
     */
    public void addItemHeight(double width, double height) {
        // Example: 640 by 466 on a 1080 px screen gives ratio 1.373 and adds 786 px.
        double viewRatio = getViewRatio(width, height);
        addItemHeight(viewRatio);
    }

    /**
     * 添加item高度记录
     *
     * @param ratio 模板内部对应高度的比例值 x/y
     */
    public void addItemHeight(double ratio) {
        // The cast truncates toward zero. An infinite ratio, as from a zero height, adds 0 px.
        int tmpHeight = (int) (screenWidth / ratio);
        addItemHeight(tmpHeight);
    }

    /**
     * 添加item高度记录
     *
     * @param partHeight 模板内部部分高度
     */
    public synchronized void addItemHeight(int partHeight) {
        // Every overload ends here. This method, clearItemHeight and getItemHeight all lock on the
        // holder, so updates and reads of the sum do not interleave.
        itemHeight += partHeight;
    }

    /**
     * 获取item高度记录
     */
    public synchronized int getItemHeight() {
        return itemHeight;
    }

    /**
     * 处理更多按钮控制
     *
     * @param iv    显示更多按钮的ImageView
     * @param data  总体数据源，此操作会根据此对更多菜单进行显示与否进行判断
     * @param ratio 布局比例
     */
    public void setShowMore(ImageView iv, Template data, double ratio) {
        // 根据服务器返回的showMore是否为null决定显示与否
        if (data.showMore == null) {
            // No height is added while the button is hidden, so the template background leaves it
            // out.
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            setViewHeight(iv, ratio);
            // The button's own height counts toward the template height. With the 640 by 72 ratio
            // the subclasses pass, that is 121 px on a 1080 px screen.
            addItemHeight(ratio);
            // Without an image address the button stays visible and sized, but no image is loaded
            // into it.
            if (!TextUtils.isEmpty(data.showMore.mrImage)) {
                ImageUtil.getInstance().setImage(context, data.showMore.mrImage, iv);
            }
        }
    }

    /**
     * 在模板下面设置间隔View
     *
     * @param view
     * @param height
     */
    public void setNextSpace(View view, String height) {
        // A null view is ignored.
        if (view != null) {
            if (TextUtils.isEmpty(height)) {
                // When no spacing value is given, the gap collapses to 0 px.
                view.getLayoutParams().height = 0;
            } else {
                try {
                    float tmpH = Float.parseFloat(height);
                    // The value is halved before the dp to px conversion, so "20" becomes dip2px
                    // of 10.
                    view.getLayoutParams().height = (int) DisplayUtil.dip2px(context, tmpH / 2);
                    view.setBackgroundColor(Color.TRANSPARENT);
                } catch (NumberFormatException e) {
                    // An unparsable value prints the stack trace and collapses the gap instead of
                    // failing the bind.
                    e.printStackTrace();
                    view.getLayoutParams().height = 0;
                }
            }
        }
    }

    /**
     * 设置模板背景图片，根据模板高度进行填充
     *
     * @param bg  背景容器
     * @param url 背景图片地址
     */
    public void setTemplateBackground(ImageView bg, String url) {
        // Nothing changes when the view is null, the URL is empty, or the URL equals
        // IMAGE_URL_STUB.
        if (bg != null && !TextUtils.isEmpty(url) && !TextUtils.equals(IMAGE_URL_STUB, url)) {
            int itemHeight = getItemHeight();
            // With a zero sum the layout size is left as it was, but the image is still loaded.
            if (itemHeight != 0 && bg != null) {
                bg.getLayoutParams().height = itemHeight;
                // The width is the full screen width, the same width every ratio-based height is
                // computed from.
                bg.getLayoutParams().width = screenWidth;
            }
            bg.setBackgroundColor(Color.TRANSPARENT);
            ImageUtil.getInstance().setImage(context, url, bg);
        }
    }

    /**
     * 通用路由，根据服务器返回路由协议进行跳转，无须单独设置
     *
     * @param entity
     */
    public void redirect(IRedirectEntity entity) {
        // Every redirect goes through TddPayRedirectParser with the context passed to the
        // constructor.
        DynamicRedirectManager.getInstance().redirect(context, entity, TddPayRedirectParser.class);
    }

    /**
     * 根据比例值设置高度
     *
     * @param view   相应model中大的布局设置
     * @param width  x，对应view宽
     * @param height y，对应view高
     */
    public static void setViewHeight(View view, double width, double height) {
        setViewHeight(view, getViewRatio(width, height));
    }

    /**
     * 根据比例值设置高度
     *
     * @param view  相应model中大的布局设置
     * @param ratio 比例值
     */
    public static void setViewHeight(View view, double ratio) {
        // Example: ratio 4 on a 1080 px screen sets 270 px. Only the height changes; the width
        // stays as the layout set it.
        view.getLayoutParams().height = (int) (screenWidth / ratio);
    }

    /**
     * 根据个数设置view的宽度
     *
     * @param size
     */
    public static void setViewWidth(View view, int size) {
        // Integer division: 1080 split over 7 gives 154 px and drops the remainder. A size of 0
        // throws ArithmeticException.
        view.getLayoutParams().width = screenWidth / size;
    }

    /**
     * 根据比例值设置宽高
     *
     * @param view         相应model中大的布局设置
     * @param widthRatio   宽度比例值
     * @param heightRatio  高度比例值
     */
    public static void setViewSize(View view, double widthRatio, double heightRatio) {
        // Both sizes divide the screen width, so heightRatio is screen width over the wanted
        // height, not height over width.
        view.getLayoutParams().height = (int) (screenWidth / heightRatio);
        view.getLayoutParams().width = (int) (screenWidth / widthRatio);
    }

    /**
     * 获取view比例值
     *
     * @param width  x
     * @param height y
     */
    public static double getViewRatio(double width, double height) {
        // Returns width over height, so a larger value means a flatter view. Under double division
        // a zero height gives Infinity, or NaN when the width is also zero.
        return width / height;
    }

    public String[] getArrResUrl() {
        // Returns the holder's own array, not a copy.
        return arrResUrl;
    }

    public void setChildTemplateSet(List<Template> childTemplateSet) {
        this.childTemplateSet = childTemplateSet;
    }
}
