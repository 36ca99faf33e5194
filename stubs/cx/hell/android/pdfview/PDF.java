package cx.hell.android.pdfview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stand-in for the native (JNI) PDF renderer that the app was built with, which is not part of
 * this project. It reads the real PDF bytes and hands parsing and rendering on to Apache PDFBox.
 * Pages are measured and drawn by their crop box, in PDF points (one point = one pixel at zoom 1).
 */
public class PDF {
	private PDDocument document;
	private PDFRenderer renderer;
	private boolean invalidPassword = false;

	public PDF(File file, int box) {
		try {
			load(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			document = null;
		}
	}

	/**
	 * Reads length bytes from offset (length 0: to the end) without moving or closing fd.
	 */
	public PDF(FileDescriptor fd, int box, long offset, long length) {
		try {
			FileChannel channel = new FileInputStream(fd).getChannel();
			ByteBuffer buffer = ByteBuffer.allocate((int) (length > 0 ? length : channel.size() - offset));
			while (buffer.hasRemaining() && channel.read(buffer, offset + buffer.position()) > 0) {
			}
			load(buffer.array());
		} catch (IOException e) {
			document = null;
		}
	}

	private void load(byte[] bytes) throws IOException {
		try {
			document = Loader.loadPDF(bytes);
			renderer = new PDFRenderer(document);
		} catch (InvalidPasswordException e) {
			invalidPassword = true;
		}
	}

	public boolean isValid() {
		return document != null;
	}

	public boolean isInvalidPassword() {
		return invalidPassword;
	}

	public int getPageCount() {
		return document.getNumberOfPages();
	}

	/** Width and height of page n (0-based). */
	public int[] getPageSize(int n) {
		PDRectangle box = document.getPage(n).getCropBox();
		return new int[] { Math.round(box.getWidth()), Math.round(box.getHeight()) };
	}

	/**
	 * ARGB pixels of the width x height region at left, top of page n drawn at the given zoom.
	 */
	public synchronized int[] renderPage(int n, float zoom, int left, int top, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.translate(-left, -top);
		renderer.renderPageToGraphics(n, g, zoom);
		g.dispose();
		return image.getRGB(0, 0, width, height, null, 0, width);
	}
}
