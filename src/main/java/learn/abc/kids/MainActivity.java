/*
 * Home screen of the app: on creation it starts looping intro music, begins loading an
 * interstitial ad and routes taps on eight image buttons through one click handler. Each tap opens
 * FruitsActivity or DrawingActivity with a "type" extra taken from ResourcePool and pauses the
 * music. onRestart resumes the music, onPause and onStop pause it, and onDestroy releases it. The
 * back key shows the ad when it has loaded; otherwise, and after the ad closes, it shows the
 * exit-or-rate dialog. The shared MediaPlayer is created in onCreate, before any later callback or
 * dialog button uses it.
 */
package learn.abc.kids;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Created once in onCreate and shared by the lifecycle callbacks, the click handler and both
	 * dialog buttons; it is released in onDestroy.
	 */
	MediaPlayer player;

	ImageButton icon1Btn = null;
	ImageButton icon2Btn = null;
	ImageButton icon3Btn = null;
	ImageButton icon4Btn = null;
	ImageButton icon5Btn = null;
	ImageButton icon6Btn = null;
	ImageButton drawingBtn = null;
	ImageButton drawingNumberBtn = null;
	private InterstitialAd interstitial;

	/**
	 * Elapsed-realtime stamp of the last accepted click; it starts at 0, so the first click is
	 * accepted once the device has been up for at least a second.
	 */
	private long mLastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Below API 16, fullscreen is requested through window flags.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// MediaPlayer.create returns an already prepared player, so start can follow at once.
		player = MediaPlayer.create(MainActivity.this, R.raw.intro_01);
		player.start();
		// Loops until paused by navigation or screen-off, or stopped by Exit.
		player.setLooping(true);

		// requestWindowFeature has to run before setContentView, which is why the layout is set
		// after it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.taw_activity_main);

		// Create an ad.
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Loading starts here so the ad may be ready by the time onKeyDown checks isLoaded on a
		// back press.
		interstitial.loadAd(adRequest);

		icon1Btn = findViewById(R.id.icon1Id);
		icon2Btn = findViewById(R.id.icon2Id);
		icon3Btn = findViewById(R.id.icon3Id);
		icon4Btn = findViewById(R.id.icon4Id);
		icon5Btn = findViewById(R.id.icon5Id);
		icon6Btn = findViewById(R.id.icon6Id);
		drawingBtn = findViewById(R.id.drawingId);
		drawingNumberBtn = findViewById(R.id.drawingNumberId);

		// All eight buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		icon1Btn.setOnClickListener(this);
		icon2Btn.setOnClickListener(this);
		icon3Btn.setOnClickListener(this);
		icon4Btn.setOnClickListener(this);
		icon5Btn.setOnClickListener(this);
		icon6Btn.setOnClickListener(this);

		drawingBtn.setOnClickListener(this);
		drawingNumberBtn.setOnClickListener(this);
	}

	/**
	 * Asks the user to exit or open this app's store page; Exit stops the music, rating pauses it.
	 */
	public void exitByBackKey() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		alert.setTitle(getString(R.string.app_name));

		alert.setIcon(R.drawable.ic_launcher);

		alert.setMessage("Please Rate Us");

		// Exit stops the player instead of pausing it, then finish leads to onDestroy, which
		// releases it.
		alert.setPositiveButton("Exit",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						player.stop();
						finish();

					}
				});

		alert.setNegativeButton("Add Your Rating",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						player.pause();
						String appName = getPackageName();// your package name
						// The market scheme opens the store app; if no activity handles it,
						// ActivityNotFoundException sends the same package id to the store website
						// instead.
						try {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + appName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ appName)));

						}

					}
				});

		alert.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// When the ad has not finished loading, the dialog appears at once.
			if (interstitial.isLoaded()) {
				interstitial.show();
			} else {
				exitByBackKey();
			}

			// The listener is set again on every back press, so closing a shown ad opens the exit
			// dialog instead of leaving the app.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					exitByBackKey();
				}
			});

		}
		// The back key is consumed, so it never finishes the activity directly; leaving
		// goes through the ad or the exit dialog.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Resumes the intro music paused in onClick, onPause or onStop when the user returns here.
		player.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tawmain, menu);
		return true;
	}

	@Override
	public void onClick(View v) {		
		// mis-clicking prevention, using threshold of 1000 ms
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
			return;
		}
		// Only accepted clicks move the stamp: after an accepted tap at 0 ms, a tap at 600 ms is
		// dropped and a tap at 1100 ms is accepted.
		mLastClickTime = SystemClock.elapsedRealtime();
		// Each case passes its content type as the "type" extra: icons 1 to 6 go to FruitsActivity
		// and the two drawing buttons go to DrawingActivity. Each case then pauses the music. Any
		// other id does nothing.
		switch (v.getId()) {

		case R.id.icon1Id: {
			Intent icon1Intent = new Intent(MainActivity.this,
					FruitsActivity.class);

			icon1Intent.putExtra("type", ResourcePool.ICON1);

			startActivity(icon1Intent);

			player.pause();
			break;
		}
		case R.id.icon5Id: {

			Intent icon5Intent = new Intent(MainActivity.this,
					FruitsActivity.class);

			icon5Intent.putExtra("type", ResourcePool.ICON5);

			startActivity(icon5Intent);

			player.pause();
			break;
		}
		case R.id.icon2Id: {
			Intent icon2Intent = new Intent(MainActivity.this,
					FruitsActivity.class);

			icon2Intent.putExtra("type", ResourcePool.ICON2);

			startActivity(icon2Intent);

			player.pause();
			break;
		}
		case R.id.icon6Id: {

			Intent icon6Intent = new Intent(MainActivity.this,
					FruitsActivity.class);

			icon6Intent.putExtra("type", ResourcePool.ICON6);

			startActivity(icon6Intent);

			player.pause();
			break;
		}
		case R.id.icon3Id: {
			Intent icon3Intent = new Intent(MainActivity.this,
					FruitsActivity.class);
			icon3Intent.putExtra("type", ResourcePool.ICON3);
			startActivity(icon3Intent);
			player.pause();
			break;
		}
		case R.id.drawingId: {
			Intent drawingIntent = new Intent(MainActivity.this,
					DrawingActivity.class);
			drawingIntent.putExtra("type",
					ResourcePool.DRAWING_ALPHABET);
			startActivity(drawingIntent);
			player.pause();
			break;
		}

		case R.id.icon4Id: {
			Intent icon4Intent = new Intent(MainActivity.this,
					FruitsActivity.class);
			icon4Intent.putExtra("type", ResourcePool.ICON4);
			startActivity(icon4Intent);

			player.pause();
			break;
		}

		case R.id.drawingNumberId: {
			Intent drawingNumberIntent = new Intent(MainActivity.this,
					DrawingActivity.class);
			drawingNumberIntent.putExtra("type", ResourcePool.NUMBER);
			startActivity(drawingNumberIntent);
			player.pause();
			break;
		}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Music is paused here only when the screen is off; when another activity covers this one,
		// onStop pauses it instead.
		boolean isScreenOn = powerManager.isScreenOn();
		if (!isScreenOn) {
			player.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The isPlaying check means pause is only called on a player that is actually playing.
		if (player.isPlaying())
			player.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player's native resources once the activity is destroyed.
		player.release();
	}


}
