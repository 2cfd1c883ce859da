/*
 * A form row for one progress entry: a tappable time row, an editable incident text and save and
 * delete buttons. Taps on the time row and both buttons go to a ProgressActionListener. Callers
 * pass the listener, descriptor and entity to setData and then call refresh to draw them. refresh
 * hides the whole view when no descriptor is set. The listener reads the typed text back through
 * getIncidentText, since the callbacks carry no data.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.AddProjectHistoryDescriptor;
import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.R;

public class AddProgressView extends RelativeLayout implements View.OnClickListener {

    private final static String TAG = AddProgressView.class.getSimpleName();

    private RelativeLayout timeLayout;
    private RelativeLayout incidentLayout;

    private TextView timeText;
    private EditText incidentText;

    private Button saveButton;
    private Button deleteButton;

    private ProgressActionListener listener;
    private AddProjectHistoryDescriptor descriptor;
    private ProjectProgressEntity progressEntity;

    public AddProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public AddProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AddProgressView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_add_history, this);
        timeLayout = (RelativeLayout) findViewById(R.id.mTimeLayout);
        incidentLayout = (RelativeLayout) findViewById(R.id.mIncidentLayout);
        timeText = (TextView) findViewById(R.id.mTimeText);
        incidentText = (EditText) findViewById(R.id.mIncidentText);
        saveButton = (Button) findViewById(R.id.mSave);
        deleteButton = (Button) findViewById(R.id.mDelete);

        timeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Only stores the three references. Nothing on screen changes until refresh runs, so callers
     * must call refresh after every setData.
     */
    public void setData(ProgressActionListener listener, AddProjectHistoryDescriptor descriptor, ProjectProgressEntity progressEntity){
        this.listener = listener;
        this.descriptor = descriptor;
        this.progressEntity = progressEntity;
    }


    /**
     * Returns false and hides the view when the descriptor is null, and true otherwise. When
     * progressEntity is null, the time and incident fields keep whatever they showed before.
     */
    public boolean refresh(){
        if(descriptor == null){
            setVisibility(View.GONE);
            return false;
        }
        setVisibility(View.VISIBLE);

        if(descriptor.isShowDeleteBtn()){
            deleteButton.setVisibility(VISIBLE);
        }
        else{
            deleteButton.setVisibility(GONE);
        }
        if(progressEntity != null){
            timeText.setText(StringUtils.formatTime(progressEntity.getTime()));

            // Null or empty content clears the field. This stops a reused view from keeping the
            // previous entity's text.
            if(!TextUtils.isEmpty(progressEntity.getContent())){
                incidentText.setText(progressEntity.getContent());
            }
            else{
                incidentText.setText("");
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before setData, or after setData with a null listener, are dropped.
        if(listener == null){
            return;
        }

        // Only the three views registered in initViews can arrive here. The incident field is not
        // registered, so it never triggers a callback.
        switch (v.getId()){
            case R.id.mTimeLayout:
                listener.onTimeClick();
                break;
            case R.id.mSave:
                listener.onSaveClick();
                break;
            case R.id.mDelete:
                listener.onDeleteClick();
                break;
        }
    }

    /**
     * Trimmed, so "  seed round " comes back as "seed round" and whitespace-only input comes back
     * as "".
     */
    public String getIncidentText() {
        return incidentText.getText().toString().trim();
    }

    public interface ProgressActionListener{
        public void onTimeClick();
        public void onSaveClick();
        public void onDeleteClick();
    }
}
