/*
 * An AsyncTask that hands each stage to a ShowActivty set through init: submitUi before the run,
 * doInBack on the worker thread and onPostExecute afterwards. init must be called before execute,
 * because every stage dereferences that field.
 */
package com.ixlaria.AsyncTask;

import android.os.AsyncTask;

public class RegistrationAsyncTask extends AsyncTask<Object, String, String> {

	private ShowActivty activty;

	public interface ShowActivty {
		public void submitUi();

		public String doInBack(Object... params);

		public void onPostExecute(String result);
	}

	public RegistrationAsyncTask() {

	}

	public void init(ShowActivty activty) {
		this.activty = activty;

	}

	@Override
	protected String doInBackground(Object... params) {
		return activty.doInBack(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activty.submitUi();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activty.onPostExecute(result);
	}

	@Override
	protected void onCancelled(String result) {
		super.onCancelled(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		cancel(true);
		activty = null;
	}
}
