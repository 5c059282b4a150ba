package server.resources;

import java.util.LinkedList;

import org.apache.log4j.Logger;
import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.coap.CoAP.ResponseCode;
import org.eclipse.californium.core.coap.LinkFormat;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.californium.core.coap.OptionSet;
import org.eclipse.californium.core.coap.Response;
import org.eclipse.californium.core.server.resources.CoapExchange;

import utils.Helper;

/**
 * Extends CoapResource class
 * Implements several operation (GET, POST, PUT, DELETE) 
 */
public class StorageResource extends CoapResource {

	private final Logger log = Logger.getLogger(StorageResource.class);
	
	/*
	 * It will be always empty in non-leaf nodes resources 
	 * and not-empty in leaf node resources. 
	 */
	private byte[] storedData;
	private ResponseCode code = ResponseCode.NOT_IMPLEMENTED;

	public StorageResource() {
		super("Storage_Resource");
	}
	
	public StorageResource(String name) {
		super(name);
	}
	
	@Override
	public void handleGET(CoapExchange exchange ) {
		code = ResponseCode.CONTENT;
		/*
		 * If stored data is null then the resource is a non-leaf node,
		 * so respond with the format of all tree leaves.
		 * Otherwise respond with stored data.
		 */
		if (storedData == null) {
			/*
			 * Formats the resources to string representation of the CORE Link Format
			 */
			String children = LinkFormat.serializeTree(this);
			exchange.respond(code, children, MediaTypeRegistry.APPLICATION_LINK_FORMAT);
		} else {
			exchange.respond(code, storedData);
		}
		log.info(new StringBuilder("GET: Response code ").append(code).toString());
	}

	@Override
	public void handlePOST(CoapExchange exchange) {
		// The request body is the path to create below this resource. Anything after the first '?'
		// is dropped when splitting, and the Location-Path is this resource's URI followed by that path.
		String path = exchange.getRequestText();
		code = create(Helper.splitResourcePath(path));
		Response response = new Response(code);
		response.setOptions(new OptionSet().setLocationPath(String.join("/",
				Helper.splitResourcePath(new StringBuilder(getURI()).append('/').append(path).toString()))));
		exchange.respond(response);
		log.info(new StringBuilder("POST: Response code ").append(code).toString());
	}

	@Override
	public void handlePUT(CoapExchange exchange) {
		// Text becomes bytes in the platform default charset. Once set, GET on this node returns
		// the data instead of the child listing, even if it has children.
		storedData = exchange.getRequestText().getBytes();
		code = ResponseCode.CHANGED;
		exchange.respond(code);
		log.info(new StringBuilder("PUT: Response code ").append(code).toString());
	}

	@Override
	public void handleDELETE(CoapExchange exchange) {
		delete();
		code = ResponseCode.DELETED;
		exchange.respond(code);
		log.info(new StringBuilder("DELETE: Response code ").append(code).toString());
	}
	
	/*
	 * Creates a sub-resource tree enabling to cover the path entered by the POST request participant.
	 */
	private ResponseCode create(LinkedList<String> path) {
		// Walks the path one segment at a time, reusing an existing child of the same name and
		// making a new one otherwise. Answers CREATED if any segment was new and CHANGED if all
		// existed. Example: with a/b present, a/b/c gives CREATED and a/b gives CHANGED.
		CoapResource root = this;
		ResponseCode result = ResponseCode.CHANGED;
		String newResourceName = null;
		StorageResource newResource = null;
		StorageResource rootChild = null;

		while (!path.isEmpty()) {
			newResourceName = path.removeFirst();
			newResource = new StorageResource(newResourceName);
			// The cast expects every child on the path to be a StorageResource.
			rootChild = (StorageResource) root.getChild(newResourceName);
			if (rootChild == null || !rootChild.getName().equals(newResource.getName())) {
				result = ResponseCode.CREATED;
			} else {
				newResource = rootChild;
			}
			root.add(newResource);
			root = newResource;
		}
		System.out.println(result);
		return result;
	}
}
