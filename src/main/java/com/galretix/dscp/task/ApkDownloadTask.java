/*
 * Downloads an APK over HTTP into a fixed file in external storage while a progress dialog shows
 * the percentage, then opens the package installer when the download succeeds. onPreExecute builds
 * the dialog and keeps its views in fields that onProgressUpdate and onPostExecute use later, so
 * the task must be started through execute for those views to exist. downloadApk runs on the
 * worker thread and reads the cancelled flag, which CancelClickListener sets from the UI.
 * Cancelling stops the copy loop, and onPostExecute then shows a toast instead of installing.
 */
package com.galretix.dscp.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galretix.dscp.util.CustomDialog;
import com.dxy.xiaojialaile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 异步下载APK
 * 
 */
public final class ApkDownloadTask extends AsyncTask {

	private Context context;

	private ProgressBar progressBar;
	private TextView progressText;

	private Button cancelButton;

	/**
	 * Package-private, like cancelled, so CancelClickListener can dismiss the dialog and set the
	 * flag directly.
	 */
	CustomDialog progressDialog;

	private TextView headText = null;

	boolean cancelled = false;

	private InputStream inputStream;
	private FileOutputStream outputStream;

	public ApkDownloadTask(Context context) {
		this.context = context;
	}

	/**
	 * 下载APK
	 */
	private Boolean downloadApk() {
		// Stays false on a non-200 status, on any exception and on cancellation. Only a copy that
		// reaches end of stream without being cancelled sets it to true.
		Boolean result = false;
		try {
			// The URL is the download base string resource followed by the APK name resource.
			String url = context.getString(R.string.apkDownUrl)
					+ context.getString(R.string.apk_name);

			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return result;
			}
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();
			outputStream = null;
			if (inputStream != null) {
				long bytetotal = entity.getContentLength();
				int bytesum = 0;
				int byteread = 0;
				byte[] buffer = new byte[1024];
				File file = new File(Environment.getExternalStorageDirectory(),
						"dscp.apk");
				// Removes any earlier download at the same path before writing the new one.
				if (file.exists()) {
					file.delete();
				}
				outputStream = new FileOutputStream(file);
				// The flag is checked once per chunk of up to 1024 bytes, so a cancel takes effect
				// only after the current read returns.
				while (!cancelled) {
					byteread = inputStream.read(buffer);
					if (byteread == -1) {
						break;
					} else {
						outputStream.write(buffer, 0, byteread);
						bytesum += byteread;
						// This is the percentage of the entity's declared length. For example, 512
						// of 2048 bytes gives 512 / 2048 * 100 = 25.
						int progress = (int) ((float) bytesum / bytetotal * 100.0F);
						// The Integer[] is passed as the varargs array itself, which is why
						// onProgressUpdate can cast values back to Integer[].
						publishProgress(new Integer[] { progress });
					}
				}
			}
			outputStream.flush();
			// A cancelled copy leaves the partial file in place and returns false.
			if (!cancelled) {
				result = true;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The streams are kept in fields so they are closed here whichever path left the try.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadApk();
	}

	@Override
	protected final void onCancelled() {

	}

	@Override
	protected final void onPostExecute(Object result) {
		// downloadApk always returns a non-null Boolean, so unboxing it here cannot meet null.
		Boolean success = (Boolean) result;
		if (success) {
			headText.setText("下载已完成");
			cancelButton.setText("关闭");
			// Opens the same file the download wrote, tagged with the package-archive MIME type so
			// the system installer handles it.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "dscp.apk")),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		} else {
			if (cancelled) {
				Toast.makeText(context, "取消下载", Toast.LENGTH_SHORT).show();
			} else {
				headText.setText("下载失败");
				cancelButton.setText("关闭");
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressDialog = new CustomDialog(context);
		// Touching outside the dialog does not close it; the cancel button is the only way shown
		// here to dismiss it.
		progressDialog.setCanceledOnTouchOutside(false);
		View view = layoutInflater
				.inflate(R.layout.progressbar_layout, null);
		progressDialog.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headText = (TextView) view.findViewById(R.id.tv_progressbar_head);
		headText.setText("下载中......");
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		progressText = (TextView) view.findViewById(R.id.progressbar_text);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		progressDialog.setContentView(view);
		progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// Element 0 is the percentage published by downloadApk.
		Integer[] progresses = (Integer[]) values;
		progressBar.setProgress(progresses[0].intValue());
		progressText.setText("下载进度：" + progresses[0] + "%");
	}

}
