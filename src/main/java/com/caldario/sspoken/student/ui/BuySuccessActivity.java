/*
 * Confirms a completed purchase. It reads the purchased bookChapter and workItem from the intent,
 * shows the book name and cover, and requests the current balance for showBalance to display.
 * Every call to finish sets result code 101 first.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.core.config.HostConfig;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.libs.http.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.sspoken.bean.BookChapter;
import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.Money;
import com.caldario.sspoken.ui.CWBaseActivity;
import com.caldario.sspoken.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class BuySuccessActivity extends CWBaseActivity {
	private ImageView coverImage;
	private TextView bookNameView;
	private Button okButton;
	private BookChapter bookChapter;
	private TextView balanceView;
	Money money;
	private ListItemSyncWorkContent workItem;

	@Override
	public void onInitData() {
		setTitleText("购买成功");
		// The balance request is sent before the intent extras are read.
		fetchBalance();
		// bindListeners dereferences bookChapter, so the starting intent must carry a bookChapter
		// extra or the screen throws NullPointerException.
		bookChapter = (BookChapter) getIntent().getSerializableExtra(
				"bookChapter");
		workItem = (ListItemSyncWorkContent) getIntent().getSerializableExtra(
				"workItem");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.buy_success;
	}

	@Override
	protected void findViews() {
		coverImage = (ImageView) findViewById(R.id.book_image);
		bookNameView = (TextView) findViewById(R.id.book_name);
		balanceView = (TextView) findViewById(R.id.yue);
		okButton = (Button) findViewById(R.id.sub_ok);
	}

	@Override
	protected void bindListeners() {
		okButton.setOnClickListener(new FinishClickListener(this));
		bookNameView.setText(getString(R.string.success_buy_book,
				bookChapter.getBookName()));
		System.out.println("bookChapter ="+bookChapter.getCover()); 
		// When the cover is missing or fails to load, the bundled default cover is shown instead.
		ImageLoader.getInstance().displayImage(bookChapter.getCover(), coverImage,
				UiUtils.createImageOptions().showImageForEmptyUri(R.drawable.bookcover_default)
						.showImageOnFail(R.drawable.bookcover_default).build());
	}

	/**
	 * Requires money to have been set from the balance response.
	 */
	final void showBalance() {
		balanceView.setText(getString(R.string.yue_price, money.getAmount()));
	}

	final void fetchBalance() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("action", HostConfig.get("balanceUrl", "https://graph.spoken-app.example/cer/user_balance?"));
		// Unlike the purchase screen's balance request, this one adds a grant_type parameter.
		params.put("grant_type", "password");
		HttpRequest request = new HttpRequest(this, params, new MoneyLoadCallback(
				this), 2, null, new MoneyRetryCallback(this));
		// The result type comes from MoneyType's getType rather than Money.class.
		request.setResultType(new MoneyType(this).getType());
		request.setRetryCount(3);
		request.showLoading();
		request.attachToken();
		request.execute();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onResumeData() {
	}

	@Override
	public void finish() {
		// Set in finish itself, so the caller receives 101 whichever path closes the screen.
		setResult(101);
		super.finish();
	}
}
