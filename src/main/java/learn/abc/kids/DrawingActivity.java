/*
 * Lets a child trace one character at a time from a string chosen by the "type" extra. The current
 * character is drawn large in light gray, and finger strokes are drawn over it in magenta. The
 * touch handler appends points to a shared Path that onDraw repaints. Next advances the index and
 * wipes that Path.
 */
package learn.abc.kids;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Traces the letters or digits of the "type" extra over a faint guide; Next clears and moves on.
 */
public class DrawingActivity extends Activity implements View.OnClickListener {
	String items;
	int current = 0;
	TraceView traceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		items = ResourcePool.getTraceItems(getIntent().getIntExtra("type",
				ResourcePool.DRAWING_ALPHABET));

		Button nextBtn = new Button(this);
		nextBtn.setText("Next");
		nextBtn.setOnClickListener(this);

		traceView = new TraceView();
		setContentView(traceView);
		addContentView(nextBtn, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		// Wraps to the first character after the last: with 26 letters, index 25 goes to 0.
		// getTraceItems never returns an empty string, so the modulus is never zero.
		current = (current + 1) % items.length();
		// Clears the previous trace before the new guide shows; invalidate then makes onDraw
		// repaint.
		traceView.path.reset();
		traceView.invalidate();
	}

	class TraceView extends View {
		final Path path = new Path();
		final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		TraceView() {
			super(DrawingActivity.this);
			guidePaint.setColor(Color.LTGRAY);
			guidePaint.setTextAlign(Paint.Align.CENTER);
			strokePaint.setColor(Color.MAGENTA);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(24);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Text size and baseline both scale with the view height, so the glyph fills most of
			// the view at any screen size.
			guidePaint.setTextSize(getHeight() * 0.8f);
			canvas.drawText(items.substring(current, current + 1),
					getWidth() / 2f, getHeight() * 0.8f, guidePaint);
			canvas.drawPath(path, strokePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// DOWN starts a new subpath so separate strokes are not joined; every other action,
			// including UP, extends the current one.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				path.moveTo(event.getX(), event.getY());
			else
				path.lineTo(event.getX(), event.getY());
			invalidate();
			// Returning true claims the gesture so the following MOVE and UP events keep arriving
			// here.
			return true;
		}
	}
}
