/*
 * Starts the CoAP server with its resources on the loopback address.
 */
package main;

import server.SimpleCoapServer;

public class Main {
	public static void main(String[] args) {
		SimpleCoapServer server = new SimpleCoapServer();
		server.start();
	}
}
