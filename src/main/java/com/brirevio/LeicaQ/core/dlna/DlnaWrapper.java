package com.brirevio.LeicaQ.core.dlna;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.MediaResource;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.util.AppUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The DLNA side of the camera over plain HTTP and XML: finds the cameras (description at
 * /dlna/desc on each address of the setting "camera.address", "host:port" separated by commas), lists and deletes its contents,
 * reads its change events, and runs the phone's picture receiver that the camera uploads to.
 */
public class DlnaWrapper {

	/** Seconds a camera search takes (it waits that long for the cameras' answers). */
	public static int searchInterval = 3;
	/** The connect screen's plain search mode. */
	public static final int DEFAULT_SEARCH_MODE = 1;

	private DlnaDeviceListener deviceListener = null;
	private ServerSocket receiver = null;
	private int uploadState = 0;
	private int uploadTotal = 0;
	private int uploadedCount = 0;
	private int burstCount = 0;
	private boolean searchStopped = false;

	/** GET of a camera URL; null when the camera does not answer 200. */
	static byte[] get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(3000);
			c.setReadTimeout(10000);
			if (c.getResponseCode() != 200) {
				return null;
			}
			InputStream in = c.getInputStream();
			try {
				return readAll(in, -1);
			} catch (java.io.IOException e) {
				c.disconnect();
				throw e;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	static byte[] readAll(InputStream in, int length) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[65536];
		int n;
		while (length != 0 && (n = in.read(buf, 0, length < 0 ? buf.length : Math.min(buf.length, length))) > 0) {
			out.write(buf, 0, n);
			length -= (length < 0 ? 0 : n);
		}
		return out.toByteArray();
	}

	static Element parse(byte[] xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml)).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}

	static String text(Element e, String tag) {
		NodeList l = e.getElementsByTagName(tag);
		return l.getLength() > 0 ? l.item(0).getTextContent() : null;
	}

	/**
	 * The cameras that answer at the configured addresses, each asked in turn, whatever the mode.
	 * The search takes searchInterval seconds, unless stopSearch ends it sooner.
	 */
	public List<CameraState> search(int mode) {
		long end = System.currentTimeMillis() + searchInterval * 1000L;
		synchronized (this) {
			searchStopped = false;
		}
		List<CameraState> found = new ArrayList<CameraState>();
		String addresses = System.getProperty("camera.address");
		for (String address : addresses == null ? new String[0] : addresses.split(",")) {
			byte[] body = get("http://" + address.trim() + "/dlna/desc");
			Element root = body == null ? null : parse(body);
			if (root != null) {
				CameraState camera = new CameraState(address.trim());
				camera.friendlyName = text(root, "friendlyName");
				String kind = text(root, "deviceKind");
				camera.status = kind == null ? 0 : Integer.parseInt(kind.trim());
				found.add(camera);
			}
		}
		synchronized (this) {
			for (long left; !searchStopped && (left = end - System.currentTimeMillis()) > 0; ) {
				try {
					wait(left);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		return found;
	}

	public synchronized void stopSearch() {
		searchStopped = true;
		notifyAll();
	}

	/** The camera's content list; null when it cannot be read. */
	public List<MediaItem> browse(CameraState camera) {
		byte[] body = get("http://" + camera.host + "/dlna/browse");
		Element root = body == null ? null : parse(body);
		if (root == null) {
			return null;
		}
		List<MediaItem> items = new ArrayList<MediaItem>();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		NodeList l = root.getElementsByTagName("item");
		for (int i = 0; i < l.getLength(); i++) {
			Element e = (Element) l.item(i);
			MediaItem item = new MediaItem();
			item.path = e.getAttribute("id");
			item.title = e.getAttribute("title");
			item.fileName = item.title;
			item.code = e.getAttribute("id");
			item.folder = e.getAttribute("parent");
			try {
				item.date = df.parse(e.getAttribute("date"));
			} catch (Exception ex) {
			}
			DlnaItemInfo info = new DlnaItemInfo();
			info.width = Integer.parseInt(e.getAttribute("width"));
			info.height = Integer.parseInt(e.getAttribute("height"));
			info.format = e.getAttribute("format");
			MediaResource res = new MediaResource(item, item.fileName, info);
			res.url = "http://" + camera.host + "/dlna/file/" + item.path;
			res.sizeText = e.getAttribute("size");
			item.primaryResource = res;
			item.setStatus(Integer.parseInt(e.getAttribute("type")));
			MediaResource thumb = new MediaResource(item);
			thumb.url = "http://" + camera.host + "/dlna/thumb/" + item.path;
			item.thumbnailResource = thumb;
			items.add(item);
		}
		return items;
	}

	/** Deletes one camera item (its path is the item id) on the current camera. */
	public CamResponse delete(String path) {
		CameraState camera = ModelManager.getDeviceHolder().getCameraState();
		byte[] body = camera == null ? null : get("http://" + camera.host + "/dlna/delete?id=" + path);
		return new CamResponse(body == null ? null : new String(body));
	}

	/** Reads the camera's change events since the last read and hands them to the device listener. */
	public void readChanges(CameraState camera) {
		byte[] body = get("http://" + camera.host + "/dlna/events");
		Element root = body == null ? null : parse(body);
		DlnaDeviceListener listener = deviceListener;
		if (root == null || listener == null) {
			return;
		}
		DlnaChangeSet changes = new DlnaChangeSet();
		changes.fullRefresh = "1".equals(root.getAttribute("full"));
		NodeList l = root.getElementsByTagName("added");
		for (int i = 0; i < l.getLength(); i++) {
			changes.added.add(Integer.parseInt(l.item(i).getTextContent().trim()));
		}
		l = root.getElementsByTagName("removed");
		for (int i = 0; i < l.getLength(); i++) {
			changes.removed.add(Integer.parseInt(l.item(i).getTextContent().trim()));
		}
		if (changes.getCount() > 0 || changes.fullRefresh) {
			listener.onChanged(changes);
		}
	}

	public synchronized void setDeviceListener(DlnaDeviceListener listener) {
		deviceListener = listener;
	}

	public synchronized void getUploadStatus(int[] state, int[] total, int[] uploaded) {
		state[0] = uploadState;
		total[0] = uploadTotal;
		uploaded[0] = uploadedCount;
	}

	/** Opens the picture receiver on a free port and returns that port. */
	public int startReceiver(final Context context) throws java.io.IOException {
		receiver = new ServerSocket(AppUtils.findFreePort(-1, false), 4);
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!receiver.isClosed()) {
					try {
						Socket s = receiver.accept();
						try {
							receive(s, context);
						} catch (Exception ex) {
							s.close();
						}
					} catch (Exception e) {
					}
				}
			}
		}).start();
		return receiver.getLocalPort();
	}

	public void stopReceiver() {
		try {
			if (receiver != null) {
				receiver.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * One upload: "POST /upload?name=N&total=T" with the picture as body. The file goes to the
	 * DCIM folder; the count of received pictures only grows, and the last picture of a burst
	 * (the burst count reaches total) sets state 2 (complete). Once answered, the picture is added
	 * to the phone's MediaStore and the phone's album is read again, as a download is.
	 */
	void receive(Socket s, Context context) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		String line = in.readLine();
		String query = line.split(" ")[1];
		int length = 0;
		String h;
		while ((h = in.readLine()) != null && h.length() > 0) {
			if (h.toLowerCase(Locale.US).startsWith("content-length:")) {
				length = Integer.parseInt(h.substring(15).trim());
			}
		}
		String name = null;
		int total = 1;
		for (String p : query.substring(query.indexOf('?') + 1).split("&")) {
			String[] kv = p.split("=");
			if (kv[0].equals("name")) {
				name = new File(URLDecoder.decode(kv[1], "UTF-8")).getName();
			} else if (kv[0].equals("total")) {
				total = Integer.parseInt(kv[1]);
			}
		}
		byte[] data = readAll(in, length);
		File dir = new File(Environment.getExternalStorageDirectory(), ModelManager.getStorageConfig().getDcimPath());
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		synchronized (this) {
			burstCount = uploadState == 1 ? burstCount + 1 : 1;
			uploadTotal = total;
			uploadedCount++;
			uploadState = burstCount >= total ? 2 : 1;
		}
		OutputStream o = s.getOutputStream();
		o.write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes("UTF-8"));
		o.close();
		s.close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.MediaColumns.DATA, file.getPath());
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		ServiceFactory.getThumbnailLoader(context, null).refresh();
	}
}
