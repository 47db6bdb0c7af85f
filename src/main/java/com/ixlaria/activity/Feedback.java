/*
 * Collects free-text feedback, caps it at 300 characters and posts it, prefixed with a device
 * description, to a feedback endpoint. onCreate binds views, wires listeners and reads partyid and
 * operatorId from the launching intent's extras. The text watcher keeps the remaining-count label
 * current and sets isalter, and the submit button only starts SubmitContent while isalter is set.
 * SubmitContent makes the network call off the main thread; on return, remind shows the outcome
 * and closes the screen on success, and isalter is then cleared so unchanged text is not sent
 * twice.
 */
package com.ixlaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.DataExchangeUtil;
import com.ixlaria.until.Isnotconn;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends Activity {
	private Button next_02;
	private EditText feedbackEd;
	private TextView tv_num;
	private ImageView feedback_on_return_3;
	/**
	 * Passed as the Toast duration; 1 is the value of Toast.LENGTH_LONG.
	 */
	private final int REMING_TIME = 1;
	private final int MAX_NUM = 300;
	/**
	 * Set by every text change and cleared after each submission finishes; submit does nothing
	 * while it is false, and remind only acts while it is true.
	 */
	private boolean isalter;
	private String partyid, operatorId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		init();
		listener();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		partyid = bundle.getString("partyid");
		operatorId = bundle.getString("operatorId");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void init() {
		((TextView) findViewById(R.id.title)).setText("意见反馈");
		tv_num = (TextView) findViewById(R.id.feed_tv_num);
		feedbackEd = (EditText) findViewById(R.id.feedbackEd);
		next_02 = (Button) findViewById(R.id.next_02);
		feedback_on_return_3 = (ImageView) findViewById(R.id.go_back);
		feedback_on_return_3.setVisibility(View.VISIBLE);
	}

	private void listener() {
		next_02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Feedback.this, "submitfeedback");
				String content = feedbackEd.getText().toString();
				String notstr = null;
				// An empty body is reported in the counter label instead of a toast, and that text
				// stays until the next edit rewrites the count.
				if (TextUtils.isEmpty(content)) {
					notstr = "提交的内容不能为空！";
					tv_num.setText(notstr);
				} else if (isalter) {

					if (Isnotconn.isNetWorkAvailable(Feedback.this)) {
						new SubmitContent().execute();
					} else {
						Toast.makeText(Feedback.this, "请检查网络链接！",
								REMING_TIME).show();
					}
				}

			}
		});
		feedbackEd.addTextChangedListener(new TextWatcher() {
			// Holds the latest text from onTextChanged so afterTextChanged can test its length.
			CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				isalter = true;
				// For example, 120 typed characters give 180, shown through the feed_tvnum format
				// string.
				int number = MAX_NUM - s.length();
				tv_num.setText(String.format(
						getResources().getString(R.string.feed_tvnum), number));
				/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
				int selectionStart = feedbackEd.getSelectionStart();
				int selectionEnd = feedbackEd.getSelectionEnd();
				// When a keystroke pushes the text past MAX_NUM, the character just before the
				// cursor is removed. Typing a 301st character at the end leaves the cursor at 301,
				// deletes the range 300..301 and puts the cursor back at 300. Resetting the text
				// runs this watcher again with 300 characters, so nothing more is deleted.
				if (temp.length() > MAX_NUM) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart - 1;
					feedbackEd.setText(s);
					feedbackEd.setSelection(tempSelection);
				}

			}

		});
		feedback_on_return_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Feedback.this, "finishfeedback");

				finish();
			}
		});
	}

	public void remind(boolean b) {
		if (isalter) {
			String remind = null;
			if (b) {
				remind = "提交成功！";
				Toast.makeText(Feedback.this, remind, Toast.LENGTH_LONG).show();
				finish();
			} else {
				remind = "提交失败！";
				Toast.makeText(Feedback.this, remind, Toast.LENGTH_LONG).show();
			}
		}

	}

	class SubmitContent extends AsyncTask<Void, Void, Void> {
		/**
		 * A new task is created per submission, so this starts false and only becomes true when
		 * the server answers with result "success"; a JSONException leaves it false.
		 */
		private boolean isSubmit;

		@Override
		protected Void doInBackground(Void... params) {
			String content = feedbackEd.getText().toString();

			// The request is the device release, a dash, the model and the SDK level run together,
			// then '#', then the user's text.
			String vit = Build.VERSION.RELEASE + "-" + Build.MODEL
					+ Build.VERSION.SDK  + "#";
			String request = vit + content;
			System.out.println(request);
			try {
				JSONObject paramJSON = new JSONObject();
				paramJSON.put("partyid", partyid);
				paramJSON.put("operatorid", operatorId);
				paramJSON.put("request", request);

				new DataExchangeUtil();
				String strJson = DataExchangeUtil.POST(
						"https://api.freight.example/goodstaxiappcs/insertFeedBack",
						paramJSON);
				// A null response from POST counts as a failed submission.
				if (strJson != null) {
					JSONObject json = new JSONObject(strJson);
					String result = json.getString("result");
					if ("success".equals(result)) {
						isSubmit = true;
					} else {
						isSubmit = false;
					}
				} else {
					isSubmit = false;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// remind is called before isalter is cleared because remind only shows anything while
			// isalter is still true.
			remind(isSubmit);
			isalter = false;
		}
	}
}
