/*
 * Maps the integer "type" codes passed between screens to content. Codes 1–6 select a row of the
 * picture table, NUMBER selects digits for tracing, and any other code selects the alphabet.
 */
package learn.abc.kids;

/**
 * Per "type": the pictures that FruitsActivity shows, or what DrawingActivity traces.
 */
public class ResourcePool {
	public static final int ICON1 = 1;
	public static final int ICON2 = 2;
	public static final int ICON3 = 3;
	public static final int ICON4 = 4;
	public static final int ICON5 = 5;
	public static final int ICON6 = 6;
	public static final int DRAWING_ALPHABET = 7;
	public static final int NUMBER = 8;

	private static final int[][] PICTURES = {
			{ R.drawable.pic1_1, R.drawable.pic1_2, R.drawable.pic1_3 },
			{ R.drawable.pic2_1, R.drawable.pic2_2, R.drawable.pic2_3 },
			{ R.drawable.pic3_1, R.drawable.pic3_2, R.drawable.pic3_3 },
			{ R.drawable.pic4_1, R.drawable.pic4_2, R.drawable.pic4_3 },
			{ R.drawable.pic5_1, R.drawable.pic5_2, R.drawable.pic5_3 },
			{ R.drawable.pic6_1, R.drawable.pic6_2, R.drawable.pic6_3 } };

	public static int[] getPictures(int type) {
		// Shifts the 1-based codes to row indices, e.g. ICON3 (3) gives row 2, the pic3 drawables;
		// codes outside 1–6 throw ArrayIndexOutOfBoundsException.
		return PICTURES[type - ICON1];
	}

	public static String getTraceItems(int type) {
		return type == NUMBER ? "0123456789" : "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	}
}
