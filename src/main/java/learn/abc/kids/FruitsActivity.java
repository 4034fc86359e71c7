/*
 * Shows a looping slideshow of drawable resources picked by the "type" extra, defaulting to the
 * first category. Each tap advances the index modulo the array length, so after the third of three
 * pictures it returns to the first.
 */
package learn.abc.kids;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the pictures of the "type" extra's category; each tap shows the next, then the first.
 */
public class FruitsActivity extends Activity implements View.OnClickListener {
	ImageView pictureView;
	int[] pictures;
	int current = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pictures = ResourcePool.getPictures(getIntent().getIntExtra("type",
				ResourcePool.ICON1));

		pictureView = new ImageView(this);
		pictureView.setImageResource(pictures[current]);
		pictureView.setOnClickListener(this);
		setContentView(pictureView);
	}

	@Override
	public void onClick(View v) {
		current = (current + 1) % pictures.length;
		pictureView.setImageResource(pictures[current]);
	}
}
