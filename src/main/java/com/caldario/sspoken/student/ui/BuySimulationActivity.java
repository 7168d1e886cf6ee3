/*
 * Shows the purchase screen for the textbook behind a simulation work item. findViews reads the
 * work item from the intent, takes its book id and requests the book's chapter data. The
 * bookChapter and money fields hold the fetched results, and showBookInfo and updateBuyState
 * render from them. fetchBookChapter, fetchBalance and submitPurchase each send a token-carrying
 * HttpRequest that retries up to three times, shows a loading view in containerLayout, and hands
 * its result to its own callback object. When any activity started from here returns, this screen
 * reports RESULT_OK with isBuy set to true and closes.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.core.config.HostConfig;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldario.libs.http.HttpRequest;
import com.caldario.sspoken.bean.BookChapter;
import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.WorkApi;
import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.caldario.sspoken.student.bean.Money;
import com.caldario.sspoken.ui.CWBaseActivity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BuySimulationActivity extends CWBaseActivity {
	private FrameLayout containerLayout;
	/**
	 * Balance data from the balance request; updateBuyState reads it before any null check, so it
	 * must be set first.
	 */
	Money money;
	TextView workNameView;
	ListItemSyncWorkContent workItem;
	BookChapter bookChapter;
	TextView noBuyPriceView;
	Button nextBuyButton;
	CheckBox agreeCheckBox;
	boolean confirmed = false;
	int status;
	private TextView bookNameView;
	EditText paymentPwdView;
	/**
	 * Taken from the work item and sent as bookId in both the chapter request and the purchase
	 * request.
	 */
	private int bookId;

	@Override
	public void onInitData() {
		super.onInitData();
		setTitleText(getString(R.string.buy_book));

	}

	@Override
	protected int getLayoutId() {
		return R.layout.buy_layou;
	}

	@Override
	protected void findViews() {
		// containerLayout must be found before loadWorkItem below, because the chapter request
		// uses it as its loading and retry container.
		containerLayout = (FrameLayout) findViewById(R.id.container);
		noBuyPriceView = (TextView) findViewById(R.id.no_buy_price);
		bookNameView = (TextView) findViewById(R.id.no_buy__name);
		nextBuyButton = (Button) findViewById(R.id.next_buy);
		workNameView = (TextView) findViewById(R.id.cr_work_name);
		agreeCheckBox = (CheckBox) findViewById(R.id.ck_box);
		paymentPwdView = (EditText) findViewById(R.id.payment_pwd);
		loadWorkItem();
	}

	@Override
	protected void bindListeners() {//默认隐藏支付密码框和我的余额显示
		// The checkbox and password field start hidden and only appear once updateBuyState runs
		// with balance data.
		paymentPwdView.setOnTouchListener(new FocusTouchListener(this));
		agreeCheckBox.setVisibility(View.GONE);
		paymentPwdView.setVisibility(View.GONE);
		agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(
				this));
		nextBuyButton.setOnClickListener(new BuyClickListener(this));
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onResumeData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request and result codes are ignored: any returning activity leads to the same
		// positive result and close.
		Intent it = new Intent();
		it.putExtra("isBuy", true);
		setResult(RESULT_OK, it);
		finish();
	}

	private void loadWorkItem() {//获取套卷作业
		workItem = (ListItemSyncWorkContent) getIntent().getSerializableExtra(
				"workItem");
		// The cast assumes the item's work is a DeadlineSimulation; any other work type throws
		// ClassCastException here, before the chapter request is sent.
		bookId = ((DeadlineSimulation) workItem.getWork()).getBookId();//得到学生做的套卷，就可以得到教材的id
		fetchBookChapter();
	}

	final void fetchBookChapter() { //根据教材的id，获取教材章节，更新界面显示
		final Map<String, String> params = new HashMap<String, String>();
		params.put("action", WorkApi.bookChaptersUrl);
		params.put("bookId", bookId + "");

		HttpRequest request = new HttpRequest(this, params,
				new BookChapterCallback(this), containerLayout,
				new BookChapterRetryCallback(this));
		request.setResultType(BookChapter.class);
		request.setRetryCount(3);
		request.showLoading();
		request.attachToken();
		request.execute();
	}

	final void showBookInfo() {
		// Nothing is drawn until the chapter data has arrived, so a null bookChapter leaves both
		// views unchanged.
		if (bookChapter != null) {
			noBuyPriceView.setText(getString(R.string.no_buy_price,
					bookChapter.getPrice()));// 购买教材需要花费
			bookNameView.setText(bookChapter.getBookName());// 教材名字
		}
	}

	final void updateBuyState() {// 获取到货币状态，判断用户是否可以购买
		// Everything is first shown and enabled; the checks below then narrow it, and the later
		// balance check overrides the text set by the password check.
		agreeCheckBox.setVisibility(View.VISIBLE);
		paymentPwdView.setVisibility(View.VISIBLE);
		workNameView.setVisibility(View.VISIBLE);
		nextBuyButton.setEnabled(true);
		agreeCheckBox.setText(getString(R.string.my_price, money.getAmount()));
		if (!money.isPaypwd()) { // 没有支付密码,就不让他进行购买。
			workNameView.setText(getString(R.string.tip_price));
			nextBuyButton.setBackgroundColor(Color.GRAY);
			nextBuyButton.setEnabled(false);
			paymentPwdView.setVisibility(View.GONE);
		} else {
			nextBuyButton.setEnabled(true);
			paymentPwdView.setVisibility(View.VISIBLE);
		}
		if (money != null && bookChapter != null) {
			// With amount 20 and price 30, 20 < 30, so the insufficient-balance text replaces any
			// earlier tip, the button turns gray and the password field is hidden.
			if (money.getAmount() < bookChapter.getPrice()) {// 余额不足
				workNameView.setText(getString(R.string.no_price));
				nextBuyButton.setBackgroundColor(Color.GRAY);
				paymentPwdView.setVisibility(View.GONE);
			}
		}

	}

	final void fetchBalance() { // 加载货币对象
		final Map<String, String> params = new HashMap<String, String>();
		// The action here is a full URL rather than a WorkApi constant; the token names the user.
		params.put("action", HostConfig.get("balanceUrl", "https://graph.spoken-app.example/cer/user_balance?"));
		// The balance request posts only the action and the attached token, with no user id.
		HttpRequest request = new HttpRequest(this, params, new MoneyCallback(this),
				2, containerLayout, new BalanceRetryCallback(this));
		request.setResultType(Money.class);
		request.setRetryCount(3);
		request.showLoading();
		request.attachToken();
		request.execute();
	}

	final void submitPurchase() {//提交购买
		final Map<String, String> params = new HashMap<String, String>();
		params.put("action", WorkApi.buyBook);
		params.put("userId", getUserInfo().getUserId() + "");
		params.put("bookId", bookId + "");
		// The one-argument URLEncoder.encode uses the platform default charset.
		params.put("userName", URLEncoder.encode(getUserInfo().getUserName()));
		// The password is sent exactly as typed and is empty if nothing was entered.
		params.put("pwd", paymentPwdView.getText().toString());
		HttpRequest request = new HttpRequest(this, params,
				new PurchaseCallback(this), containerLayout,
				new PurchaseRetryCallback(this));
		request.setRetryCount(3);
		request.showLoading();
		request.attachToken();
		request.execute();
	}
}
