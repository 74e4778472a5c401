/*
 * Builds a payment-waiting dialog whose whole view tree is made in code. The fluent setters only
 * store texts and listeners; build then creates a PlainDialog and reads those fields once, so
 * setters called after build do not change that dialog. Inside build, initLayout must run first
 * because it creates rootLayout and contentLayout, which the title, message, button and
 * close-image steps add into. The close image uses the caller's closeListener or falls back to
 * OwnerCloseListener, which calls back into dismiss on the last built dialog.
 */
package com.garsarix.paysdk.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.Utils;

public class WaitingPayDialogBuilder {
	private String title;
	private String message;
	private String leftButtonText;
	private String rightButtonText;
	private Context context;
	/**
	 * Most recent dialog from build; null before the first build, and dismiss does nothing while
	 * it is null.
	 */
	private PlainDialog dialog;

	/**
	 * Created in initLayout on every build; the add methods append their views here in call order,
	 * so the column reads title, message, buttons.
	 */
	private LinearLayout contentLayout;
	/**
	 * Full-size parent of the padded block and the close image; it becomes the dialog's content
	 * view.
	 */
	private RelativeLayout rootLayout;
	/**
	 * Public, so callers may also assign these directly, but only the values present when build
	 * runs are attached to views.
	 */
	public OnClickListener leftButtonListener;
	public OnClickListener closeListener;
	public OnClickListener rightButtonListener;

	public WaitingPayDialogBuilder(Context context) {
		dialog = null;
		this.context = context;
	}

	public WaitingPayDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public WaitingPayDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public WaitingPayDialogBuilder setLeftButton(String btnText, OnClickListener btnClickListener) {
		this.leftButtonText = btnText;
		this.leftButtonListener = btnClickListener;
		return this;
	}
	public WaitingPayDialogBuilder setCloseListener(OnClickListener c){
		this.closeListener=c;
		return this;
	}

	public WaitingPayDialogBuilder setRightButton(String btnText, OnClickListener btnClickListener) {
		this.rightButtonText = btnText;
		this.rightButtonListener = btnClickListener;
		return this;
	}

	/**
	 * Each call makes a new dialog and new views and overwrites the stored dialog, so dismiss then
	 * affects only this newest one.
	 */
	public PlainDialog build() {
		dialog = new PlainDialog(context);
		initLayout();
		addTitle();
		addMessage();
		addButtons();
		addCloseButton();
		// Android requires window features to be requested before content is set, so this must
		// come before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With back press and outside taps both disabled, the buttons and the close image are the
		// only ways to close the dialog.
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(rootLayout);
		return dialog;
	}

	private void initLayout() {
		//through dialog's height and width is matchparet, so dialog can cover the whole activity
		rootLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootParams);
		//Imadge there is a block in the (rootLayout),
		// the (block intenal )is (contentLayout),
		// block block is defined by padding.this is a scene for example
		RelativeLayout blockLayout = new RelativeLayout(context);
		blockLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// The same pixel value from Utils.dipToPx is used on all four sides of the block.
		int padding= Utils.dipToPx(context,150.0f);
		blockLayout.setPadding(padding,padding,padding,padding);
		rootLayout.addView(blockLayout);

		//content layout, block is defined by  blockLayout's padding
			contentLayout = new LinearLayout(context);
		// One params object, MATCH_PARENT wide and WRAP_CONTENT high, is set on the view and also
		// passed to addView below.
		LinearLayout.LayoutParams contentParams = createMatchWrapParams();
		contentParams.gravity = Gravity.CENTER;
		contentLayout.setLayoutParams(contentParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
		blockLayout.addView(contentLayout, contentParams);
	}

	/**
	 * Added to rootLayout after the block, so it is drawn above the content, as a square 300 dip
	 * on a side pinned to the root's right edge.
	 */
	private void addCloseButton() {

		ImageView img = new ImageView(context);
		img.setBackgroundResource(R.drawable.close_waitingpay_dialog);
		int width = Utils.dipToPx(context,300.0f);
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(width, width);
		imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		img.setLayoutParams(imgParams);
		rootLayout.addView(img);
		// A caller-supplied close listener replaces the default, so in that case tapping the image
		// does not call dismiss unless that listener does.
		if (closeListener!=null){
			img.setOnClickListener(closeListener);
		}else {
			img.setOnClickListener(new OwnerCloseListener(this));
		}
	}

	/**
	 * Skipped when title is null or empty; otherwise adds a centered line with a 200 dip top
	 * margin as the first row of the column.
	 */
	private void addTitle() {
		if (!TextUtils.isEmpty(title)) {
			TextView titleTv = new TextView(context);
			LinearLayout.LayoutParams ll = createMatchWrapParams();
			ll.topMargin = Utils.dipToPx(context,200);
			titleTv.setLayoutParams(ll);
			titleTv.setGravity(Gravity.CENTER);
			titleTv.setText(title);
			titleTv.setTextSize(Utils.spToPx(13,context));
			titleTv.setTextColor(ContextCompat.getColor(context,R.color.waiting_pay_title_color));
			titleTv.setTextColor(ContextCompat.getColor(context,R.color.waiting_pay_title_color));
			contentLayout.addView(titleTv);
		}
	}

	/**
	 * Skipped when message is null or empty; its 350 dip bottom margin is the gap above the button
	 * row added next.
	 */
	private void addMessage() {
		if (!TextUtils.isEmpty(message)) {
			TextView messageTv = new TextView(context);
			LinearLayout.LayoutParams ll = createMatchWrapParams();
			ll.topMargin = Utils.dipToPx(context,200);
			ll.bottomMargin = Utils.dipToPx(context,350);
			messageTv.setLayoutParams(ll);
			messageTv.setText(message);
			messageTv.setGravity(Gravity.CENTER);
			messageTv.setTextSize(Utils.spToPx(14, context));
			messageTv.setTextColor(ContextCompat.getColor(context, R.color.waiting_pay_msg_color));
			contentLayout.addView(messageTv);
		}
	}

	/**
	 * The row is always added, even with no button texts, and the left button is placed before the
	 * right one.
	 */
	private void addButtons() {
		LinearLayout buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams linearParams = createMatchWrapParams();
		int buttonMarginBottomPx = Utils.dipToPx(context,100);
		int marginSidePx = Utils.dipToPx(context,150);
		// Sides get 150 dip and the bottom 100 dip; the top margin is zero, so spacing above comes
		// from the message's bottom margin when a message exists.
		linearParams.setMargins(marginSidePx, 0, marginSidePx, buttonMarginBottomPx);
		buttonContainer.setLayoutParams(linearParams);

		addLeftButton(buttonContainer);

		addRightButton(buttonContainer);
		contentLayout.addView(buttonContainer);
	}

	/**
	 * Added only when rightButtonText is non-empty, styled as an outline: white fill with a 1
	 * pixel border in the button color.
	 */
	private void addRightButton(LinearLayout buttonContainer) {
		if (!TextUtils.isEmpty(rightButtonText)) {
			Button rightButton = new Button(context);
			rightButton.setLayoutParams(createButtonParams(1.0f));
			rightButton.setText(rightButtonText);
			rightButton.setTextColor(ContextCompat.getColor(context, R.color.waiting_pay_btn_color));
			rightButton.setTextSize(Utils.spToPx(10, context));
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setStroke(1, ContextCompat.getColor(context, R.color.waiting_pay_btn_color));
			drawable.setColor(ContextCompat.getColor(context, R.color.white));
			rightButton.setBackground(drawable);
			buttonContainer.addView(rightButton);
			rightButton.setOnClickListener(rightButtonListener);
		}
	}

	/**
	 * Unlike the right button, this one is always added, even when leftButtonText is null, as
	 * white text on a solid button-color fill.
	 */
	private void addLeftButton(LinearLayout buttonContainer) {
		Button leftButton = new Button(context);
		leftButton.setLayoutParams(createButtonParams(1.0f));
		leftButton.setText(leftButtonText);
		leftButton.setTextColor(ContextCompat.getColor(context, R.color.white));
		leftButton.setTextSize(Utils.spToPx(10, context));
		leftButton.setBackgroundColor(ContextCompat.getColor(context, R.color.waiting_pay_btn_color));
		buttonContainer.addView(leftButton);
		leftButton.setOnClickListener(leftButtonListener);
	}

	/**
	 * Uses cancel on the last built dialog, so views from an earlier build are not affected.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	private LinearLayout.LayoutParams createMatchWrapParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Each button gets the given weight, 1.0 from both callers, so two buttons split the row's
	 * spare width evenly; every button, including the last, keeps a 50 dip right margin.
	 */
	private ViewGroup.LayoutParams createButtonParams(float weight) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, weight);
		layoutParams.setMargins(0, 0, Utils.dipToPx(context,50), 0);
		return layoutParams;
	}
}
