/*
 * Robolectric tests that drive the menu, picture and tracing screens in-process and check them
 * through shadows. They cover which activity each menu icon starts and what it first shows, the
 * one-second click throttle, the back-key ad and exit dialog, the rating-link fallback, and
 * background music across the lifecycle. Helpers click views, press back or dialog buttons, and
 * read what was started or drawn, advancing the main looper so posted work runs.
 */
package learn.abc.kids;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.PowerManager;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static ActivityController<MainActivity> startMenu() {
		// Gives every media source a default info record so the shadow player can prepare and play
		// without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static Intent click(MainActivity menu, int id, long millisBefore) {
		// Advances the simulated clock before clicking, which is how the tests space their clicks
		// in time.
		ShadowLooper.idleMainLooper(millisBefore);
		menu.findViewById(id).performClick();
		// Null when the click started no activity.
		return shadowOf(menu).getNextStartedActivity();
	}

	static AlertDialog back(MainActivity menu) {
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void choose(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs the work posted by the button handler.
		ShadowLooper.idleMainLooper();
	}

	static String rate(MainActivity menu) {
		menu.exitByBackKey();
		choose(AlertDialog.BUTTON_NEGATIVE);
		return shadowOf(menu).getNextStartedActivity().getDataString();
	}

	static int picture(Activity fruits) {
		return shadowOf(((FruitsActivity) fruits).pictureView.getDrawable()).getCreatedFromResId();
	}

	static String guide(Activity drawing) {
		Canvas canvas = new Canvas();
		((DrawingActivity) drawing).traceView.onDraw(canvas);
		// Event 0 is the guide character because onDraw draws the text before the path.
		return shadowOf(canvas).getDrawnTextEvent(0).text;
	}

	@Test
	public void startShowsMenuAndPlaysMusic() {
		MainActivity menu = startMenu().get();
		assertTrue(menu.findViewById(R.id.drawingNumberId).isShown());
		assertTrue(menu.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(menu.player.isPlaying() && menu.player.isLooping());
	}

	@Test
	public void iconsOpenTheirScreenAtItsFirstItemAndPauseMusic() {
		int[] icons = { R.id.icon1Id, R.id.icon2Id, R.id.icon3Id, R.id.icon4Id, R.id.icon5Id,
				R.id.icon6Id, R.id.drawingId, R.id.drawingNumberId };
		Object[] first = { R.drawable.pic1_1, R.drawable.pic2_1, R.drawable.pic3_1,
				R.drawable.pic4_1, R.drawable.pic5_1, R.drawable.pic6_1, "A", "0" };
		MainActivity menu = startMenu().get();
		for (int i = 0; i < 8; i++) {
			menu.player.start();
			Intent started = click(menu, icons[i], 1000);
			assertFalse(menu.player.isPlaying());
			Class<? extends Activity> screen = i < 6 ? FruitsActivity.class : DrawingActivity.class;
			Activity shown = Robolectric.buildActivity(screen, started).setup().get();
			assertEquals(started.getComponent(), shown.getComponentName());
			assertEquals(first[i], i < 6 ? picture(shown) : guide(shown));
		}
	}

	@Test
	public void clickWithinASecondOfTheLastAcceptedOneOpensNothing() {
		MainActivity menu = startMenu().get();
		click(menu, R.id.icon1Id, 1000);
		// 400 ms after the accepted click is still inside the window, but 1000 ms in total after
		// it is not.
		assertNull(click(menu, R.id.icon2Id, 400));
		assertNotNull(click(menu, R.id.icon2Id, 600));
	}

	@Test
	public void backShowsRequestedAdThenExitDialogAndExitFinishes() {
		MainActivity menu = startMenu().get();
		// Back shows no dialog at first; the dialog appears only after the looper runs the posted
		// work.
		assertNull(back(menu));
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.dismiss();
		// A second back after dismissal builds a fresh dialog rather than reusing the old one.
		assertNotSame(dialog, back(menu));
		choose(AlertDialog.BUTTON_POSITIVE);
		assertFalse(menu.player.isPlaying());
		assertTrue(menu.isFinishing());
		assertFalse(menu.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
	}

	@Test
	public void ratingOpensStorePageOrElseWebPage() {
		MainActivity menu = startMenu().get();
		assertEquals("market://details?id=learn.abc.kids", rate(menu));
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(menu.player).getState());
		// Makes startActivity fail for intents that nothing resolves, so the market URI is
		// rejected and rating falls back to the web URI registered below.
		shadowOf(menu.getApplication()).checkActivities(true);
		String web = "http://play.google.com/store/apps/details?id=learn.abc.kids";
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		assertEquals(web, rate(menu));
	}

	@Test
	public void musicPausesWhenLeftOrScreenOffResumesOnReturnAndIsReleased() {
		ActivityController<MainActivity> controller = startMenu();
		MainActivity menu = controller.get();
		controller.pause().stop();
		assertFalse(menu.player.isPlaying());
		// Pausing with the screen on leaves the music playing; only stop, or pause with the screen
		// off, halts it.
		controller.restart().resume().pause();
		assertTrue(menu.player.isPlaying());
		shadowOf(menu.getSystemService(PowerManager.class)).setIsScreenOn(false);
		controller.resume().pause();
		assertFalse(menu.player.isPlaying());
		controller.stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu.player).getState());
	}

	@Test
	public void tapsStepThroughPicturesAndWrapAround() {
		FruitsActivity fruits = Robolectric.buildActivity(FruitsActivity.class,
				new Intent().putExtra("type", ResourcePool.ICON3)).setup().get();
		for (int picture : new int[] { R.drawable.pic3_2, R.drawable.pic3_3, R.drawable.pic3_1 }) {
			fruits.pictureView.performClick();
			assertEquals(picture, picture(fruits));
		}
	}

	@Test
	public void strokeIsDrawnAndNextClearsItAndWrapsAround() {
		DrawingActivity drawing = Robolectric.buildActivity(DrawingActivity.class).setup().get();
		// ACTION_DOWN, ACTION_UP and ACTION_MOVE are 0, 1 and 2, so this sends down, up and move
		// at the points (0,0), (1,1) and (2,2).
		for (int action = MotionEvent.ACTION_DOWN; action <= MotionEvent.ACTION_MOVE; action++)
			drawing.traceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action, action, 0));
		assertFalse(shadowOf(drawing.traceView.path).getPoints().isEmpty());
		for (int i = 1; i <= 26; i++) {
			drawing.onClick(null);
			assertTrue(shadowOf(drawing.traceView.path).getPoints().isEmpty());
			// After 26 clicks the index wraps back to 0, so the guide shows A again.
			assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i % 26) + "",
					guide(drawing));
		}
	}
}
