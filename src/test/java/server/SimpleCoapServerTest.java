/*
 * Integration tests that share one server instance for the whole class, created and started before
 * any test and destroyed after the last. Each test builds clients through client and checks
 * response codes and payloads for GET, POST, PUT, DELETE and observe requests. Because the server
 * is shared, resources a test deletes or stores stay changed for any later test in the same run.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapHandler;
import org.eclipse.californium.core.CoapObserveRelation;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.CoAP.ResponseCode;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.californium.core.network.config.NetworkConfig;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the server that <code>Main</code> starts and talks to it over loopback.
 */
public class SimpleCoapServerTest {

	private static SimpleCoapServer server;

	@BeforeClass
	public static void startServer() {
		server = new SimpleCoapServer();
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	private static CoapClient client(String path) {
		return new CoapClient(new StringBuilder("coap://127.0.0.1:")
				.append(NetworkConfig.getStandard().getInt("COAP_PORT")).append('/').append(path).toString());
	}

	@Test
	public void simpleResourceAnswersUntilDeleted() {
		CoapClient simple = client("Simple_Resource");
		assertEquals("I'm alive ...", simple.get().getResponseText());
		// The deletion lasts for the rest of the class run, since the server is not restarted
		// between tests.
		assertEquals(ResponseCode.DELETED, simple.delete().getCode());
		assertEquals(ResponseCode.NOT_FOUND, simple.get().getCode());
	}

	@Test
	public void storageResourceCreatesStoresAndDeletes() {
		CoapClient storage = client("Storage_Resource");
		assertEquals(ResponseCode.CREATED, storage.post("a/b", MediaTypeRegistry.TEXT_PLAIN).getCode());
		// Posting the same path again hits an existing child, so the code changes from CREATED to
		// CHANGED.
		assertEquals(ResponseCode.CHANGED, storage.post("a/b", MediaTypeRegistry.TEXT_PLAIN).getCode());
		// GET on the parent answers with a link list that includes each stored child path.
		assertTrue(storage.get().getResponseText().contains("</Storage_Resource/a/b>"));

		CoapClient leaf = client("Storage_Resource/a/b");
		assertEquals(ResponseCode.CHANGED, leaf.put("stored text", MediaTypeRegistry.TEXT_PLAIN).getCode());
		assertEquals("stored text", leaf.get().getResponseText());
		assertEquals(ResponseCode.DELETED, leaf.delete().getCode());
		assertEquals(ResponseCode.NOT_FOUND, leaf.get().getCode());
	}

	@Test
	public void calculatorResourceComputesLegalQueriesOnly() {
		assertEquals("Result = 6", client("Calculator_Resource/add?1+2+3").get().getResponseText());
		assertEquals("Result = 5", client("Calculator_Resource/subtract?10-2-3").get().getResponseText());
		assertEquals("Result = 24", client("Calculator_Resource/multiply?2*3*4").get().getResponseText());
		assertEquals(ResponseCode.BAD_REQUEST, client("Calculator_Resource/add").get().getCode());
		assertEquals(ResponseCode.BAD_REQUEST, client("Calculator_Resource/add?2*3").get().getCode());
		// The product 9999800001 is larger than the int maximum 2147483647, and the request is
		// expected to fail.
		assertEquals(ResponseCode.BAD_REQUEST, client("Calculator_Resource/multiply?99999*99999").get().getCode());
	}

	@Test
	public void observableResourceNotifiesEachTick() throws InterruptedException {
		final BlockingQueue<Integer> counts = new LinkedBlockingQueue<Integer>();
		CoapObserveRelation relation = client("Observable_Resource").observe(new CoapHandler() {
			@Override
			public void onLoad(CoapResponse response) {
				// Notifications arrive on a client thread, so the queue hands each count over to
				// the test thread.
				counts.add(Integer.valueOf(response.getResponseText()));
			}

			@Override
			public void onError() {
			}
		});
		// poll returns null on timeout: up to 2 s for the first reply, then up to 7 s for a later
		// notification.
		Integer first = counts.poll(2, TimeUnit.SECONDS);
		Integer next = counts.poll(7, TimeUnit.SECONDS);
		// Cancelling before the assertion ends the observation whether or not the check passes.
		relation.proactiveCancel();
		assertTrue(next != null && next > first);
	}
}
