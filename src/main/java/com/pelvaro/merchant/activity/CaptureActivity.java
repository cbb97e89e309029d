/*
 * Scanner screen: it opens the camera on the preview surface, decodes codes through a
 * CaptureHandler, and sends each decoded or typed-in code as a barcode lookup answered by
 * ScanResponseListener. The camera opens in one of two ways: onResume opens it at once when the
 * surface already exists, or surfaceCreated opens it later. The handler is built only after the
 * driver opens, so it is null before that and again after onPause. The lower panel shows the last
 * entry of the shared TradeMenuActivity.selectedGoods list, with plus and minus listeners bound to
 * that entry. The cancel and settlement buttons act on the same list.
 */
package com.pelvaro.merchant.activity;

import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.widget.DrawableCenterTextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.BarcodeRequest;
import com.pelvaro.merchant.bean.Goods;
import com.pelvaro.merchant.bean.wrapper.TradeGoodsListWrapper;
import com.pelvaro.merchant.util.CommonUtil;
import com.pelvaro.merchant.widget.zxing.camera.CameraManager;
import com.pelvaro.merchant.widget.zxing.decoding.CaptureHandler;
import com.pelvaro.merchant.widget.zxing.decoding.ScanIdleTimer;
import com.pelvaro.merchant.widget.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Null until initCamera opens the driver, and cleared again by onPause, so getHandler can
	 * return null.
	 */
	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera now and waiting for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every resume and passed as they are to each new CaptureHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * Recomputed from the ringer mode on each resume; initBeep reads it only when no player exists
	 * yet.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private MediaPlayer mediaPlayer;
	private ScanIdleTimer scanIdleTimer;

	TextView goodsName, goodsPrice;
	private TextView goodsPriceLabel;
	ImageView reduceView;
	TextView goodsCount;
	private ImageView addView;

	private TextView inputCodeView;

	LinearLayout buttonLayout;

	private BarcodeRequest goodsQueryRequest;

	private DrawableCenterTextView cancelTradeView, settlementView;
	TradeGoodsListWrapper goodsListWrapper;
	LinearLayout inputLayout;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_2d_capture);

		// Each time the screen starts, the shared selection is emptied, so a scan session begins
		// with no goods.
		TradeMenuActivity.selectedGoods.clear();

		// CameraManager.get() is used later in this class and relies on this init having run
		// first.
		CameraManager.init(getApplication());
		// Lets onEventMainThread receive maps posted on the bus; onDestroy undoes it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// The surface is not ready yet, so surfaceCreated opens the camera instead.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal, such as silent or vibrate, turns the beep off, so
		// initBeep creates no player.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeep();
		vibrate = true;
		// Redraws the panel from the shared list whenever the screen comes back to the front.
		refreshGoodsView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Decoding is stopped before the camera driver closes, and a restart still waiting after a
		// scan is dropped. Clearing the handler makes initCamera build a fresh one on the next
		// resume, which starts decoding again.
		if (captureHandler != null) {
			captureHandler.removeCallbacksAndMessages(null);
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The timer is created in onPrepare, so it exists by this point.
		this.scanIdleTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs once per decoded code. It marks activity on the idle timer, gives feedback and starts
	 * the lookup. 2 seconds later it reopens the camera and restarts decoding; the wait is posted
	 * on the capture handler, so the screen keeps running meanwhile, and onPause drops it.
	 */
	public void handleDecode(final Result rawResult, Bitmap barcode) {
		this.scanIdleTimer.onActivity();
		playBeepAndVibrate();
		searchGoods(rawResult.getText());
		captureHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view))
						.getHolder();
				initCamera(surfaceHolder);

				// initCamera can fail to open the driver, which leaves the handler as it was; this
				// check covers the case where it is still null.
				if (captureHandler != null) {
					captureHandler.restartPreviewAndDecode();
				}
			}
		}, 2000);

	}

	/**
	 * 接收条形码搜索结果
	 */
	public void onEventMainThread(HashMap<String, String> msg) {
		// Only the searchQR key is acted on, and other maps on the bus are ignored; the typed code
		// goes through the same lookup as a camera scan.
		if (msg.containsKey("searchQR")) {
			searchGoods(msg.get("searchQR"));
		}
	}

	/**
	 * 关闭搜索界面
	 */
	protected void postCloseSearch(String msg) {
		// Receivers on the bus pick the message out by its closeSearch key.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("closeSearch", msg);
		EventBus.getDefault().post(map);
	}

	/**
	 * 查询商品
	 */
	private void searchGoods(final String code) {
		// Each lookup builds a new request and replaces the field; the listener gets this activity
		// and the code being looked up.
		goodsQueryRequest = new BarcodeRequest();
		goodsQueryRequest.getGoodsByBarcode(code,
				new ScanResponseListener(CaptureActivity.this, code));
	}

	/**
	 * 打开扫描设备
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// If opening the driver throws an IOException or RuntimeException, the method returns
		// without a handler, so no decoding runs until a later call succeeds.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// The handler is built once and reused when handleDecode reopens the driver.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
		}

	}

	public void refreshGoodsView() {
		// With no goods, the method clears both listeners, shows the placeholder prompt and hides
		// the buttons.
		if (TradeMenuActivity.selectedGoods.isEmpty()) {
			reduceView.setOnClickListener(null);
			addView.setOnClickListener(null);
			goodsName.setText("请扫描二维码");
			buttonLayout.setVisibility(View.INVISIBLE);
		} else {
			buttonLayout.setVisibility(View.VISIBLE);
			// The most recently added entry is the one shown and edited.
			Goods goods = TradeMenuActivity.selectedGoods
					.get(TradeMenuActivity.selectedGoods.size() - 1);
			bindGoodsButtons(goods);
			goodsName.setText(goods.getGoodsName());
			goodsCount.setText(goods.getAmount());
			goodsPrice.setText(goods.getGoodsPrice());
			// The plain price text is read back and set again, this time with its decimal part
			// highlighted by CommonUtil.
			goodsPrice.setText(CommonUtil.highlightDecimalPart(goodsPrice
					.getText().toString()));
			goodsCount.setEnabled(true);
		}
	}

	private void initBeep() {
		// A player is created only when the beep is enabled and none exists yet, so one activity
		// keeps at most one player.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor is closed once setDataSource has taken its range.
				file.close();
				mediaPlayer.setVolume(100.1f, 100.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// If loading fails, the player field is dropped, so playBeepAndVibrate plays no
				// sound.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		// The player is not created when the ringer is silent or the beep failed to load
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}

		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms on every scan.
			vibrator.vibrate(200);
		}
	}

	/**
	 * This initialiser runs when the activity is constructed, before onInit, and passes this
	 * activity to the listener.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new RewindOnCompletionListener(this);

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Repeated surfaceCreated calls do not open the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume will wait for surfaceCreated instead of opening the camera directly.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	public Handler getHandler() {
		return captureHandler;
	}

	@Override
	public void onPrepare() {
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		// onDestroy shuts this timer down, and handleDecode reports each scan to it.
		scanIdleTimer = new ScanIdleTimer(this);

		goodsName = (TextView) findViewById(R.id.goods_name);
		goodsPriceLabel = (TextView) findViewById(R.id.tv_goods_price);
		goodsPrice = (TextView) findViewById(R.id.goods_price);
		reduceView = (ImageView) findViewById(R.id.iv_reduce);
		goodsCount = (TextView) findViewById(R.id.goods_count);
		inputCodeView = (TextView) findViewById(R.id.tv_input_code);
		addView = (ImageView) findViewById(R.id.iv_add);
		inputLayout = (LinearLayout) findViewById(R.id.ll_input);
		buttonLayout = (LinearLayout) findViewById(R.id.ll_button);
		cancelTradeView = (DrawableCenterTextView) findViewById(R.id.cancel_trade);
		settlementView = (DrawableCenterTextView) findViewById(R.id.settlement);

		settlementView.setOnClickListener(this);
		cancelTradeView.setOnClickListener(this);
		inputCodeView.setOnClickListener(this);
		inputLayout.setOnClickListener(this);
		
		// An alpha of 100 out of 255 makes the input strip's background partly transparent.
		inputLayout.getBackground().setAlpha(100);
		// The text entry view is hidden, but the surrounding layout still opens the code input
		// screen when clicked.
		inputCodeView.setVisibility(View.GONE);

	}

	final void bindGoodsButtons(Goods goods) {
		// The amount is stored as a string and parsed here. At "1" the minus button is greyed and
		// unbound, so it cannot take the count below 1; at "3" it stays active.
		if (Integer.valueOf(goods.getAmount()).intValue() == 1) {
			reduceView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.button_reduce_gray));
			reduceView.setOnClickListener(null);
		} else {
			reduceView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.button_reduce));
			reduceView.setOnClickListener(createReduceListener(goods));
		}
		addView.setOnClickListener(createAddListener(goods));
	}

	/**
	 * Both listener factories pass this activity along with the entry, so the listeners can reach
	 * it.
	 */
	View.OnClickListener createReduceListener(Goods goods) {
		return new DecreaseAmountListener(this, goods);
	}

	View.OnClickListener createAddListener(Goods goods) {
		return new IncreaseAmountListener(this, goods);
	}

	@Override
	public void onReady() {
		refreshGoodsView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_input_code:
			navigateTo(QRCodeInput.class);
		// Both input views open the manual code entry screen.
		case R.id.ll_input:
			navigateTo(QRCodeInput.class);
			break;
		case R.id.cancel_trade:
			// The prompt names the last entry, and confirming runs RemoveLastGoodsDialogListener.
			new AlertDialog.Builder(this)
					.setTitle("删除")
					.setMessage(
							"确定要删除"
									+ TradeMenuActivity.selectedGoods
											.get(
													TradeMenuActivity.selectedGoods
															.size() - 1)
											.getGoodsName() + "?")
					.setPositiveButton("确定", new RemoveLastGoodsDialogListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.settlement:
			// Settlement with an empty list only shows a toast and stays on this screen.
			if (TradeMenuActivity.selectedGoods.isEmpty()) {
				ToastUtil.showToast(this, "还未扫描商品");
				return;
			}
			navigateTo(TradeMenuActivity.class);
			break;
		default:
			break;
		}
	}
	
	
}
