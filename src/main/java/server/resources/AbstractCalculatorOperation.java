package server.resources;

import java.util.List;

import javax.script.ScriptException;

import org.apache.log4j.Logger;
import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.coap.CoAP.ResponseCode;
import org.eclipse.californium.core.server.resources.CoapExchange;

import utils.Helper;

/**
 * Extends the CoapResource method accepts an input of any string of positive
 * integers separated by the passed operator. Echoes the computed value of that
 * input if it is legal otherwise an indication of illegal input will be
 * returned
 * 
 * @see CoapResource This will be sub-classed to perform (+, -, *) operations
 */
public abstract class AbstractCalculatorOperation extends CoapResource {

	private final String OPERATION;

	private final Logger log = Logger.getLogger(AbstractCalculatorOperation.class);

	public AbstractCalculatorOperation(String name, String operation) {
		super(name);
		OPERATION = operation;
	}

	@Override
	public void handleGET(CoapExchange exchange) {
		// A missing or malformed query and a failed evaluation both end in BAD_REQUEST.
		try {
			exchange.respond(ResponseCode.CONTENT, new StringBuilder("Result = ").append(processQuery(exchange)).toString());
		} catch (NullPointerException | ScriptException e) {
			log.error(e.getMessage());
			exchange.respond(ResponseCode.BAD_REQUEST);
		}
	}

	/**
	 * The last query that matches this operator's pattern wins. If none matches, result stays null
	 * and unboxing it for the int return throws NullPointerException, which handleGET answers with
	 * BAD_REQUEST.
	 */
	private int processQuery(CoapExchange exchange) throws ScriptException {
		Integer result = null;

		if (exchange.getRequestOptions().getURIQueryCount() > 0) {
			List<String> queries = exchange.getRequestOptions().getUriQuery();
			for (String query : queries) {
				if (query.matches(Helper.getOperatorRegex(OPERATION))) {
					result = Helper.eval(query);
				}
			}
		}

		return result;
	}

}
