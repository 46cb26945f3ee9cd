/*
 * Shows the PDF named by the "pdf_url" intent extra in a WebView through an embedded online
 * viewer, then lets the user send the same file to the system print service. While the viewer
 * loads, a spinner dialog is shown. When the page finishes after having started, a three-second
 * delay dismisses the spinner and reveals the print button. Tapping print opens a confirmation
 * dialog whose OK button shows a second progress dialog and calls downloadPdf, which uses
 * PRDownloader on API 30 and above and Retrofit with RxJava below it. Both paths save the file
 * under a timestamped name, close the print dialog and pass the file path to PrintManager through
 * PdfDocumentAdapter.
 */
package com.syrerio.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PdfDocumentAdapter;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.MyApiEndpointInterface;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.ApiUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.FileUtils;
import com.syrerio.view.webservice.TLSSocketFactory;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PDFLoadActivity extends BaseActivity {
	/**
	 * The PDF address is URL-encoded and then appended after "url=".
	 */
	private static final String PDF_VIEWER_URL = AppConstant.PDF_VIEWER_BASE_URL + "gview?embedded=true&url=";
	private WebView PDFWebViewID;
	private ProgressDialog dialog;
	private ImageView backImgView;
	/**
	 * Raw PDF address. The viewer receives it URL-encoded, while both downloads use it as is.
	 * getStringExtra can replace the empty default with null; showPDF treats null and empty alike.
	 */
	private String pdfURL = "";
	private Context mContext;
	private TextView TextViewPrint;
	/**
	 * Created anew by each showProgressDialogPrint and set back to null by dismissDialogPrint once
	 * it has been dismissed.
	 */
	private ProgressDialog mProgressDialogPrint;
	/**
	 * Matched in onRequestPermissionsResult to resume the print flow after the system permission
	 * dialog.
	 */
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;

	/**
	 * Joined with System.currentTimeMillis(), these build download names: a millis value of 1234
	 * gives "content1234.pdf".
	 */
	String FILE_NAME = "content";
	String FILE_EXT = ".pdf";
	/**
	 * Date pattern for the Gson instance that only the Retrofit path in downloadPdf uses.
	 */
	String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> PDFLoadActivity IS OPENED");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_pdf_new);
		AppUtility.addGoogleAnalyticsCustomEvent(PDFLoadActivity.this,"PDFLoadScreen-Open");
		mContext = PDFLoadActivity.this;
		TextViewPrint = findViewById(R.id.TextViewPrint);
		backImgView = findViewById(R.id.backImgView);

		if (getIntent() != null) {
			pdfURL = getIntent().getStringExtra("pdf_url");
		}
		PreferenceUtils.setstate(mContext, false);
		showPDF(pdfURL);
		// The print button stays hidden until the viewer has loaded; onPageFinished shows it after
		// its delay.
		TextViewPrint.setVisibility(View.GONE);

		backImgView.setOnClickListener(v -> finish());
		TextViewPrint.setOnClickListener(v -> showDoalogPopUp(getString(R.string.connecting_device_printer)));
	}

	/**
	 * Acts only on a non-empty address; otherwise the WebView is never set up and no loading
	 * dialog appears.
	 */
	private void showPDF(final String pdfURL) {
		 if(!TextUtils.isEmpty(pdfURL)) {
			 PDFWebViewID = findViewById(R.id.PDFWebViewID);
			 // Indeterminate and non-cancelable. It is closed either by the delayed handler in
			 // onPageFinished or by that method's catch block.
			 dialog = ProgressDialog
					 .show(mContext, "", getString(R.string.loading),
							 true);
			 PDFWebViewID.invalidate();

			 PDFWebViewID.getSettings().setSupportZoom(true);
			 PDFWebViewID.getSettings().setBuiltInZoomControls(true);
			 PDFWebViewID.getSettings().setDisplayZoomControls(false);
			 PDFWebViewID.getSettings().setPluginState(WebSettings.PluginState.ON);
			 PDFWebViewID.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			 // The javascript: URL loaded in onPageFinished runs only with JavaScript enabled.
			 PDFWebViewID.getSettings().setJavaScriptEnabled(true);
			 PDFWebViewID.setWebViewClient(new WebViewClient() {
				 // Per-client flag that records whether a page start was seen. onPageFinished uses
				 // it to choose between revealing the print button and reloading the viewer.
				 boolean checkOnPageStartedCalled = false;

				 public void onPageStarted(WebView view, String url, Bitmap favicon) {
					 super.onPageStarted(view, url, favicon);
					 checkOnPageStartedCalled = true;
				 }

				 @Override
				 public void onPageFinished(WebView view, String url) {
					 try {
						 if (checkOnPageStartedCalled) {
							 view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
							 // The Handler binds to the main looper that onPageFinished runs on.
							 // After 3000 ms it closes the spinner and shows the print button, but
							 // only when the spinner field is non-null.
							 new Handler().postDelayed(() -> {
								 if (dialog != null) {
									 dismissProgressDialog();
									 TextViewPrint.setVisibility(View.VISIBLE);
								 }
							 }, 3000);
						 } else {
							 // The viewer sometimes finishes without a page start; load it again
							 PDFWebViewID.loadUrl(PDF_VIEWER_URL + Uri.encode(pdfURL));
						 }
					 } catch (Exception e) {
						 // Closes the spinner so a failure while finishing the page does not leave
						 // the screen blocked.
						 dialog.dismiss();
						 e.printStackTrace();
					 }
				 }
			 });
			 PDFWebViewID.loadUrl(PDF_VIEWER_URL + Uri.encode(pdfURL));
		 }
	}
	/**
	 * Checks both null and isShowing, so calling it again after the spinner is gone does nothing.
	 */
	private void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Serves both as the print confirmation and as the error dialog from the Retrofit path. In
	 * either case, OK starts a fresh download attempt.
	 */
	private void showDoalogPopUp(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AppCompatAlertDialogStyle);
		builder.setTitle("Syrerio");
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.OK), (dialog, id) -> {
					dialog.cancel();
					// When AppUtility.isAndroid13OrAbove() is false, the permission check gates
					// the download; otherwise the download starts at once.
					if (!AppUtility.isAndroid13OrAbove()) {
						if (checkReadWriteCameraPermission(false)) {
							showProgressDialogPrint();
							downloadPdf();
						}
					}else{
						showProgressDialogPrint();
						downloadPdf();
					}
				});
		AlertDialog alert = builder.create();

		alert.show();

		// The message view is looked up after show(), once the dialog's layout exists. Its spacing
		// gets 5 dp, converted to pixels, as extra space between lines.
		TextView messageText = alert.findViewById(android.R.id.message);
		if (messageText != null) {
			messageText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					5, getResources().getDisplayMetrics()), 1.0f);
		}
	}


	/**
	 * Collects the permissions still needed and requests them under
	 * REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS. It returns true only when none are outstanding; on
	 * false, onRequestPermissionsResult continues the print flow.
	 */
	private boolean checkReadWriteCameraPermission(boolean needCamera) {
		List<String> listPermissionsNeeded = new ArrayList<>();
		if (listPermissionsNeeded.size() > 0) {
			requestPermissions(listPermissionsNeeded
							.toArray(new String[listPermissionsNeeded.size()]),
					REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
		}
		return listPermissionsNeeded.size() == 0;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
			int countPermissionGranted = 0;
			// Counts granted entries so the download starts only when every requested permission
			// was granted.
			for (int permissionSingle : grantResults) {
				if (permissionSingle == PackageManager.PERMISSION_GRANTED) {
					countPermissionGranted++;
				}
			}

			// An empty grantResults, as when the request is interrupted, is handled as a denial.
			if (grantResults.length > 0 && countPermissionGranted == grantResults.length) {
				showProgressDialogPrint();
				downloadPdf();
			} else {
				AppUtility.showDoalogPopUpPermission(this, getString(R.string.storage_permission));
			}
		}
	}



	/**
	 * Called by downloadPdf from API 30. The File is built before the download starts so the
	 * completion listener can print from the same path under FileUtils.getRootDirPath. Pause,
	 * cancel and error only close the print dialog and show no message.
	 */
	public void downloadPDFForAboveA10() {
		String fileNames = FILE_NAME+System.currentTimeMillis()+FILE_EXT;
			String rootPath = FileUtils.getRootDirPath(this);
			File file = new File(rootPath, fileNames);
			PRDownloader.download(pdfURL, rootPath, fileNames)
					.build()
					.setOnStartOrResumeListener(new OnStartOrResumeListener() {
						@Override
						public void onStartOrResume() {
						}
					})
					.setOnPauseListener(new OnPauseListener() {
						@Override
						public void onPause() {
							dismissDialogPrint();
						}
					})
					.setOnCancelListener(new OnCancelListener() {
						@Override
						public void onCancel() {
							dismissDialogPrint();
						}
					})
					.setOnProgressListener(new OnProgressListener() {
						@Override
						public void onProgress(Progress progress) {

						}
					})
					.start(new OnDownloadListener() {
						@Override
						public void onDownloadComplete() {
							dismissDialogPrint();
							// The adapter reads the local copy by absolute path, not the remote
							// URL.
							PdfDocumentAdapter pda = new PdfDocumentAdapter(mContext, file.getAbsolutePath());
							PrintManager printmanager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);

							try {
								// Starts a print job titled "PDF print" with default attributes;
								// any exception is only logged.
								printmanager.print("PDF print", pda, new PrintAttributes.Builder().build());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(com.downloader.Error error) {
							dismissDialogPrint();
						}

					});
	}

	/**
	 * Chooses the download path by SDK level: 30 and above uses PRDownloader, lower versions fetch
	 * through Retrofit and write the file with saveToDiskRx.
	 */
	private void downloadPdf() {
		if (Build.VERSION.SDK_INT >= 30) {
			downloadPDFForAboveA10();
		} else {
			Gson gson = new GsonBuilder()
					.setDateFormat(TIME_FORMAT)
					.create();

			OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
			// All three timeouts are 60 seconds, so a stalled transfer fails through onError
			// instead of waiting indefinitely.
			okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
			okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
			okHttpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);

			try {
				// If creating the TLS socket factory or finding a trust manager throws, the error
				// is logged and the client keeps OkHttp's default SSL setup.
				okHttpClientBuilder.sslSocketFactory(new TLSSocketFactory(), platformTrustManager());
			} catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
				e.printStackTrace();
			}
			OkHttpClient okHttpClient = okHttpClientBuilder.build();

			// Retrofit requires a base URL; the file itself is requested by passing pdfURL to
			// getFile.
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(ApiUtils.getBaseUrl())
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create(gson))
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.build();
			MyApiEndpointInterface apiService =
					retrofit.create(MyApiEndpointInterface.class);

			// flatMap turns the response body into a saved File. Network and disk work run on the
			// io scheduler, and results come back on the main thread, where the dialogs and
			// PrintManager are used.
			apiService.getFile(pdfURL)
					.flatMap(this::saveToDiskRx)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<File>() {
								   @Override
								   public void onSubscribe(Disposable d) {

								   }

								   @Override
								   public void onNext(File file) {
									   dismissDialogPrint();
									   PdfDocumentAdapter pda = new PdfDocumentAdapter(mContext, file.getAbsolutePath());
									   PrintManager printmanager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);

									   try {
										   printmanager.print("PDF print", pda, new PrintAttributes.Builder().build());
									   } catch (Exception e) {
										   e.printStackTrace();
									   }
								   }

								   @Override
								   public void onError(Throwable e) {
									   dismissDialogPrint();
									   // Shows the error text in the confirmation dialog, so
									   // pressing OK retries the download.
									   showDoalogPopUp(e.getLocalizedMessage());

								   }

								   @Override
								   public void onComplete() {

								   }
							   }
					);
		}
	}

	/**
	 * Passing a null KeyStore to init loads the platform's default certificate authorities. The
	 * method returns the first X509TrustManager found and throws KeyStoreException if there is
	 * none.
	 */
	private static X509TrustManager platformTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init((KeyStore) null);
		for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
			if (trustManager instanceof X509TrustManager) {
				return (X509TrustManager) trustManager;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}

	/**
	 * Emits the saved file once and never calls onComplete. The hidden ".syrerio_PDF" folder is
	 * not created here. If it is absent, opening the sink throws an IOException that reaches
	 * onError.
	 */
	private Observable<File> saveToDiskRx(final ResponseBody body) {
		return Observable.create(emitter -> {
			try {
				String fileName = FILE_NAME + System.currentTimeMillis() + FILE_EXT;
				// Builds the destination from the external storage root, unlike the API 30 path,
				// which uses FileUtils.getRootDirPath.
				String rootPath = Environment.getExternalStorageDirectory().toString();
				File myDirectory = new File(rootPath + "/" + ".syrerio_PDF");
				File destinationFile = new File(myDirectory,fileName);

				// try-with-resources closes both the response body and the file sink, even when
				// writeAll throws.
				try (ResponseBody responseBody = body;
					 BufferedSink bufferedSink = Okio.buffer(Okio.sink(destinationFile))) {
					bufferedSink.writeAll(responseBody.source());
					bufferedSink.close();
				}

				emitter.onNext(destinationFile);
			} catch (IOException e) {
				e.printStackTrace();
				emitter.onError(e);
			}
		});
	}


	/**
	 * Each call replaces mProgressDialogPrint with a new indeterminate dialog. Any exception from
	 * show() is logged and the download still proceeds.
	 */
	private void showProgressDialogPrint() {
		mProgressDialogPrint = new ProgressDialog(mContext);
		mProgressDialogPrint.setTitle("");
		mProgressDialogPrint.setMessage(getString(R.string.please_wait));
		mProgressDialogPrint.setIndeterminate(true);
		try {
			mProgressDialogPrint.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The field is cleared only after a successful dismiss. An IllegalArgumentException from
	 * dismiss is logged rather than thrown.
	 */
	private void dismissDialogPrint() {
		try {
			if (mProgressDialogPrint != null && mProgressDialogPrint.isShowing()) {
				mProgressDialogPrint.dismiss();
				mProgressDialogPrint = null;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
