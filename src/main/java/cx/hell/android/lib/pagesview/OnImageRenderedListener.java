package cx.hell.android.lib.pagesview;

import android.graphics.Bitmap;

/**
 * Told by a PagesProvider, on its rendering thread, of each tile that it has rendered.
 */
public interface OnImageRenderedListener {
	void onImageRendered(Tile tile, Bitmap bitmap);
}
