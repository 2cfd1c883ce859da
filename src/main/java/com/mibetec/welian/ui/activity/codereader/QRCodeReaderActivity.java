package com.mibetec.welian.ui.activity.codereader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ActivitySignResult;
import com.mibetec.welian.presenter.biz.qrcode.QRCodeReaderPresenter;
import com.pelroren.entity.eventbus.BusEvent;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scan screen. It registers itself as the scanner's result handler while resumed and passes each
 * decoded text to the presenter. Opened with a mode (from a web page), the scanned ticket's result
 * is handed back to the caller instead of opening a page.
 */
public class QRCodeReaderActivity extends TitleToolBarActivity implements ZXingScannerView.ResultHandler {

    public final static String EXTRA_CONTENT = "EXTRA_CONTENT";
    public final static String EXTRA_MODE = "EXTRA_MODE";
    public final static String EXTRA_TYPE = "EXTRA_TYPE";
    public final static String EXTRA_RESULT = "EXTRA_RESULT";

    private ZXingScannerView scannerView;
    private TextView contentView;
    private QRCodeReaderPresenter presenter;

    /** Set by the web page that asked for a scan; 0 when opened from the app. */
    public int mode;
    public int type;
    /** The last text decoded. */
    public String code;

    /**
     * The content is a hint shown under the scanner.
     */
    public static void jumpToCurrentPage(Context context, String content) {
        Intent intent = new Intent(context, QRCodeReaderActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }

    public static void jumpToCurrentPage(Context context, int mode, int type) {
        Intent intent = new Intent(context, QRCodeReaderActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_reader);
        setTitleText(getString(R.string.qrcode_reader_title));
        scannerView = (ZXingScannerView) findViewById(R.id.mScannerView);
        contentView = (TextView) findViewById(R.id.mContent);
        Intent intent = getIntent();
        mode = intent.getIntExtra(EXTRA_MODE, 0);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        showContent(intent.getStringExtra(EXTRA_CONTENT));
        presenter = new QRCodeReaderPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, just before the camera starts; onPause stops
        // the camera.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        presenter.handleCode(rawResult.getText());
    }

    /**
     * A request made for the last code has finished: the camera looks again.
     */
    public void onRequestFinished() {
        if (!isFinishing()) {
            scannerView.resumeCameraPreview(this);
        }
    }

    /**
     * Hands a looked-up ticket back to the page that asked for the scan.
     */
    public void setSignResult(int type, ActivitySignResult result) {
        Intent data = new Intent();
        data.putExtra(EXTRA_TYPE, type);
        data.putExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        BusEvent event = new BusEvent();
        event.result = result;
        EventBus.getDefault().post(event);
    }

    public void showContent(String content) {
        // Null or empty content hides the text view instead of showing a blank line.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }
}
