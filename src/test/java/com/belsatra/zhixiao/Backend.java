package com.belsatra.zhixiao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belsatra.zhixiao.controller.core.CoreEngine;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Test helper: starts the stand-in backend (stubs/server.py) on MainConfig's port, or a server that
 * gives one fixed answer to one op (and 404 to the rest), and waits for answers on the main looper.
 */
public class Backend {

	private static Process stub;
	private static HttpServer fixed;

	public static void start() throws Exception {
		stub = new ProcessBuilder("python3", "stubs/server.py").redirectErrorStream(true).start();
		// the server prints one line once it listens
		new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
	}

	public static void answer(final String op, final String json) throws Exception {
		fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		fixed.createContext("/", exchange -> {
			String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			boolean asked = request.contains("op=" + op);
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(asked ? 200 : 404, asked ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (asked) {
					out.write(body);
				}
			}
		});
		fixed.start();
	}

	/**
	 * Lets the API requests still queued finish first: Volley holds back every later POST to the
	 * same URL until they are delivered, and a test's end drops what the main looper hasn't run.
	 */
	public static void stop() throws Exception {
		await(() -> {
			final int[] pending = {0};
			CoreEngine.getInstance().getRequestQueue().cancelAll(request -> pending[0]++ < 0);
			return pending[0] == 0;
		});
		if (stub != null) {
			stub.destroy();
			stub.waitFor();
			stub = null;
		}
		if (fixed != null) {
			fixed.stop(0);
			fixed = null;
		}
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
