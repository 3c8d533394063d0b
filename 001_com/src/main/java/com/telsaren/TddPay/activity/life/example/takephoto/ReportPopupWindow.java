/*
 * Builds a bottom popup menu with one button per entry of the static reportTypeValue array,
 * followed by the layout's own cancel button. The constructor inflates the menu view and fills its
 * pop_layout container. It then sets up the window as focusable, with a translucent background and
 * an animation style. The cancel button dismisses the window, and so does any release above the
 * top of pop_layout.
 */
package com.telsaren.TddPay.activity.life.example.takephoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telsaren.TddPay.R;

public class ReportPopupWindow extends PopupWindow {

     private View mMenuView;  
     private Button btn_cancel;
     LinearLayout mymenu; 
     public static String[] reportTypeId;
     /**
      * Must be assigned before the constructor runs. Its length fixes how many buttons are
      * created, and its entries label them in order.
      */
     public static String[] reportTypeValue;
     /**
      * Buttons created by the constructor, index-matched to reportTypeValue.
      */
     public Button[] b;
    public ReportPopupWindow(Activity context,View.OnClickListener itemsOnClick){  
    super(context);  
         LayoutInflater inflater = (LayoutInflater) context  
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
         mMenuView = inflater.inflate(R.layout.report_user_menu, null);  
      
         btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);  
            mymenu=(LinearLayout)mMenuView.findViewById(R.id.pop_layout);
            
            // The cancel button is taken out and re-added after the loop so it always ends up
            // below the generated buttons.
            mymenu.removeView(btn_cancel);
    		int num=reportTypeValue.length;
    		b=new Button[num];
    		for (int i = 0; i < b.length; i++) {
    			b[i]=new Button(context);
    			LinearLayout.LayoutParams btParams = new LinearLayout.LayoutParams(
    					LinearLayout.LayoutParams.FILL_PARENT,
    					LinearLayout.LayoutParams.WRAP_CONTENT);
    			// LayoutParams margins are raw pixels, so the 40 px side gaps and 5 px vertical
    			// gaps look narrower on denser screens.
    			btParams.leftMargin = 40;
    			btParams.rightMargin = 40;
    			btParams.topMargin = 5;
    			btParams.bottomMargin = 5;
    			
    			b[i].setText(reportTypeValue[i]);
    			b[i].setBackgroundResource(R.drawable.btn_style_alert_dialog_button);
    			mymenu.addView(b[i], btParams);
    		}
    		mymenu.addView(btn_cancel);
         //取消按钮  
         btn_cancel.setOnClickListener(new View.OnClickListener() {  
      
             @Override  
             public void onClick(View v) {  
                 dismiss();
             }  
         });  
         //设置弹出窗体的View  
         this.setContentView(mMenuView);  
         //设置弹出窗体的宽  
         this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);  
         //设置弹出窗体的高  
         this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);  
         //设置弹出窗体可点击  
         this.setFocusable(true);  
         //设置弹出窗体动画效果  
         this.setAnimationStyle(R.style.AnimBottom);  
         //实例化一个ColorDrawable颜色为半透明  
         ColorDrawable dw = new ColorDrawable(0xb0000000);  
         //设置弹出窗体的背景  
         this.setBackgroundDrawable(dw);  
         //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框  
         mMenuView.setOnTouchListener(new View.OnTouchListener() {  
              
             @Override  
             public boolean onTouch(View v, MotionEvent event) {  
                  
                 // A release whose y is less than the menu container's top edge counts as a tap
                 // outside the menu and dismisses it; for example, y 300 against a top of 800.
                 int height = mMenuView.findViewById(R.id.pop_layout).getTop();  
                 int y=(int) event.getY();  
                 if(event.getAction()==MotionEvent.ACTION_UP){  
                     if(y<height){  
                         dismiss();  
                     }  
                 }                 
                 // Every touch on mMenuView is consumed here, whether or not it dismisses.
                 return true;  
             }  
         });  
  
     }   
}
