package cx.hell.android.lib.pagesview;

/**
 * A square piece of one page rendered at one zoom. x and y are its top left corner, and SIZE its
 * edge, in pixels of the page at that zoom; zoom is the scale in thousandths.
 */
public class Tile {
	public static final int SIZE = 256;

	private final int page;
	private final int zoom;
	private final int x;
	private final int y;

	public Tile(int page, int zoom, int x, int y) {
		this.page = page;
		this.zoom = zoom;
		this.x = x;
		this.y = y;
	}

	public int getPage() {
		return page;
	}

	public int getZoom() {
		return zoom;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Tile))
			return false;
		Tile t = (Tile) o;
		return t.page == page && t.zoom == zoom && t.x == x && t.y == y;
	}

	@Override
	public int hashCode() {
		return ((page * 31 + zoom) * 31 + x) * 31 + y;
	}
}
