package cx.hell.android.lib.pagesview;

import android.graphics.Bitmap;

import java.util.Collection;

public abstract class PagesProvider {
	public abstract int getPageCount();
	public abstract float getRenderAhead();
	/*returns Int[n][2] array of page dimensions, where
	 * n is the page no. , and
	 * Int[n][0] is the page X dimension in pixels,
	 * Int[n][1] is the page Y dimension in pixels.
	 */
	public abstract int[][] getPageSizes();
	public abstract Bitmap getPageBitmap(Tile req);
	/**
	 * Both default to no-ops, so subclasses override them only when they need to.
	 */
	public void setOnImageRenderedListener(OnImageRenderedListener listener) {}
	public void stop() {};
	
	public abstract void setVisibleTiles(Collection<Tile> visibleTiles);
}
