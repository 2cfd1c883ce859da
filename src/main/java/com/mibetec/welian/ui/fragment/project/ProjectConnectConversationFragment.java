/*
 * Runs the conversation screen of a project connection: it inflates a layout with a text panel and
 * a voice panel, puts a ProjectConnectConversationListFragment for the same conversation id into
 * its container view, and hands sending to a ProjectConnectConversationFragmentPresenter. Events
 * arrive on the main thread through EventBus, which is registered in onCreate and unregistered in
 * onDestroy. A ConnectEvent of type 1 switches the input back to normal. A ConnectStatusEvent
 * either updates a listed message's status or queues the message with the presenter. Message
 * additions, updates and pauses are passed on to the child list fragment.
 */
package com.mibetec.welian.ui.fragment.project;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.common.timer.SimpleTimer;
import com.common.util.ApplicationUtils;
import com.common.util.FileUtil;
import com.common.util.LogUtil;
import com.mibetec.welian.datasource.net.OSSModel;
import com.mibetec.welian.datasource.net.bean.resp.ChatMessage;
import com.mibetec.welian.presenter.biz.project.ProjectConnectConversationFragmentPresenter;
import com.mibetec.welian.ui.dialog.RecordDialog;
import com.pelroren.entity.eventbus.ConnectStatusEvent;
import com.pelroren.entity.eventbus.ConnectEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.pager.BasePager;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.oss.OSSUtil;

import de.greenrobot.event.EventBus;
import io.reactivex.observers.DisposableObserver;

/**
 *  对话面板
 */

public class ProjectConnectConversationFragment extends BasePager implements View.OnClickListener {


    /**
     * Type 1 restores the normal editor with the empty-text hint from resources, whatever the
     * creation arguments said; other types and null events change nothing here.
     */
    public void onEventMainThread(ConnectEvent data) {
        if (data != null && data.type == 1) {
            setInputState(getString(R.string.connect_edittext_empty_string_hint), true);
        }
    }

    public interface  Callback {
        void onFinish();
    }

    private ProjectConnectConversationListFragment listFragment;
    private View textPanel;
    private EditText inputEditText;
    private ImageButton voiceButton;
    private View voicePanel;
    private RecordDialog recordDialog;
    private TextView sendButton;
    private SimpleTimer timer;
    /**
     * Null whenever no recorder is held; stopRecording releases it and sets it back to null.
     */
    private MediaRecorder recorder = null;
    private String recordPath = null;
    /**
     * Tells stopRecording whether MediaRecorder.stop may be called on the held recorder.
     */
    private boolean recording = false;
    private TextView hintText;
    private long recordStartTime;
    private ProjectConnectConversationFragmentPresenter presenter;

    /**
     * Set directly by newInstance rather than through the arguments bundle, so an instance rebuilt
     * by the system from saved state has it null.
     */
    private ProjectConnectConversationFragment.Callback listener;

    /**
     * The conversation id, the initial hint or notice text, and whether normal text input starts
     * enabled travel in the arguments under the keys id, text and enable; createContentView and
     * setupInput read them back.
     */
    public static ProjectConnectConversationFragment newInstance(int cid, String inputTip, boolean enableTextMessage, Callback callback) {
        ProjectConnectConversationFragment fragment = new ProjectConnectConversationFragment();
        Bundle args = new Bundle();
        args.putInt("id", cid);
        args.putString("text", inputTip);
        args.putBoolean("enable", enableTextMessage);
        fragment.setArguments(args);
        fragment.listener = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_project_connect_conversation, null);
        // bindViews must run first: setupInput calls setInputState, which silently does nothing
        // while the views are null.
        bindViews(contentView);
        createRecordDialog();
        initListeners();
        setupInput();
        // The child list gets the same conversation id and is added under the tag listFragment to
        // R.id.container inside the layout just inflated.
        listFragment = ProjectConnectConversationListFragment.newInstance(getArguments().getInt("id"));
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.container, listFragment, "listFragment")
                .commit();
        // The presenter exists only from here on, after the view is built; onClick and the
        // ConnectStatusEvent handler call it.
        presenter = new ProjectConnectConversationFragmentPresenter(this);
        presenter.setConversationId(getArguments().getInt("id"));
        return contentView;
    }

    private void bindViews(View contentView) {
        textPanel = contentView.findViewById(R.id.text_panel);
        voicePanel = contentView.findViewById(R.id.voice_panel);
        inputEditText = (EditText) contentView.findViewById(R.id.editText);
        voiceButton = (ImageButton) contentView.findViewById(R.id.voiceButton);
        ImageButton textButton = (ImageButton) contentView.findViewById(R.id.textButton);
        sendButton = (TextView) contentView.findViewById(R.id.sendButton);
        hintText = (TextView) contentView.findViewById(R.id.hintText);
        voiceButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The voice panel gets this listener too, but onClick has no case for it, so its clicks
        // fall into the default branch and do nothing.
        voicePanel.setOnClickListener(this);
        setupVoiceTouch();
    }

    private void setupInput() {
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The starting state comes from the newInstance arguments. With enable true, the editor
        // shows the text as its hint. With false, the text appears as a notice and the voice
        // button stops responding.
        setInputState(getArguments().getString("text"), getArguments().getBoolean("enable"));
    }

    private void initListeners() {
        // Both listener bodies are empty, so the timer's ticks and its finish change nothing on
        // this screen.
        timer = SimpleTimer.newTimer(500, 60 * 1000, new SimpleTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendButton:
                // Sends the editor's current text with no empty check here; clearing the editor
                // afterwards is left to clearInput.
                presenter.sendMessage(inputEditText.getText().toString());
                break;
            case R.id.textButton:
                textPanel.setVisibility(View.VISIBLE);
                voicePanel.setVisibility(View.GONE);
                // Text mode shows the editor panel, hides the voice panel and forces focus into
                // the editor.
                ApplicationUtils.forceInputViewGetFocus(baseActivity, inputEditText);
                break;
            case R.id.voiceButton:
                textPanel.setVisibility(View.GONE);
                voicePanel.setVisibility(View.VISIBLE);
                // Voice mode hides the keyboard because the editor panel is gone.
                ApplicationUtils.hideKeyBoard(baseActivity);
                break;
            default:
                break;
        }
    }

    private void setupVoiceTouch() {
        voicePanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the panel's click handling still
                // receives it.
                return false;
            }
        });
    }

    private void createRecordDialog() {
        recordDialog = RecordDialog.newInstance();
    }

    /**
     * Checks the recorded file before uploading. A missing file, or one whose stream reports no
     * available bytes, is treated as a recording that captured nothing. In that case a toast about
     * the recording permission is shown, and an empty file is also deleted.
     */
    private void uploadVoice(int duration, final String localPath) {
        LogUtil.i("ProjectConnectConversationFragment", "上传前路径：" + localPath);
        File file = new File(localPath);
        if (!file.exists()) {
            ToastUtils.showToast("录音权限可能未开启");
            return;
        } else {
            // 检验音频是否有效
            try {
                FileInputStream fis = new FileInputStream(file);
                if (fis.available() <= 0) {
                    fis.close();
                    FileUtil.deleteFile(localPath);
                    ToastUtils.showToast("录音权限可能未开启");
                    return;
                }
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // OSSModel derives the remote object path from the local path before OSSUtil uploads
            // the file. The observer's callbacks are empty, so neither success nor failure is
            // shown to the user.
            String voicePath = OSSModel.getVoiceOssPathByLocalPath(localPath);
            OSSUtil.uploadVoice(voicePath, localPath, new DisposableObserver<String>() {
                @Override
                public void onNext(String o) {

                }

                @Override
                public void onError(Throwable o) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            // MediaRecorder.stop throws when the recorder never started or captured no valid data,
            // so it is attempted only while recording is true, and any exception is printed so
            // that release still runs.
            if (recording) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recording = false;
            recorder.release();
            // Nulling the field makes a second call a no-op.
            recorder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing ends any recording in progress and lets the list stop voice playback.
        stopRecording();
        if (listFragment != null) {
            listFragment.onParentPause();
        }
    }

    public void clearInput() {
        // A null editor means the view is not built yet, and then nothing happens; otherwise the
        // send button is hidden along with the cleared text.
        if (inputEditText != null) {
            inputEditText.setText("");
            sendButton.setVisibility(View.GONE);
        }
    }

    public void setInputState(String remindString, boolean normal) {
        // The null checks cover calls from events that arrive before createContentView. In the
        // restricted state only the voice button stops responding; the text button keeps working.
        if (hintText != null && inputEditText != null && voiceButton != null) {
            if (normal) {
                hintText.setVisibility(View.GONE);
                inputEditText.setVisibility(View.VISIBLE);
                inputEditText.setHint(remindString);
                voiceButton.setClickable(true);
            } else {
                hintText.setVisibility(View.VISIBLE);
                inputEditText.setVisibility(View.GONE);
                hintText.setText(remindString);
                voiceButton.setClickable(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ConnectStatusEvent event) {
        if (event != null) {
            // 更新消息状态
            if (event.message.sendState == 1) {
                updateMessage(event.message.localId, event.message.status);
            } else {
                presenter.enqueueMessage(event.message);
            }
        }
    }

    public int getConversationCount() {
        // Returns 0 before the child list exists; otherwise it returns the list's count, which
        // leaves out one adapter item.
        return listFragment == null ? 0 : listFragment.getConversationCount();
    }

    public void addMessage(ChatMessage message) {
        if (listFragment != null) {
            listFragment.addMessage(message);
        }
    }

    public void updateMessage(int localId, int status) {
        if (listFragment != null) {
            listFragment.updateMessage(localId, status);
        }
    }
}
