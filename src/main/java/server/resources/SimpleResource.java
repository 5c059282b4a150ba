/*
 * Answers GET with a fixed liveness text, and answers DELETE by removing this resource from the
 * tree. Each handler stores its response code in a shared field and logs it.
 */
package server.resources;

import org.apache.log4j.Logger;
import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.coap.CoAP.ResponseCode;
import org.eclipse.californium.core.server.resources.CoapExchange;

/**
 * Extends <code>CoapResource</code> class.
 * Implements several operation <code>GET</code> and <code>DELETE</code>. 
 */
public class SimpleResource extends CoapResource {
	
	private final Logger log = Logger.getLogger(SimpleResource.class);
	
	/**
	 * This is the last response code sent. It stays NOT_IMPLEMENTED until a GET or DELETE arrives.
	 */
	private ResponseCode code;
	
	public SimpleResource() {
		super("Simple_Resource");
		getAttributes().setTitle("Simple CoAP Resource");
		code = ResponseCode.NOT_IMPLEMENTED;
	}
	
	@Override
	public void handleGET(CoapExchange exchange ) {
		code = ResponseCode.CONTENT;
		exchange.respond(code, "I'm alive ...");
		log.info(new StringBuilder("GET: Response code ").append(code).toString());
	}
	
	@Override
	public void handleDELETE(CoapExchange exchange ) {
		// Detaches the resource from its parent before replying, so later requests no longer reach
		// it.
		delete();
		code = ResponseCode.DELETED;
		exchange.respond(code);
		log.info(new StringBuilder("DELETE: Response code ").append(code).toString());
	}
}
