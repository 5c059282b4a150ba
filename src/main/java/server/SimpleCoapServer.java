package server;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.eclipse.californium.core.CoapServer;
import org.eclipse.californium.core.network.CoapEndpoint;
import org.eclipse.californium.core.network.config.NetworkConfig;

import server.resources.CalculatorResource;
import server.resources.ObservableResource;
import server.resources.SimpleResource;
import server.resources.StorageResource;

/**
 * Extends <code>CoapServer</code> class.
 * Adds some more resources and bind the server to a single endpoint.
 */
public class SimpleCoapServer extends CoapServer {

	/**
	 * Both ports are read once, at class load, from Californium's standard network configuration.
	 */
	private final static int COAP_PORT = NetworkConfig.getStandard().getInt("COAP_PORT");
	private final static int COAP_SECURE_PORT = NetworkConfig.getStandard().getInt("COAP_SECURE_PORT");

	public SimpleCoapServer() {
		super();
		// Common resources
		add(new SimpleResource());
		add(new StorageResource());
		// CoAP methods observing
		add(new CalculatorResource());
		add(new ObservableResource());
		// Binding the server to only the loop back address
		addEndpoint(InetAddress.getLoopbackAddress(), false);
	}

	/*
	 * Add endpoint by protocol version
	 */
	private void addEndpoint(InetAddress address, boolean isSecure) {
		// Any IPv4 address is accepted, and so is any loopback address, including the IPv6 one.
		// Other addresses only print a message and no endpoint is added.
		if (address instanceof Inet4Address || address.isLoopbackAddress()) {
			// The secure flag only chooses the port number here.
			int port = isSecure ? COAP_SECURE_PORT : COAP_PORT;
			InetSocketAddress addressBinding = new InetSocketAddress(address, port);
			addEndpoint(new CoapEndpoint(addressBinding));
		} else {
			System.err.println("IPv6 addresses are not supported. Try again by giving a proper IPv4 or loopback address.");
		}
	}
}
