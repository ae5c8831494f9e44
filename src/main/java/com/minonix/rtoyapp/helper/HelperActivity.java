/*
 * Screen that shows a single help question and its answer. launch packs both strings into the
 * intent under the keys "question" and "answer". onCreate then sets the help title and copies
 * those extras into the two bound text views. There is no presenter, so the attach and detach
 * hooks are empty.
 */
package com.minonix.rtoyapp.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;

public class HelperActivity extends PlusBaseActivity {

	@Bind(R.id.tv_question) TextView tvQuestion;
	@Bind(R.id.tv_answer) TextView tvAnswer;

	/**
	 * These extra keys must match the ones fillViews reads back.
	 */
	public static void launch(Context context,String question, String answer){
		Intent intent = new Intent(context, HelperActivity.class);
		intent.putExtra("question", question);
		intent.putExtra("answer", answer);
		context.startActivity(intent);
	}

	@Override protected int getLayoutResID() {
		return R.layout.activity_helper;
	}

	@Override protected void attachPresenter() {

	}

	@Override protected void detachPresenter() {

	}

	/**
	 * The views are filled only after the superclass's onCreate has run.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		fillViews();
	}

	private void fillViews(){
		// A missing extra yields null, which the text view shows as empty.
		tvQuestion.setText(getIntent().getStringExtra("question"));
		tvAnswer.setText(getIntent().getStringExtra("answer"));
	}

	private void initActionBar() {
		setActionBarTitle(R.string.help);
	}
}
