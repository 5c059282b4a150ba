package server.resources;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.coap.CoAP.ResponseCode;
import org.eclipse.californium.core.server.resources.CoapExchange;

/***
 * Extends CoapResource. It controls a single integer counter that can be
 * observed by clients by means of the CoAP “Observe” option.
 */
public class ObservableResource extends CoapResource {

	private final Logger log = Logger.getLogger(ObservableResource.class);

	protected volatile int globalCounter;
	/**
	 * Not a daemon timer, so its thread keeps the JVM alive.
	 */
	protected final Timer timer = new Timer("CounterTimer");

	public ObservableResource() {
		super("Observable_Resource");
		/*
		 * Observable means it allows clients to register for a subscription
		 */
		setObservable(true);
		globalCounter = 0;
		// The first tick runs at once and then every 5000 ms, so the counter reads 1 almost right
		// after start.
		timer.schedule(new CounterTask(), 0, 5000);
	}

	/*
	 * Increase counter every 5 seconds and asks CoAP server to notify observing
	 * clients about this.
	 */
	private class CounterTask extends TimerTask {
		@Override
		public void run() {
			globalCounter++;
			log.info(new StringBuilder("New counter value: ").append(globalCounter).toString());
			// Triggers Observe notifications, so registered clients get the new count through
			// handleGET.
			changed();
		}
	}

	@Override
	public void handleGET(CoapExchange exchange) {
		exchange.respond(ResponseCode.CONTENT, new StringBuilder().append(globalCounter).toString());
		log.info(new StringBuilder("GET: Response code ").append(ResponseCode.CONTENT).toString());
	}

}
