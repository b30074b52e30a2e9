package com.lordedor.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;

/**
 * A small working replacement for the app's servers, which cannot be had: one plain HTTP server
 * on port 80, and 443 for the https address, that answers by the script's name (the last part of the path, whatever the host),
 * with its state in memory. stubs/hosts points every host name of the app at one address of this
 * machine (127.0.0.1), and the server listens on the address it gives.
 * It reads the request line and headers itself, since the app sends raw UTF-8 in its URLs.
 */
public class LocalServer {

	/** A script of the server: computes its reply from the request and the server's state. */
	public interface Script {
		String run(Request request) throws Exception;
	}

	private static final Map<String, Script> SCRIPTS = new HashMap<String, Script>();

	static {
		CalendarScripts.register();
		MainScripts.register();
		AdviceScripts.register();
		ZizhenScripts.register();
		AccountScripts.register();
		ArticleScripts.register();
		CloudScripts.register();
		RingScripts.register();
		OldScripts.register();
		HomeScripts.register();
		OldHomeScripts.register();
	}

	/** The requests (line and body) that came over plain HTTP, not TLS. */
	private static final List<String> PLAIN = new ArrayList<String>();

	/** Whether one request over plain HTTP held all the texts. */
	public static boolean sentPlain(String... texts) {
		synchronized (PLAIN) {
			for (String sent : PLAIN) {
				boolean all = true;
				for (String text : texts) {
					all &= sent.contains(text);
				}
				if (all) {
					return true;
				}
			}
			return false;
		}
	}

	static void add(String name, Script script) {
		SCRIPTS.put(name, script);
	}

	/** The lines of a data file split on separator (a regex), blank lines and "#" comments left out. */
	static List<String[]> rows(File file, String separator) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				rows.add(line.split(separator));
			}
		}
		return rows;
	}

	/** Starts the server once per JVM; later calls do nothing. */
	public static synchronized void start() {
		if (System.getProperty("localserver.started") != null) {
			return;
		}
		try {
			InetAddress address = InetAddress.getByName("app.example");
			listen(new ServerSocket(80, 50, address));
			listen(SSLServerSocketFactory.getDefault().createServerSocket(443, 50, address));
			System.setProperty("localserver.started", "true");
		} catch (IOException e) {
			throw new IllegalStateException("local server cannot listen on ports 80 and 443", e);
		}
	}

	private static void listen(final ServerSocket socket) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						final Socket client = socket.accept();
						new Thread(new Runnable() {
							@Override
							public void run() {
								serve(client);
							}
						}).start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "local-server");
		thread.setDaemon(true);
		thread.start();
	}

	private static void serve(Socket client) {
		try {
			InputStream in = client.getInputStream();
			String first = readLine(in);
			Request request = new Request(first);
			String line;
			int length = 0;
			while (!(line = readLine(in)).isEmpty()) {
				int colon = line.indexOf(':');
				if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
					length = Integer.parseInt(line.substring(colon + 1).trim());
				}
			}
			byte[] body = new byte[length];
			int read = 0;
			while (read < length) {
				int n = in.read(body, read, length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			request.setBody(new String(body, 0, read, "UTF-8"));
			if (!(client instanceof SSLSocket)) {
				synchronized (PLAIN) {
					PLAIN.add(first + " " + request.body());
				}
			}
			Script script = SCRIPTS.get(request.script());
			int status = 200;
			String reply;
			if (script == null) {
				status = 404;
				reply = "no script " + request.path();
			} else {
				try {
					reply = script.run(request);
				} catch (Exception e) {
					status = 500;
					reply = String.valueOf(e);
				}
			}
			// a picture's reply holds its bytes, one char each
			byte[] bytes = reply.getBytes(request.contentType().startsWith("image/") ? "ISO-8859-1" : "UTF-8");
			OutputStream out = client.getOutputStream();
			out.write(("HTTP/1.0 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
					+ "Content-Type: " + request.contentType() + "; charset=UTF-8\r\n"
					+ "Content-Length: " + bytes.length + "\r\n"
					+ "Connection: close\r\n\r\n").getBytes("UTF-8"));
			out.write(bytes);
			out.flush();
		} catch (Exception e) {
			// a broken connection answers nothing
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString("UTF-8");
	}
}
